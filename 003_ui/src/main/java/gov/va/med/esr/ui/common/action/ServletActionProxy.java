package gov.va.med.esr.ui.common.action;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionMapping;
import org.springframework.web.struts.DelegatingActionProxy;

/**
 * The Struts action of every mapping: hands the request to the Spring bean named by the
 * mapping's path, after giving that bean the ActionServlet (Struts sets it only on the actions it
 * creates itself, and a dispatch action needs it to read the button labels).
 */
public class ServletActionProxy extends DelegatingActionProxy {

    protected Action getDelegateAction(ActionMapping mapping) {
        Action action = super.getDelegateAction(mapping);
        action.setServlet(getServlet());
        return action;
    }
}
