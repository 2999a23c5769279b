package gov.va.med.fw.ui.valuelist;

/**
 * Stand-in for the framework's value-list failure telling that the search took too long.
 */
public class TimeoutValueListException extends ValueListException {

    private static final long serialVersionUID = 1L;

    public TimeoutValueListException(String message) {
        super(message);
    }
}
