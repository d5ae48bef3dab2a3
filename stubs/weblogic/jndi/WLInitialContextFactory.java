// Stand-in for WebLogic's JNDI client (not served). Given a provider URL, it hands on to OpenEJB's
// remote client; without one, it is the local server's tree, where jdbc/ESRVDS is the ESRV
// database (the setting esrv.db.url gives its address; it defaults to this machine).
package weblogic.jndi;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

import org.apache.openejb.client.RemoteInitialContextFactory;
import org.apache.openejb.core.ivm.naming.IvmContext;
import org.hsqldb.jdbc.JDBCDataSource;

public class WLInitialContextFactory implements InitialContextFactory {
    private static IvmContext localTree;

    public Context getInitialContext(Hashtable<?, ?> environment) throws NamingException {
        if (environment.get(Context.PROVIDER_URL) != null) {
            return new RemoteInitialContextFactory().getInitialContext(environment);
        }
        synchronized (WLInitialContextFactory.class) {
            if (localTree == null) {
                JDBCDataSource esrv = new JDBCDataSource();
                esrv.setUrl(System.getProperty("esrv.db.url", "jdbc:hsqldb:hsql://127.0.0.1:9001/esrv"));
                esrv.setUser("SA");
                localTree = new IvmContext();
                localTree.bind("jdbc/ESRVDS", esrv);
            }
        }
        return localTree;
    }
}
