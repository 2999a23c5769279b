package gov.va.med.esr.ui.common.action;

import gov.va.med.esr.service.CCNServiceLogService;
import gov.va.med.esr.service.CcnRegionAndRegionStateService;
import gov.va.med.esr.service.ManageCcnContractorsService;
import gov.va.med.esr.service.ManageCcnRegionsService;
import gov.va.med.esr.service.PersonHelperService;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.actions.LookupDispatchAction;
import org.springframework.beans.factory.InitializingBean;

/**
 * Base of the screens' actions: a Struts dispatch action (the button's label names the method
 * through getKeyMethodMap) that is a Spring bean of the web context, reached through
 * ServletActionProxy, with the services the wiring sets.
 */
public abstract class AbstractAction extends LookupDispatchAction implements InitializingBean {

    protected final Log logger = LogFactory.getLog(getClass());
    protected final Log log = logger;

    private ManageCcnContractorsService manageCcnContractorsService;
    private ManageCcnRegionsService manageCcnRegionsService;
    private CcnRegionAndRegionStateService ccnRegionAndRegionStateService;
    private CCNServiceLogService ccnServiceLogService;
    private PersonHelperService personHelperService;

    /**
     * Adds the message of this resource key to the information messages the page shows.
     */
    protected void addInformationMessage(HttpServletRequest request, String key) {
        ActionMessages messages = new ActionMessages();
        messages.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage(key));
        addMessages(request, messages);
    }

    /**
     * Adds the message to the error messages the page shows.
     */
    protected void addActionMessage(HttpServletRequest request, ActionMessage message) {
        ActionMessages errors = new ActionMessages();
        errors.add(ActionMessages.GLOBAL_MESSAGE, message);
        addErrors(request, errors);
    }

    /**
     * What the user's session holds under this key, or null.
     */
    protected Object getSandboxEntry(HttpServletRequest request, String key) {
        return request.getSession().getAttribute(key);
    }

    public ManageCcnContractorsService getManageCcnContractorsService() {
        return manageCcnContractorsService;
    }

    public void setManageCcnContractorsService(ManageCcnContractorsService manageCcnContractorsService) {
        this.manageCcnContractorsService = manageCcnContractorsService;
    }

    public ManageCcnRegionsService getManageCcnRegionsService() {
        return manageCcnRegionsService;
    }

    public void setManageCcnRegionsService(ManageCcnRegionsService manageCcnRegionsService) {
        this.manageCcnRegionsService = manageCcnRegionsService;
    }

    public CcnRegionAndRegionStateService getCcnRegionAndRegionStateService() {
        return ccnRegionAndRegionStateService;
    }

    public void setCcnRegionAndRegionStateService(CcnRegionAndRegionStateService ccnRegionAndRegionStateService) {
        this.ccnRegionAndRegionStateService = ccnRegionAndRegionStateService;
    }

    public CCNServiceLogService getCcnServiceLogService() {
        return ccnServiceLogService;
    }

    public void setCcnServiceLogService(CCNServiceLogService ccnServiceLogService) {
        this.ccnServiceLogService = ccnServiceLogService;
    }

    public PersonHelperService getPersonHelperService() {
        return personHelperService;
    }

    public void setPersonHelperService(PersonHelperService personHelperService) {
        this.personHelperService = personHelperService;
    }
}
