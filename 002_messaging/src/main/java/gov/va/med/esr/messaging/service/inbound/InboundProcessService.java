package gov.va.med.esr.messaging.service.inbound;

import gov.va.med.esr.common.model.lookup.MessageType;
import gov.va.med.esr.common.model.messaging.MessageLogEntry;
import gov.va.med.fw.hl7.Message;

/**
 * Processes the inbound messages of one message type.
 */
public interface InboundProcessService {

    MessageLogEntry processMessage(Message message) throws InboundProcessException;

    MessageType getMessageType();
}
