/*
 * Looks up a remote notification-log session bean and forwards calls to it. The constructor runs
 * detectInfo once. It reads the server URL, user and password for the fixed session name from a
 * database table and stores them, with that name, in the four fields. Each business call then goes
 * through getSESSION to getInstance, which opens a new JNDI context from those fields, looks the
 * name up, closes the context and narrows the result to the session interface. No session object
 * is kept, so every call repeats the lookup.
 */
package com.ellavel.fcm.client;

import com.ellavel.fcm.dto.FcmNotificationLogDTO;
import com.ellavel.fcm.session.FcmNotificationLogSession;
import com.ellavel.fcm.shared.DBConnector;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.List;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class FcmNotificationLogClient {

    /**
     * Holds the session name as "name#interface class". getInstance looks up the whole string and
     * loads the class named after the '#'. It stays null when detectInfo finds no row, and so do
     * the three fields below.
     */
    private String jndiURL;
    private String serverInfo;
    private String userName;
    private String password;

    public FcmNotificationLogClient() {
        try {
            System.out.println("FcmNotificationLogClient >>>>>>>>>>>>>>>>>");
            detectInfo("FcmNotificationLogSession#com.ellavel.fcm.session.FcmNotificationLogSession");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns the template text for a numeric template code; NotificationListener uses it as the
     * push body.
     */
    public String getMsgTemplateByCode(Long templateCode){
        return getSESSION().getMsgTemplateByCode(templateCode);
    }

    public boolean addNotificationLog(FcmNotificationLogDTO fcmNotificationLogDTO){
        return getSESSION().addNotificationLog(fcmNotificationLogDTO);
    }

    public List<FcmNotificationLogDTO> searchByProjectAndUser(FcmNotificationLogDTO searchDTO){
        return getSESSION().searchByProjectAndUser(searchDTO);
    }
    /**
     * Any failure from getInstance is printed and turned into a null result, so no exception
     * reaches the delegating methods from here.
     */
    private FcmNotificationLogSession getSESSION() {
        try {
            return getInstance();
        } catch (Exception e) {
            System.out.println("Error getting FcmNotificationLogSession Instance");
            e.printStackTrace();
            return null;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    private void detectInfo(String sesssionName) throws SQLException {

        Statement stm = null;
        StringBuilder detect_Info_QUERY =
            new StringBuilder(" SELECT concat(concat(concat(IIOP_PROTOCOL,'://'), HOST_IP),concat(':',IIOP_PORT)) as SERVER_URL , ");
        detect_Info_QUERY.append("ADMIN_USER_NAME AS USER_NAME, ADMIN_PASSWORD AS PASSWORD from TECH_DPL_SERVER ");
        detect_Info_QUERY.append(" where id in (select SERVERID from EJB_SESSIONS where ejb_sessions.ejb_session_id ='");
        detect_Info_QUERY.append(sesssionName + "' ) ");
        ResultSet rst = null;
        try {
            Connection conn = DBConnector.getEsrvConnection();
            stm = conn.createStatement();
            System.out.println(detect_Info_QUERY.toString());
            rst = stm.executeQuery(detect_Info_QUERY.toString());
            if (rst.next()) {
                System.out.println(rst.getString(1));
                System.out.println(rst.getString(2));
                // The fields are set only when a row exists, so jndiURL being non-null means all
                // four were read together.
                jndiURL = sesssionName;
                serverInfo = rst.getString(1);
                userName = rst.getString(2);
                password = rst.getString(3);
            }

            stm.close();
            DBConnector.cleanEsrvResources();
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (stm != null) {
                stm.close();
            }
            DBConnector.cleanEsrvResources();
            if (rst != null) {
                rst.close();
            }
        }


    }

    public FcmNotificationLogSession getInstance() throws Throwable {
        // A new context is built for each call from the fields detectInfo filled, so detectInfo
        // must have run first.
        Context lkpContext = getInitialContext(serverInfo, userName, password);
        System.out.println(" serverInfo : " + serverInfo + " userName : " + userName);
        Object o;
        try {
            o = lkpContext.lookup(jndiURL);
        } finally {
            lkpContext.close();
        }
        // For "FcmNotificationLogSession#com.ellavel.fcm.session.FcmNotificationLogSession", index
        // 1 is the fully qualified interface name passed to Class.forName.
        String ifaceString = jndiURL.split("#")[1];
        Class iface = Class.forName(ifaceString);
        // narrow is the RMI-IIOP way to convert a looked-up remote reference to the interface
        // before the plain cast.
        o = PortableRemoteObject.narrow(o, iface);
        return (FcmNotificationLogSession)o;
    }


    /**
     * Uses the WebLogic JNDI factory with serverInfo as provider URL and the stored user and
     * password as credentials.
     */
    private static Context getInitialContext(String serverInfo, String userName,
                                             String password) throws NamingException {
        Hashtable map = new Hashtable();
        map.put(Context.INITIAL_CONTEXT_FACTORY, "weblogic.jndi.WLInitialContextFactory");
        map.put(Context.PROVIDER_URL, serverInfo);
        map.put(Context.SECURITY_PRINCIPAL, userName);
        map.put(Context.SECURITY_CREDENTIALS, password);
        return new InitialContext(map);
    }

    /**
     * Returns a title for the given request ID; NotificationListener uses it when no title binding
     * is filled.
     */
    public String getMsgTitleFromRequest(Long requestId) {
        return getSESSION().getMsgTitleFromRequest(requestId);
    }
}
