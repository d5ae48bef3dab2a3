/*
 * Locates the remote projects session bean in the same way as the other clients in this package.
 * The constructor reads the server URL, user and password for the fixed session name from a
 * database table. getInstance then uses them to open a JNDI context, look the bean up and narrow
 * it. The class declares no business methods. Callers reach the bean through the public
 * getInstance, which throws on failure, while the private getSESSION returns null instead.
 */
package com.ellavel.fcm.client;

import com.ellavel.fcm.session.FcmProjectsSession;
import com.ellavel.fcm.shared.DBConnector;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class FcmProjectsClient {

    /**
     * Holds the session name as "name#interface class". It is set only when detectInfo finds a
     * matching row; otherwise it and the next three fields stay null.
     */
    private String jndiURL;
    private String serverInfo;
    private String userName;
    private String password;

    /**
     * A failure while closing resources in detectInfo arrives here as SQLException and is printed,
     * so construction always completes.
     */
    public FcmProjectsClient() {
        try {
            System.out.println("FcmProjectsClient >>>>>>>>>>>>>>>>>");
            detectInfo("FcmProjectsSession#com.ellavel.fcm.session.FcmProjectsSession");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps getInstance so that any failure yields null after the stack trace is printed.
     */
    private FcmProjectsSession getSESSION() {
        try {
            return getInstance();
        } catch (Exception e) {
            System.out.println("Error getting FcmProjectsSession");
            e.printStackTrace();
            return null;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Column 1 of the query is the provider URL, built as protocol, "://", host, ":" and port.
     * Columns 2 and 3 are user and password. Only the first row is read. The session name is
     * placed inside quotes in the WHERE clause.
     */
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
                // All four fields are assigned together from one row, so they always describe the
                // same server.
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

    /**
     * Each call creates and closes its own context; nothing is cached, so repeated calls repeat
     * the network lookup.
     */
    public FcmProjectsSession getInstance() throws Throwable {
        Context lkpContext = getInitialContext(serverInfo, userName, password);
        System.out.println(" serverInfo : " + serverInfo + " userName : " + userName);
        Object o;
        try {
            o = lkpContext.lookup(jndiURL);
        } finally {
            lkpContext.close();
        }
        // Splitting "FcmProjectsSession#com.ellavel.fcm.session.FcmProjectsSession" on '#' gives
        // the interface class name at index 1.
        String ifaceString = jndiURL.split("#")[1];
        Class iface = Class.forName(ifaceString);
        // narrow converts the RMI-IIOP reference to the loaded interface so the following cast can
        // succeed.
        o = PortableRemoteObject.narrow(o, iface);
        return (FcmProjectsSession)o;
    }


    /**
     * Builds the WebLogic JNDI environment from the URL, user and password that detectInfo read.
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
