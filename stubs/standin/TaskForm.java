// Stand-in for the task form's host (Oracle ADF on JSF in the SOA worklist): sets up the one JSF
// request of a task action, with the page's bindings and the worklist's InvokeActionBean, then
// creates NotificationListener, sets its action code as the page's action button does, calls
// invokeOperation and prints the outcome.
// Arguments: civil id, request id, an optional title, and the action (the name of one of the
// listener's action-code properties: directManagerApprove, managerApprove, execution, rejection,
// expiration, backToEmp).
package standin;

import com.ellavel.fcm.client.NotificationListener;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.el.ELContext;
import javax.el.ELManager;
import javax.el.ExpressionFactory;
import javax.faces.application.Application;
import javax.faces.application.ApplicationWrapper;
import javax.faces.context.FacesContextWrapper;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.binding.AttributeBinding;
import oracle.bpel.services.workflow.worklist.adf.InvokeActionBean;
import oracle.jbo.Row;

public class TaskForm {

    public static void main(String[] args) throws Exception {
        String title = args.length > 3 ? args[2] : null;
        String outcome = run(Long.valueOf(args[0]), Long.valueOf(args[1]), title, args[args.length - 1]);
        System.out.println("Outcome: " + outcome);
        System.exit(0);
    }

    public static String run(Long civilId, Long requestId, String title, String action) {
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("notification_civil", civilId);
        values.put("notification_requestID", requestId);
        values.put("Req_Title", title);
        Map<String, Object> taskValues = new LinkedHashMap<>();
        DCBindingContainer bindings = new DCBindingContainer();
        values.forEach((name, value) -> {
            bindings.put(name, new AttributeBinding(value));
            taskValues.put(name, value == null ? null : value.toString());
        });
        bindings.put("payloadIterator", new DCIteratorBinding(row(values)));
        bindings.put("taskIterator", new DCIteratorBinding(row(taskValues)));
        Map<String, Object> requestScope = new HashMap<>();
        requestScope.put("invokeActionBean", new InvokeActionBean(action));

        ELManager el = new ELManager();
        el.defineBean("requestScope", requestScope);
        el.defineBean("bindings", bindings);
        new Request(el.getELContext());

        NotificationListener listener = new NotificationListener();
        requestScope.put("notificationListener", listener);
        ELContext elctx = el.getELContext();
        String actionCode = "#{requestScope.notificationListener." + action + "}";
        listener.setActionCode((String)ELManager.getExpressionFactory().createValueExpression(elctx, actionCode, String.class).getValue(elctx));
        return listener.invokeOperation();
    }

    private static Row row(Map<String, Object> attributes) {
        return new Row() {
            public String[] getAttributeNames() {
                return attributes.keySet().toArray(new String[0]);
            }

            public Object getAttribute(String name) {
                return attributes.get(name);
            }
        };
    }

    /** The current JSF request: its EL context and its application. */
    static class Request extends FacesContextWrapper {
        private final ELContext elContext;
        private final Application application = new Host();

        Request(ELContext elContext) {
            this.elContext = elContext;
            setCurrentInstance(this);
        }

        public ELContext getELContext() {
            return elContext;
        }

        public Application getApplication() {
            return application;
        }
    }

    /** The JSF application, which gives the real EL implementation's expression factory. */
    static class Host extends ApplicationWrapper {
        public ExpressionFactory getExpressionFactory() {
            return ELManager.getExpressionFactory();
        }
    }
}
