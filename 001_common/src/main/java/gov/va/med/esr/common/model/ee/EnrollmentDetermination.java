/*
 * Holds one enrollment decision for a person: status, priority group and sub-group, category and
 * source. It also holds the dates it applies from and to, the facilities involved, the eligibility
 * and service-connected percentage it rests on, whether it was overridden, and the enrollment
 * group threshold then in force. Every field is a plain property with no checks or derived values.
 * Consistency between fields, such as an end date falling after the effective date, is left to
 * whoever sets them.
 */
package gov.va.med.esr.common.model.ee;

import gov.va.med.esr.common.model.lookup.EnrollmentStatus;
import gov.va.med.esr.common.model.person.Person;
import gov.va.med.fw.model.AbstractKeyedEntity;

import java.util.Date;

/**
 * A determination of a person's enrollment. Each change of enrollment is a new determination of
 * the person, so the person's determinations, in the order they were recorded (createdOn,
 * modifiedOn), are the enrollment history.
 */
public class EnrollmentDetermination extends AbstractKeyedEntity {

    private static final long serialVersionUID = 1L;

    /**
     * The person the determination belongs to; several determinations of one history share the
     * same Person.
     */
    private Person person;
    /**
     * Status as a lookup object, where PriorEnrollmentRecords carries the status as text.
     */
    private EnrollmentStatus enrollmentStatus;
    /**
     * Priority group and its sub-group are separate strings and are not checked against each other
     * here.
     */
    private String priorityGroup;
    private String prioritySubGroup;
    private String category;
    private String source;
    /**
     * Application, enrollment and effective dates are stored separately, and none is derived from
     * another.
     */
    private Date applicationDate;
    private Date enrollmentDate;
    private Date effectiveDate;
    /**
     * May be null; nothing in this class sets it from a later determination.
     */
    private Date endDate;
    private String facilityReceived;
    private String preferredFacility;
    /** The eligibility the determination rests on, such as MEDICAID or COMBAT VETERAN. */
    private String eligibilityTypeCode;
    /**
     * An Integer rather than an int, so it can hold null.
     */
    private Integer serviceConnectedPercentage;
    /** 1 when the determination was overridden by hand, else 0. */
    private Integer overrideFlag;
    /** The enrollment group threshold in force when the determination was made. */
    private String egtType;
    /**
     * Sub-group of the threshold; together with egtType and egtEffectiveDate it describes the
     * threshold, not the person's own priority.
     */
    private String egtPrioritySubGroup;
    private Date egtEffectiveDate;

    public Person getPerson() {
        return person;
    }

    public void setPerson(Person person) {
        this.person = person;
    }

    public EnrollmentStatus getEnrollmentStatus() {
        return enrollmentStatus;
    }

    public void setEnrollmentStatus(EnrollmentStatus enrollmentStatus) {
        this.enrollmentStatus = enrollmentStatus;
    }

    public String getPriorityGroup() {
        return priorityGroup;
    }

    public void setPriorityGroup(String priorityGroup) {
        this.priorityGroup = priorityGroup;
    }

    public String getPrioritySubGroup() {
        return prioritySubGroup;
    }

    public void setPrioritySubGroup(String prioritySubGroup) {
        this.prioritySubGroup = prioritySubGroup;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public Date getApplicationDate() {
        return applicationDate;
    }

    public void setApplicationDate(Date applicationDate) {
        this.applicationDate = applicationDate;
    }

    public Date getEnrollmentDate() {
        return enrollmentDate;
    }

    public void setEnrollmentDate(Date enrollmentDate) {
        this.enrollmentDate = enrollmentDate;
    }

    public Date getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(Date effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getFacilityReceived() {
        return facilityReceived;
    }

    public void setFacilityReceived(String facilityReceived) {
        this.facilityReceived = facilityReceived;
    }

    public String getPreferredFacility() {
        return preferredFacility;
    }

    public void setPreferredFacility(String preferredFacility) {
        this.preferredFacility = preferredFacility;
    }

    public String getEligibilityTypeCode() {
        return eligibilityTypeCode;
    }

    public void setEligibilityTypeCode(String eligibilityTypeCode) {
        this.eligibilityTypeCode = eligibilityTypeCode;
    }

    public Integer getServiceConnectedPercentage() {
        return serviceConnectedPercentage;
    }

    public void setServiceConnectedPercentage(Integer serviceConnectedPercentage) {
        this.serviceConnectedPercentage = serviceConnectedPercentage;
    }

    public Integer getOverrideFlag() {
        return overrideFlag;
    }

    /**
     * Stores any Integer it is given; the 1 or 0 meaning is a convention and is not enforced here.
     */
    public void setOverrideFlag(Integer overrideFlag) {
        this.overrideFlag = overrideFlag;
    }

    public String getEgtType() {
        return egtType;
    }

    public void setEgtType(String egtType) {
        this.egtType = egtType;
    }

    public String getEgtPrioritySubGroup() {
        return egtPrioritySubGroup;
    }

    public void setEgtPrioritySubGroup(String egtPrioritySubGroup) {
        this.egtPrioritySubGroup = egtPrioritySubGroup;
    }

    public Date getEgtEffectiveDate() {
        return egtEffectiveDate;
    }

    public void setEgtEffectiveDate(Date egtEffectiveDate) {
        this.egtEffectiveDate = egtEffectiveDate;
    }
}
