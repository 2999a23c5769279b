package gov.va.med.esr.common.model.person;

import gov.va.med.esr.common.model.income.IncomeTest;
import gov.va.med.fw.model.AbstractVersionedEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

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
    private List enrollmentDeterminations = new ArrayList();
    private List internalIncomeTests = new ArrayList();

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

    public String getVPIDValue() {
        return vpidValue;
    }

    public void setVPIDValue(String vpidValue) {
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

    /**
     * The person's enrollment determinations (EnrollmentDetermination), oldest first: the
     * enrollment history, whose last entry is the current enrollment.
     */
    public List getEnrollmentDeterminations() {
        return enrollmentDeterminations;
    }

    public void setEnrollmentDeterminations(List enrollmentDeterminations) {
        this.enrollmentDeterminations = enrollmentDeterminations;
    }

    /**
     * The person's income tests (IncomeTest), by income year.
     */
    public List getInternalIncomeTests() {
        return internalIncomeTests;
    }

    public void setInternalIncomeTests(List internalIncomeTests) {
        this.internalIncomeTests = internalIncomeTests;
    }

    /**
     * The income test of the given income year, or null when the person has none.
     */
    public IncomeTest getIncomeTest(Integer incomeYear) {
        for (Iterator i = internalIncomeTests.iterator(); i.hasNext();) {
            IncomeTest test = (IncomeTest) i.next();
            if (incomeYear != null && incomeYear.equals(test.getIncomeYear())) {
                return test;
            }
        }
        return null;
    }
}
