package gov.va.med.fw.hl7;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Stand-in for the framework's HL7 message: its segments in order, each the text of one segment.
 * The header segment (MSH) heads them; the character after its name is the field separator
 * ("^" in this program's messages) and its second field holds the encoding characters (component,
 * repetition, escape and subcomponent, "~|\&"). The message text is the segments, each ended by a
 * carriage return. Fields are numbered as HL7 numbers them: in a header segment (MSH, BHS) field 1
 * is the field separator itself.
 */
public class Message implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String SEGMENT_TERMINATOR = "\r";

    private final List segments = new ArrayList();

    /**
     * A message of the segments (their text). When validate is set and a message type is given,
     * the header must name that type (its components joined, so "ORUZ10" matches "ORU~Z10").
     */
    public Message(List segments, String messageType, boolean validate) throws InvalidMessageException {
        for (Iterator i = segments.iterator(); i.hasNext();) {
            this.segments.add(String.valueOf(i.next()));
        }
        String header = this.segments.isEmpty() ? "" : (String) this.segments.get(0);
        if (!header.startsWith(getHeaderName()) || header.length() < 4) {
            throw new InvalidMessageException("The message does not begin with a " + getHeaderName() + " segment");
        }
        if (validate && messageType != null && !letters(messageType).equals(letters(getMessageType()))) {
            throw new InvalidMessageException("The message is of type " + getMessageType() + ", not " + messageType);
        }
    }

    /**
     * Parses HL7 text: a BatchMessage when it begins with a BHS segment, else a Message. Segments
     * are separated by carriage returns (line feeds are taken as such too).
     */
    public static Message parse(String data) throws InvalidMessageException {
        String text = data == null ? "" : data.trim();
        List segments = new ArrayList();
        Collections.addAll(segments, text.split("[\r\n]+"));
        return text.startsWith("BHS") ? new BatchMessage(segments, null, true) : new Message(segments, null, true);
    }

    public String getMessageData() {
        StringBuffer data = new StringBuffer();
        for (Iterator i = segments.iterator(); i.hasNext();) {
            data.append(i.next()).append(SEGMENT_TERMINATOR);
        }
        return data.toString();
    }

    /**
     * The text of each segment, in order.
     */
    public List getSegments() {
        return Collections.unmodifiableList(segments);
    }

    /**
     * Field n of the first segment with this name, or null when there is no such segment or the
     * field is empty.
     */
    public String getField(String segmentName, int n) {
        String separator = ((String) segments.get(0)).substring(3, 4);
        for (Iterator i = segments.iterator(); i.hasNext();) {
            String[] fields = ((String) i.next()).split(Pattern.quote(separator), -1);
            if (fields[0].equals(segmentName)) {
                boolean header = fields[0].matches("MSH|BHS|FHS");
                if (header && n == 1) {
                    return separator;
                }
                int index = header ? n - 1 : n;
                return index < fields.length && fields[index].length() > 0 ? fields[index] : null;
            }
        }
        return null;
    }

    /**
     * The message control id (MSH-10).
     */
    public String getMessageID() throws InvalidMessageException {
        return getHeaderField(10);
    }

    /**
     * The message type as the header holds it (MSH-9), e.g. ORU~Z10.
     */
    public String getMessageType() throws InvalidMessageException {
        return getHeaderField(9);
    }

    /**
     * The sending application (MSH-3).
     */
    public String getSendingApplication() throws InvalidMessageException {
        return getHeaderField(3);
    }

    /**
     * The sending facility (MSH-4).
     */
    public String getSendingFacility() throws InvalidMessageException {
        return getHeaderField(4);
    }

    /**
     * The name of the segment that heads this kind of message.
     */
    protected String getHeaderName() {
        return "MSH";
    }

    /**
     * Field n of the header segment; a message without it is invalid.
     */
    protected String getHeaderField(int n) throws InvalidMessageException {
        String field = getField(getHeaderName(), n);
        if (field == null) {
            throw new InvalidMessageException(getHeaderName() + "-" + n + " is empty");
        }
        return field;
    }

    public String toString() {
        return getMessageData();
    }

    private static String letters(String type) {
        return type.replaceAll("[^A-Za-z0-9]", "");
    }
}
