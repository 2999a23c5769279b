package gov.va.med.fw.hl7;

import java.util.List;

/**
 * Stand-in for the framework's HL7 batch: a message holding several messages. Only its shape is
 * here so far: the HL7 issue gives it its behaviour.
 */
public class BatchMessage extends Message {

    private static final long serialVersionUID = 1L;

    public BatchMessage(List segments, String messageType, boolean validate) throws InvalidMessageException {
        super(segments, messageType, validate);
    }

    public List getMessages() throws InvalidMessageException {
        throw new UnsupportedOperationException("TODO: the HL7 issue");
    }
}
