/*
 * Holds one enrollment determination as the history queries report it, flattened to dates and
 * text. Status, source, priority and category arrive as strings rather than lookups, and the
 * determination's id arrives as a String. Its fields parallel those of EnrollmentDetermination,
 * and the class has no behaviour beyond its accessors.
 */
package gov.va.med.esr.common.model.ee;

import java.io.Serializable;
import java.util.Date;

/**
 * One enrollment determination of a person as the history queries report it.
 */
public class PriorEnrollmentRecords implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Start, end, effective and application dates are separate values, and none is derived from
     * another here.
     */
    private Date enrollmentStartDate;
    private Date enrollmentEndDate;
    private Date enrollmentEffDate;
    private Date enrollmentApplicationDate;
    private String enrollCategory;
    /**
     * The initial priority sub-group, kept apart from EGTPrioritySub, which is the threshold's
     * sub-group.
     */
    private String initialPrioritySub;
    private String enrollmentPriority;
    private String enrollmentStatus;
    private String enrollmentSource;
    /**
     * Fields beginning with EGT keep their capitals, so getEGTType and getEGTPrioritySub give
     * JavaBeans properties named EGTType and EGTPrioritySub. A name whose first two letters are
     * capitals is not decapitalized.
     */
    private String EGTType;
    private String facilityReceived;
    private String preferredFacility;
    private String EGTPrioritySub;
    /**
     * The determination's identifier as text, not a number, so comparing two ids compares
     * characters: "10" sorts before "9".
     */
    private String enrollmentDeterminationID;

    public Date getEnrollmentStartDate() {
        return enrollmentStartDate;
    }

    public void setEnrollmentStartDate(Date enrollmentStartDate) {
        this.enrollmentStartDate = enrollmentStartDate;
    }

    public Date getEnrollmentEndDate() {
        return enrollmentEndDate;
    }

    public void setEnrollmentEndDate(Date enrollmentEndDate) {
        this.enrollmentEndDate = enrollmentEndDate;
    }

    public Date getEnrollmentEffDate() {
        return enrollmentEffDate;
    }

    public void setEnrollmentEffDate(Date enrollmentEffDate) {
        this.enrollmentEffDate = enrollmentEffDate;
    }

    public Date getEnrollmentApplicationDate() {
        return enrollmentApplicationDate;
    }

    public void setEnrollmentApplicationDate(Date enrollmentApplicationDate) {
        this.enrollmentApplicationDate = enrollmentApplicationDate;
    }

    public String getEnrollCategory() {
        return enrollCategory;
    }

    public void setEnrollCategory(String enrollCategory) {
        this.enrollCategory = enrollCategory;
    }

    public String getInitialPrioritySub() {
        return initialPrioritySub;
    }

    public void setInitialPrioritySub(String initialPrioritySub) {
        this.initialPrioritySub = initialPrioritySub;
    }

    public String getEnrollmentPriority() {
        return enrollmentPriority;
    }

    public void setEnrollmentPriority(String enrollmentPriority) {
        this.enrollmentPriority = enrollmentPriority;
    }

    public String getEnrollmentStatus() {
        return enrollmentStatus;
    }

    public void setEnrollmentStatus(String enrollmentStatus) {
        this.enrollmentStatus = enrollmentStatus;
    }

    public String getEnrollmentSource() {
        return enrollmentSource;
    }

    public void setEnrollmentSource(String enrollmentSource) {
        this.enrollmentSource = enrollmentSource;
    }

    public String getEGTType() {
        return EGTType;
    }

    public void setEGTType(String EGTType) {
        this.EGTType = EGTType;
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

    public String getEGTPrioritySub() {
        return EGTPrioritySub;
    }

    public void setEGTPrioritySub(String EGTPrioritySub) {
        this.EGTPrioritySub = EGTPrioritySub;
    }

    public String getEnrollmentDeterminationID() {
        return enrollmentDeterminationID;
    }

    public void setEnrollmentDeterminationID(String enrollmentDeterminationID) {
        this.enrollmentDeterminationID = enrollmentDeterminationID;
    }
}
