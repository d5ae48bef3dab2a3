package com.ellavel.fcm.session;

import com.ellavel.fcm.dto.FcmProjectsDTO;
import com.ellavel.fcm.entity.FcmProjectsEntity;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless(name = "FcmProjectsSession", mappedName = "FcmProjectsSession")
public class FcmProjectsSessionBean implements FcmProjectsSession, FcmProjectsSessionLocal {
    @PersistenceContext(unitName = "FcmEJB")
    private EntityManager em;

    public boolean addProject(FcmProjectsDTO fcmProjectsDTO) {
        try {
            if (em.find(FcmProjectsEntity.class, fcmProjectsDTO.getProjectCode()) != null) {
                return false;
            }
            em.persist(new FcmProjectsEntity(fcmProjectsDTO.getProjectCode(), fcmProjectsDTO.getProjectDescription()));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean deleteProject(FcmProjectsDTO fcmProjectsDTO) {
        try {
            FcmProjectsEntity project = em.find(FcmProjectsEntity.class, fcmProjectsDTO.getProjectCode());
            if (project == null) {
                return false;
            }
            em.remove(project);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
