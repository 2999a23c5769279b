package gov.va.med.fw.service.trigger;

import gov.va.med.fw.service.ServiceException;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Stand-in for the framework's trigger router: hands each event, in the same thread, to the
 * target registered under the event's name, with the name as the message type.
 */
public class TriggerRouter {

    private final Log logger = LogFactory.getLog(getClass());

    private Map<String, TriggerTarget> routes = new HashMap<String, TriggerTarget>();

    public void processTriggerEvent(TriggerEvent event) throws ServiceException {
        TriggerTarget target = routes.get(event.getName());
        if (target == null) {
            logger.info("Trigger event " + event.getName() + " reached the router; no route is registered for it");
            return;
        }
        target.processMessage(new Object[] {event.getPayload(), event.getName(), event});
    }

    public Map<String, TriggerTarget> getRoutes() {
        return routes;
    }

    public void setRoutes(Map<String, TriggerTarget> routes) {
        this.routes = routes;
    }
}
