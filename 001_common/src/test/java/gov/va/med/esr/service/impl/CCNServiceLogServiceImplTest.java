package gov.va.med.esr.service.impl;

import gov.va.med.esr.common.model.ccn.CCNContractor;
import gov.va.med.esr.common.model.ccn.CCNFileTransfer;
import gov.va.med.esr.common.model.ccn.CCNReceivedServiceLogEntry;
import gov.va.med.esr.common.model.ccn.CCNServiceData;
import gov.va.med.esr.common.model.ccn.CCNServiceLogEntry;
import gov.va.med.esr.common.model.person.Person;
import gov.va.med.esr.common.persistent.ccn.CCNServiceLogDAO;
import gov.va.med.esr.service.CCNServiceLogCriteria;
import gov.va.med.esr.service.CCNServiceLogService;
import gov.va.med.fw.persistent.MaxRecordsExceededException;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.apache.commons.lang.time.DateUtils;
import org.hibernate.SessionFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

/**
 * The CCN service log service as its callers use it, through the wiring.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(locations = "classpath*:esr/*-context.xml")
@Transactional
public class CCNServiceLogServiceImplTest {

    @Autowired
    private CCNServiceLogService service;
    /**
     * Used directly to save fixtures and to run named queries that the service does not expose.
     */
    @Autowired
    private CCNServiceLogDAO dao;
    /**
     * Used only to flush the current session before the service is queried.
     */
    @Autowired
    private SessionFactory sessionFactory;

    @Test
    public void entriesTheirAcknowledgementsAndFileTransfers() throws Exception {
        CCNFileTransfer transfer = new CCNFileTransfer();
        transfer.setDocRef("doc-1-Seeding");
        service.saveFileTransfer(transfer);
        // A second transfer with no doc ref, so the lookup by log entry must find the linked
        // transfer rather than any transfer.
        service.saveFileTransfer(new CCNFileTransfer());
        CCNServiceLogEntry sent = entry(person("1000000001V1"), transfer);
        // A log entry with no file transfer, used to check that the transfer lookup returns null.
        CCNServiceLogEntry unsent = entry(person("1000000002V2"), null);
        // Each received() call also saves a new active contractor, here HLN and then TW.
        CCNReceivedServiceLogEntry first = received(sent, "HLN");
        CCNReceivedServiceLogEntry second = received(sent, "TW");
        // Without this flush the pending inserts may not be visible to the service's queries.
        sessionFactory.getCurrentSession().flush();

        assertEquals(sent.getIdentifier(), service.getCCNServiceLogEntryById(sent.getIdentifier()).getIdentifier());
        // An identifier with no row yields null rather than an exception.
        assertNull(service.getCCNServiceLogEntryById(new BigDecimal(999999)));
        assertEquals(sent.getIdentifier(), service.getCCNServiceLogEntryByReceivedId(second.getIdentifier()).getIdentifier());
        List<CCNReceivedServiceLogEntry> received = service.getReceivedServiceLogEntriesByServiceLogEntry(sent);
        assertEquals(2, received.size());
        // The order of the received entries is not fixed, so the first entry may sit at either
        // position.
        assertTrue(received.get(0).getIdentifier().equals(first.getIdentifier()) || received.get(1).getIdentifier().equals(first.getIdentifier()));
        assertEquals("doc-1-Seeding", service.getFileTransferByLogEntry(sent).getDocRef());
        assertNull(service.getFileTransferByLogEntry(unsent));
        // The named query finds the transfer by its doc ref.
        assertEquals(transfer.getIdentifier(),
                ((CCNFileTransfer) dao.findByNamedQueryAndNamedParam("CCNFileTransferQuery_findByDocRef", "docRef", "doc-1-Seeding").get(0)).getIdentifier());
    }

    @Test
    public void routingIdsOfTheContractorsForSeedingAndDaily() throws Exception {
        // Truncated to midnight, so the start and end dates below fall on whole days.
        Date today = DateUtils.truncate(new Date(), java.util.Calendar.DATE);
        // HLN started yesterday, TW starts a month from now, OLD ended yesterday, and OFF is
        // inactive.
        contractor("HLN", true, DateUtils.addDays(today, -1), null);
        contractor("TW", true, DateUtils.addMonths(today, 1), null);
        contractor("OLD", true, DateUtils.addMonths(today, -2), DateUtils.addDays(today, -1));
        contractor("OFF", false, today, null);
        // Each routing id is "CCN_" plus the code, joined by commas; with true, TW's future start
        // still counts, while OLD and OFF are left out.
        assertEquals("CCN_HLN,CCN_TW", service.getContractorList(true));
        // With false only HLN remains, the one contractor whose start date has already passed.
        assertEquals("CCN_HLN", service.getContractorList(false));
        assertEquals("TW", ((CCNContractor) dao.findByNamedQueryAndNamedParam("CCNContractorQuery_findByRoutingId", "routingId", "CCN_TW").get(0)).getCcnCode());
        // The query matches the full routing id, so the bare code finds nothing.
        assertTrue(dao.findByNamedQueryAndNamedParam("CCNContractorQuery_findByRoutingId", "routingId", "TW").isEmpty());
    }

    @Test
    public void searchResolvesTheIcnToItsPersonAndFindsEachEntryOnce() throws Exception {
        // The VPID holds the ICN padded with six zeros on each side, while the criteria below give
        // the bare ICN.
        Person person = person("000000" + "1000000003V3" + "000000");
        CCNServiceLogEntry acknowledged = entry(person, null);
        received(acknowledged, "HLN");
        // Two received entries for one log entry, yet the search below still counts that entry
        // once.
        received(acknowledged, "TW");
        entry(person, null);
        entry(person("000000" + "1000000004V4" + "000000"), null);
        sessionFactory.getCurrentSession().flush();
        CCNServiceLogCriteria criteria = new CCNServiceLogCriteria();
        criteria.setIcn("1000000003V3");
        List found = service.search(criteria);
        // The person's two log entries, with no duplicates from the two received entries and none
        // from the other person.
        assertEquals(2, found.size());
        assertTrue(found.get(0) instanceof CCNServiceData);
        criteria.setIcn("nobody");
        assertTrue(service.search(criteria).isEmpty());
        // Fresh criteria with no ICN; this test alone has saved three entries, which is past the
        // limit of 2.
        criteria = new CCNServiceLogCriteria();
        criteria.setMaxAllowedRecords(2);
        try {
            service.search(criteria);
            fail("past the limit");
        } catch (MaxRecordsExceededException expected) {
        }
    }

    private Person person(String icn) throws Exception {
        Person person = new Person();
        person.setVPIDValue(icn);
        dao.saveObject(person);
        return person;
    }

    private CCNServiceLogEntry entry(Person person, CCNFileTransfer transfer) throws Exception {
        CCNServiceLogEntry entry = new CCNServiceLogEntry();
        entry.setPerson(person);
        entry.setTransmissionDate(new Date());
        entry.setFileTransfer(transfer);
        dao.saveObject(entry);
        return entry;
    }

    /**
     * Links through the entry's identifier, so the entry must already have been saved by entry().
     */
    private CCNReceivedServiceLogEntry received(CCNServiceLogEntry entry, String contractorCode) throws Exception {
        CCNReceivedServiceLogEntry received = new CCNReceivedServiceLogEntry();
        received.setsLE(entry.getIdentifier());
        received.setContractor(contractor(contractorCode, true, new Date(), null));
        dao.saveObject(received);
        return received;
    }

    private CCNContractor contractor(String code, boolean active, Date start, Date end) throws Exception {
        CCNContractor contractor = new CCNContractor();
        contractor.setCcnCode(code);
        contractor.setIsActive(active);
        contractor.setStartDate(start);
        contractor.setEndDate(end);
        dao.saveObject(contractor);
        return contractor;
    }
}
