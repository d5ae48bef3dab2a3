/*
 * Hands out JDBC connections from the container's JNDI data source, caching each in a ThreadLocal
 * and reopening it whenever the cached one is missing or closed. The two getters look up the same
 * JNDI name, so one thread may hold two separate connections from one pool at once. Callers get a
 * connection, use it, then call the matching clean method on the same thread; until then the
 * connection stays bound to that thread.
 */
package com.ellavel.fcm.shared;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Keeps two lazily opened connections per thread, so callers on other threads neither share nor
 * close them.
 */
public class DBConnector {
    static ThreadLocal<Connection> conn = new ThreadLocal<Connection>();
    static ThreadLocal<Connection> esrvConn = new ThreadLocal<Connection>();

    public static Connection getConnection() throws Exception {
        // Reopens on null or closed, so a clean followed by a later get on the same thread yields
        // a fresh connection rather than the closed one.
        if (conn.get() == null || conn.get().isClosed()) {
            try {
                InitialContext ic = new InitialContext();
                DataSource ds = (DataSource) ic.lookup("jdbc/ESRVDS");
                System.out.println("initinitinitinitinit" + ds);
                conn.set(ds.getConnection());
                System.out.println("initinitinitinitinit" + conn.get());
            } catch (NamingException ne) {
                throw ne;
            } catch (SQLException se) {
                throw se;
            }
        }
        return conn.get();
    }

    public static Connection getEsrvConnection() throws Exception {
        if (esrvConn.get() == null || esrvConn.get().isClosed()) {
            try {
                InitialContext ic = new InitialContext();
                DataSource ds = (DataSource) ic.lookup("jdbc/ESRVDS");
                System.out.println("initinitinitinitinit" + ds);
                esrvConn.set(ds.getConnection());
                System.out.println("initinitinitinitinit" + esrvConn.get());
            } catch (NamingException ne) {
                throw ne;
            } catch (SQLException se) {
                throw se;
            }
        }
        return esrvConn.get();
    }

    /**
     * Close failures are printed and swallowed, so cleanup never throws; the ThreadLocal keeps the
     * closed connection, which the getter's isClosed check later replaces.
     */
    public static void cleanEsrvResources() {
        try {
            if (esrvConn.get() != null) {
                esrvConn.get().close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (esrvConn.get() != null) {
                    esrvConn.get().close();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    public static void cleanResources() {
        try {
            if (conn.get() != null) {
                conn.get().close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (conn.get() != null) {
                    conn.get().close();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }
}
