/*
 * Records one extract file that was sent: the reference DAS knows it by, its file name, the kind
 * of transmission and where that transmission stands. Service log entries hold a reference to it,
 * which ties each entry to the file it went out in.
 */
package gov.va.med.esr.common.model.ccn;

import gov.va.med.esr.common.model.lookup.CCNTransmissionStatusType;
import gov.va.med.esr.common.model.lookup.CCNTransmissionType;
import gov.va.med.fw.model.AbstractKeyedEntity;

/**
 * A CCN extract file sent out, known to DAS by its document reference, with its status.
 */
public class CCNFileTransfer extends AbstractKeyedEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Kept apart from fileName, so a transfer can be found by either value.
     */
    private String docRef;
    private String fileName;
    private CCNTransmissionType transmissionType;
    /**
     * Status of the whole file, separate from the status each service log entry carries for
     * itself.
     */
    private CCNTransmissionStatusType transmissionStatus;

    public String getDocRef() {
        return docRef;
    }

    public void setDocRef(String docRef) {
        this.docRef = docRef;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public CCNTransmissionType getTransmissionType() {
        return transmissionType;
    }

    public void setTransmissionType(CCNTransmissionType transmissionType) {
        this.transmissionType = transmissionType;
    }

    public CCNTransmissionStatusType getTransmissionStatus() {
        return transmissionStatus;
    }

    public void setTransmissionStatus(CCNTransmissionStatusType transmissionStatus) {
        this.transmissionStatus = transmissionStatus;
    }
}
