/*
 * Processes unsolicited inbound HL7 messages, single or batched, and answers each incoming message
 * with one acknowledgement. processMessage splits a batch into its messages or wraps a single one.
 * Each message then goes through processSingleMessage, which skips duplicates, hands the work to
 * messageProcessService with retries on optimistic locking failures, and writes the resulting log
 * entry to the transaction log. sendAcknowledgement then uses the collected entries to choose
 * between the AA and the AE acknowledgement service. Once the message passes the null check,
 * failures are logged rather than rethrown, and processMessage returns null.
 */
package gov.va.med.esr.messaging.service.inbound;

import gov.va.med.esr.common.model.lookup.AckType;
import gov.va.med.esr.common.model.messaging.MessageLogEntry;
import gov.va.med.esr.messaging.service.outbound.OutboundProcessService;
import gov.va.med.fw.hl7.BatchMessage;
import gov.va.med.fw.hl7.InvalidMessageException;
import gov.va.med.fw.hl7.Message;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.util.StopWatchLogger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.ClassUtils;
import org.apache.commons.lang.Validate;
import org.springframework.orm.hibernate3.HibernateOptimisticLockingFailureException;

/**
 *
 * <p>
 * This class processes incoming single and batch unsolicited messages.
 * This class primarily provides the processMessage implementation.
 */
public class UnsolicitedInboundProcessService extends AbstractInboundMessagingService {

    /**
     * Acknowledgement service that is called with the original message alone when every collected
     * log entry has ack type AA.
     */
    private OutboundProcessService aaAckService;
    /**
     * Acknowledgement service that is called with the message and the list of non-AA entries when
     * at least one entry is not AA.
     */
    private OutboundProcessService aeAckService;
    /**
     * Does the business processing of each message and supplies the message type used in the
     * timing log and in error log entries.
     */
    private InboundProcessService messageProcessService;
    // Attribute to allow for messages previously received to be processed or not.
    private boolean allowDuplicateInboundMessages = false;

    public OutboundProcessService getAaAckService() {
        return aaAckService;
    }

    public void setAaAckService(OutboundProcessService aaAckService) {
        this.aaAckService = aaAckService;
    }

    public OutboundProcessService getAeAckService() {
        return aeAckService;
    }

    public void setAeAckService(OutboundProcessService aeAckService) {
        this.aeAckService = aeAckService;
    }

    public InboundProcessService getMessageProcessService() {
        return messageProcessService;
    }

    public void setMessageProcessService(InboundProcessService messageProcessService) {
        this.messageProcessService = messageProcessService;
    }

    /**
     * @see gov.va.med.esr.messaging.service.inbound.AbstractInboundMessagingService#processMessage(gov.va.med.fw.hl7.Message)
     */
    public MessageLogEntry processMessage(Message message) throws InboundProcessException {

        // A null message fails here, before the try block, so this is the only case that reaches
        // the caller as an exception.
        Validate.notNull(message, "Message cannot be null");
        StopWatchLogger watch = null;
        if (logger.isDebugEnabled()) {
            watch = new StopWatchLogger(ClassUtils.getShortClassName(getClass()) + " processMessage");
            if (watch != null) watch.start();
        }
        List messageLogEntries = null;
        try {
        	
        	// Runs before the batch/single split, so a batch sets the audit id once, from its
        	// outer message.
        	super.initAuditIdFromMessage(message);
            if(message instanceof BatchMessage) {
                messageLogEntries = processBatchMessage((BatchMessage)message);
            } else {
                messageLogEntries = processSingleMessage(message);
            }
            // No acknowledgement is sent when no entry came back, for example for a batch whose
            // messages were all skipped as duplicates.
            if(messageLogEntries != null && !messageLogEntries.isEmpty()) {
                sendAcknowledgement(message, messageLogEntries);
            }
        } catch (Throwable e) {
            logger.error("Could not process Unsolicitated batch message.  " + message.getMessageData(), e);
        } finally {
            // Timing is logged only in debug mode, and any exception while building the summary is
            // ignored so the finally block cannot replace the outcome.
            if (logger.isDebugEnabled()) {
                try {
                    StringBuffer info = new StringBuffer("Total time to process ")
                                            .append((messageLogEntries == null) ? 0 : messageLogEntries.size())
                                            .append(" ")
                                            .append(getMessageProcessService().getMessageType().getCode())
                                            .append(" ID: ")
                                            .append(message.getMessageID());
                    if (watch != null) watch.stopAndLog(info.toString());
                } catch(Exception ex) {}
            }
        }
        // The collected log entries are not returned; callers get null.
        return null;
    }

