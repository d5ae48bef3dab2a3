/*
 * Locates the remote registered-users session bean and forwards searches to it. The constructor
 * runs detectInfo once, taking the server URL, user and password for the fixed session name from a
 * database table. Every search then calls getSESSION, which builds a fresh JNDI context from those
 * values, looks the session up, closes the context and narrows the reference. If the lookup fails,
 * getSESSION returns null and does not throw.
 */
package com.ellavel.fcm.client;

import com.ellavel.fcm.dto.FcmRegisteredUsersDTO;
import com.ellavel.fcm.session.FcmRegisteredUsersSession;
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

public class FcmRegisteredUsersCLient {

    /**
     * Holds the session name as "name#interface class", set only when detectInfo finds a row.
     * getInstance looks this string up and loads the class after '#'.
     */
    private String jndiURL;
    private String serverInfo;
    private String userName;
    private String password;

    /**
     * A close failure inside detectInfo arrives here as SQLException and is printed. The object is
     * still created, with whatever fields were set.
     */
    public FcmRegisteredUsersCLient() {
        try {
            System.out.println("FcmRegisteredUsersCLient >>>>>>>>>>>>>>>>>");
            detectInfo("FcmRegisteredUsersSession#com.ellavel.fcm.session.FcmRegisteredUsersSession");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Takes a DTO used as a filter; NotificationListener fills civil ID and project code and reads
     * token and registration serial from the first result.
     */
    public List<FcmRegisteredUsersDTO> search(FcmRegisteredUsersDTO searchDTO){
        return getSESSION().search(searchDTO);
    }

    /**
     * Catches every Throwable from getInstance, prints it and returns null.
     */
    private FcmRegisteredUsersSession getSESSION() {
        try {
            return getInstance();
        } catch (Exception e) {
            System.out.println("Error getting FcmRegisteredUsersSession");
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
            // Only the first row is used, even if several servers match the session name.
            if (rst.next()) {
                System.out.println(rst.getString(1));
                System.out.println(rst.getString(2));
                jndiURL = sesssionName;
                serverInfo = rst.getString(1);
                userName = rst.getString(2);
                password = rst.getString(3);
            }

            // Resources are released here and again in finally, so the normal path closes the
            // statement twice.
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

    /**
     * The context is created from the stored fields, used for one lookup and closed in finally
     * before the result is narrowed.
     */
    public FcmRegisteredUsersSession getInstance() throws Throwable {
        Context lkpContext = getInitialContext(serverInfo, userName, password);
        System.out.println(" serverInfo : " + serverInfo + " userName : " + userName);
        Object o;
        try {
            o = lkpContext.lookup(jndiURL);
        } finally {
            lkpContext.close();
        }
        // Index 1 after splitting on '#' is "com.ellavel.fcm.session.FcmRegisteredUsersSession",
        // the interface that narrow needs as a Class.
        String ifaceString = jndiURL.split("#")[1];
        Class iface = Class.forName(ifaceString);
        o = PortableRemoteObject.narrow(o, iface);
        return (FcmRegisteredUsersSession)o;
    }


    /**
     * The WebLogic factory class plus URL, principal and credentials are the only entries in the
     * JNDI environment.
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
}
