// Stand-in for the SOA worklist's InvokeActionBean (not served): performs nothing real and returns
// the outcome of the task's action.
package oracle.bpel.services.workflow.worklist.adf;

public class InvokeActionBean {
    private String outcome;

    public InvokeActionBean(String outcome) {
        this.outcome = outcome;
    }

    public String invokeOperation() {
        return outcome;
    }
}
