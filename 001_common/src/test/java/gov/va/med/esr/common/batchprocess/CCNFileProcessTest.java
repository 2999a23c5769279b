/*
 * Runs the seeding and daily CCN file processes, as wired in the Spring context, against the test
 * database inside a transaction. Test data is saved through the DAO. The trigger router's "CCN"
 * route is replaced with a collector that captures payloads, and each run's output is read back
 * from the file its processor's writer produces. The second test swaps the processor's service log
 * service for a proxy that always fails, then puts the original back.
 */
package gov.va.med.esr.common.batchprocess;

import gov.va.med.esr.common.model.ccn.CCNContractor;
import gov.va.med.esr.common.model.ccn.CCNFileTransfer;
import gov.va.med.esr.common.model.ccn.CCNServiceLogEntry;
import gov.va.med.esr.common.model.person.Person;
import gov.va.med.esr.common.persistent.ccn.CCNServiceLogDAO;
import gov.va.med.esr.service.CCNServiceLogService;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.service.trigger.TriggerRouter;
import gov.va.med.fw.service.trigger.TriggerTarget;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateUtils;
import org.hibernate.SessionFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

/**
 * The CCN extract job as the wiring creates it: seeding writes and records the persons never
 * sent, a second seeding finds none, daily writes the person changed since; each run that
 * registers a transfer fires the CCN trigger with the contractors' routing ids, and a run whose
 * transfer cannot be registered stops.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(locations = "classpath*:esr/*-context.xml")
@Transactional
public class CCNFileProcessTest {

    @Autowired
    @Qualifier("ccnSeedingFileProcess")
    private CCNFileProcess seeding;
    @Autowired
    @Qualifier("ccnDailyFileProcess")
    private CCNFileProcess daily;
    @Autowired
    private TriggerRouter triggerRouter;
    @Autowired
    private CCNServiceLogDAO dao;
    @Autowired
    private SessionFactory sessionFactory;

    @Test
    public void seedingThenDailyWriteRecordAndTriggerThePendingPersons() throws Exception {
        Person a = person("A");
        Person b = person("B");
        Person c = person("C");
        contractor("TW");
        contractor("HLN");
        final List<CCNTriggerPayload> routed = new ArrayList<CCNTriggerPayload>();
        // The route is keyed "CCN", the name a CCNTriggerEvent takes from its data type, so
        // payloads land in routed instead of going out. The finally removes it so the shared
        // router is left without it for later tests.
        triggerRouter.getRoutes().put("CCN", new TriggerTarget() {
            public void processMessage(Object args) {
                // The target receives an Object[] whose first element is the payload.
                routed.add((CCNTriggerPayload) ((Object[]) args)[0]);
            }
        });
        try {
            CCNFileProcessExecutionContext run = (CCNFileProcessExecutionContext) seeding.execute();
            List<String> lines = lines(seeding);
            // A header plus one row per person: the three persons created above make four lines.
            assertEquals(4, lines.size());
            assertTrue(lines.get(0).startsWith("PERID^ICN^EDIPI^SSN") && lines.get(0).endsWith("^R_PCF^PCPLIST"));
            // The row for A is its id, VPID, an empty EDIPI, SSN, then last, first and middle
            // name. After that come the birth date 19500102 (GregorianCalendar month 0 is
            // January), an empty column, the gender, and 41 carets for the empty remaining
            // columns.
            assertEquals(a.getIdentifier() + "^1000000A^^666000A^LA^FA^MA^19500102^^M" + StringUtils.repeat("^", 41), lines.get(1));
            assertEquals(3, run.getProcessStatistics().getNumberOfSuccessfulRecords());
            CCNFileTransfer transfer = transfer(run);
            assertTrue(transfer.getDocRef().endsWith("-Seeding"));
            assertEquals("CCN_Seeding.txt", transfer.getFileName());
            assertEquals("5", transfer.getTransmissionStatus().getCode());
            assertEquals("IN", transfer.getTransmissionType().getCode());
            assertEquals(ids(a, b, c), personsSent(transfer, "IN"));
            assertEquals(1, routed.size());
            // Routing ids are "CCN_" plus each contractor code, with HLN ahead of TW even though
            // TW was created first.
            assertEquals("CCN_HLN,CCN_TW", routed.get(0).getRoutingIds());
            assertEquals(transfer.getIdentifier(), routed.get(0).getFileTransfer().getIdentifier());

            run = (CCNFileProcessExecutionContext) seeding.execute();
            // A second seeding finds nobody unsent, so it writes only the header, registers no
            // transfer and fires no trigger; routed stays at one.
            assertEquals(1, lines(seeding).size());
            assertNull(run.getCcnTransfer());
            assertEquals(1, routed.size());

            // The pause keeps B's new modification time apart from the times of the runs above.
            // The flush sends the change to the database so the daily run's query sees it.
            Thread.sleep(10);
            b.setLastName("LB2");
            b.setModifiedOn(new Date());
            sessionFactory.getCurrentSession().flush();
            run = (CCNFileProcessExecutionContext) daily.execute();
            lines = lines(daily);
            assertEquals(2, lines.size());
            // The daily header ends at R_PCF, without the PCPLIST column the seeding header has.
            assertTrue(lines.get(0).endsWith("^R_PCF"));
            assertTrue(lines.get(1).startsWith(b.getIdentifier() + "^1000000B^^666000B^LB2^"));
            transfer = transfer(run);
            assertTrue(transfer.getDocRef().endsWith("-Daily_Seeding"));
            // Only B, the one person changed, is sent by the daily run, and it is recorded with
            // type "UN"; A and C are left out.
            assertEquals(ids(b), personsSent(transfer, "UN"));
            assertEquals(2, routed.size());
            assertEquals("CCN_HLN,CCN_TW", routed.get(1).getRoutingIds());
        } finally {
            triggerRouter.getRoutes().remove("CCN");
        }
    }

    @Test
    public void aFileTransferThatCannotBeRegisteredStopsTheRunBeforeAnyRowIsWritten() throws Exception {
        Person a = person("A");
        // The original service is kept so the finally can restore it, because the processor bean
        // is shared through the Spring context.
        CCNProcessQueryProcessorImpl processor = (CCNProcessQueryProcessorImpl) seeding.getCommonFileProcessor();
        CCNServiceLogService service = processor.getCcnServiceLogSvc();
        // Every method on the proxy throws ServiceException, so registering the transfer fails;
        // the run must surface that as IllegalStateException.
        processor.setCcnServiceLogSvc((CCNServiceLogService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {CCNServiceLogService.class}, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) throws ServiceException {
                        throw new ServiceException("The database is not available");
                    }
                }));
        try {
            seeding.execute();
            fail("The run went on without its file transfer");
        } catch (IllegalStateException expected) {
        } finally {
            processor.setCcnServiceLogSvc(service);
        }
        // Only the header reached the file, and no log entry was recorded for A.
        assertEquals(1, lines(seeding).size());
        assertEquals(0, dao.findServiceLogEntriesForPerson(a.getEntityKey()).size());
    }

    private List<String> lines(CCNFileProcess process) throws Exception {
        CCNProcessQueryProcessorImpl processor = (CCNProcessQueryProcessorImpl) process.getCommonFileProcessor();
        // The file read is the one the output producer's writer resolves, so the test sees exactly
        // what the run wrote.
        File file = processor.getOutputFileProducer().getOutputFileWriter().getFileSystemResource(null).getFile();
        return Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
    }

    /**
     * The transfer the run registered, as stored.
     */
    private CCNFileTransfer transfer(CCNFileProcessExecutionContext run) throws Exception {
        // The transfer is looked up again by docRef so the assertions check the stored row, not
        // the run's object; exactly one must match.
        List found = dao.findByNamedQueryAndNamedParam("CCNFileTransferQuery_findByDocRef", "docRef", run.getCcnTransfer().getDocRef());
        assertEquals(1, found.size());
        return (CCNFileTransfer) found.get(0);
    }

    /**
     * The persons recorded as sent (SENT, of the given type) in the transfer.
     */
    private Set<Object> personsSent(CCNFileTransfer transfer, String typeCode) throws Exception {
        Set<Object> ids = new HashSet<Object>();
        // Each entry is checked for status, type and the last name copied from its person before
        // the person's id is collected. After the daily run, for example, B's entry holds "LB2".
        for (Object o : dao.findByNamedQueryAndNamedParam("CCNServiceLogEntryQuery_findByFileTransferId", "fileTransferId", transfer.getIdentifier())) {
            CCNServiceLogEntry entry = (CCNServiceLogEntry) o;
            assertEquals("5", entry.getTransmissionStatusType().getCode());
            assertEquals(typeCode, entry.getTransmissionType().getCode());
            assertEquals(entry.getPerson().getLastName(), entry.getLastName());
            ids.add(entry.getPerson().getIdentifier());
        }
        return ids;
    }

    private Set<Object> ids(Person... persons) {
        Set<Object> ids = new HashSet<Object>();
        for (Person person : persons) {
            ids.add(person.getIdentifier());
        }
        return ids;
    }

    /**
     * Every field derives from the name: "A" gives VPID 1000000A, SSN 666000A and names LA, FA and
     * MA, as the expected row for A spells out.
     */
    private Person person(String name) throws Exception {
        Person person = new Person();
        person.setVPIDValue("1000000" + name);
        person.setSsn("666000" + name);
        person.setLastName("L" + name);
        person.setFirstName("F" + name);
        person.setMiddleName("M" + name);
        person.setDateOfBirth(new GregorianCalendar(1950, 0, 2).getTime());
        person.setGender("M");
        dao.saveObject(person);
        return person;
    }

    /**
     * Each contractor is active and started yesterday, so its period covers today; only the code,
     * the active flag and the start date are set.
     */
    private void contractor(String code) throws Exception {
        CCNContractor contractor = new CCNContractor();
        contractor.setCcnCode(code);
        contractor.setIsActive(Boolean.TRUE);
        contractor.setStartDate(DateUtils.addDays(new Date(), -1));
        dao.saveObject(contractor);
    }
}
