/*
 * Sends push notifications through a remote session bean found by JNDI. The constructor runs
 * detectInfo once, which reads the server URL and admin login for a fixed session name from the
 * database into fields. Each pushNotification call goes through getSESSION to getInstance.
 * getInstance builds a naming context from those fields, looks up the bean by the session name,
 * narrows it and returns it, and the DTO is then passed to the bean. Failures are printed and end
 * as a false result rather than an exception.
 */
package com.ellavel.fcm.client;

import com.ellavel.fcm.dto.PushNotificationDTO;
import com.ellavel.fcm.session.PushNotificationSession;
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

public class PushNotificationClient {
   private String jndiURL;
   private String serverInfo;
   private String userName;
   private String password;

	
      		
	public PushNotificationClient() {
		try {
		System.out.println("PushNotificationClient >>>>>>>>>>>>>>>>>");
			// The text after '#' is the interface class name that getInstance narrows the
			// looked-up object to.
			detectInfo("PushNotificationSession#com.ellavel.fcm.session.PushNotificationSession");
		} catch (SQLException e) {		
			e.printStackTrace();
		}
	}
	
	

	
	
	public boolean pushNotification(PushNotificationDTO pushNotificationDTO){
	try {
	// If the lookup failed, getSESSION returns null and this call throws, which the catch below
	// turns into false.
	return getSESSION().pushNotification(pushNotificationDTO);
	} catch (Exception e) {
	e.printStackTrace();
	return false;
	}
	}

	private PushNotificationSession getSESSION() {
	try {
		return  getInstance();
	} catch (Exception e) {
	System.out.println("Error getting PushNotificationSession");
	e.printStackTrace();
	}catch (Throwable e) {
		e.printStackTrace();
	}
	return null;
	}	
	
 // Looks up the server URL and admin credentials of the given EJB session
 private void detectInfo(String sesssionName) throws SQLException  {
	Statement stm=null;
	StringBuilder detect_Info_QUERY= new StringBuilder(" SELECT concat(concat(concat(IIOP_PROTOCOL,'://'), HOST_IP),concat(':',IIOP_PORT)) as SERVER_URL , ");
	detect_Info_QUERY.append("ADMIN_USER_NAME AS USER_NAME, ADMIN_PASSWORD AS PASSWORD from TECH_DPL_SERVER ");
	detect_Info_QUERY.append(" where id in (select SERVERID from EJB_SESSIONS where ejb_sessions.ejb_session_id ='");
	detect_Info_QUERY.append(sesssionName + "' ) ");
	ResultSet  rst = null ;

	try {
		Connection conn=DBConnector.getEsrvConnection();
	 stm=conn.createStatement();
	
		System.out.println(detect_Info_QUERY.toString());
	  rst = stm.executeQuery(detect_Info_QUERY.toString());
	  // Only the first matching row is read; with no match the fields stay null and later lookups
	  // get null server details.
	  while(rst.next()){
	 System.out.println(rst.getString(1));
	 System.out.println(rst.getString(2));
	 this.jndiURL = sesssionName;
	 this.serverInfo = rst.getString(1);
	this.userName = rst.getString(2);
	this.password =rst.getString(3);
	   break;
	  }//end while
	   stm.close();
	   DBConnector.cleanEsrvResources();
	} 
	catch (Exception e) {
	e.printStackTrace(); 
	}
	finally{
	
		if (stm != null)
			stm.close();
		DBConnector.cleanEsrvResources();
		if (rst != null)
			rst.close();}
	
}
public PushNotificationSession getInstance() throws Throwable {
	Context lkpContext = getInitialContext(serverInfo, userName, password);
	  System.out.println(" serverInfo : "+serverInfo+" userName : "+ userName);
	 	
	Object o;
	try {
		// The looked-up object is used after the context closes; only the lookup itself needs the
		// open context.
		o = lkpContext.lookup(this.jndiURL);
	} finally {
		lkpContext.close();
	}
		 
	 // split("#")[1] takes the second segment, so a name without '#' throws
	 // ArrayIndexOutOfBoundsException.
	 String ifaceString =this.jndiURL.split("#")[1];
 
	Class< ? > iface = Class.forName(ifaceString);
 	 o = PortableRemoteObject.narrow(o, iface);
 
	return (PushNotificationSession) o;
}

	/**
	 * Called on every getInstance, so each push creates and closes its own context.
	 */
	private static Context getInitialContext(String serverInfo, String userName, String password) throws NamingException{
	Hashtable map = new Hashtable();
	map.put(Context.INITIAL_CONTEXT_FACTORY, "weblogic.jndi.WLInitialContextFactory");
	map.put(Context.PROVIDER_URL, serverInfo);
	map.put(Context.SECURITY_PRINCIPAL,userName);
	map.put(Context.SECURITY_CREDENTIALS, password);
	return new InitialContext(map);
	}
}
