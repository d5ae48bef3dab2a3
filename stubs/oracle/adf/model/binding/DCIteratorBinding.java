// Stand-in for Oracle ADF's iterator binding (not served): an iterator whose current row is given.
package oracle.adf.model.binding;

import oracle.jbo.Row;

public class DCIteratorBinding {
    private Row currentRow;

    public DCIteratorBinding(Row currentRow) {
        this.currentRow = currentRow;
    }

    public Row getCurrentRow() {
        return currentRow;
    }
}
