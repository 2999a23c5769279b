/*
 * Records one contractor's answer to a sent service log entry: the entry it answers, the
 * contractor, the status acknowledged and an error file name. It refers to the entry by identifier
 * rather than by object reference; CCNServiceLogEntry gathers these answers in its received
 * entries.
 */
package gov.va.med.esr.common.model.ccn;

import gov.va.med.esr.common.model.lookup.CCNTransmissionStatusType;
import gov.va.med.fw.model.AbstractKeyedEntity;

import java.math.BigDecimal;

/**
 * A contractor's acknowledgement of a service log entry; sLE is the identifier of the entry.
 */
public class CCNReceivedServiceLogEntry extends AbstractKeyedEntity {

    private static final long serialVersionUID = 1L;

    private BigDecimal sLE;
    private CCNContractor contractor;
    private CCNTransmissionStatusType ackStatusType;
    private String errorFileName;

    /**
     * With the s kept lower case, JavaBeans introspection names the property sLE, the same as the
     * field.
     */
    public BigDecimal getsLE() {
        return sLE;
    }

    public void setsLE(BigDecimal sLE) {
        this.sLE = sLE;
    }

    public CCNContractor getContractor() {
        return contractor;
    }

    public void setContractor(CCNContractor contractor) {
        this.contractor = contractor;
    }

    public CCNTransmissionStatusType getAckStatusType() {
        return ackStatusType;
    }

    public void setAckStatusType(CCNTransmissionStatusType ackStatusType) {
        this.ackStatusType = ackStatusType;
    }

    public String getErrorFileName() {
        return errorFileName;
    }

    public void setErrorFileName(String errorFileName) {
        this.errorFileName = errorFileName;
    }
}
