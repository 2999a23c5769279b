package gov.va.med.fw.util.builder;

/**
 * Stand-in for the framework's failure to build an object.
 */
public class BuilderException extends Exception {

    private static final long serialVersionUID = 1L;

    public BuilderException(String message) {
        super(message);
    }

    public BuilderException(String message, Throwable cause) {
        super(message, cause);
    }
}
