/*
 * Backs a workflow task page and sends a push notification after the task action runs.
 * invokeOperation runs the request-scoped InvokeActionBean and then calls pushNotification.
 * pushNotification first reads request ID, title, civil ID and action code from page bindings. It
 * fetches the user's token and registration serial and the message template through the remote
 * clients, storing each in a field. A push is sent only when both token and body are non-blank,
 * and a log entry is then written with the registration serial. Each lookup catches its own
 * exceptions, so a failed step leaves its field unset and the later steps still run.
 */
package com.ellavel.fcm.client;

import com.ellavel.Base.shared.ADFUtil;
import com.ellavel.fcm.dto.FcmNotificationLogDTO;
import com.ellavel.fcm.dto.FcmRegisteredUsersDTO;
import com.ellavel.fcm.dto.PushNotificationDTO;
import com.ellavel.fcm.shared.FCMConstants;
import com.ellavel.fcm.shared.NotificationConstants;

import java.util.List;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.faces.context.FacesContext;

import oracle.bpel.services.workflow.worklist.adf.InvokeActionBean;

public class NotificationListener {
    /**
     * Read as a numeric template code by fillNotificationBody. The constructor sets it to null, so
     * it must be set through setActionCode before a push, or the body stays unset.
     */
    private String actionCode;
    private Long mainRequestType;
    private String requestTitle;
    private Long realCivilId;
    private String userToken;
    private String notificationBody;
    private Long registrationSerial;
    private Long requestID;
    private String directManagerApprove;
    private String managerApprove;
    private String execution;
    private String rejection;
    private String expiration;
    private String backToEmp;

    /**
     * The constructor only resets three fields and walks the binding iterators; all other fields
     * start null.
     */
    public NotificationListener() {
        setActionCode(null);
        setRequestTitle(null);
        setRealCivilId(null);
        testIterator();
    }


