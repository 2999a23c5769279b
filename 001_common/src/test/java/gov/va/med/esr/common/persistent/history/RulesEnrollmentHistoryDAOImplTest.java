/*
 * Exercises the enrollment history DAO from the Spring context. Each test stores its own persons,
 * enrollment determinations, income tests and income test statuses in the current Hibernate
 * session, inside a transaction that the Spring runner rolls back. The rows carry created and
 * modified days, so each expected result shows which history rows a query picks. The queries cover
 * a person rebuilt as of an earlier enrollment, earliest and most recent dates by status, priority
 * groups, eligibility checks, income years and the initial and recent records. All tests but the
 * first also query a person without enrollments, which gives each method's empty answer.
 */
package gov.va.med.esr.common.persistent.history;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import gov.va.med.esr.common.model.ee.EnrollmentDetermination;
import gov.va.med.esr.common.model.ee.PriorEnrollmentRecords;
import gov.va.med.esr.common.model.income.IncomeTest;
import gov.va.med.esr.common.model.income.IncomeTestStatus;
import gov.va.med.esr.common.model.lookup.EnrollmentStatus;
import gov.va.med.esr.common.model.person.Person;
import gov.va.med.esr.service.EEResultInfo;
import gov.va.med.fw.model.EntityKey;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

/**
 * The enrollment history queries through the DAO as the wiring creates it. Each enrollment row
 * of day d is recorded on day d and carries application date d+100, enrollment date d+200 and
 * effective date d+300.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(locations = "classpath*:esr/*-context.xml")
@Transactional
public class RulesEnrollmentHistoryDAOImplTest {

    /**
     * These codes come from the EnrollmentStatus constants; enrollment() loads the matching status
     * row by each code.
     */
    private static final String UNVERIFIED = EnrollmentStatus.CODE_UNVERIFIED.getCode(),
            VERIFIED = EnrollmentStatus.CODE_VERIFIED.getCode(),
            REJECTED = EnrollmentStatus.CODE_REJECTED_BELOW_ENROLLMENT_GROUP_THRESHOLD.getCode(),
            CANCELLED = EnrollmentStatus.CODE_CANCELLED_DECLINED.getCode(),
            CLOSED = EnrollmentStatus.CODE_CLOSE_APPLICATION.getCode(),
            PENDING = EnrollmentStatus.CODE_PENDING_ELIGIBILITY_STATUS_IS_UNVERIFIED.getCode();

    @Autowired
    private RulesEnrollmentHistoryDAO dao;

    @Autowired
    private SessionFactory sessionFactory;

    @Test
    public void priorEnrollmentPersonIsTheHistoryAtThePreviousEnrollment() throws Exception {
        Person p = person();
        // p is unverified with priority 5 on day 1, then verified with priority 8 on days 5 and
        // 10.
        enrollment(p, 1, UNVERIFIED, "5");
        enrollment(p, 5, VERIFIED, "8");
        enrollment(p, 10, VERIFIED, "8");
        // The 2020 test was recorded on day 2 and took effect on day 3, so it applies on day 5.
        // Its second status is dated day 8.
        IncomeTest inForce = incomeTest(p, 2020, 2, 3);
        status(inForce, "VERIFIED", 2);
        status(inForce, "NO LONGER REQUIRED", 8);
        incomeTest(p, 2021, 2, 7);   // recorded, but not yet in effect on day 5
        incomeTest(p, 2019, 6, 1);   // in effect, but recorded after day 5

        Person prior = dao.getPersonForPriorEnrollment(key(p));
        // The rebuilt person keeps two of the three determinations and only the 2020 income test.
        // Of that test's statuses it keeps only VERIFIED, since NO LONGER REQUIRED dates from day
        // 8.
        assertEquals(2, prior.getEnrollmentDeterminations().size());
        assertEquals(1, prior.getInternalIncomeTests().size());
        List statuses = prior.getIncomeTest(new Integer(2020)).getInternalStatuses();
        assertEquals(1, statuses.size());
        assertEquals("VERIFIED", ((IncomeTestStatus) statuses.get(0)).getStatus());

        // before the priority level changed from 5 to 8
        assertEquals(1, dao.getPersonForPriorEnrollmentPLC(key(p)).getEnrollmentDeterminations().size());

        // A person with one enrollment has no prior one, so both methods give null.
        Person none = person();
        enrollment(none, 1, VERIFIED, "8");
        assertNull(dao.getPersonForPriorEnrollment(key(none)));
        assertNull(dao.getPersonForPriorEnrollmentPLC(key(none)));
    }

    @Test
    public void earliestDatesFollowTheCancelRejectAndCloseRules() throws Exception {
        Person p = person();
        enrollment(p, 1, VERIFIED, "5");
        enrollment(p, 2, CANCELLED, null);
        enrollment(p, 3, UNVERIFIED, null);
        enrollment(p, 4, VERIFIED, "3");
        enrollment(p, 5, REJECTED, null);
        enrollment(p, 6, PENDING, null);
        enrollment(p, 7, VERIFIED, "8");

        // Worked values: the cancel on day 2 leaves day 4 as the first verified row, so the
        // enrollment date is 204. The rejection on day 5 moves the effective-date and
        // determination searches to day 7, giving 307 and priority 8. The application-date search
        // lands on day 6's pending row, giving 106.
        assertEquals(day(204), dao.getEnrollmentDateForEarliestVerifiedUnlessCancelled(key(p)));
        assertEquals(day(307), dao.getEffectiveDateForEarliestVerifiedUnlessCancelledOrRejectedBelowEnrollmentThreshold(key(p)));
        assertEquals(day(106), dao.getEnrollmentApplicationDateForEarliestSpecifiedStatusUnlessCancelledOrRejectedBelowThreshold(key(p)));
        assertEquals("8", dao.getEnrollmentDeterminationForEarliestVerifiedUnlessCancelledOrRejectedBelowEnrollmentGroupThreshold(key(p)).getPriorityGroup());
        // Day 3 is the last unverified row (103). Day 1 is both the earliest row (verified,
        // applied 101) and the first with an effective date (301).
        assertEquals(day(103), dao.getAppDateForMostRecentUnverifiedEnrollment(key(p)));
        Object[] earliest = dao.getStatusAndAppDateForEarliest(key(p));
        assertEquals(VERIFIED, ((EnrollmentStatus) earliest[0]).getCode());
        assertEquals(day(101), earliest[1]);
        assertEquals(day(301), dao.getFirstNotNullEffDate(key(p)));

        // After a closed-application row on day 8, the enrollment date falls back to about the
        // current time, within a minute. The effective and application dates become null, and the
        // determination query still returns the day 7 row with priority 8.
        enrollment(p, 8, CLOSED, null);
        long now = System.currentTimeMillis();
        assertTrue(Math.abs(dao.getEnrollmentDateForEarliestVerifiedUnlessCancelled(key(p)).getTime() - now) < 60000);
        assertNull(dao.getEffectiveDateForEarliestVerifiedUnlessCancelledOrRejectedBelowEnrollmentThreshold(key(p)));
        assertNull(dao.getEnrollmentApplicationDateForEarliestSpecifiedStatusUnlessCancelledOrRejectedBelowThreshold(key(p)));
        assertEquals("8", dao.getEnrollmentDeterminationForEarliestVerifiedUnlessCancelledOrRejectedBelowEnrollmentGroupThreshold(key(p)).getPriorityGroup());

        Person never = person();
        // With no cancel or rejection, the first verified row is day 2 (202, 302, priority 5). The
        // application date comes from day 1's unverified row (101).
        enrollment(never, 1, UNVERIFIED, null);
        enrollment(never, 2, VERIFIED, "5");
        assertEquals(day(202), dao.getEnrollmentDateForEarliestVerifiedUnlessCancelled(key(never)));
        assertEquals(day(302), dao.getEffectiveDateForEarliestVerifiedUnlessCancelledOrRejectedBelowEnrollmentThreshold(key(never)));
        assertEquals(day(101), dao.getEnrollmentApplicationDateForEarliestSpecifiedStatusUnlessCancelledOrRejectedBelowThreshold(key(never)));
        assertEquals("5", dao.getEnrollmentDeterminationForEarliestVerifiedUnlessCancelledOrRejectedBelowEnrollmentGroupThreshold(key(never)).getPriorityGroup());

        EntityKey none = key(person());
        // With no enrollment at all, the enrollment date again falls back to about now, and every
        // other query gives null.
        assertTrue(Math.abs(dao.getEnrollmentDateForEarliestVerifiedUnlessCancelled(none).getTime() - now) < 60000);
        assertNull(dao.getEffectiveDateForEarliestVerifiedUnlessCancelledOrRejectedBelowEnrollmentThreshold(none));
        assertNull(dao.getEnrollmentApplicationDateForEarliestSpecifiedStatusUnlessCancelledOrRejectedBelowThreshold(none));
        assertNull(dao.getEnrollmentDeterminationForEarliestVerifiedUnlessCancelledOrRejectedBelowEnrollmentGroupThreshold(none));
        assertNull(dao.getAppDateForMostRecentUnverifiedEnrollment(none));
        assertNull(dao.getStatusAndAppDateForEarliest(none));
        assertNull(dao.getFirstNotNullEffDate(none));
    }

    @Test
    public void priorityGroups() throws Exception {
        Person p = person();
        // The returned row is persistent, so fields set after save are written at the next flush.
        // The chained setters in this and later tests rely on this.
        enrollment(p, 1, VERIFIED, "5").setPrioritySubGroup("a");
        enrollment(p, 2, UNVERIFIED, "5");
        enrollment(p, 3, VERIFIED, "3").setEligibilityTypeCode("PURPLE HEART");
        enrollment(p, 4, UNVERIFIED, "8").setPrioritySubGroup("c");
        enrollment(p, 5, UNVERIFIED, null);

        // The most recent non-null code skips day 5, which has none, and gives day 4's 8. With day
        // 304, which is day 4's own effective date, the answer must be day 3's 3. That fits a
        // strict comparison on effective date.
        assertEquals("8", dao.getMostRecentNonNullPriorityCode(key(p)));
        assertEquals("3", dao.getMostRecentNonNullPriorityLevelByDate(key(p), day(304)));
        // The latest row, day 5, has neither group nor subgroup, so both slots are null. The
        // latest verified row, day 3, gives 3 with no subgroup.
        assertArrayEquals(new String[] {null, null}, dao.getPriorityGrpsForMostRecent(key(p)));
        assertArrayEquals(new String[] {"3", null}, dao.getMostRecentVerifiedEnrollmentPriorityGroups(key(p)));
        // Before day 3's PURPLE HEART row, the pair is 5 with an empty subgroup. That matches day
        // 2, which has no subgroup, not day 1 with subgroup a. Here a missing subgroup comes back
        // as an empty string, not null.
        assertArrayEquals(new String[] {"5", ""}, dao.getEnrollmentPriorityBeforePH(key(p)));

        EntityKey none = key(person());
        assertNull(dao.getMostRecentNonNullPriorityCode(none));
        assertNull(dao.getMostRecentNonNullPriorityLevelByDate(none, day(304)));
        assertNull(dao.getPriorityGrpsForMostRecent(none));
        assertNull(dao.getMostRecentVerifiedEnrollmentPriorityGroups(none));
        assertNull(dao.getEnrollmentPriorityBeforePH(none));
    }

    @Test
    public void continuousEnrollmentChecks() throws Exception {
        Person p = person();
        enrollment(p, 1, UNVERIFIED, "5").setEligibilityTypeCode("MEDICAID");
        EnrollmentDetermination cv = enrollment(p, 2, VERIFIED, "6");
        cv.setEligibilityTypeCode("COMBAT VETERAN");
        cv.setServiceConnectedPercentage(new Integer(10));
        cv.setEgtEffectiveDate(day(150));
        EnrollmentDetermination ao = enrollment(p, 3, VERIFIED, "6");
        ao.setEligibilityTypeCode("AGENT ORANGE DMZ");
        ao.setOverrideFlag(new Integer(1));

        // The MEDICAID row is only unverified, so the checks find COMBAT VETERAN (verified, day 2,
        // 10 percent) but not MEDICAID.
        assertTrue(dao.isVerifiedEnrollmentExists(key(p)));
        assertTrue(dao.isVerifiedEnrollmentExistsForEligibilityCode(key(p), "COMBAT VETERAN"));
        assertFalse(dao.isVerifiedEnrollmentExistsForEligibilityCode(key(p), "MEDICAID"));
        assertFalse(dao.isVerifiedEnrollmentExistsForMedicaidEligibility(key(p)));
        assertTrue(dao.isVerifiedEnrollmentExistsforCombatVeteran(key(p)));
        assertTrue(dao.isVerifiedEnrollmentExistsforSvcConnPercent(key(p), new Integer(10)));
        // The AGENT ORANGE DMZ row is day 3, so its effective date is 303. Day 2's application
        // date 102 lies before its EGT effective date 150, which makes the next check true.
        assertEquals(day(303), dao.getEarliestEnrollmentEffectiveDatewithAOWatDMZ(key(p)));
        assertTrue(dao.isApplicationDatePriortoEGTEffectiveDate(key(p)));
        // Only day 1's effective date, 301, can fall before these bounds. True at 302 and false at
        // 301 fits a strict comparison.
        assertTrue(dao.hasAnyEnrollmentRecordBeforeDate(key(p), day(302)));
        assertFalse(dao.hasAnyEnrollmentRecordBeforeDate(key(p), day(301)));
        // Moving the first date from 303 to 302, with the second fixed at day 3, turns the answer
        // false.
        assertTrue(dao.getPriorToEnrDetermHistory(key(p), day(303), day(3)));
        assertFalse(dao.getPriorToEnrDetermHistory(key(p), day(302), day(3)));
        // The most recent row is day 3: effective 303, override flag 1, group 6, verified.
        EEResultInfo recent = dao.getMostRecentEnrollmentforContinuousEnrollment(key(p));
        assertEquals(day(303), recent.getEffectiveDate());
        assertEquals(new Integer(1), recent.getOverrideFlag());
        assertEquals("6", recent.getGroupCode());
        assertEquals(VERIFIED, recent.getStatusCode());

        EntityKey none = key(person());
        assertFalse(dao.isVerifiedEnrollmentExists(none));
        assertFalse(dao.isVerifiedEnrollmentExistsForEligibilityCode(none, "COMBAT VETERAN"));
        assertFalse(dao.isVerifiedEnrollmentExistsforCombatVeteran(none));
        assertFalse(dao.isVerifiedEnrollmentExistsforSvcConnPercent(none, new Integer(10)));
        assertNull(dao.getEarliestEnrollmentEffectiveDatewithAOWatDMZ(none));
        assertFalse(dao.isApplicationDatePriortoEGTEffectiveDate(none));
        assertFalse(dao.hasAnyEnrollmentRecordBeforeDate(none, day(302)));
        assertFalse(dao.getPriorToEnrDetermHistory(none, day(303), day(3)));
        assertNull(dao.getMostRecentEnrollmentforContinuousEnrollment(none));
    }

    @Test
    public void incomeYears() throws Exception {
        Person p = person();
        // The 2018 test is recorded and effective on day 1, verified, then no longer required on
        // day 5. The 2019 test is recorded on day 6, effective 305, verified, with income 33000.
        // The 2020 test is recorded on day 9, effective 400, with no status.
        IncomeTest once = incomeTest(p, 2018, 1, 1);
        status(once, "VERIFIED", 1);
        status(once, "NO LONGER REQUIRED", 5);
        IncomeTest verified = incomeTest(p, 2019, 6, 305);
        status(verified, "VERIFIED", 6);
        verified.setTotalIncome(new BigDecimal("33000"));
        incomeTest(p, 2020, 9, 400);
        enrollment(p, 2, VERIFIED, "8");     // effective day 302: the 2018 test is in effect
        enrollment(p, 7, VERIFIED, "8");     // effective day 307: the 2019 test
        enrollment(p, 101, VERIFIED, "5");   // effective day 401: the 2020 test, but not P8

        // Only 2019's latest status is VERIFIED, so the single and list forms give 2019. The
        // historical and P8 forms add 2018, which was verified until day 5. The 2020 test applies
        // only to the priority 5 row.
        assertEquals(new Integer(2019), dao.getIncomeYearForVerifiedMT(key(p)));
        assertEquals(Arrays.asList(new Integer[] {2019}), dao.getIncomeYearsForVerifiedMT(key(p)));
        assertEquals(Arrays.asList(new Integer[] {2019, 2018}), dao.getHistoricalIncomeYearsForVerifiedMT(key(p)));
        assertEquals(Arrays.asList(new Integer[] {2019, 2018}), dao.getIncomeYearsForVerifiedP8(key(p)));
        // 2019's income of 33000 is exactly 10 percent above its threshold of 30000. The check
        // must pass at 10 and fail at 5.
        assertTrue(dao.hasIncomeTestMeetingP8RecheckCriteria(key(p), 10f));
        assertFalse(dao.hasIncomeTestMeetingP8RecheckCriteria(key(p), 5f));

        EntityKey none = key(person());
        assertNull(dao.getIncomeYearForVerifiedMT(none));
        // With no data, the list methods give an empty list, not null.
        assertEquals(Collections.EMPTY_LIST, dao.getIncomeYearsForVerifiedMT(none));
        assertEquals(Collections.EMPTY_LIST, dao.getHistoricalIncomeYearsForVerifiedMT(none));
        assertEquals(Collections.EMPTY_LIST, dao.getIncomeYearsForVerifiedP8(none));
        assertFalse(dao.hasIncomeTestMeetingP8RecheckCriteria(none, 10f));
    }

    @Test
    public void initialAndRecentRecordsAndTheHistory() throws Exception {
        Person p = person();
        EnrollmentDetermination first = enrollment(p, 1, VERIFIED, "5");
        first.setPrioritySubGroup("a");
        first.setCategory("ENROLLED");
        first.setSource("VAMC");
        first.setEgtType("NO EGT");
        first.setEgtPrioritySubGroup("b");
        first.setFacilityReceived("500");
        first.setPreferredFacility("501");
        first.setEndDate(day(250));
        EnrollmentDetermination last = enrollment(p, 2, CANCELLED, "8");

        // The initial record is the day 1 row: start 201 from its enrollment date, end 250 as set,
        // effective 301 and application 101. Its other fields follow in the order compared.
        PriorEnrollmentRecords initial = dao.getInitialEnrollmentDeterminationHistory(key(p));
        assertEquals(Arrays.asList(new Object[] {day(201), day(250), day(301), day(101), "ENROLLED", "a", "5",
                VERIFIED, "VAMC", "NO EGT", "500", "501", "b"}), Arrays.asList(new Object[] {
                initial.getEnrollmentStartDate(), initial.getEnrollmentEndDate(), initial.getEnrollmentEffDate(),
                initial.getEnrollmentApplicationDate(), initial.getEnrollCategory(), initial.getInitialPrioritySub(),
                initial.getEnrollmentPriority(), initial.getEnrollmentStatus(), initial.getEnrollmentSource(),
                initial.getEGTType(), initial.getFacilityReceived(), initial.getPreferredFacility(),
                initial.getEGTPrioritySub()}));
        // The determination IDs name day 1's row for the initial record and the cancelled day 2
        // row for the recent one.
        assertEquals(first.getIdentifier(), new BigDecimal(initial.getEnrollmentDeterminationID()));
        PriorEnrollmentRecords recent = dao.getRecentEnrollmentDeterminationHistory(key(p));
        assertEquals(CANCELLED, recent.getEnrollmentStatus());
        assertEquals(last.getIdentifier(), new BigDecimal(recent.getEnrollmentDeterminationID()));
        // The full history lists both rows in that order.
        assertEquals(Arrays.asList(new Object[] {first, last}), dao.getPersonEnrollmentDeterminationHistory(key(p)));

        EntityKey none = key(person());
        assertNull(dao.getInitialEnrollmentDeterminationHistory(none));
        assertNull(dao.getRecentEnrollmentDeterminationHistory(none));
        assertEquals(Collections.EMPTY_LIST, dao.getPersonEnrollmentDeterminationHistory(none));
    }

    private Session session() {
        return sessionFactory.getCurrentSession();
    }

    private static Date day(int day) {
        // The long literal keeps day * 86400000 in long arithmetic; day(304) is 304 whole days
        // after the base.
        return new Date(1577836800000L + day * 86400000L);   // 2020-01-01 UTC + day days
    }

    private static EntityKey key(Person p) {
        return p.getEntityKey();
    }

    private Person person() {
        Person p = new Person();
        p.setLastName("HISTORY");
        session().save(p);
        return p;
    }

    /**
     * uniqueResult gives null if no status has the code. Created and modified are both set to day
     * d itself.
     */
    private EnrollmentDetermination enrollment(Person p, int day, String statusCode, String priorityGroup) {
        EnrollmentDetermination e = new EnrollmentDetermination();
        e.setPerson(p);
        e.setEnrollmentStatus((EnrollmentStatus) session().createQuery("from EnrollmentStatus where code = :code")
                .setParameter("code", statusCode).uniqueResult());
        e.setPriorityGroup(priorityGroup);
        e.setApplicationDate(day(day + 100));
        e.setEnrollmentDate(day(day + 200));
        e.setEffectiveDate(day(day + 300));
        e.setCreatedOn(day(day));
        e.setModifiedOn(day(day));
        session().save(e);
        return e;
    }

    /**
     * Every income test starts at income 40000 against threshold 30000; incomeYears lowers the
     * 2019 income afterwards.
     */
    private IncomeTest incomeTest(Person p, int incomeYear, int recordedDay, int effectiveDay) {
        IncomeTest t = new IncomeTest();
        t.setPerson(p);
        t.setIncomeYear(new Integer(incomeYear));
        t.setEffectiveDate(day(effectiveDay));
        t.setTotalIncome(new BigDecimal("40000"));
        t.setThreshold(new BigDecimal("30000"));
        t.setCreatedOn(day(recordedDay));
        t.setModifiedOn(day(recordedDay));
        session().save(t);
        return t;
    }

    /**
     * The status date, created day and modified day are all the given day.
     */
    private void status(IncomeTest t, String status, int day) {
        IncomeTestStatus s = new IncomeTestStatus();
        s.setIncomeTest(t);
        s.setStatus(status);
        s.setStatusDate(day(day));
        s.setCreatedOn(day(day));
        s.setModifiedOn(day(day));
        session().save(s);
    }
}
