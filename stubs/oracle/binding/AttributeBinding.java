// Stand-in for Oracle ADF's attribute binding (not served): holds the page's value, which EL reads
// as #{bindings.name.inputValue}.
package oracle.binding;

public class AttributeBinding {
    private Object inputValue;

    public AttributeBinding(Object inputValue) {
        this.inputValue = inputValue;
    }

    public Object getInputValue() {
        return inputValue;
    }
}
