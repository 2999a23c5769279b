package gov.va.med.esr.service;

import gov.va.med.esr.common.model.messaging.MessageLogEntry;
import gov.va.med.fw.service.ServiceException;

/**
 * The log of the messages exchanged with other systems.
 */
public interface MessagingService {

    /**
     * Whether the message with this control number from this facility was received before.
     */
    boolean hasProcessedInboundMessage(String messageControlNumber, String sendingFacility) throws ServiceException;

    /**
     * Records the message in the message log.
     */
    void logMessage(MessageLogEntry logEntry) throws ServiceException;
}
