/*
 * Holds one person's transmission to the CCN contractors: the person, the name and date of death
 * as sent, when and how it was sent, its status and the file transfer it went out in. It can be
 * built empty, from an entity key, or by copying a CCNServiceData read by the search. The copy
 * also carries over the contractors' acknowledgements. compareTo orders entries newest
 * transmission first, so a sorted list puts the latest sending at its head.
 */
package gov.va.med.esr.common.model.ccn;

import gov.va.med.esr.common.model.lookup.CCNTransmissionStatusType;
import gov.va.med.esr.common.model.lookup.CCNTransmissionType;
import gov.va.med.esr.common.model.person.Person;
import gov.va.med.fw.model.AbstractKeyedEntity;
import gov.va.med.fw.model.EntityKey;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A person's record sent to the CCN contractors (a row of CCN_SERVICE_LOG). The received
 * entries are the contractors' acknowledgements, set by the service that reads them.
 */
public class CCNServiceLogEntry extends AbstractKeyedEntity implements Comparable {

    private static final long serialVersionUID = 1L;

    private Person person;
    private String firstName;
    private String lastName;
    /**
     * Kept as text rather than a Date, so nothing here parses or checks it.
     */
    private String dateOfDeath;
    private Date transmissionDate;
    private CCNTransmissionType transmissionType;
    private CCNTransmissionStatusType transmissionStatusType;
    private CCNFileTransfer fileTransfer;
    /**
     * Null until set or copied, and the copy constructor leaves it null when the search gave no
     * acknowledgements; callers must check for null as well as for an empty list.
     */
    private List<CCNReceivedServiceLogEntry> receivedEntries;

    public CCNServiceLogEntry() {
    }

    public CCNServiceLogEntry(EntityKey key) {
        // The key's value text must be a decimal number, or new BigDecimal throws
        // NumberFormatException, for example for "12a".
        setIdentifier(new BigDecimal(key.getKeyValueAsString()));
    }

    /**
     * A copy of the entry as the search read it, its acknowledgements included.
     */
    public CCNServiceLogEntry(CCNServiceData data) {
        // The identifier and timestamps are copied along with the other fields, so the copy stands
        // for the same stored row rather than a new one.
        setIdentifier(data.getIdentifier());
        setCreatedOn(data.getCreatedOn());
        setModifiedOn(data.getModifiedOn());
        person = data.getPerson();
        firstName = data.getFirstName();
        lastName = data.getLastName();
        dateOfDeath = data.getDateOfDeath();
        transmissionDate = data.getTransmissionDate();
        transmissionType = data.getTransmissionType();
        transmissionStatusType = data.getTransmissionStatusType();
        fileTransfer = data.getFileTransfer();
        if (data.getReceivedServiceData() != null) {
            // Copied into a new list, so adding or removing acknowledgements here leaves the
            // search data's list untouched, while the elements themselves are shared. The raw list
            // is taken as holding CCNReceivedServiceLogEntry elements without any check.
            receivedEntries = new ArrayList<CCNReceivedServiceLogEntry>(data.getReceivedServiceData());
        }
    }

    /**
     * Most recent transmission first; entries with no transmission date last.
     */
    public int compareTo(Object o) {
        // The cast is unchecked, so comparing against any other type throws ClassCastException.
        Date other = ((CCNServiceLogEntry) o).getTransmissionDate();
        if (transmissionDate == null) {
            return other == null ? 0 : 1;
        }
        // The other date is compared to this one, which reverses the natural order. If this entry
        // was sent on 2 March and the other on 1 March, the result is negative and this entry
        // sorts first; a present date always sorts before a null one.
        return other == null ? -1 : other.compareTo(transmissionDate);
    }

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

    public List<CCNReceivedServiceLogEntry> getReceivedEntries() {
        return receivedEntries;
    }

    public void setReceivedEntries(List<CCNReceivedServiceLogEntry> receivedEntries) {
        this.receivedEntries = receivedEntries;
    }
}
