// Stand-in for Oracle ADF Business Components' Row (not served): only the members called.
package oracle.jbo;

public interface Row {
    String[] getAttributeNames();

    Object getAttribute(String name);
}
