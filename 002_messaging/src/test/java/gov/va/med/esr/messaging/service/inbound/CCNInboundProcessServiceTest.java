/*
 * Sends DAS JSON messages to the inbound queue and polls the database until the listener's changes
 * appear. OHI file rows become insurance policies, DAS and TPA responses set a file transfer's
 * status, and TPA process responses record each contractor's acknowledgement of each person sent.
 * The class has no @Transactional, so rows saved through HibernateTemplate are there for the
 * listener's thread to read. waitUntil only waits; the check after it is what fails a test. One
 * test also calls the service directly to see that a failure reaches the caller.
 */
package gov.va.med.esr.messaging.service.inbound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import gov.va.med.esr.common.model.ccn.CCNContractor;
import gov.va.med.esr.common.model.ccn.CCNFileTransfer;
import gov.va.med.esr.common.model.ccn.CCNReceivedServiceLogEntry;
import gov.va.med.esr.common.model.ccn.CCNServiceLogEntry;
import gov.va.med.esr.common.model.insurance.InsurancePolicy;
import gov.va.med.esr.common.model.lookup.CCNTransmissionStatusType;
import gov.va.med.esr.common.model.person.Person;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.jms.ConnectionFactory;

import org.hibernate.SessionFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.jms.core.JmsTemplate;
import org.springframework.orm.hibernate3.HibernateTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * DAS messages sent to the inbound queue change the database through the listener the wiring
 * creates. The listener commits in its own thread, so each test uses data of its own.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(locations = "classpath*:esr/*-context.xml")
public class CCNInboundProcessServiceTest {

    @Autowired
    private ConnectionFactory jmsConnectionFactory;

    @Autowired
    private SessionFactory sessionFactory;

    @Autowired
    private CCNInboundProcessService ccnInboundProcessService;

    /**
     * The queue name and the OHI folder come from property placeholders in the wired context.
     */
    @Value("${esr.jms.das.inbound.queue}")
    private String inboundQueue;

    @Value("${esr.ccn.ohi.folder}")
    private String ohiFolder;

