package com.ellavel.fcm.shared;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Keeps two lazily opened connections in static fields, shared by every caller in this class
 * loader.
 */
public class DBConnector {
    static Connection conn = null;
    static Connection esrvConn = null;

    public static Connection getConnection() throws Exception {
        // A closed connection is replaced on the next call, so one closed by cleanResources can be
        // reopened here.
        if (conn == null || conn.isClosed()) {
            try {
                InitialContext ic = new InitialContext();
                DataSource ds = (DataSource) ic.lookup("jdbc/ESRVDS");
                System.out.println("initinitinitinitinit" + ds);
                conn = ds.getConnection();
                System.out.println("initinitinitinitinit" + conn);
            } catch (NamingException ne) {
                throw ne;
            } catch (SQLException se) {
                throw se;
            }
        }
        return conn;
    }

    public static Connection getEsrvConnection() throws Exception {
        // Uses the same data source name as getConnection but is cached separately, so closing one
        // leaves the other open.
        if (esrvConn == null || esrvConn.isClosed()) {
            try {
                InitialContext ic = new InitialContext();
                DataSource ds = (DataSource) ic.lookup("jdbc/ESRVDS");
                System.out.println("initinitinitinitinit" + ds);
                esrvConn = ds.getConnection();
                System.out.println("initinitinitinitinit" + esrvConn);
            } catch (NamingException ne) {
                throw ne;
            } catch (SQLException se) {
                throw se;
            }
        }
        return esrvConn;
    }

    /**
     * Closes the connection but keeps the reference, so getEsrvConnection opens a new one on
     * demand.
     */
    public static void cleanEsrvResources() {
        try {
            if (esrvConn != null) {
                esrvConn.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (esrvConn != null) {
                    esrvConn.close();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    public static void cleanResources() {
        try {
            if (conn != null) {
                conn.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }
}
