/*
 * Drives the CCN message search, detail and retransmit screens through posted requests over log
 * entries stored before each test. The search reports its rows as ids with a suffix: one row per
 * acknowledgement (",ReceivedServiceLog") for an entry that has acknowledgements, and a single
 * ",FileTransfer" row for one that has none. Detail resolves either kind of row to its log entry,
 * and Retransmit puts the entry's file transfer on the outbound JMS queue as JSON. search, rows
 * and the storing helpers share the request and session of the base test.
 */
package gov.va.med.esr.ui.message.action;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gov.va.med.esr.common.model.ccn.CCNContractor;
import gov.va.med.esr.common.model.ccn.CCNFileTransfer;
import gov.va.med.esr.common.model.ccn.CCNReceivedServiceLogEntry;
import gov.va.med.esr.common.model.ccn.CCNServiceLogEntry;
import gov.va.med.esr.common.model.lookup.CCNTransmissionStatusType;
import gov.va.med.esr.common.model.lookup.CCNTransmissionType;
import gov.va.med.esr.common.model.person.Person;
import gov.va.med.esr.common.model.person.PersonTraits;
import gov.va.med.esr.common.util.CommonDateUtils;
import gov.va.med.esr.ui.common.action.AbstractActionTest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.jms.ConnectionFactory;
import javax.jms.TextMessage;

import net.mlw.vlh.ValueList;

import org.hibernate.Session;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.jms.core.JmsTemplate;

/**
 * The CCN message search, detail and retransmit screens through /ccnMessageSearch.do and
 * /ccnMessages.do, on two log entries of one file transfer: one with an acknowledgement from each
 * of two contractors, one with none.
 */
public class ContractorMessageActionTest extends AbstractActionTest {

    private static final String SEARCH = "/WEB-INF/jsp/displayCCNSearch.jsp";
    /**
     * Searches match this middle part of the VPID, which person wraps in zeros.
     */
    private static final String ICN = "1012345678V123456";

    /**
     * The search's adapter bean, whose record limit one test lowers and then restores.
     */
    @Autowired
    private CCNMessageSearchValueListAdapter adapter;
    @Autowired
    private ConnectionFactory jmsConnectionFactory;
    /**
     * The queue Retransmit sends to, read back in retransmitsTheFileTransferOfAnEntry.
     */
    @Value("${esr.jms.ccn.outbound.queue}")
    private String outboundQueue;

    private Person veteran;
    private CCNServiceLogEntry acknowledged;
    private CCNServiceLogEntry unacknowledged;
    private String ackA;
    private String ackB;
    private CCNContractor contractorB;

    /**
     * Stores an entry 3 days old of type IN with a full date of death, acknowledged by Alpha with
     * status 8 and Bravo with status 9, and one 10 days old of type MA for another person, with a
     * year and month only and no acknowledgement; both share a file transfer of status 5. The
     * flush makes the rows visible to the search's queries.
     */
    @Before
    public void storeLogEntries() {
        Session db = sessionFactory.getCurrentSession();
        veteran = person("000000" + ICN + "000000", "Doe");
        CCNContractor contractorA = contractor("Alpha");
        contractorB = contractor("Bravo");
        CCNFileTransfer transfer = new CCNFileTransfer();
        transfer.setFileName("ccn.txt");
        transfer.setDocRef("DOC1");
        transfer.setTransmissionType(lookup(CCNTransmissionType.class, "IN"));
        transfer.setTransmissionStatus(lookup(CCNTransmissionStatusType.class, "5"));
        db.save(transfer);
        acknowledged = entry(veteran, daysAgo(3), "IN", transfer, "20240315");
        unacknowledged = entry(person("000000" + "1098765432V654321" + "000000", "Roe"), daysAgo(10), "MA", transfer, "202403");
        ackA = acknowledgement(acknowledged, contractorA, "8");
        ackB = acknowledgement(acknowledged, contractorB, "9");
        db.flush();
    }

