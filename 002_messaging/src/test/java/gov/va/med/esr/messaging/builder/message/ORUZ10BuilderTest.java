/*
 * Builds an ORU~Z10 message with the wired builder for a person who is saved with one income test
 * and its status. It parses the text back and checks the MSH, PID and ZMT fields. The builder
 * takes an array of person, site, a null third element and the income-year trigger event. Five
 * broken variants of that array must each end in a BuilderException. The class-level
 * @Transactional rolls back the saved rows.
 */
package gov.va.med.esr.messaging.builder.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import gov.va.med.esr.common.model.income.IncomeTest;
import gov.va.med.esr.common.model.income.IncomeTestStatus;
import gov.va.med.esr.common.model.messaging.SiteIdentity;
import gov.va.med.esr.common.model.person.Person;
import gov.va.med.esr.service.trigger.IncomeYearTriggerEvent;
import gov.va.med.fw.hl7.Message;
import gov.va.med.fw.util.builder.BuilderException;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

/**
 * The wired ORU~Z10 builder, for a stored person with an income test.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(locations = "classpath*:esr/*-context.xml")
@Transactional
public class ORUZ10BuilderTest {

    @Autowired
    private ORUZ10Builder oruZ10Builder;

    @Autowired
    private SessionFactory sessionFactory;

    @Test
    public void messageOfThePersonAndTheIncomeTestOfTheYearParsesBackWhileWrongArgumentsFail() throws Exception {
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        Session session = sessionFactory.getCurrentSession();
        Person person = new Person();
        person.setVPIDValue("5050505050V505050");
        person.setLastName("Doe");
        person.setFirstName("Jane");
        person.setSsn("123456789");
        person.setDateOfBirth(day.parse("19500102"));
        person.setGender("F");
        session.save(person);
        IncomeTest test = new IncomeTest();
        test.setPerson(person);
        test.setIncomeYear(2023);
        test.setEffectiveDate(day.parse("20240301"));
        test.setTotalIncome(new BigDecimal("25000.5"));
        test.setThreshold(new BigDecimal("30000"));
        session.save(test);
        IncomeTestStatus status = new IncomeTestStatus();
        status.setIncomeTest(test);
        status.setStatus("VERIFIED");
        status.setStatusDate(day.parse("20240302"));
        session.save(status);
        // Flushing, clearing and reading the person again makes the builder work from the stored
        // rows rather than from the objects built above.
        session.flush();
        session.clear();
        person = (Person) session.get(Person.class, person.getIdentifier());
        SiteIdentity site = new SiteIdentity();
        site.setStationNumber("500");
        // The event asks for income year 2023, which is the year of the saved test.
        IncomeYearTriggerEvent event = new IncomeYearTriggerEvent("ORUZ10", 2023);

        // The message data is parsed again so that its fields are checked as a receiver would read
        // them.
        Message message = Message.parse(oruZ10Builder.build(new Object[] {person, site, null, event}).getMessageData());
        assertEquals("ORU~Z10", message.getMessageType());
        assertNotNull(message.getMessageID());
        // Field 6 of MSH is the station number of the site passed in.
        assertEquals("500", message.getField("MSH", 6));
        assertEquals("5050505050V505050~~~USVHA~NI", message.getField("PID", 3));
        assertEquals("Doe~Jane~", message.getField("PID", 5));
        assertEquals("19500102", message.getField("PID", 7));
        assertEquals("F", message.getField("PID", 8));
        assertEquals("123456789", message.getField("PID", 19));
        // The third segment, after MSH and PID, is the ZMT. Stripping "ZMT^1^" leaves year,
        // effective date, total income, threshold, status and status date, with 25000.5 kept as
        // written.
        assertEquals("2023^20240301^25000.5^30000^VERIFIED^20240302",
                message.getMessageData().split("\r")[2].substring("ZMT^1^".length()));

        // In order, the arrays have no person, no site, no event, a site with no station number,
        // and an event for 2022, a year with no income test.
        Object[][] wrongArguments = {{null, site, null, event}, {person, null, null, event}, {person, site, null, null},
                {person, new SiteIdentity(), null, event}, {person, site, null, new IncomeYearTriggerEvent("ORUZ10", 2022)}};
        for (int i = 0; i < wrongArguments.length; i++) {
            try {
                // fail throws an AssertionError, which the catch does not take, so a build that
                // succeeds stops the test and names the index of its arguments.
                oruZ10Builder.build(wrongArguments[i]);
                fail("built with wrong arguments " + i);
            } catch (BuilderException expected) {
            }
        }
    }
}
