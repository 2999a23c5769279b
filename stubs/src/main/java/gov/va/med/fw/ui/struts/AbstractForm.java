package gov.va.med.fw.ui.struts;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.Globals;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.util.MessageResources;

/**
 * Stand-in for the framework's Struts form base: the module's message resources and the error
 * messages of the request, which an action adds to and the page shows. Validation is the one
 * Struts gives (no errors) unless a form overrides it.
 */
public abstract class AbstractForm extends ActionForm {

    private static final long serialVersionUID = 1L;

    public MessageResources getResources(HttpServletRequest request) {
        return (MessageResources) request.getAttribute(Globals.MESSAGES_KEY);
    }

    /**
     * The error messages stored on the request under the key the Struts tags read, created and
     * stored there when the request has none yet.
     */
    public ActionMessages getActionMessages(HttpServletRequest request) {
        ActionMessages errors = (ActionMessages) request.getAttribute(Globals.ERROR_KEY);
        if (errors == null) {
            errors = new ActionErrors();
            request.setAttribute(Globals.ERROR_KEY, errors);
        }
        return errors;
    }
}
