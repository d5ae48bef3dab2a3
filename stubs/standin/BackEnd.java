// Stand-in for the WebLogic server and the Oracle database that host the back end. It runs the ESRV
// database (HSQLDB) on loopback with the schema, its deployment rows and the SQL files named on the
// command line, starts the FCM stand-in, boots OpenEJB embedded with the sessions served over
// ejbd, and keeps running.
package standin;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.hsqldb.jdbc.JDBCDataSource;
import org.hsqldb.server.Server;

import weblogic.jndi.WLInitialContextFactory;

public class BackEnd {
    public static void main(String[] args) throws Exception {
        start(args);
        System.out.println("Back end started");
        Thread.currentThread().join();
    }

    public static Context start(String... sqlFiles) throws Exception {
        FcmStandIn.start();
        Server database = new Server();
        database.setAddress("127.0.0.1");
        database.setPort(9001);
        database.setDatabaseName(0, "esrv");
        database.setDatabasePath(0, "mem:esrv");
        database.setLogWriter(null);
        database.start();
        // The ESRV database as the JNDI stand-in's local tree gives it, at the address of its setting.
        JDBCDataSource esrv = (JDBCDataSource)new WLInitialContextFactory().getInitialContext(new Hashtable<>()).lookup("jdbc/ESRVDS");
        try (Connection connection = esrv.getConnection()) {
            runSql(connection, read(BackEnd.class.getResourceAsStream("/esrv-schema.sql")));
            runSql(connection, read(BackEnd.class.getResourceAsStream("deployment.sql")));
            for (String file : sqlFiles) {
                runSql(connection, new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            }
        }

        Properties properties = new Properties();
        properties.put(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.core.LocalInitialContextFactory");
        properties.put("openejb.embedded.remotable", "true");
        properties.put("ejbd.bind", "127.0.0.1");
        properties.put("ejbd.port", "4201");
        properties.put("ejbds.disabled", "true");
        properties.put("openejb.jndiname.strategy.class", RemoteNames.class.getName());
        properties.put("jdbc/ESRVDS", "new://Resource?type=DataSource");
        properties.put("jdbc/ESRVDS.JdbcDriver", "org.hsqldb.jdbc.JDBCDriver");
        properties.put("jdbc/ESRVDS.JdbcUrl", esrv.getUrl());
        properties.put("jdbc/ESRVDS.UserName", "SA");
        properties.put("jdbc/ESRVDS.Password", "");
        properties.put("jdbc/ESRVDS.JtaManaged", "true");
        Context container = new InitialContext(properties);
        // OpenEJB is now this JVM's default naming context: the ESRV database goes there too.
        new InitialContext().bind("jdbc/ESRVDS", esrv);
        return container;
    }

    private static String read(InputStream in) throws Exception {
        try (InputStream stream = in) {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void runSql(Connection connection, String sql) throws Exception {
        try (Statement statement = connection.createStatement()) {
            for (String command : sql.replaceAll("(?m)^\\s*--.*$", "").split(";\\s*(\\n|$)")) {
                if (!command.trim().isEmpty()) {
                    statement.execute(command);
                }
            }
        }
    }
}
