package gov.va.med.fw.hl7;

/**
 * Stand-in for the framework's failure to build or read an HL7 segment.
 */
public class InvalidSegmentException extends Exception {

    private static final long serialVersionUID = 1L;

    public InvalidSegmentException(String message) {
        super(message);
    }

    public InvalidSegmentException(String message, Throwable cause) {
        super(message, cause);
    }
}
