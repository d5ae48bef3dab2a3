// Part of the stand-in for WebLogic's EJB container: binds each remote view under
// "mappedName#interface", the name that WebLogic gives it and the clients look up.
package standin;

import java.util.Map;

import org.apache.openejb.BeanContext;
import org.apache.openejb.assembler.classic.EjbJarInfo;
import org.apache.openejb.assembler.classic.JndiBuilder;

public class RemoteNames extends JndiBuilder.TemplatedStrategy {

    public RemoteNames(EjbJarInfo ejbJarInfo, Map<String, BeanContext> deployments) {
        super(ejbJarInfo, deployments);
    }

    public String getName(Class type, String key, Interface interfaceType) {
        String name = super.getName(type, key, interfaceType);
        return interfaceType == Interface.BUSINESS_REMOTE ? name + "#" + type.getName() : name;
    }
}
