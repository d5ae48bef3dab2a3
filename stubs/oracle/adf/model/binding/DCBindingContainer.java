// Stand-in for Oracle ADF's binding container (not served): the page's bindings by name, which EL
// reads as #{bindings.name}.
package oracle.adf.model.binding;

import java.util.HashMap;

public class DCBindingContainer extends HashMap<String, Object> {

    public DCIteratorBinding findIteratorBinding(String name) {
        return (DCIteratorBinding)get(name);
    }
}
