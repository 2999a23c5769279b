package gov.va.med.esr.messaging.service.inbound;

import static org.junit.Assert.assertEquals;

import gov.va.med.esr.common.model.insurance.InsurancePolicy;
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
// The program's contexts (classpath*:esr-*-context.xml) named one by one: Spring 3.2 finds no
// pattern match at the root of a jar, and under verify 001_common is on the classpath as its jar.
@ContextConfiguration(locations = {"classpath:esr-common-context.xml", "classpath:esr-messaging-context.xml"})
public class CCNInboundProcessServiceTest {

    @Autowired
    private ConnectionFactory jmsConnectionFactory;

    @Autowired
    private SessionFactory sessionFactory;

    @Value("${esr.jms.das.inbound.queue}")
    private String inboundQueue;

    @Value("${esr.ccn.ohi.folder}")
    private String ohiFolder;

    @Test
    public void ohiFileRowsBecomePoliciesModifiedByTheContractorWhileUnknownEventsAndBadJsonChangeNothing() throws Exception {
        final HibernateTemplate db = new HibernateTemplate(sessionFactory);
        db.save(person("1010101010V101010"));
        db.save(person("2020202020V202020"));
        File file = new File(ohiFolder, "CCN_OHI_TEST.txt");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), Arrays.asList("ICN^COMPANY_NAME^GROUP_NAME^GROUP_NUMBER",
                "1010101010V101010^Acme Health^Acme Group^G-1", "2020202020V202020^Blue Plan^Blue Group^G-2"),
                StandardCharsets.UTF_8);
        String ohiMessage = message("dasfilestreaminformation", "\"ccncontractor\":\"CCN_HLN\",\"filenamefromDAS\":\"CCN_OHI_TEST.txt\"");

        send("{\"data\":{\"app\":\"dasfilestreaminformation\",\"ackdata\":[{\"ccncontractor\":");
        send(ohiMessage.replace("dasfilestreaminformation", "dasunknownevent").replace("CCN_HLN", "CCN_BAD"));
        send(ohiMessage);
        final String query = "from InsurancePolicy where person.vpidValue in ('1010101010V101010', '2020202020V202020') order by companyName";
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !db.find(query).isEmpty();
            }
        });
        List<InsurancePolicy> policies = db.find(query);
        assertEquals(2, policies.size());
        assertEquals("1010101010V101010", policies.get(0).getPerson().getVpidValue());
        assertEquals("Acme Group", policies.get(0).getGroupName());
        assertEquals("G-2", policies.get(1).getGroupNumber());
        assertEquals("CCN", policies.get(1).getChannel());
        assertEquals("HLN", policies.get(0).getCCNModifiedBy());
        assertEquals("HLN", policies.get(1).getCCNModifiedBy());
    }

    private static Person person(String icn) {
        Person person = new Person();
        person.setVpidValue(icn);
        person.setLastName("Doe");
        return person;
    }

    /**
     * A DAS message of the event with one acknowledgement carrying the given JSON members.
     */
    private static String message(String event, String ackMembers) {
        return "{\"data\":{\"app\":\"" + event + "\",\"ackdata\":[{" + ackMembers + "}]}}";
    }

    private void send(String text) {
        new JmsTemplate(jmsConnectionFactory).convertAndSend(inboundQueue, text);
    }

    /**
     * Waits, up to ten seconds, until the listener has made the condition true.
     */
    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(100);
        }
    }
}