    @Test
    public void searchesByEachCriterion() throws Exception {
        // The ids come back sorted and space-joined, so the order of the rows does not matter.
        String both = ackA + ",ReceivedServiceLog " + ackB + ",ReceivedServiceLog";
        String single = unacknowledged.getIdentifier() + ",FileTransfer";
        assertEquals(both, search(ICN, "", "", "", ""));
        // A single day, 10 days ago, matches only the unacknowledged entry.
        assertEquals(single, search("", day(10), "", "", ""));
        assertEquals(both, search("", day(4) + "-" + day(2), "", "", ""));
        // A range with no start runs up to 5 days ago, and one with no end runs from 5 days ago
        // on.
        assertEquals(single, search("", "-" + day(5), "", "", ""));
        assertEquals(both, search("", day(5) + "-", "", "", ""));
        assertEquals(single, search("", "", "MA", "", ""));
        // Status 8 is Alpha's acknowledgement only; both entries are stored with status 2, so
        // neither entry matches it.
        assertEquals(ackA + ",ReceivedServiceLog", search("", "", "", "8", ""));
        assertEquals(ackB + ",ReceivedServiceLog", search("", "", "", "", contractorB.getIdentifier().toString()));

        search("", "", "", "", "");
        assertEquals(asList("Enter at least one search criterion."), messages(true));

        // With a limit of 1, a range covering both entries finds 3 records (two acknowledgements
        // and one entry); which come first is not fixed, so either set passes. The finally block
        // restores the limit because the adapter bean is shared with the other tests.
        adapter.setMaxAllowedRecords(1);
        try {
            String first = search("", day(11) + "-" + day(0), "", "", "");
            assertTrue(first.equals(both) || first.equals(single));
            assertEquals(asList("The search found 3 records, more than the limit of 1; only the first are shown."),
                    messages(true));
        } finally {
            adapter.setMaxAllowedRecords(100);
        }

        // from a selected person
        session.setAttribute("SelectedPerson", veteran);
        assertEquals(SEARCH, post("/ccnMessages.do", "method", "Person Messages"));
        assertEquals(both, rows());
        session.setAttribute("SelectedPerson", person("000000" + "1011111111V111111" + "000000", "Poe"));
        // A person with no entries gets the no-results page and an information message.
        assertEquals("/WEB-INF/jsp/noccnSearchResults.jsp", post("/ccnMessages.do", "method", "Person Messages"));
        assertEquals(asList("No CCN messages were found for this person."), messages(false));
    }

    @Test
    public void showsTheDetailOfARow() throws Exception {
        search(ICN, "", "", "", "");
        // Selecting Bravo's acknowledgement shows the parent entry with both acknowledgements and
        // Bravo's status 9, not the entry's own 2; the person's traits go into the session.
        assertEquals("/WEB-INF/jsp/displayCCNMessageDetail.jsp",
                post("/ccnMessages.do", "method", "Detail", "selectedCCNMsgId", ackB + ",ReceivedServiceLog"));
        CCNServiceLogEntry detail = (CCNServiceLogEntry) request.getAttribute("selectedCCNMessage");
        assertEquals(acknowledged.getIdentifier(), detail.getIdentifier());
        assertEquals(2, detail.getReceivedEntries().size());
        assertEquals("9", detail.getTransmissionStatusType().getCode());
        assertEquals("03/15/2024", detail.getDateOfDeath());
        assertEquals("Doe", ((PersonTraits) session.getAttribute("selectedCCNTraits")).getLastName());

        // A file-transfer row takes the transfer's status, 5, and a year-and-month date of death
        // is shown as month/year.
        post("/ccnMessages.do", "method", "Detail", "selectedCCNMsgId", unacknowledged.getIdentifier() + ",FileTransfer");
        detail = (CCNServiceLogEntry) request.getAttribute("selectedCCNMessage");
        assertEquals("5", detail.getTransmissionStatusType().getCode());
        assertEquals("3/2024", detail.getDateOfDeath());
    }

