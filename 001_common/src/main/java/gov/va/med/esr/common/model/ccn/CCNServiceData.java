package gov.va.med.esr.common.model.ccn;

import gov.va.med.esr.common.model.lookup.CCNTransmissionStatusType;
import gov.va.med.esr.common.model.lookup.CCNTransmissionType;
import gov.va.med.esr.common.model.person.Person;
import gov.va.med.fw.model.AbstractKeyedEntity;

import java.util.Date;
import java.util.List;

/**
 * A service log entry as the search reads it, with its contractors' acknowledgements.
 */
public class CCNServiceData extends AbstractKeyedEntity {

    private static final long serialVersionUID = 1L;

    private Person person;
    private String firstName;
    private String lastName;
    private String dateOfDeath;
    private Date transmissionDate;
    private CCNTransmissionType transmissionType;
    private CCNTransmissionStatusType transmissionStatusType;
    private CCNFileTransfer fileTransfer;
    private List receivedServiceData;

    public Person getPerson() {
        return person;
    }

    public void setPerson(Person person) {
        this.person = person;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getDateOfDeath() {
        return dateOfDeath;
    }

    public void setDateOfDeath(String dateOfDeath) {
        this.dateOfDeath = dateOfDeath;
    }

    public Date getTransmissionDate() {
        return transmissionDate;
    }

    public void setTransmissionDate(Date transmissionDate) {
        this.transmissionDate = transmissionDate;
    }

    public CCNTransmissionType getTransmissionType() {
        return transmissionType;
    }

    public void setTransmissionType(CCNTransmissionType transmissionType) {
        this.transmissionType = transmissionType;
    }

    public CCNTransmissionStatusType getTransmissionStatusType() {
        return transmissionStatusType;
    }

    public void setTransmissionStatusType(CCNTransmissionStatusType transmissionStatusType) {
        this.transmissionStatusType = transmissionStatusType;
    }

    public CCNFileTransfer getFileTransfer() {
        return fileTransfer;
    }

    public void setFileTransfer(CCNFileTransfer fileTransfer) {
        this.fileTransfer = fileTransfer;
    }

    public List getReceivedServiceData() {
        return receivedServiceData;
    }

    public void setReceivedServiceData(List receivedServiceData) {
        this.receivedServiceData = receivedServiceData;
    }
}
