/*
 * Exercises the CCN service log DAO from the Spring context. The rows come from insertLog, which
 * runs before each test: two persons, two contractors, two file transfers, three log entries and
 * three acknowledgements received from contractors. Each test runs in a transaction that the
 * Spring runner rolls back, so every test starts from the same rows. The tests call look-ups by
 * identifier and key, per-field finders, parameter queries and criteria searches. assertIds
 * compares the results as sets of identifiers.
 */
package gov.va.med.esr.common.persistent.ccn.hibernate;

import gov.va.med.esr.common.model.ccn.CCNContractor;
import gov.va.med.esr.common.model.ccn.CCNFileTransfer;
import gov.va.med.esr.common.model.ccn.CCNReceivedServiceData;
import gov.va.med.esr.common.model.ccn.CCNReceivedServiceLogEntry;
import gov.va.med.esr.common.model.ccn.CCNServiceData;
import gov.va.med.esr.common.model.ccn.CCNServiceLogEntry;
import gov.va.med.esr.common.model.comms.HistoricGeocodeStation;
import gov.va.med.esr.common.model.ee.HistoricVcEligibility;
import gov.va.med.esr.common.model.lookup.CCNTransmissionStatusType;
import gov.va.med.esr.common.model.lookup.CCNTransmissionType;
import gov.va.med.esr.common.model.party.HistoricAddress;
import gov.va.med.esr.common.model.person.HistoricPreferredFacility;
import gov.va.med.esr.common.model.person.Person;
import gov.va.med.esr.common.persistent.ccn.CCNServiceLogDAO;
import gov.va.med.esr.service.CCNServiceLogCriteria;
import gov.va.med.esr.service.LookupService;
import gov.va.med.fw.model.AbstractKeyedEntity;
import gov.va.med.fw.model.SimpleEntityKey;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.persistent.MaxRecordsExceededException;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.hibernate.SessionFactory;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

