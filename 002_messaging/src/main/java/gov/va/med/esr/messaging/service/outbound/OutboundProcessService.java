package gov.va.med.esr.messaging.service.outbound;

import gov.va.med.fw.service.ServiceException;

/**
 * Builds an outbound message from its arguments and sends it.
 */
public interface OutboundProcessService {

    void processMessage(Object args) throws ServiceException;
}
