package gov.va.med.fw.hl7;

import java.io.Serializable;
import java.util.List;

/**
 * Stand-in for the framework's HL7 message. Only its shape is here so far: the HL7 issue gives it
 * its segments, text and header fields.
 */
public class Message implements Serializable {

    private static final long serialVersionUID = 1L;

    public Message(List segments, String messageType, boolean validate) throws InvalidMessageException {
        throw new UnsupportedOperationException("TODO: the HL7 issue");
    }

    public String getMessageData() {
        throw new UnsupportedOperationException("TODO: the HL7 issue");
    }

    public String getMessageID() throws InvalidMessageException {
        throw new UnsupportedOperationException("TODO: the HL7 issue");
    }

    public String getMessageType() throws InvalidMessageException {
        throw new UnsupportedOperationException("TODO: the HL7 issue");
    }

    public String getSendingFacility() throws InvalidMessageException {
        throw new UnsupportedOperationException("TODO: the HL7 issue");
    }
}
