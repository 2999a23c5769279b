/*
 * Routes an outbound CCN request to the OutboundMessageCCNService stored under the given message
 * type in the inherited outboundProcessServices map, and times the call when debug logging is on.
 * The Object overload lets callers pass all three arguments as one array.
 */
package gov.va.med.esr.messaging.service.outbound;

import gov.va.med.esr.common.batchprocess.CCNTriggerPayload;
import gov.va.med.esr.service.MessagingService;
import gov.va.med.esr.service.trigger.CCNTriggerEvent;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.service.trigger.TriggerEvent;
import gov.va.med.fw.util.StopWatchLogger;

public class CCNProcessAdaptor extends AbstractOutboundServiceAdaptor {
    private MessagingService messagingService;

    /**
     * @return the messagingService
     */
    public MessagingService getMessagingService() {
        return messagingService;
    }

    /**
     * @param messagingService the messagingService to set
     */
    public void setMessagingService(MessagingService messagingService) {
        this.messagingService = messagingService;
    }

    public void processMessage(CCNTriggerPayload payload, String processMessageType, TriggerEvent trigger) throws  ServiceException {
    	
    	StopWatchLogger watch = null;
        if ( logger.isDebugEnabled() ) {
            watch = new StopWatchLogger(new StringBuffer(processMessageType).append("-OutboundMessageVistaAdaptor processMessage").toString());
            if (watch != null) watch.start();
        }
        
    	try {
    		// The registered service must implement OutboundMessageCCNService, or this cast throws
    		// ClassCastException. Any ServiceException from the service reaches the caller after
    		// the finally block runs.
    		OutboundMessageCCNService service = (OutboundMessageCCNService)outboundProcessServices.get(processMessageType);
    		
    		service.processMessage(payload, processMessageType,(CCNTriggerEvent)trigger);
            
    	} finally {
            if ( logger.isDebugEnabled() ) {
                try {
                	StringBuffer info = new StringBuffer("Total time to send outbound message to ")
			                 .append(" sites for CCN File ")
			                 .append(payload == null ? "" : payload);
					if ( watch != null ) watch.stopAndLog(info.toString());
                } catch(Exception ex) {}
            }
        }
    }

	/**
	 * messageArgs must be an Object array holding, in this order: the payload, the message type string
	 * and the CCN trigger event.
	 */
	public void processMessage(Object messageArgs) throws ServiceException {
	    // A non-array argument, or an array with fewer than three elements or with wrong element
	    // types, fails here with a runtime exception before any service is looked up.
	    Object[] args = (Object[])messageArgs;
	    processMessage((CCNTriggerPayload)args[0], (String)args[1], (CCNTriggerEvent)args[2]);
	}
}