    /**
     * Reads every attribute of the current payload row and task row but keeps none of the values.
     * Each block catches its own exception, so a failure in the first block does not stop the
     * second.
     */
    public void testIterator() {
        try {
            String[] attList = ADFUtil.findIterator("payloadIterator").getCurrentRow().getAttributeNames();
            for (String str : attList) {
                Object attribute =
                    ADFUtil.findIterator("payloadIterator").getCurrentRow().getAttribute(str);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String[] attList = ADFUtil.findIterator("taskIterator").getCurrentRow().getAttributeNames();
            for (String str : attList) {
                // A non-String attribute makes this cast throw, which ends the loop through the
                // catch below.
                String attribute =
                    (String)ADFUtil.findIterator("taskIterator").getCurrentRow().getAttribute(str);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The push runs after the workflow operation whatever outcome it returns. The operation's
     * outcome string is returned unchanged, so a failed push does not change page navigation.
     */
    public String invokeOperation() {
        System.out.println("Start Invokation 1-NOV");
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elctx = fc.getELContext();
        ExpressionFactory elFactory = fc.getApplication().getExpressionFactory();
        InvokeActionBean invokeActionBean = (InvokeActionBean)elFactory.createValueExpression(elctx, "#{requestScope.invokeActionBean}", Object.class).getValue(elctx);
        String invokeOperationResult = invokeActionBean.invokeOperation();
        pushNotification();
        return invokeOperationResult;
    }


    /**
     * The call order matters. fillRequestId must run before fillRequestTitle, because the last
     * title fallback looks the title up by request ID. fillUserToken must run before logging,
     * because it also sets the registration serial used in the log entry. Returns false when token
     * or body is blank, and also when an exception occurs before the push result is assigned.
     */
    public boolean pushNotification() {
        boolean pushNotificationStatus = false;
        fillRequestId();
        fillRequestTitle();
        fillUserToken();
        fillNotificationBody();
        String _requestTitle = getRequestTitle();
        String _userToken = getUserToken();
        String _notificationBody = getNotificationBody();
        Long _requestNumber = getRequestID();
        if (_userToken != null && !_userToken.trim().equals("") && _notificationBody != null && !_notificationBody.trim().equals("")) {
            try {
                PushNotificationClient pushNotificationClient = new PushNotificationClient();
                PushNotificationDTO pushNotificationDTO = new PushNotificationDTO();
                // The push names FCMConstants.CSC_PROJECT. The token lookup uses
                // NotificationConstants.CSC_NOTIFICATION_PROJECT instead.
                pushNotificationDTO.setProjectId(FCMConstants.CSC_PROJECT);
                pushNotificationDTO.setRegistrationToken(_userToken);
                pushNotificationDTO.setNotificationTitle(_requestTitle);
                pushNotificationDTO.setNotificationBody(_notificationBody);
                pushNotificationStatus = pushNotificationClient.pushNotification(pushNotificationDTO);
                // Logging happens only if pushNotification did not throw, but it runs whether the
                // push returned true or false.
                logNotification(pushNotificationDTO, _requestNumber);
            } catch (Exception e) {
                System.out.println("Notification Listener >>> failed to Push Notification");
                e.printStackTrace();
            }
            return pushNotificationStatus;
        } else {
            System.out.println("Notification Listener >>> failed to Push Notification, UserToken Or Body not found");
            return false;
        }
    }

    /**
     * Creates a new log client per call, which itself queries the database for connection details
     * before the remote insert. The result of addNotificationLog is not checked.
     */
    private void logNotification(PushNotificationDTO pushNotificationDTO, Long requestNo) {
        try {
            if (pushNotificationDTO != null) {
            FcmNotificationLogDTO fcmNotificationLogDTO = new FcmNotificationLogDTO();
            fcmNotificationLogDTO.setRegisterationSerial(getRegistrationSerial());
            fcmNotificationLogDTO.setNotificationTitle(pushNotificationDTO.getNotificationTitle());
            fcmNotificationLogDTO.setNotificationDesc(pushNotificationDTO.getNotificationBody());
            fcmNotificationLogDTO.setRequestNo(requestNo);

            FcmNotificationLogClient fcmNotificationLogClient = new FcmNotificationLogClient();
            fcmNotificationLogClient.addNotificationLog(fcmNotificationLogDTO);
            } 
            } catch (Exception e) {
            System.out.println("NOtification Listener>>> failed to log Notification");
            e.printStackTrace();
        }
    }

    /**
     * Uses the civil ID from the notification_civil binding and the fixed project code, and takes
     * the first matching registration. The token and serial go into fields; the returned string is
     * always the local "", so callers must read getUserToken.
     */
    public String fillUserToken() {
        String userToken = "";
        try {
            FcmRegisteredUsersCLient fcmRegisteredUsersCLient = new FcmRegisteredUsersCLient();
            FcmRegisteredUsersDTO fcmRegisteredUsersDTO = new FcmRegisteredUsersDTO();
            Long projectCode = NotificationConstants.CSC_NOTIFICATION_PROJECT;
            fillRealCivilId();
            Long civilId = getRealCivilId();
            if (civilId != null) {
                fcmRegisteredUsersDTO.setCivilId(civilId);
                fcmRegisteredUsersDTO.setProjectCode(projectCode);
                List<FcmRegisteredUsersDTO> result = fcmRegisteredUsersCLient.search(fcmRegisteredUsersDTO);
                // With no match the token field stays null, which makes pushNotification skip the
                // push.
                if (null != result && result.size() > 0) {
                    FcmRegisteredUsersDTO _dto = result.get(0);
                    setUserToken(_dto.getTokenId());
                    setRegistrationSerial(_dto.getRegisterationSerial());
                }
            }
        } catch (Exception e) {
            System.out.println("Notification Listener >>> failed to get UserToken");
            e.printStackTrace();
        }
        return userToken;
    }

    /**
     * Parses actionCode as a Long template code. A non-numeric code throws NumberFormatException,
     * which is caught, so the body stays unset. As in fillUserToken, the return value is always ""
     * and the body is read through getNotificationBody.
     */
    public String fillNotificationBody() {
        String notificationBody = "";
        try {

            FcmNotificationLogClient fcmNotificationLogClient = new FcmNotificationLogClient();
            Long messageTemplateId = ((null != getActionCode()) ? Long.valueOf(getActionCode()) : null);
            if (messageTemplateId != null) {
                String result = fcmNotificationLogClient.getMsgTemplateByCode(messageTemplateId);
                if (null != result) {
                    setNotificationBody(result);
                }
            }
        } catch (Exception e) {
            System.out.println("Notification Listener >>> failed to get NOtification Body");
            e.printStackTrace();
        }
        return notificationBody;
    }

    /**
     * The fallback to req_requestType runs only when this read throws, for example when the value
     * is not a Long, and not when it is null.
     */
    public void fillRequestType() {
        try {
            Object requestType = getAttribute("requestType");
            if (null != requestType) {
                setMainRequestType((Long)requestType);
            }
        } catch (Exception e) {
            System.out.println("Failed to get requestType");
            fillRequestType2();
            e.printStackTrace();
        }
    }
    public void fillRequestType2() {
        try {
            Object req_requestType = getAttribute("req_requestType");
            if (null != req_requestType) {
                setMainRequestType((Long)req_requestType);
            }
        } catch (Exception e) {
            System.out.println("Failed to get requestType");
            e.printStackTrace();
        }
    }

    /**
     * Casts the binding value to Long; any other type is caught, leaving realCivilId null so no
     * token is looked up.
     */
    public void fillRealCivilId() {
        try {
            Object realCivil = getAttribute("notification_civil");
            if (null != realCivil) {
                setRealCivilId((Long)realCivil);
            }
        } catch (Exception e) {
            System.out.println("Failed to get Real Civil Id");
            e.printStackTrace();
        }
    }
    
    public void fillRequestId() {
        try {
            Object requestNo = getAttribute("notification_requestID");
            if (null != requestNo) {
                setRequestID((Long)requestNo);
            }
        } catch (Exception e) {
            System.out.println("Failed to get Request id");
            e.printStackTrace();
        }
    }

    /**
     * Tries up to three sources in order: the Req_Title binding, the same binding again in
     * fillRequestTitle2, then a remote lookup by request ID in fillRequestTitle3. A blank or null
     * title moves on to the next source.
     */
    public void fillRequestTitle() {
        try {
            Object _reqTitle = getAttribute("Req_Title");
            if (null != _reqTitle) {
                setRequestTitle((String)_reqTitle);
            }
        } catch (Exception e) {
           e.printStackTrace();
        }
        if(getRequestTitle() == null || getRequestTitle().trim().equals("")){
            fillRequestTitle2();
        }
    }
    
    public void fillRequestTitle2() {
        try {
            Object _reqTitle = getAttribute("Req_Title");
            if (null != _reqTitle) {
                setRequestTitle((String)_reqTitle);
            }
        } catch (Exception e) {
           e.printStackTrace();
        }
        if(getRequestTitle() == null || getRequestTitle().trim().equals("")){
            /* Get Title using Request ID */
            fillRequestTitle3(getRequestID());
        }
    }
    
    /**
     * requestId may be null when the notification_requestID binding was empty; it is passed to the
     * remote call as is.
     */
    public void fillRequestTitle3(Long requestId) {
        try {
            FcmNotificationLogClient fcmNotificationLogClient = new FcmNotificationLogClient();
            String result = fcmNotificationLogClient.getMsgTitleFromRequest(requestId);
            if (null != result) {
                setRequestTitle(result);
            }
        } catch (Exception e) {
            System.out.println("Failed to get Title using Request ID");
           e.printStackTrace();
        }
    }

    /**
     * Builds an EL expression over page bindings: attName "Req_Title" gives
     * "#{bindings.Req_Title.inputValue}".
     */
    private Object getAttribute(String attName) {
        return ADFUtil.evaluateEL("#{bindings." + attName + ".inputValue}");
    }

    public void setMainRequestType(Long mainRequestType) {
        this.mainRequestType = mainRequestType;
    }

    public Long getMainRequestType() {
        return mainRequestType;
    }

    public void setRequestTitle(String requestTitle) {
        this.requestTitle = requestTitle;
    }

    public String getRequestTitle() {
        return requestTitle;
    }


    public void setActionCode(String actionCode) {
        this.actionCode = actionCode;
    }

    public String getActionCode() {
        return actionCode;
    }

    public void setDirectManagerApprove(String directManagerApprove) {
        this.directManagerApprove = directManagerApprove;
    }

    /**
     * Returns the constant from NotificationConstants as text and ignores the field the setter
     * writes; the other action getters below do the same.
     */
    public String getDirectManagerApprove() {
        return String.valueOf(NotificationConstants.DIRECT_MANAGER_APPROVE);
    }

    public void setManagerApprove(String managerApprove) {
        this.managerApprove = managerApprove;
    }

    public String getManagerApprove() {
        return String.valueOf(NotificationConstants.MANAGER_APPROVE);
    }

    public void setExecution(String execution) {
        this.execution = execution;
    }

    public String getExecution() {
        return String.valueOf(NotificationConstants.EXECUTION);
    }

    public void setRejection(String rejection) {
        this.rejection = rejection;
    }

    public String getRejection() {
        return String.valueOf(NotificationConstants.REJECTION);
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public String getExpiration() {
        return String.valueOf(NotificationConstants.EXPIRATION);
    }

    public void setRealCivilId(Long realCivilId) {
        this.realCivilId = realCivilId;
    }

    public Long getRealCivilId() {
        return realCivilId;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setNotificationBody(String notificationBody) {
        this.notificationBody = notificationBody;
    }

    public String getNotificationBody() {
        return notificationBody;
    }


    public void setRegistrationSerial(Long registrationSerial) {
        this.registrationSerial = registrationSerial;
    }

    public Long getRegistrationSerial() {
        return registrationSerial;
    }


    public void setBackToEmp(String backToEmp) {
        this.backToEmp = backToEmp;
    }

    public String getBackToEmp() {
        return String.valueOf(NotificationConstants.BACK_TO_EMP);
    }


    public void setRequestID(Long requestNo) {
        this.requestID = requestNo;
    }

    public Long getRequestID() {
        return requestID;
    }
}
