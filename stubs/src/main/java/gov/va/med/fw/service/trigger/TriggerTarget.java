package gov.va.med.fw.service.trigger;

import gov.va.med.fw.service.ServiceException;

/**
 * Stand-in for the framework's receiving end of a trigger route. It receives the arguments
 * {payload, message type, trigger event}.
 */
public interface TriggerTarget {

    void processMessage(Object args) throws ServiceException;
}
