package gov.va.med.esr.messaging.service.inbound;

import gov.va.med.esr.common.model.lookup.MessageType;
import gov.va.med.esr.common.model.messaging.MessageLogEntry;
import gov.va.med.esr.service.MessagingService;
import gov.va.med.fw.hl7.BatchMessage;
import gov.va.med.fw.hl7.InvalidMessageException;
import gov.va.med.fw.hl7.Message;
import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.service.ServiceException;

import java.util.Date;

/**
 * Base of the services that receive inbound HL7 messages: reads their header, logs them in the
 * message log and retries optimistic-lock failures up to the configured count. The HL7 issue
 * gives the header and log members their behaviour.
 */
public abstract class AbstractInboundMessagingService extends AbstractComponent {

    private MessagingService messagingService;
    private int retryAppMessagingCount;

    public abstract MessageLogEntry processMessage(Message message) throws InboundProcessException;

    protected void initAuditIdFromMessage(Message message) {
        throw new UnsupportedOperationException("TODO: the HL7 issue");
    }

    protected String getControlIdentifier(BatchMessage batch) throws InvalidMessageException {
        throw new UnsupportedOperationException("TODO: the HL7 issue");
    }

    protected Date getTransmissionDate(BatchMessage batch) throws InvalidMessageException {
        throw new UnsupportedOperationException("TODO: the HL7 issue");
    }

    protected MessageLogEntry createErrorMessageLogEntry(Message message, Throwable error, MessageType messageType) throws ServiceException {
        throw new UnsupportedOperationException("TODO: the HL7 issue");
    }

    protected void logMessage(MessageLogEntry logEntry) {
        throw new UnsupportedOperationException("TODO: the HL7 issue");
    }

    public MessagingService getMessagingService() {
        return messagingService;
    }

    public void setMessagingService(MessagingService messagingService) {
        this.messagingService = messagingService;
    }

    public int getRetryAppMessagingCount() {
        return retryAppMessagingCount;
    }

    public void setRetryAppMessagingCount(int retryAppMessagingCount) {
        this.retryAppMessagingCount = retryAppMessagingCount;
    }
}
