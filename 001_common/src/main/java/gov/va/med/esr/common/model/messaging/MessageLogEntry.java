package gov.va.med.esr.common.model.messaging;

import gov.va.med.esr.common.model.lookup.AckType;
import gov.va.med.fw.model.AbstractKeyedEntity;

import java.util.Date;

/**
 * A message exchanged with another system, as the message log records it: its control
 * identifier, the batch it came in, when it was transmitted and how it was acknowledged.
 */
public class MessageLogEntry extends AbstractKeyedEntity {

    private static final long serialVersionUID = 1L;

    private String controlIdentifier;
    private String batchControlIdentifier;
    private Date transmissionDate;
    private Date ackDate;
    private AckType ackType;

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
}
