/*
 * Fires a CCN trigger event through the wired trigger router, then reads the outbound CCN queue to
 * check the JSON for DAS and its JMS properties. Firing the same event twice gives two messages
 * with different MESSAGEID values. A payload with blank routing ids makes the router throw
 * ServiceException, and nothing is sent. The queue is read with short timeouts, so a missing
 * message shows up as null.
 */
package gov.va.med.esr.messaging.service.outbound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import gov.va.med.esr.common.batchprocess.CCNTriggerPayload;
import gov.va.med.esr.common.model.ccn.CCNFileTransfer;
import gov.va.med.esr.service.trigger.CCNTrigger;
import gov.va.med.esr.service.trigger.CCNTriggerEvent;
import gov.va.med.esr.service.trigger.CommonTrigger;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.service.trigger.TriggerRouter;

import javax.jms.ConnectionFactory;
import javax.jms.TextMessage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.jms.core.JmsTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * The CCN trigger, routed as the extract fires it, puts the JSON for DAS on the outbound queue.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(locations = "classpath*:esr/*-context.xml")
public class CCNProcessServiceTest {

    @Autowired
    private TriggerRouter triggerRouter;

    @Autowired
    private ConnectionFactory jmsConnectionFactory;

    @Value("${esr.jms.ccn.outbound.queue}")
    private String outboundQueue;

    @Test
    public void ccnTriggerPutsOneJsonMessagePerTriggerOnTheOutboundQueue() throws Exception {
        CCNFileTransfer transfer = new CCNFileTransfer();
        transfer.setFileName("CCN_Extract_Seeding.txt");
        transfer.setDocRef("DOC-1-Seeding");
        CCNTriggerPayload payload = new CCNTriggerPayload();
        payload.setFileTransfer(transfer);
        // Each comma-separated routing id becomes one routeId object in the JSON array, in the
        // same order.
        payload.setRoutingIds("53,56,38");
        CCNTriggerEvent event = new CCNTriggerEvent(CommonTrigger.DestinationType.MESSAGING,
                CommonTrigger.TargetType.CCN, CommonTrigger.DispatchType.NOTIFY, CCNTrigger.DataType.CCN);
        event.setPayload(payload);
        JmsTemplate jms = new JmsTemplate(jmsConnectionFactory);
        // The first message gets two seconds to arrive; the timeout is later lowered to 300 ms for
        // the checks that nothing more arrived.
        jms.setReceiveTimeout(2000);

        triggerRouter.processTriggerEvent(event);
        TextMessage message = (TextMessage) jms.receive(outboundQueue);
        JSONObject data = new JSONObject(message.getText()).getJSONObject("data");
        // app is "dasseedingrequest", and the file name and docRefId are copied from the file
        // transfer.
        assertEquals("dasseedingrequest", data.getString("app"));
        assertEquals("CCN_Extract_Seeding.txt", data.getString("filename"));
        assertEquals("DOC-1-Seeding", data.getString("docRefId"));
        JSONArray routingIds = data.getJSONArray("routingids");
        assertEquals(3, routingIds.length());
        assertEquals("53", routingIds.getJSONObject(0).getString("routeId"));
        assertEquals("56", routingIds.getJSONObject(1).getString("routeId"));
        assertEquals("38", routingIds.getJSONObject(2).getString("routeId"));
        assertEquals("CCN", message.getStringProperty("Message_Type"));
        assertNotNull(message.getStringProperty("MESSAGEID"));
        // A null receive within 300 ms shows that one trigger put exactly one message on the
        // queue.
        jms.setReceiveTimeout(300);
        assertNull(jms.receive(outboundQueue));

        // Each message has its own control identifier.
        triggerRouter.processTriggerEvent(event);
        TextMessage next = (TextMessage) jms.receive(outboundQueue);
        assertFalse(message.getStringProperty("MESSAGEID").equals(next.getStringProperty("MESSAGEID")));

        // No routing ids: the trigger fails and nothing is sent.
        payload.setRoutingIds(" ");
        try {
            triggerRouter.processTriggerEvent(event);
            fail("A message without routing ids was sent");
        } catch (ServiceException expected) {
        }
        // The receive timeout is still 300 ms here.
        assertNull(jms.receive(outboundQueue));
    }
}
