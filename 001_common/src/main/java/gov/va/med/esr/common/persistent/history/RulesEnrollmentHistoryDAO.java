/*
 * Declares the queries the enrollment rules run against one person's stored enrollment history,
 * each keyed by the person's EntityKey. Some take a cut-off date, an eligibility code, a
 * service-connected percent or a relax percent. The answers are dates, codes, flags, raw lists, a
 * Person, an EnrollmentDetermination, an EEResultInfo or PriorEnrollmentRecords. Every method
 * except isVerifiedEnrollmentExistsForMedicaidEligibility declares DAOException.
 */
package gov.va.med.esr.common.persistent.history;

import gov.va.med.esr.common.model.ee.EnrollmentDetermination;
import gov.va.med.esr.common.model.ee.PriorEnrollmentRecords;
import gov.va.med.esr.common.model.person.Person;
import gov.va.med.esr.service.EEResultInfo;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.persistent.DAOException;

import java.util.Date;
import java.util.List;

/**
 * Questions the enrollment rules ask about a person's enrollment history.
 */
public interface RulesEnrollmentHistoryDAO {

    Person getPersonForPriorEnrollment(EntityKey personId) throws DAOException;

    Person getPersonForPriorEnrollmentPLC(EntityKey personId) throws DAOException;

    String getMostRecentNonNullPriorityCode(EntityKey personId) throws DAOException;

    /**
     * beforeDate narrows the search to records before that date; the result is one level code, or
     * whatever the implementation returns when none qualifies.
     */
    String getMostRecentNonNullPriorityLevelByDate(EntityKey personId, Date beforeDate) throws DAOException;

    Date getAppDateForMostRecentUnverifiedEnrollment(EntityKey personId) throws DAOException;

    Date getFirstNotNullEffDate(EntityKey personId) throws DAOException;

    /**
     * The array is untyped, so callers must know the position and type of each element the
     * implementation puts in it.
     */
    Object[] getStatusAndAppDateForEarliest(EntityKey personId) throws DAOException;

    String[] getPriorityGrpsForMostRecent(EntityKey personId) throws DAOException;

    Date getEnrollmentDateForEarliestVerifiedUnlessCancelled(EntityKey personId) throws DAOException;

    Date getEffectiveDateForEarliestVerifiedUnlessCancelledOrRejectedBelowEnrollmentThreshold(EntityKey personId) throws DAOException;

    Date getEnrollmentApplicationDateForEarliestSpecifiedStatusUnlessCancelledOrRejectedBelowThreshold(EntityKey personId) throws DAOException;

    EnrollmentDetermination getEnrollmentDeterminationForEarliestVerifiedUnlessCancelledOrRejectedBelowEnrollmentGroupThreshold(EntityKey personId) throws DAOException;

    Date getEarliestEnrollmentEffectiveDatewithAOWatDMZ(EntityKey personId) throws DAOException;

    boolean isApplicationDatePriortoEGTEffectiveDate(EntityKey personId) throws DAOException;

    boolean isVerifiedEnrollmentExistsforCombatVeteran(EntityKey personId) throws DAOException;

    boolean isVerifiedEnrollmentExistsForEligibilityCode(EntityKey personId, String eligiblityTypeCode) throws DAOException;

    Integer getIncomeYearForVerifiedMT(EntityKey personId) throws DAOException;

    /**
     * Raw List: the element type is not fixed by the signature, so callers cast each element.
     */
    List getIncomeYearsForVerifiedMT(EntityKey personId) throws DAOException;

    List getIncomeYearsForVerifiedP8(EntityKey personId) throws DAOException;

    String[] getMostRecentVerifiedEnrollmentPriorityGroups(EntityKey personId) throws DAOException;

    /**
     * relaxPercent arrives as a float, and the implementation alone decides how it widens the
     * recheck criteria.
     */
    boolean hasIncomeTestMeetingP8RecheckCriteria(EntityKey personId, float relaxPercent) throws DAOException;

    List getHistoricalIncomeYearsForVerifiedMT(EntityKey personId) throws DAOException;

    boolean isVerifiedEnrollmentExistsforSvcConnPercent(EntityKey personId, Integer percent) throws DAOException;

    boolean hasAnyEnrollmentRecordBeforeDate(EntityKey personId, Date beforeDate) throws DAOException;

    boolean isVerifiedEnrollmentExists(EntityKey personId) throws DAOException;

    /**
     * The returned EEResultInfo carries the effective date, override flag, group code and status
     * code of a single enrollment.
     */
    EEResultInfo getMostRecentEnrollmentforContinuousEnrollment(EntityKey personId) throws DAOException;

    String[] getEnrollmentPriorityBeforePH(EntityKey personId) throws DAOException;

    /**
     * Unlike every other method here, this one declares no DAOException, so an implementation
     * cannot pass one on as a checked exception.
     */
    boolean isVerifiedEnrollmentExistsForMedicaidEligibility(EntityKey personId);

    List getPersonEnrollmentDeterminationHistory(EntityKey personId) throws DAOException;

    /**
     * It returns a boolean despite its get prefix; both dates narrow the history that is checked.
     */
    boolean getPriorToEnrDetermHistory(EntityKey personId, Date beforeDate, Date recModifiedDate) throws DAOException;

    PriorEnrollmentRecords getInitialEnrollmentDeterminationHistory(EntityKey personId) throws DAOException;

    PriorEnrollmentRecords getRecentEnrollmentDeterminationHistory(EntityKey personId) throws DAOException;
}