    /**
     * Processes the messages of a batch in order and returns only the non-null log entries. The
     * batch control identifier and transmission date are read once and stamped on each entry by
     * processSingleMessage.
     */
    private List processBatchMessage(BatchMessage batch) {

        try {
            // extract the batch control identifier and transmission received date which is the same for all messages in the batch
            String batchControlIdentifier = super.getControlIdentifier(batch);
            Date batchTransmissionDate = super.getTransmissionDate(batch);

            StopWatchLogger watch = null;
            if (logger.isDebugEnabled()) {
                watch = new StopWatchLogger("BatchMessage.getMessages");
                if (watch != null) watch.start();
            }

            // Splitting the batch can throw InvalidMessageException, which is rethrown below as an
            // unchecked exception before any message in the batch is processed, so no
            // acknowledgement is sent.
            List messages = batch.getMessages();
            if (logger.isDebugEnabled() && watch != null) {
                watch.stopAndLog();
            }

            List messageLogEntries = new ArrayList(messages.size());

            for (int index = 0; index < messages.size(); index++) {
                // process each message in the batch
                Message message = (Message) messages.get(index);
                MessageLogEntry mle = processSingleMessage(batchControlIdentifier, batchTransmissionDate, message);

                // Only non-null log entries are collected; null entries are not included in the batch ack
                if (mle != null) {
                    messageLogEntries.add(mle);
                }

            }

            return messageLogEntries;
        } catch (InvalidMessageException e) {
            throw new RuntimeException("Failed extracting list of messages from incoming batch message: ", e);
        }
    }

    /**
     * Wraps one message's log entry in a list so processMessage can treat single and batch input
     * alike; the null batch values leave the entry with no batch control identifier.
     */
    private List processSingleMessage(Message message) {

        List messageLogEntries = new ArrayList(1);
        MessageLogEntry mle = processSingleMessage(null, null, message);
        if (mle != null) {
            messageLogEntries.add(mle);
        }
        return messageLogEntries;
    }

    /**
     * Processes an unsolicited message.  If the Property "allowDuplicateInboundMessages" is false (the default),
     * then messages that were previously received will be ignored.
     * <br><br>
     * In the catch block below ONLY the MessageLogEntry associated to the incoming message will be logged.
     * Additional messages maybe logged during the processMessage invocations.
     */
    protected final MessageLogEntry processSingleMessage(String batchControlIdentifier,Date batchTransmissionDate, Message message) {
        MessageLogEntry logEntry = null;

        // The duplicate check is keyed on the message control number plus the sending facility. If
        // the check itself fails, the message is processed anyway, so a failed lookup does not
        // drop messages.
        if (!allowDuplicateInboundMessages) {
            try {
                String messageControlNumber = message.getMessageID();
                String sendingFacility = message.getSendingFacility();
                if (super.getMessagingService().hasProcessedInboundMessage(messageControlNumber, sendingFacility)) {
                    logger.warn("Ignoring processSingleMessage for DUPLICATE incoming ORU with [messageType="
                                        + message.getMessageType()
                                        + " ,stationNumber="
                                        + sendingFacility
                                        + " ,messageControlNumber=" + messageControlNumber + "]");
                    // Returning null keeps a duplicate out of the transaction log and out of the
                    // acknowledgement.
                    return null;
                }
            } catch (Exception e) {
                if (logger.isErrorEnabled()) {
                    logger.error("Unable to determine if already processed inbound messages due to exception...so processing message anyway", e);
                }
            }
        }

        try {
            logEntry = retryProcessMessage(message, 0);
        } catch (InboundProcessException e) {
            logEntry = e.getLogEntry();
            if(logger.isInfoEnabled()) {
                logger.info("Exception processing unsolicitated inbound message " + message, e);
            }
        } catch (Throwable ex) {
            try {
                logEntry = super.createErrorMessageLogEntry(message, ex, getMessageProcessService().getMessageType());
            } catch (ServiceException e) {
                logger.error("Could not process Solicited message nor log into transaction log: " + message.getMessageData(), e);
            }
        }

        if (logEntry != null) {
            // Set without a check, so for a single message any identifier already on the entry is
            // replaced by null.
            logEntry.setBatchControlIdentifier(batchControlIdentifier);
            // The batch transmission date only fills a gap; it never overrides a date the
            // processing service already set.
            if (logEntry.getTransmissionDate() == null) {
                logEntry.setTransmissionDate(batchTransmissionDate);
            }
            if (logger.isDebugEnabled()) {
                logger.debug("Persisting message into transaction log for Message Control Number " + logEntry.getControlIdentifier());
            }
            super.logMessage(logEntry);
        }

        return logEntry;
    }

