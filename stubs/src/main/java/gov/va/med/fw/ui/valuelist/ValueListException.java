package gov.va.med.fw.ui.valuelist;

/**
 * Stand-in for the framework's failure of a value-list search.
 */
public class ValueListException extends Exception {

    private static final long serialVersionUID = 1L;

    public ValueListException(String message) {
        super(message);
    }

    public ValueListException(String message, Throwable cause) {
        super(message, cause);
    }
}
