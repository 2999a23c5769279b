package gov.va.med.fw.ui.valuelist;

/**
 * Stand-in for the framework's value-list failure telling that a search argument is not valid.
 */
public class InvalidArgumentValueListException extends ValueListException {

    private static final long serialVersionUID = 1L;

    public InvalidArgumentValueListException(String message) {
        super(message);
    }
}
