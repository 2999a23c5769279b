package gov.va.med.fw.hl7;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the framework's HL7 batch: a BHS segment, the messages (each led by its MSH
 * segment), then a BTS segment. Its control id is BHS-11, its sending facility BHS-4.
 */
public class BatchMessage extends Message {

    private static final long serialVersionUID = 1L;

    public BatchMessage(List segments, String messageType, boolean validate) throws InvalidMessageException {
        super(segments, messageType, validate);
    }

    /**
     * The messages of the batch, in order.
     */
    public List getMessages() throws InvalidMessageException {
        List messages = new ArrayList();
        List current = null;
        for (Iterator i = getSegments().iterator(); i.hasNext();) {
            String segment = (String) i.next();
            if (segment.startsWith("MSH") || segment.startsWith("BTS")) {
                if (current != null) {
                    messages.add(new Message(current, null, true));
                }
                current = segment.startsWith("MSH") ? new ArrayList() : null;
            }
            if (current != null) {
                current.add(segment);
            }
        }
        if (current != null) {
            messages.add(new Message(current, null, true));
        }
        return messages;
    }

    /**
     * The batch control id (BHS-11).
     */
    public String getMessageID() throws InvalidMessageException {
        return getHeaderField(11);
    }

    protected String getHeaderName() {
        return "BHS";
    }
}
