package com.ellavel.fcm.session;

import com.ellavel.fcm.dto.FcmRegisteredUsersDTO;
import com.ellavel.fcm.entity.FcmRegisteredUsersEntity;
import com.ellavel.fcm.shared.FCMConstants;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

@Stateless(name = "FcmRegisteredUsersSession", mappedName = "FcmRegisteredUsersSession")
public class FcmRegisteredUsersSessionBean implements FcmRegisteredUsersSession, FcmRegisteredUsersSessionLocal {
    @PersistenceContext(unitName = "FcmEJB")
    private EntityManager em;

    public boolean registerUser(FcmRegisteredUsersDTO fcmRegisteredUsersDTO) {
        try {
            Long lastSerial =
                em.createQuery("select max(o.registerationSerial) from FcmRegisteredUsersEntity o", Long.class).getSingleResult();
            FcmRegisteredUsersEntity registeredUser =
                new FcmRegisteredUsersEntity(lastSerial == null ? 1L : lastSerial + 1, FCMConstants.ACTIVE_STATUS,
                                             fcmRegisteredUsersDTO.getTokenId(), fcmRegisteredUsersDTO.getUserCode());
            registeredUser.setProjectCode(fcmRegisteredUsersDTO.getProjectCode());
            em.persist(registeredUser);
            em.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean deleteRegesteredUser(FcmRegisteredUsersDTO fcmRegisteredUsersDTO) {
        try {
            FcmRegisteredUsersEntity registeredUser =
                em.find(FcmRegisteredUsersEntity.class, fcmRegisteredUsersDTO.getRegisterationSerial());
            if (registeredUser == null) {
                return false;
            }
            em.remove(registeredUser);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean updateByProjectAndUser(FcmRegisteredUsersDTO fcmRegisteredUsersDTO) {
        try {
            TypedQuery<FcmRegisteredUsersEntity> query =
                em.createQuery("select o from FcmRegisteredUsersEntity o where o.projectCode = :projectCode and o.userCode = :userCode",
                               FcmRegisteredUsersEntity.class);
            query.setParameter("projectCode", fcmRegisteredUsersDTO.getProjectCode());
            query.setParameter("userCode", fcmRegisteredUsersDTO.getUserCode());
            List<FcmRegisteredUsersEntity> result = query.getResultList();
            if (result.isEmpty()) {
                return false;
            }
            FcmRegisteredUsersEntity registeredUser = result.get(0);
            registeredUser.setTokenId(fcmRegisteredUsersDTO.getTokenId());
            if (fcmRegisteredUsersDTO.getStatus() != null) {
                registeredUser.setStatus(fcmRegisteredUsersDTO.getStatus());
            }
            em.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public List<FcmRegisteredUsersDTO> search(FcmRegisteredUsersDTO fcmRegisteredUsersDTO) {
        List<FcmRegisteredUsersDTO> registeredUsers = new ArrayList<FcmRegisteredUsersDTO>();
        try {
            StringBuilder sql = new StringBuilder("SELECT * FROM FCM_REGISTERED_USERS WHERE 1 = 1");
            List<Object> values = new ArrayList<Object>();
            addCondition(sql, values, "REGISTERATION_SERIAL = ?", fcmRegisteredUsersDTO.getRegisterationSerial());
            addCondition(sql, values, "PROJECT_CODE = ?", fcmRegisteredUsersDTO.getProjectCode());
            addCondition(sql, values, "USER_CODE = ?", fcmRegisteredUsersDTO.getUserCode());
            addCondition(sql, values, "STATUS = ?", fcmRegisteredUsersDTO.getStatus());
            addCondition(sql, values, "TOKEN_ID = ?", fcmRegisteredUsersDTO.getTokenId());
            addCondition(sql, values, "USER_CODE IN (SELECT USER_CODE FROM USERS WHERE CIVIL_ID = ?)",
                         fcmRegisteredUsersDTO.getCivilId());
            Query query = em.createNativeQuery(sql.toString(), FcmRegisteredUsersEntity.class);
            for (int i = 0; i < values.size(); i++) {
                query.setParameter(i + 1, values.get(i));
            }
            for (Object row : query.getResultList()) {
                FcmRegisteredUsersEntity registeredUser = (FcmRegisteredUsersEntity)row;
                FcmRegisteredUsersDTO dto = new FcmRegisteredUsersDTO();
                dto.setRegisterationSerial(registeredUser.getRegisterationSerial());
                dto.setProjectCode(registeredUser.getProjectCode());
                dto.setUserCode(registeredUser.getUserCode());
                dto.setStatus(registeredUser.getStatus());
                dto.setTokenId(registeredUser.getTokenId());
                registeredUsers.add(dto);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return registeredUsers;
    }

    private static void addCondition(StringBuilder sql, List<Object> values, String condition, Object value) {
        if (value != null) {
            sql.append(" AND ").append(condition);
            values.add(value);
        }
    }
}
