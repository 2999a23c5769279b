package gov.va.med.esr.messaging.service.outbound;

import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.service.trigger.TriggerTarget;

import java.util.HashMap;
import java.util.Map;

/**
 * Receiving end of a trigger route: hands the trigger's payload to the outbound process service
 * registered under its message type.
 */
public abstract class AbstractOutboundServiceAdaptor extends AbstractComponent implements TriggerTarget {

    /**
     * Outbound process services by message type.
     */
    protected Map outboundProcessServices = new HashMap();

    public Map getOutboundProcessServices() {
        return outboundProcessServices;
    }

    public void setOutboundProcessServices(Map outboundProcessServices) {
        this.outboundProcessServices = outboundProcessServices;
    }
}
