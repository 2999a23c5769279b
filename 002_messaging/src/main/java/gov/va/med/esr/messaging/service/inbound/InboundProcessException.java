package gov.va.med.esr.messaging.service.inbound;

import gov.va.med.esr.common.model.messaging.MessageLogEntry;
import gov.va.med.fw.service.ServiceException;

/**
 * An inbound message that could not be processed, with the log entry recording the failure.
 */
public class InboundProcessException extends ServiceException {

    private static final long serialVersionUID = 1L;

    private final MessageLogEntry logEntry;

    public InboundProcessException(String message, Throwable cause, MessageLogEntry logEntry) {
        super(message, cause);
        this.logEntry = logEntry;
    }

    public MessageLogEntry getLogEntry() {
        return logEntry;
    }
}