    @Test
    public void ohiFileRowsBecomePoliciesModifiedByTheContractorWhileUnknownEventsAndBadJsonChangeNothing() throws Exception {
        final HibernateTemplate db = new HibernateTemplate(sessionFactory);
        db.save(person("1010101010V101010"));
        db.save(person("2020202020V202020"));
        // The file is written where the service looks for OHI files; mkdirs creates the folder if
        // it is missing.
        File file = new File(ohiFolder, "CCN_OHI_TEST.txt");
        file.getParentFile().mkdirs();
        // A header row comes first, then one row per person: ICN, company name, group name and
        // group number, separated by carets. The header must give no policy, since only two
        // policies are expected.
        Files.write(file.toPath(), Arrays.asList("ICN^COMPANY_NAME^GROUP_NAME^GROUP_NUMBER",
                "1010101010V101010^Acme Health^Acme Group^G-1", "2020202020V202020^Blue Plan^Blue Group^G-2"),
                StandardCharsets.UTF_8);
        // The contractor is named "CCN_HLN" here, and the policies record it as "HLN".
        String ohiMessage = message("dasfilestreaminformation", "\"ccncontractor\":\"CCN_HLN\",\"filenamefromDAS\":\"CCN_OHI_TEST.txt\"");

        // Truncated JSON and then an unknown event naming another contractor go first. The
        // listener handles messages in order, so both are done once the valid message's policies
        // exist. The count of two and the "HLN" on both policies show that neither earlier message
        // added anything.
        send("{\"data\":{\"app\":\"dasfilestreaminformation\",\"ackdata\":[{\"ccncontractor\":");
        send(ohiMessage.replace("dasfilestreaminformation", "dasunknownevent").replace("CCN_HLN", "CCN_BAD"));
        send(ohiMessage);
        // Ordering by company name puts the Acme row, which belongs to the first person, at index
        // 0.
        final String query = "from InsurancePolicy where person.vpidValue in ('1010101010V101010', '2020202020V202020') order by companyName";
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !db.find(query).isEmpty();
            }
        });
        List<InsurancePolicy> policies = db.find(query);
        assertEquals(2, policies.size());
        assertEquals("1010101010V101010", policies.get(0).getPerson().getVPIDValue());
        assertEquals("Acme Group", policies.get(0).getGroupName());
        assertEquals("G-2", policies.get(1).getGroupNumber());
        assertEquals("CCN", policies.get(1).getChannel());
        assertEquals("HLN", policies.get(0).getCCNModifiedBy());
        assertEquals("HLN", policies.get(1).getCCNModifiedBy());
    }

    @Test
    public void dasAndTpaResponsesSetTheStatusOfTheFileTransferTheyName() throws Exception {
        final HibernateTemplate db = new HibernateTemplate(sessionFactory);
        final CCNFileTransfer seeding = fileTransfer(db, "DOC-T1-Seeding");
        final CCNFileTransfer other = fileTransfer(db, "DOC-T2-Daily_Seeding");

        // Each response names its transfer by docRefId, and each status is awaited before the next
        // send. Initial SUCCESS gives DAS_SUCCESS. A DAS-to-TPA SUCCESS with a contractor gives
        // SENT_TO_CCN_CONTRACTORS. A DAS-to-TPA ERROR gives DAS_FAILED.
        send(message("dasinitialhttpresponse", "\"docRefId\":\"DOC-T1-Seeding\",\"status\":\"SUCCESS\""));
        assertStatus(db, seeding, CCNTransmissionStatusType.DAS_SUCCESS);
        send(message("dasackoperationaloutcomeresponsedastotpa", "\"docRefId\":\"DOC-T1-Seeding\",\"status\":\"SUCCESS\",\"ccncontractor\":\"CCN_HLN\""));
        assertStatus(db, seeding, CCNTransmissionStatusType.SENT_TO_CCN_CONTRACTORS);
        send(message("dasackoperationaloutcomeresponsedastotpa", "\"docRefId\":\"DOC-T1-Seeding\",\"status\":\"ERROR\""));
        assertStatus(db, seeding, CCNTransmissionStatusType.DAS_FAILED);
        // The other transfer is never named, so it keeps its SENT status.
        assertStatus(db, other, CCNTransmissionStatusType.SENT);
    }

    @Test
    public void tpaProcessResponseRecordsEachNamedContractorsAcknowledgementOfEachPersonSent() throws Exception {
        final HibernateTemplate db = new HibernateTemplate(sessionFactory);
        CCNFileTransfer transfer = fileTransfer(db, "DOC-T3-Seeding");
        final CCNServiceLogEntry first = logEntry(db, transfer, "3030303030V303030");
        final CCNServiceLogEntry second = logEntry(db, transfer, "4040404040V404040");
        contractor(db, "HLN");
        contractor(db, "OPT");
        // The IN list is built from the generated identifiers of the two log entries. Ordering by
        // contractor code and then log entry gives HLN-first, HLN-second, OPT-first, OPT-second.
        final String query = "from CCNReceivedServiceLogEntry where sLE in (" + first.getIdentifier() + ", "
                + second.getIdentifier() + ") order by contractor.ccnCode, sLE";

        // Two contractors answer for the same file: OPT with SUCCESS, and HLN with ERROR and the
        // error file's name. Two log entries times two contractors gives four rows.
        send(message("dasackoperationaloutcomeresponsetpatodas", "\"docRefId\":\"DOC-T3-Seeding\",\"status\":\"SUCCESS\",\"ccncontractor\":\"CCN_OPT\""));
        send(message("dasackoperationaloutcomeresponsetpatodas", "\"docRefId\":\"DOC-T3-Seeding\",\"status\":\"ERROR\",\"ccncontractor\":\"CCN_HLN\",\"filenamefromDAS\":\"CCN_ERR_T3.txt\""));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return db.find(query).size() == 4;
            }
        });
        List<CCNReceivedServiceLogEntry> received = db.find(query);
        assertEquals(4, received.size());
        assertEquals("HLN", received.get(0).getContractor().getCcnCode());
        assertEquals(first.getIdentifier().intValue(), received.get(0).getsLE().intValue());
        assertEquals(second.getIdentifier().intValue(), received.get(1).getsLE().intValue());
        // Index 1 is HLN's row for the second person, which is FAILED and carries the error file
        // name. Index 3 is OPT's row for the second person, which is SUCCESS.
        assertEquals(CCNTransmissionStatusType.FAILED.getCode(), received.get(1).getAckStatusType().getCode());
        assertEquals("CCN_ERR_T3.txt", received.get(1).getErrorFileName());
        assertEquals("OPT", received.get(3).getContractor().getCcnCode());
        assertEquals(CCNTransmissionStatusType.SUCCESS.getCode(), received.get(3).getAckStatusType().getCode());
    }

    @Test
    public void aProcessResponseNamingAnUnknownContractorRecordsNoAcknowledgement() throws Exception {
        HibernateTemplate db = new HibernateTemplate(sessionFactory);
        CCNFileTransfer transfer = fileTransfer(db, "DOC-T4-Seeding");
        CCNServiceLogEntry entry = logEntry(db, transfer, "8080808080V808080");
        contractor(db, "HLN");

        // "CCN_XYZ" names no saved contractor. The test expects no row even for HLN, so the
        // message is handled as a whole.
        String failing = message("dasackoperationaloutcomeresponsetpatodas", "\"docRefId\":\"DOC-T4-Seeding\",\"status\":\"SUCCESS\",\"ccncontractor\":\"CCN_HLN,CCN_XYZ\"");
        send(failing);
        // The listener takes one message after the other: once the next one is done, so is this.
        send(message("dasinitialhttpresponse", "\"docRefId\":\"DOC-T4-Seeding\",\"status\":\"SUCCESS\""));
        assertStatus(db, transfer, CCNTransmissionStatusType.DAS_SUCCESS);
        assertEquals(0, db.find("from CCNReceivedServiceLogEntry where sLE = ?", entry.getIdentifier()).size());
        // Its caller, the listener, learns that the message failed.
        try {
            // Called directly in the test thread, the same message throws IllegalStateException.
            ccnInboundProcessService.processMessage(failing);
            fail("The failure was not passed on");
        } catch (IllegalStateException expected) {
        }
    }

    /**
     * Saves a transfer in SENT status whose file name is the docRef plus ".txt". Each test passes
     * a docRef of its own.
     */
    private static CCNFileTransfer fileTransfer(HibernateTemplate db, String docRef) {
        CCNFileTransfer transfer = new CCNFileTransfer();
        transfer.setDocRef(docRef);
        transfer.setFileName(docRef + ".txt");
        transfer.setTransmissionStatus(status(db, CCNTransmissionStatusType.SENT));
        db.save(transfer);
        return transfer;
    }

    /**
     * The person is saved before the entry that refers to it.
     */
    private static CCNServiceLogEntry logEntry(HibernateTemplate db, CCNFileTransfer transfer, String icn) {
        CCNServiceLogEntry entry = new CCNServiceLogEntry();
        entry.setPerson(person(icn));
        db.save(entry.getPerson());
        entry.setFileTransfer(transfer);
        db.save(entry);
        return entry;
    }

    /**
     * Saves an active contractor. Its code is the part that follows "CCN_" in the messages.
     */
    private static void contractor(HibernateTemplate db, String ccnCode) {
        CCNContractor contractor = new CCNContractor();
        contractor.setCcnCode(ccnCode);
        contractor.setContractorName(ccnCode + " Health");
        contractor.setIsActive(Boolean.TRUE);
        db.save(contractor);
    }

    /**
     * Reads the status lookup row for the code; get(0) throws if the table has no such row.
     */
    private static CCNTransmissionStatusType status(HibernateTemplate db, CCNTransmissionStatusType.Code code) {
        return (CCNTransmissionStatusType) db.find("from CCNTransmissionStatusType where code = ?", code.getCode()).get(0);
    }

    /**
     * Waits until the listener has given the file transfer the status, then checks it has.
     */
    private static void assertStatus(final HibernateTemplate db, final CCNFileTransfer transfer,
            final CCNTransmissionStatusType.Code code) throws Exception {
        // The same condition is awaited and then asserted, so a timeout fails here with an
        // assertion error rather than passing silently.
        Callable<Boolean> hasStatus = new Callable<Boolean>() {
            public Boolean call() {
                CCNFileTransfer read = (CCNFileTransfer) db.get(CCNFileTransfer.class, transfer.getIdentifier());
                return code.getCode().equals(read.getTransmissionStatus().getCode());
            }
        };
        waitUntil(hasStatus);
        assertEquals(Boolean.TRUE, hasStatus.call());
    }

    private static Person person(String icn) {
        Person person = new Person();
        person.setVPIDValue(icn);
        person.setLastName("Doe");
        return person;
    }

    /**
     * A DAS message of the event with one acknowledgement carrying the given JSON members.
     */
    private static String message(String event, String ackMembers) {
        // For example, message("x", "\"a\":1") gives {"data":{"app":"x","ackdata":[{"a":1}]}}.
        return "{\"data\":{\"app\":\"" + event + "\",\"ackdata\":[{" + ackMembers + "}]}}";
    }

    private void send(String text) {
        // convertAndSend turns the String into a JMS TextMessage on the named queue.
        new JmsTemplate(jmsConnectionFactory).convertAndSend(inboundQueue, text);
    }

    /**
     * Waits, up to ten seconds, until the listener has made the condition true.
     */
    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        // 100 tries, 100 ms apart, make about ten seconds. When the time runs out, the method
        // returns without failing.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(100);
        }
    }
}
