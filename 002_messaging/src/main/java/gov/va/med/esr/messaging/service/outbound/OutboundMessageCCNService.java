package gov.va.med.esr.messaging.service.outbound;

import gov.va.med.esr.common.batchprocess.CCNTriggerPayload;
import gov.va.med.esr.service.trigger.CCNTriggerEvent;
import gov.va.med.fw.service.ServiceException;

/**
 * Interface for outbound CCN message process services.
 *
 */
public interface OutboundMessageCCNService {

    /**
     * Sends the CCN payload as an outbound message.
     */
    void processMessage(CCNTriggerPayload payloadMain, String messageType, CCNTriggerEvent triggerEvent ) throws ServiceException;

 }