    /**
     * Calls messageProcessService and, on an optimistic locking failure, calls itself again with
     * retryTimes raised by one. If getRetryAppMessagingCount() returns 2, attempts run with
     * retryTimes 0, 1 and 2, and the third failure is rethrown, so the limit counts retries rather
     * than attempts. Other exceptions pass straight through.
     */
    private MessageLogEntry retryProcessMessage(Message message,int retryTimes) throws InboundProcessException,HibernateOptimisticLockingFailureException{
    	MessageLogEntry logEntry = null;
    	 try {
    		 logger.info("Invoking retryProcessMessage with retryTimes as "+retryTimes);
    		 logEntry = messageProcessService.processMessage(message);
	     } catch(HibernateOptimisticLockingFailureException ex) {
	 	       logger.info("HibernateOptimisticLockingFailureException received, error is "+ex.getMessage());	    	   
	 	       if(retryTimes >= getRetryAppMessagingCount()){
	 	    	   logger.info("HibernateOptimisticLockingFailureException exceeds MAX count - "+ getRetryAppMessagingCount());
	 	    	   throw ex;
	 	       }	 	       
	 	       retryTimes = retryTimes + 1;
	            logEntry = retryProcessMessage(message, retryTimes);
	     }
    	 
    	 return logEntry;
    }
    
    /**
     * Every entry whose ack type is missing or not AA counts as an error. For example, entries
     * with AA, AE and no ack type produce one AE acknowledgement holding the last two; the AA
     * service is called with the message alone only when all entries are AA.
     */
    private void sendAcknowledgement(Message message, List messageLogEntries) {

        List errorEntries = new ArrayList();
        boolean hasErrorEntries = false;
        for(int index = 0; index < messageLogEntries.size(); index++) {
            MessageLogEntry logEntry = (MessageLogEntry) messageLogEntries.get(index);
            String ackType = (logEntry.getAckType() == null) ? null : logEntry.getAckType().getCode();
            if(!AckType.CODE_AA.getName().equals(ackType)) {
                hasErrorEntries = true;
                errorEntries.add(logEntry);
            }
        }
        try{
            if(!hasErrorEntries) {
                aaAckService.processMessage(message);
            } else {
                aeAckService.processMessage(new Object[] {message, errorEntries});
            }
        } catch (ServiceException e) {
            if (super.logger.isErrorEnabled()) {
                super.logger.error("Could not send the acknowledgement", e);
            }
            // reset the ack date
            for(int index = 0; index < messageLogEntries.size(); index++) {
                ((MessageLogEntry) messageLogEntries.get(index)).setAckDate(null);
            }
        }
    }
    
    /**
     * Gets the allow duplicate inbound messages attribute.  This is default to false.
     * <br/>
     * When allow duplicate inbound messages is false, inbound messages will be checked against previously received messages and
     * will only be processed if they have not been previously received.  If true, the messages will be processed without checking if it was
     * previously received.
     */
	public boolean isAllowDuplicateInboundMessages() {
		return allowDuplicateInboundMessages;
	}

	/**
	 * Set the allow duplicate inbound messages behavior. 
	 * 
	 * @see isAllowDuplicateInboundMessages()
	 */
	public void setAllowDuplicateInboundMessages(boolean allowDuplicateInboundMessages) {
		this.allowDuplicateInboundMessages = allowDuplicateInboundMessages;
	}

}
