package gov.va.med.esr.common.model.messaging;

import gov.va.med.esr.common.model.lookup.AckType;
import gov.va.med.esr.common.model.lookup.MessageType;
import gov.va.med.fw.model.AbstractKeyedEntity;

import java.util.Date;

/**
 * A message exchanged with another system, as the message log records it: its control
 * identifier and the facility that sent it, its type, the batch it came in, when it was transmitted
 * and how it was acknowledged (with the error when it could not be processed).
 */
public class MessageLogEntry extends AbstractKeyedEntity {

    private static final long serialVersionUID = 1L;

    private String controlIdentifier;
    private String batchControlIdentifier;
    private Date transmissionDate;
    private Date ackDate;
    private AckType ackType;
    private String sendingFacility;
    private MessageType messageType;
    private String errorText;

    public String getControlIdentifier() {
        return controlIdentifier;
    }

    public void setControlIdentifier(String controlIdentifier) {
        this.controlIdentifier = controlIdentifier;
    }

    public String getBatchControlIdentifier() {
        return batchControlIdentifier;
    }

    public void setBatchControlIdentifier(String batchControlIdentifier) {
        this.batchControlIdentifier = batchControlIdentifier;
    }

    public Date getTransmissionDate() {
        return transmissionDate;
    }

    public void setTransmissionDate(Date transmissionDate) {
        this.transmissionDate = transmissionDate;
    }

    public Date getAckDate() {
        return ackDate;
    }

    public void setAckDate(Date ackDate) {
        this.ackDate = ackDate;
    }

    public AckType getAckType() {
        return ackType;
    }

    public void setAckType(AckType ackType) {
        this.ackType = ackType;
    }

    public String getSendingFacility() {
        return sendingFacility;
    }

    public void setSendingFacility(String sendingFacility) {
        this.sendingFacility = sendingFacility;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
    }

    public String getErrorText() {
        return errorText;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }
}
