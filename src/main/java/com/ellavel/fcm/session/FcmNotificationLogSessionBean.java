package com.ellavel.fcm.session;

import com.ellavel.fcm.dto.FcmNotificationLogDTO;
import com.ellavel.fcm.entity.FcmNotificationLogEntity;

import java.sql.Date;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

@Stateless(name = "FcmNotificationLogSession", mappedName = "FcmNotificationLogSession")
public class FcmNotificationLogSessionBean implements FcmNotificationLogSession, FcmNotificationLogSessionLocal {
    @PersistenceContext(unitName = "FcmEJB")
    private EntityManager em;

    public boolean addNotificationLog(FcmNotificationLogDTO fcmNotificationLogDTO) {
        try {
            Long lastSerial =
                em.createQuery("select max(o.notificationSerial) from FcmNotificationLogEntity o", Long.class).getSingleResult();
            em.persist(new FcmNotificationLogEntity(new Timestamp(System.currentTimeMillis()),
                                                    fcmNotificationLogDTO.getNotificationDesc(),
                                                    lastSerial == null ? 1L : lastSerial + 1,
                                                    fcmNotificationLogDTO.getRegisterationSerial()));
            em.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public List<FcmNotificationLogDTO> searchByProjectAndUser(FcmNotificationLogDTO fcmNotificationLogDTO) {
        List<FcmNotificationLogDTO> notificationLogs = new ArrayList<FcmNotificationLogDTO>();
        try {
            TypedQuery<Object[]> query =
                em.createQuery("select l, r.userCode, r.projectCode from FcmNotificationLogEntity l, FcmRegisteredUsersEntity r " +
                               "where l.fcmRegisteredUser = r.registerationSerial and r.projectCode = :projectCode and r.userCode = :userCode " +
                               "order by l.notificationDate desc, l.notificationSerial desc", Object[].class);
            query.setParameter("projectCode", fcmNotificationLogDTO.getProjectCode());
            query.setParameter("userCode", fcmNotificationLogDTO.getUserCode());
            List<Object[]> rows = query.getResultList();
            for (Object[] row : rows) {
                FcmNotificationLogEntity notificationLog = (FcmNotificationLogEntity)row[0];
                FcmNotificationLogDTO dto = new FcmNotificationLogDTO();
                dto.setNotificationSerial(notificationLog.getNotificationSerial());
                dto.setRegisterationSerial(notificationLog.getFcmRegisteredUser());
                dto.setNotificationDesc(notificationLog.getNotificationDesc());
                if (notificationLog.getNotificationDate() != null) {
                    dto.setNotificationDate(new Date(notificationLog.getNotificationDate().getTime()));
                }
                dto.setUserCode((Long)row[1]);
                dto.setProjectCode((Long)row[2]);
                notificationLogs.add(dto);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return notificationLogs;
    }

    public String getMsgTemplateByCode(Long templateCode) {
        return firstText("SELECT TEMPLATE_TEXT FROM MSG_TEMPLATES WHERE TEMPLATE_CODE = ?", templateCode);
    }

    public String getMsgTitleFromRequest(Long requestId) {
        return firstText("SELECT REQUEST_TITLE FROM REQUESTS WHERE REQUEST_ID = ?", requestId);
    }

    private String firstText(String sql, Long key) {
        try {
            if (key == null) {
                return null;
            }
            List result = em.createNativeQuery(sql).setParameter(1, key).getResultList();
            return result.isEmpty() ? null : (String)result.get(0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
