package gov.va.med.esr.messaging.service.inbound;

import gov.va.med.esr.common.model.lookup.AckType;
import gov.va.med.esr.common.model.lookup.MessageType;
import gov.va.med.esr.common.model.messaging.MessageLogEntry;
import gov.va.med.esr.messaging.builder.message.DateFormatter;
import gov.va.med.esr.service.LookupService;
import gov.va.med.esr.service.MessagingService;
import gov.va.med.fw.hl7.BatchMessage;
import gov.va.med.fw.hl7.InvalidMessageException;
import gov.va.med.fw.hl7.Message;
import gov.va.med.fw.security.SecurityContextHelper;
import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.util.StringUtils;

import java.text.ParseException;
import java.util.Date;

/**
 * Base of the services that receive inbound HL7 messages: reads their header, logs them in the
 * message log and retries optimistic-lock failures up to the configured count.
 */
public abstract class AbstractInboundMessagingService extends AbstractComponent {

    private MessagingService messagingService;
    private LookupService lookupService;
    private int retryAppMessagingCount;

    public abstract MessageLogEntry processMessage(Message message) throws InboundProcessException;

    /**
     * Makes the message's audit id, its sending facility and control id ("500:12345"), the user
     * of the current thread, so that what is stored for the message is recorded as changed by it.
     */
    protected void initAuditIdFromMessage(Message message) {
        UserPrincipal auditId = null;
        try {
            auditId = new UserPrincipal(message.getSendingFacility() + ":" + message.getMessageID());
        } catch (InvalidMessageException e) {
            logger.warn("No audit id in the message header", e);
        }
        SecurityContextHelper.getSecurityContext().setUserPrincipal(auditId);
    }

    /**
     * The batch control id (BHS-11).
     */
    protected String getControlIdentifier(BatchMessage batch) throws InvalidMessageException {
        return batch.getMessageID();
    }

    /**
     * When the batch was created (BHS-7), or null.
     */
    protected Date getTransmissionDate(BatchMessage batch) throws InvalidMessageException {
        return toDate(batch.getField("BHS", 7));
    }

    /**
     * The log entry of a message that could not be processed: acknowledged AE with the error.
     */
    protected MessageLogEntry createErrorMessageLogEntry(Message message, Throwable error, MessageType messageType) throws ServiceException {
        return createMessageLogEntry(message, messageType, AckType.CODE_AE, StringUtils.abbreviate(String.valueOf(error.getMessage()), 4000));
    }

    /**
     * The log entry of the message (its control id, sending facility and MSH-7 transmission date),
     * acknowledged now with the code.
     */
    protected MessageLogEntry createMessageLogEntry(Message message, MessageType messageType, AckType.Code ackCode,
            String errorText) throws ServiceException {
        try {
            MessageLogEntry logEntry = new MessageLogEntry();
            logEntry.setControlIdentifier(message.getMessageID());
            logEntry.setSendingFacility(message.getSendingFacility());
            logEntry.setTransmissionDate(toDate(message.getField("MSH", 7)));
            logEntry.setMessageType(messageType);
            logEntry.setAckType(lookupService.getAckTypeByCode(ackCode.getCode()));
            logEntry.setAckDate(new Date());
            logEntry.setErrorText(errorText);
            return logEntry;
        } catch (InvalidMessageException e) {
            throw new ServiceException("Cannot log a message without a header", e);
        }
    }

    /**
     * Stores the entry in the message log; a failure is thrown on, so the message is not
     * acknowledged.
     */
    protected void logMessage(MessageLogEntry logEntry) {
        try {
            messagingService.logMessage(logEntry);
        } catch (ServiceException e) {
            throw new IllegalStateException("Could not log message " + logEntry.getControlIdentifier(), e);
        }
    }

    /**
     * The date of an HL7 date/time field, or null when empty.
     */
    protected static Date toDate(String value) throws InvalidMessageException {
        try {
            return DateFormatter.parseDate(value);
        } catch (ParseException e) {
            throw new InvalidMessageException("Not an HL7 date: " + value, e);
        }
    }

    public MessagingService getMessagingService() {
        return messagingService;
    }

    public void setMessagingService(MessagingService messagingService) {
        this.messagingService = messagingService;
    }

    public LookupService getLookupService() {
        return lookupService;
    }

    public void setLookupService(LookupService lookupService) {
        this.lookupService = lookupService;
    }

    public int getRetryAppMessagingCount() {
        return retryAppMessagingCount;
    }

    public void setRetryAppMessagingCount(int retryAppMessagingCount) {
        this.retryAppMessagingCount = retryAppMessagingCount;
    }
}
