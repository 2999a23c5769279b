/*
 * Sends HL7 text to the inbound queue, both single messages and one batch, and reads each
 * acknowledgement from the outbound queue in order. It then queries the stored income tests,
 * statuses and message log. Persons are saved without a test transaction so that the listener can
 * find them. Blocking receives with a ten-second timeout do the waiting, so no polling loop is
 * needed.
 */
package gov.va.med.esr.messaging.service.inbound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import gov.va.med.esr.common.model.income.IncomeTest;
import gov.va.med.esr.common.model.messaging.MessageLogEntry;
import gov.va.med.esr.common.model.person.Person;
import gov.va.med.fw.hl7.Message;

import java.util.List;

import javax.jms.ConnectionFactory;
import javax.jms.TextMessage;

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
 * ORU~Z10 text sent to the inbound HL7 queue, through the listener the wiring creates: the income
 * tests are stored, each message logged and acknowledged on the outbound queue, in the order sent.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(locations = "classpath*:esr/*-context.xml")
public class UnsolicitedInboundProcessServiceTest {

    @Autowired
    private ConnectionFactory jmsConnectionFactory;

    @Autowired
    private SessionFactory sessionFactory;

    @Value("${esr.jms.hl7.inbound.queue}")
    private String inboundQueue;

    @Value("${esr.jms.hl7.outbound.queue}")
    private String outboundQueue;

    @Test
    public void messagesAndBatchesStoreIncomeTestsOnceAndAreAcknowledgedAaOrAeForAnUnknownPerson() throws Exception {
        HibernateTemplate db = new HibernateTemplate(sessionFactory);
        db.save(person("6060606060V606060"));
        db.save(person("7070707070V707070"));
        JmsTemplate jms = new JmsTemplate(jmsConnectionFactory);
        // Each receive waits up to ten seconds for an acknowledgement.
        jms.setReceiveTimeout(10000);

        jms.convertAndSend(inboundQueue, oru("Z1", "6060606060V606060", 2022));
        assertAck(jms, "AA", "Z1");
        // A batch header with control id B1 wraps Z2 and Z3 for two persons and is closed by BTS
        // with a count of 2. The whole batch gets one AA carrying B1, not one acknowledgement per
        // message.
        jms.convertAndSend(inboundQueue, "BHS^~|\\&^VISTA^500^ESR^200ESR^20240105120000^^^^B1\r"
                + oru("Z2", "6060606060V606060", 2023) + oru("Z3", "7070707070V707070", 2023) + "BTS^2\r");
        assertAck(jms, "AA", "B1");
        // The duplicate gets no acknowledgement: the next one is the AE of the unknown person.
        jms.convertAndSend(inboundQueue, oru("Z1", "6060606060V606060", 2022));
        jms.convertAndSend(inboundQueue, oru("Z4", "9999999999V999999", 2023));
        // The VPID 9999999999V999999 was never saved, so Z4 is acknowledged AE, with an ERR
        // segment giving its control id and the error text.
        Message ae = assertAck(jms, "AE", "Z4");
        assertEquals("Z4", ae.getField("ERR", 1));
        assertEquals("No person has the VPID 9999999999V999999", ae.getField("ERR", 2));

        List<IncomeTest> tests = db.find("from IncomeTest t where t.person.vpidValue in ('6060606060V606060', '7070707070V707070')"
                + " order by t.person.vpidValue, t.incomeYear");
        // There are three tests, not four: the repeated Z1 stored nothing and Z4 had no person.
        // Ordered by VPID and then year, index 0 is the 6060 test of 2022 and index 2 is the 7070
        // test of 2023.
        assertEquals(3, tests.size());
        assertEquals(2022, tests.get(0).getIncomeYear().intValue());
        assertEquals("25000.5", tests.get(0).getTotalIncome().toPlainString());
        // The modified-by name is the sending station and the control id joined by a colon.
        assertEquals("500:Z1", tests.get(0).getModifiedBy().getName());
        assertEquals("7070707070V707070", tests.get(2).getPerson().getVPIDValue());
        assertEquals(3, db.find("from IncomeTestStatus s where s.status = 'VERIFIED' and s.incomeTest.person.vpidValue in"
                + " ('6060606060V606060', '7070707070V707070')").size());
        List<MessageLogEntry> log = db.find("from MessageLogEntry e where e.controlIdentifier in ('Z1', 'Z2', 'Z3', 'Z4')"
                + " order by e.controlIdentifier");
        // Four log entries for four ids means Z1 is logged once. Index 0 is Z1, sent alone with no
        // batch id, and index 2 is Z3 from the batch.
        assertEquals(4, log.size());
        assertNull(log.get(0).getBatchControlIdentifier());
        assertEquals("B1", log.get(2).getBatchControlIdentifier());
        assertEquals("AA", log.get(2).getAckType().getCode());
        assertEquals("ORU~Z10", log.get(2).getMessageType().getCode());
        assertEquals("AE", log.get(3).getAckType().getCode());
        assertTrue(log.get(3).getErrorText().contains("9999999999V999999"));
    }

    /**
     * The next message on the outbound queue is an ACK to site 500 with the code, of the message.
     */
    private Message assertAck(JmsTemplate jms, String ackCode, String controlIdentifier) throws Exception {
        // The acknowledgement goes back to the sending facility, 500, in MSH-6. MSA-2 holds the
        // control id of the message or batch being acknowledged.
        TextMessage received = (TextMessage) jms.receive(outboundQueue);
        assertEquals("ACK", received.getStringProperty("Message_Type"));
        Message ack = Message.parse(received.getText());
        assertEquals("ACK", ack.getMessageType());
        assertEquals("500", ack.getField("MSH", 6));
        assertEquals(ackCode, ack.getField("MSA", 1));
        assertEquals(controlIdentifier, ack.getField("MSA", 2));
        return ack;
    }

    /**
     * For example, oru("Z1", icn, 2022) gives an MSH from VISTA at 500 to ESR, a PID with the ICN,
     * and ZMT^1^2022^20220301^25000.5^30000^VERIFIED^20220302, with each segment ended by "\r".
     */
    private static String oru(String controlIdentifier, String icn, int year) {
        return "MSH^~|\\&^VISTA^500^ESR^200ESR^20240105120000^^ORU~Z10^" + controlIdentifier + "^P^2.4\r"
                + "PID^1^^" + icn + "~~~USVHA~NI^^DOE~JOHN\r"
                + "ZMT^1^" + year + "^" + year + "0301^25000.5^30000^VERIFIED^" + year + "0302\r";
    }

    private static Person person(String icn) {
        Person person = new Person();
        person.setVPIDValue(icn);
        person.setLastName("Doe");
        return person;
    }
}
