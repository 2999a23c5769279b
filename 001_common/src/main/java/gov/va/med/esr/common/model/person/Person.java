package gov.va.med.esr.common.model.person;

import gov.va.med.fw.model.AbstractVersionedEntity;

import java.util.Date;

/**
 * A veteran known to the enrollment system, identified by the long form of the VPID (ICN).
 */
public class Person extends AbstractVersionedEntity implements Cloneable {

    private static final long serialVersionUID = 1L;

    private String vpidValue;
    private String lastName;
    private String firstName;
    private String middleName;
    private String ssn;
    private Date dateOfBirth;
    private String gender;

    /**
     * A shallow copy: the copy shares the collections and referenced entities of this person.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getVpidValue() {
        return vpidValue;
    }

    public void setVpidValue(String vpidValue) {
        this.vpidValue = vpidValue;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getSsn() {
        return ssn;
    }

    public void setSsn(String ssn) {
        this.ssn = ssn;
    }

    public Date getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(Date dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