    @Test
    public void retransmitsTheFileTransferOfAnEntry() throws Exception {
        JmsTemplate jms = new JmsTemplate(jmsConnectionFactory);
        // receive waits up to 2 seconds for the message before giving up.
        jms.setReceiveTimeout(2000);
        search(ICN, "", "", "", "");
        // Retransmit takes the plain entry id, with no suffix, and returns to the search page.
        assertEquals(SEARCH, post("/ccnMessages.do", "method", "Retransmit", "selectedCCNMsgId",
                acknowledged.getIdentifier().toString()));
        assertEquals(asList("The message was sent successfully."), messages(false));
        JSONObject data = new JSONObject(((TextMessage) jms.receive(outboundQueue)).getText()).getJSONObject("data");
        assertEquals("ccn.txt", data.getString("filename"));
        // The docRefId is the transfer's DocRef with "Seeding" appended.
        assertEquals("DOC1Seeding", data.getString("docRefId"));
    }

    /**
     * Runs a search with these form fields; returns the ids of the rows found, space-separated.
     */
    private String search(String icn, String date, String type, String status, String contractor) throws Exception {
        // All five fields are always posted, empty where a criterion is unused.
        assertEquals(SEARCH, post("/ccnMessageSearch.do", "method", "Search", "icn", icn, "transmissionDate", date,
                "type", type, "status", status, "contractorId", contractor));
        return rows();
    }

    private String rows() {
        // No result list gives an empty string.
        ValueList list = (ValueList) request.getAttribute("vlhlist");
        List<String> ids = new ArrayList<String>();
        for (Object row : list == null ? new ArrayList() : list.getList()) {
            ids.add(((CCNServiceLogEntryBean) row).getMessageLogEntryId());
        }
        java.util.Collections.sort(ids);
        return org.apache.commons.lang.StringUtils.join(ids, " ");
    }

    private Person person(String vpid, String lastName) {
        Person person = new Person();
        person.setVPIDValue(vpid);
        person.setLastName(lastName);
        person.setFirstName("John");
        sessionFactory.getCurrentSession().save(person);
        return person;
    }

    /**
     * The code is the first two letters in upper case, "Alpha" giving "AL", so a name needs at
     * least two characters.
     */
    private CCNContractor contractor(String name) {
        CCNContractor contractor = new CCNContractor();
        contractor.setContractorName(name);
        contractor.setCcnCode(name.substring(0, 2).toUpperCase());
        contractor.setIsActive(true);
        contractor.setStartDate(new Date());
        sessionFactory.getCurrentSession().save(contractor);
        return contractor;
    }

    private CCNServiceLogEntry entry(Person person, Date date, String type, CCNFileTransfer transfer, String death) {
        CCNServiceLogEntry entry = new CCNServiceLogEntry();
        entry.setPerson(person);
        entry.setLastName(person.getLastName());
        entry.setFirstName(person.getFirstName());
        entry.setTransmissionDate(date);
        entry.setTransmissionType(lookup(CCNTransmissionType.class, type));
        // Every entry gets status 2, so the status searches can only match acknowledgements.
        entry.setTransmissionStatusType(lookup(CCNTransmissionStatusType.class, "2"));
        entry.setFileTransfer(transfer);
        entry.setDateOfDeath(death);
        sessionFactory.getCurrentSession().save(entry);
        return entry;
    }

    private String acknowledgement(CCNServiceLogEntry entry, CCNContractor contractor, String status) {
        CCNReceivedServiceLogEntry received = new CCNReceivedServiceLogEntry();
        // Links to the entry by its identifier, which exists only once the entry has been saved.
        received.setsLE(entry.getIdentifier());
        received.setContractor(contractor);
        received.setAckStatusType(lookup(CCNTransmissionStatusType.class, status));
        sessionFactory.getCurrentSession().save(received);
        return received.getIdentifier().toString();
    }

    /**
     * uniqueResult gives null when no row has the code and throws when more than one does.
     */
    private <T> T lookup(Class<T> type, String code) {
        return (T) sessionFactory.getCurrentSession().createQuery("from " + type.getName() + " where code = ?")
                .setParameter(0, code).uniqueResult();
    }

    private static Date daysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -days);
        return calendar.getTime();
    }

    /**
     * The date this many days back, as MM/dd/yyyy; day(4) + "-" + day(2) is a range covering the
     * entry stored 3 days ago.
     */
    private static String day(int daysAgo) {
        return CommonDateUtils.format(daysAgo(daysAgo), "MM/dd/yyyy");
    }
}
