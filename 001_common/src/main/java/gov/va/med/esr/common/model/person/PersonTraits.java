/*
 * Carries a read-only snapshot of a person's identity fields. The copying constructor reads them
 * from a Person once, and because there are no setters, later calls to that Person's setters do
 * not change it.
 */
package gov.va.med.esr.common.model.person;

import java.io.Serializable;
import java.util.Date;

/**
 * The identity traits of a person.
 */
public class PersonTraits implements Serializable {

    private static final long serialVersionUID = 1L;

    private String vpid;
    private String lastName;
    private String firstName;
    private String middleName;
    private String ssn;
    private Date dateOfBirth;
    private String gender;

    /**
     * Leaves every field null, and this class has no setters to fill them.
     */
    public PersonTraits() {
    }

    /**
     * The traits of a stored person.
     */
    public PersonTraits(Person person) {
        vpid = person.getVPIDValue();
        lastName = person.getLastName();
        firstName = person.getFirstName();
        middleName = person.getMiddleName();
        ssn = person.getSsn();
        // The same Date object as the Person's, not a copy, so mutating it shows in both.
        dateOfBirth = person.getDateOfBirth();
        gender = person.getGender();
    }

    public String getVpid() {
        return vpid;
    }

    public String getLastName() {
        return lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getSsn() {
        return ssn;
    }

    public Date getDateOfBirth() {
        return dateOfBirth;
    }

    public String getGender() {
        return gender;
    }
}