/**
 * The CCN service log look-ups and searches, through the DAO as the program wires it, on three log
 * entries of two persons, two file transfers and three contractor acknowledgements.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(locations = "classpath*:esr/*-context.xml")
@Transactional
public class CCNServiceLogDAOImplTest {

    /**
     * An identifier for which the look-ups must find nothing; it is used where a method should
     * answer null.
     */
    private static final BigDecimal UNKNOWN = new BigDecimal(999999);

    @Autowired
    private CCNServiceLogDAO dao;
    @Autowired
    private LookupService lookupService;
    @Autowired
    private SessionFactory sessionFactory;

    /**
     * The rows: e1 is for p1 on March 5, initial and sent, with transfer t1. e2 is for p2 on March
     * 6, unsolicited and sent, with t2. e3 is for p1 on March 7, initial and failed, with no
     * transfer. The acknowledgements are r1 on e1 from c1 (success), r2 on e1 from c2 (failed) and
     * r3 on e2 from c1 (success).
     */
    private Person p1, p2;
    private CCNContractor c1, c2;
    private CCNFileTransfer t1, t2;
    private CCNServiceLogEntry e1, e2, e3;
    private CCNReceivedServiceLogEntry r1, r2, r3;
    private CCNTransmissionType initial, unsolicited;
    private CCNTransmissionStatusType sent, failed, success;

    @Before
    public void insertLog() throws Exception {
        initial = lookupService.getCCNTransmissionTypeByCode("IN");
        unsolicited = lookupService.getCCNTransmissionTypeByCode("UN");
        sent = lookupService.getCCNTransmissionStatusTypeByCode("5");
        failed = lookupService.getCCNTransmissionStatusTypeByCode("9");
        success = lookupService.getCCNTransmissionStatusTypeByCode("8");
        p1 = person("1000000001V100001", "ONE");
        p2 = person("1000000002V200002", "TWO");
        c1 = contractor("HLN");
        c2 = contractor("TW");
        t1 = transfer("f1.txt", sent);
        // t2 gets a status that no entry has, so a search by that status can reach e2 only through
        // its file transfer.
        t2 = transfer("f2.txt", lookupService.getCCNTransmissionStatusTypeByCode("6"));
        e1 = entry(p1, march(5, 10), initial, sent, t1);
        e2 = entry(p2, march(6, 11), unsolicited, sent, t2);
        e3 = entry(p1, march(7, 9), initial, failed, null);
        // received() stores the entry's identifier, so the entries are saved first and must
        // already have one.
        r1 = received(e1, c1, success);
        r2 = received(e1, c2, failed);
        r3 = received(e2, c1, success);
        // Flushing writes every saved row before the test body runs, so queries the DAO sends to
        // the database see them.
        sessionFactory.getCurrentSession().flush();
    }

    @Test
    public void logEntriesAndAcknowledgementsByIdPersonContractorTypeStatusAndDate() throws Exception {
        assertIds(dao.findByLogEntryId(r1.getIdentifier()), r1);
        assertIds(dao.findByLogEntryKey(r2.getEntityKey()), r2);
        assertEquals(e1.getIdentifier(), dao.findLogEntry(e1.getIdentifier()).getIdentifier());
        assertEquals(e3.getIdentifier(), dao.findLogEntryByKey(e3.getEntityKey()).getIdentifier());
        assertNull(dao.findLogEntry(UNKNOWN));
        // The contractor finder is called once with an entity key and once with a raw identifier.
        assertIds(dao.findReceivedServicLogEntriesForContractor(c1.getEntityKey()), r1, r3);
        assertIds(dao.findReceivedServicLogEntriesForContractor(c2.getIdentifier()), r2);
        assertIds(dao.findReceivedServiceLogEntriesForLogEntry(e1.getEntityKey()), r1, r2);
        // For p1 only e1's acknowledgements come back, since e3 has none.
        List received = dao.findReceivedServiceLogEntriesForPerson(p1.getEntityKey());
        assertIds(received, r1, r2);
        assertTrue(received.get(0) instanceof CCNReceivedServiceLogEntry);
        assertIds(dao.findServiceLogEntriesForPerson(p1.getEntityKey()), e1, e3);
        assertIds(dao.findServiceLogEntriesByTransmissionType(initial.getIdentifier()), e1, e3);
        assertIds(dao.findServiceLogEntriesByTransmissionStatusType(sent.getIdentifier()), e1, e2);
        // The date is a string in month, day, year order. Only e2 was sent on March 6, and the
        // same day a year earlier finds nothing.
        assertIds(dao.findServiceLogEntriesByTransmissionDate("03062024"), e2);
        assertIds(dao.findServiceLogEntriesByTransmissionDate("03062023"));
        assertIds(dao.findReceivedDataByEntryId(e1.getIdentifier()), r1, r2);
        assertIds(dao.findReceivedDataByLogEntryKey(e2.getEntityKey()), r3);
        // A null key gives null rather than an empty list.
        assertNull(dao.findReceivedDataByLogEntryKey(null));
        // The service data of e1 carries its two acknowledgements as CCNReceivedServiceData, with
        // the identifiers of r1 and r2.
        CCNServiceData data = dao.findLogEntryDataByKey(e1.getEntityKey());
        assertIds(data.getReceivedServiceData(), r1, r2);
        assertTrue(data.getReceivedServiceData().get(0) instanceof CCNReceivedServiceData);
        assertEquals(sent, dao.getStatusType(sent.getIdentifier()));
        assertEquals(c2, dao.findReceivedDataById(r2.getIdentifier()).getContractor());
        // An acknowledgement maps back to its log entry: r3 leads to e2, and an unknown identifier
        // gives null.
        assertEquals(e2.getIdentifier(), dao.findByReceivedLogEntry(r3.getIdentifier()).getIdentifier());
        assertNull(dao.findByReceivedLogEntry(UNKNOWN));
    }

    @Test
    public void logEntriesByTheParametersGiven() throws Exception {
        // Every combination of date, person, status and type that e1 matches: its named query.
        for (int given = 1; given < 16; given++) {
            // Bit 1 sets e1's date, bit 2 sets p1, bit 4 sets sent and bit 8 sets initial.
            // Contractor c1 is passed on every call. Starting at 1 keeps at least one criterion
            // set.
            Person person = (given & 2) != 0 ? p1 : null;
            CCNTransmissionStatusType status = (given & 4) != 0 ? sent : null;
            CCNTransmissionType type = (given & 8) != 0 ? initial : null;
            List<CCNServiceLogEntry> found =
                    dao.getServiceLogEntriesByParameters((given & 1) != 0 ? "03052024" : null, c1, person, status, type);
            Set<BigDecimal> ids = new HashSet<BigDecimal>();
            for (CCNServiceLogEntry entry : found) {
                ids.add(entry.getIdentifier());
                assertTrue(person == null || person.getIdentifier().equals(entry.getPerson().getIdentifier()));
                assertTrue(status == null || status.equals(entry.getTransmissionStatusType()));
                assertTrue(type == null || type.equals(entry.getTransmissionType()));
            }
            // Each found entry must match every criterion given, and e1 must always be found. When
            // the date is set, e1 must be the only result, since no other entry falls on March 5.
            // For example, given 5 must yield exactly e1.
            assertTrue(ids.contains(e1.getIdentifier()) && ((given & 1) == 0 || ids.size() == 1));
        }
        assertIds(dao.getServiceLogEntriesByParameters("03072024", null, p1, null, null), e3);
        // The three-argument form takes person, status and type: p1 with initial finds e1 and e3,
        // and p2 with failed finds nothing.
        assertIds(dao.getServiceLogEntriesByParameters(p1, null, initial), e1, e3);
        assertIds(dao.getServiceLogEntriesByParameters(null, sent, null), e1, e2);
        assertIds(dao.getServiceLogEntriesByParameters(p2, failed, null));
        // AllUnsent finds p1's failed e3. SentEligible with no status finds only e1, not p1's
        // failed e3.
        assertIds(dao.getServiceLogEntriesByParametersAllUnsent(p1, failed), e3);
        assertIds(dao.getServiceLogEntriesByParametersSentEligible(p1, null), e1);
        try {
            // With all five criteria null, the DAO must throw DAOException.
            dao.getServiceLogEntriesByParameters(null, null, null, null, null);
            fail("no criterion");
        } catch (DAOException expected) {
        }
    }

    @Test
    public void fileTransfersAndSnapshots() throws Exception {
        // Transfers are found by entity key, by file name and by the key of their status. Sent
        // finds only t1, since t2 has another status.
        assertEquals("f2.txt", dao.findFileTransferById(t2.getEntityKey()).getFileName());
        assertNull(dao.findFileTransferById(new SimpleEntityKey(UNKNOWN)));
        assertIds(dao.findFileTransfersByFilename("f1.txt"), t1);
        assertIds(dao.findFileTransfersByFileStatus(sent.getEntityKey()), t1);

        HistoricAddress address = null;
        HistoricVcEligibility eligibility = null;
        HistoricPreferredFacility facility = null;
        HistoricGeocodeStation station = null;
        // Each round stores one snapshot of each kind. After the loop the variables hold the
        // round-2 objects, so the look-ups below must pick the row with that identifier, not just
        // the first row of its kind.
        for (String n : Arrays.asList("1", "2")) {
            address = new HistoricAddress();
            address.setCity("City " + n);
            eligibility = new HistoricVcEligibility();
            eligibility.setCurrentVcEligibility(new BigDecimal(n));
            facility = new HistoricPreferredFacility();
            facility.setFacilityNumber(n);
            station = new HistoricGeocodeStation();
            station.setStationNumber(n);
            for (Object o : new Object[] {address, eligibility, facility, station}) {
                dao.saveObject(o);
            }
        }
        assertEquals("City 2", dao.getHistoricAddressData(address.getIdentifier().toString()).getCity());
        assertEquals(new BigDecimal(2), dao.getHistoricEligibilityData(eligibility.getIdentifier().toString()).getCurrentVcEligibility());
        assertEquals("2", dao.getHistoricPrefFacilityData(facility.getIdentifier().toString()).getFacilityNumber());
        assertEquals("2", dao.getHistoricGeoStationData(station.getIdentifier().toString()).getStationNumber());
        assertNull(dao.getHistoricAddressData(UNKNOWN.toString()));
    }

    @Test
    public void findHonoursEachCriterion() throws Exception {
        assertIds(dao.find(criteria()), e1, e2, e3);
        CCNServiceLogCriteria criteria = criteria();
        // The ICN matches in part: 0001V1 occurs in p1's VPID 1000000001V100001 but not in p2's
        // 1000000002V200002, so e1 and e3 match.
        criteria.setIcn("0001V1");
        assertIds(dao.find(criteria), e1, e3);
        criteria = criteria();
        // Failed matches e3 by its own status and e1 through r2's failed acknowledgement, so
        // acknowledgement statuses count too.
        criteria.setStatus(failed);
        assertIds(dao.find(criteria), e1, e3);
        // Only the status is replaced here: t2's status reaches e2 through its file transfer.
        criteria.setStatus(lookupService.getCCNTransmissionStatusTypeByCode("6"));
        assertIds(dao.find(criteria), e2);
        criteria = criteria();
        // March 6 at 00:30 finds e2, sent at 11:30 that day, so the transmission date is compared
        // by day.
        criteria.setTransmissionDate(march(6, 0));
        assertIds(dao.find(criteria), e2);
        criteria = criteria();
        criteria.setType(initial);
        assertIds(dao.find(criteria), e1, e3);
        criteria = criteria();
        // c1 acknowledged e1 (through r1) and e2 (through r3).
        criteria.setContractor(c1.getIdentifier());
        assertIds(dao.find(criteria), e1, e2);
        // An ICN that no person has leaves nothing, so the criteria combine rather than widen.
        criteria.setIcn("nobody");
        assertIds(dao.find(criteria));
    }

    @Test
    public void findServiceDataHonoursEachCriterion() throws Exception {
        // First: the session then holds no acknowledgements of e1 read without the filter.
        CCNServiceLogCriteria criteria = criteria();
        criteria.setContractor(c2.getIdentifier());
        // With contractor c2 only e1 is found, and its acknowledgement list is narrowed to r2,
        // leaving out r1 from c1.
        List<CCNServiceData> found = dao.findServiceData(criteria);
        assertIds(found, e1);
        assertIds(found.get(0).getReceivedServiceData(), r2);
        assertIds(dao.findServiceData(criteria()), e1, e2, e3);
        criteria = criteria();
        criteria.setTransmissionDate(march(7, 0));
        assertIds(dao.findServiceData(criteria), e3);
        criteria = criteria();
        // march() gives 00:30. A start of March 5 drops e1, sent at 10:30 that day, and an end of
        // March 7 drops e3, sent at 09:30. The expected results fit bounds that leave out their
        // own day.
        criteria.setStartDate(march(5, 0));
        assertIds(dao.findServiceData(criteria), e2, e3);
        criteria.setEndDate(march(7, 0));
        assertIds(dao.findServiceData(criteria), e2);
        criteria.setStartDate(null);
        assertIds(dao.findServiceData(criteria), e1, e2);
        criteria = criteria();
        criteria.setPersonId(p2.getIdentifier());
        assertIds(dao.findServiceData(criteria), e2);
        criteria = criteria();
        criteria.setType(unsolicited);
        assertIds(dao.findServiceData(criteria), e2);
        criteria = criteria();
        // Success matches e1 through r1 and e2 through r3. Adding type initial and person p2
        // leaves nothing, since e2 is unsolicited.
        criteria.setStatus(success);
        assertIds(dao.findServiceData(criteria), e1, e2);
        criteria.setType(initial);
        criteria.setPersonId(p2.getIdentifier());
        assertIds(dao.findServiceData(criteria));
    }

    @Test
    public void searchesPastTheLimitFail() throws Exception {
        CCNServiceLogCriteria criteria = criteria();
        // Three entries match the empty criteria, one more than the limit of 2, so both searches
        // must throw MaxRecordsExceededException.
        criteria.setMaxAllowedRecords(2);
        try {
            dao.find(criteria);
            fail("find past the limit");
        } catch (MaxRecordsExceededException expected) {
        }
        try {
            dao.findServiceData(criteria);
            fail("findServiceData past the limit");
        } catch (MaxRecordsExceededException expected) {
        }
    }

    /**
     * Each call gives a fresh criteria object, so no setting carries over between searches.
     */
    private CCNServiceLogCriteria criteria() {
        return new CCNServiceLogCriteria();
    }

    /**
     * Calendar months count from 0, so month 2 is March, and every time falls at half past the
     * given hour.
     */
    private static Date march(int day, int hour) {
        return new GregorianCalendar(2024, 2, day, hour, 30).getTime();
    }

    /**
     * Comparing identifier sets ignores order and duplicates, and passing no expected entity
     * asserts an empty result. Each element must be an AbstractKeyedEntity or the cast fails.
     */
    private static void assertIds(List found, AbstractKeyedEntity... expected) {
        Set<BigDecimal> ids = new HashSet<BigDecimal>();
        for (Object o : found) {
            ids.add(((AbstractKeyedEntity) o).getIdentifier());
        }
        Set<BigDecimal> expectedIds = new HashSet<BigDecimal>();
        for (AbstractKeyedEntity e : expected) {
            expectedIds.add(e.getIdentifier());
        }
        assertEquals(expectedIds, ids);
    }

    /**
     * The ICN goes into the VPID, which is what the ICN criterion searches.
     */
    private Person person(String icn, String name) throws Exception {
        Person person = new Person();
        person.setVPIDValue(icn);
        person.setLastName(name);
        person.setFirstName("F" + name);
        dao.saveObject(person);
        return person;
    }

    private CCNContractor contractor(String code) throws Exception {
        CCNContractor contractor = new CCNContractor();
        contractor.setCcnCode(code);
        contractor.setIsActive(Boolean.TRUE);
        dao.saveObject(contractor);
        return contractor;
    }

    private CCNFileTransfer transfer(String fileName, CCNTransmissionStatusType status) throws Exception {
        CCNFileTransfer transfer = new CCNFileTransfer();
        transfer.setFileName(fileName);
        transfer.setTransmissionStatus(status);
        dao.saveObject(transfer);
        return transfer;
    }

    private CCNServiceLogEntry entry(Person person, Date date, CCNTransmissionType type, CCNTransmissionStatusType status,
            CCNFileTransfer transfer) throws Exception {
        CCNServiceLogEntry entry = new CCNServiceLogEntry();
        entry.setPerson(person);
        entry.setTransmissionDate(date);
        entry.setTransmissionType(type);
        entry.setTransmissionStatusType(status);
        entry.setFileTransfer(transfer);
        dao.saveObject(entry);
        return entry;
    }

    private CCNReceivedServiceLogEntry received(CCNServiceLogEntry entry, CCNContractor contractor, CCNTransmissionStatusType ack)
            throws Exception {
        CCNReceivedServiceLogEntry received = new CCNReceivedServiceLogEntry();
        received.setsLE(entry.getIdentifier());
        received.setContractor(contractor);
        received.setAckStatusType(ack);
        dao.saveObject(received);
        return received;
    }
}
