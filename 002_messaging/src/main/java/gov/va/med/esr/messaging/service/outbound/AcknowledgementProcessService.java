package gov.va.med.esr.messaging.service.outbound;

import gov.va.med.esr.common.model.messaging.MessageLogEntry;
import gov.va.med.esr.messaging.builder.message.AbstractZ10Builder;
import gov.va.med.esr.service.LogTransmissionService;
import gov.va.med.fw.hl7.InvalidMessageException;
import gov.va.med.fw.hl7.Message;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.service.jms.QueueMessageProducerService;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * Acknowledges a received message or batch with its ack code (AA or AE): an ACK message to its
 * sender, put on the outbound HL7 queue with the MESSAGEID and Message_Type properties.
 * <pre>
 * MSH^~|\&amp;^ESR^200ESR^sending application^sending facility^now^^ACK^control id^P^2.4
 * MSA^ack code^control id of the received message or batch
 * ERR^control id of a message in error^error text      (AE: one per log entry in error)
 * </pre>
 * The AA service takes the received message; the AE service takes {message, log entries in error}.
 */
public class AcknowledgementProcessService extends AbstractOutboundProcessService implements OutboundProcessService {

    private String ackCode;
    private QueueMessageProducerService producerService;
    private LogTransmissionService logTransmissionService;

    public void processMessage(Object args) throws ServiceException {
        Message received = (Message) (args instanceof Object[] ? ((Object[]) args)[0] : args);
        List errorEntries = args instanceof Object[] ? (List) ((Object[]) args)[1] : Collections.EMPTY_LIST;
        String controlIdentifier = logTransmissionService.generateControlIdentifier();
        StringBuffer ack = new StringBuffer();
        try {
            ack.append(AbstractZ10Builder.buildMSHSegment(received.getSendingApplication(), received.getSendingFacility(),
                    "ACK", controlIdentifier)).append(Message.SEGMENT_TERMINATOR);
            ack.append("MSA^").append(ackCode).append("^").append(received.getMessageID()).append(Message.SEGMENT_TERMINATOR);
        } catch (InvalidMessageException e) {
            throw new ServiceException("Cannot acknowledge a message without a header", e);
        }
        for (Iterator i = errorEntries.iterator(); i.hasNext();) {
            MessageLogEntry entry = (MessageLogEntry) i.next();
            ack.append("ERR^").append(entry.getControlIdentifier()).append("^")
                    .append(entry.getErrorText() == null ? "" : entry.getErrorText().replaceAll("[\\^\r\n]", " "))
                    .append(Message.SEGMENT_TERMINATOR);
        }
        Properties properties = new Properties();
        properties.put("MESSAGEID", controlIdentifier);
        properties.put("Message_Type", "ACK");
        producerService.send(ack.toString(), properties);
        if (logger.isInfoEnabled()) {
            logger.info("Sent " + ackCode + " acknowledgement " + controlIdentifier);
        }
    }

    public String getAckCode() {
        return ackCode;
    }

    public void setAckCode(String ackCode) {
        this.ackCode = ackCode;
    }

    public QueueMessageProducerService getProducerService() {
        return producerService;
    }

    public void setProducerService(QueueMessageProducerService producerService) {
        this.producerService = producerService;
    }

    public LogTransmissionService getLogTransmissionService() {
        return logTransmissionService;
    }

    public void setLogTransmissionService(LogTransmissionService logTransmissionService) {
        this.logTransmissionService = logTransmissionService;
    }
}
