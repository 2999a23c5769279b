package gov.va.med.fw.hl7;

/**
 * Stand-in for the framework's failure to build or read an HL7 message.
 */
public class InvalidMessageException extends Exception {

    private static final long serialVersionUID = 1L;

    public InvalidMessageException(String message) {
        super(message);
    }

    public InvalidMessageException(String message, Throwable cause) {
        super(message, cause);
    }
}
