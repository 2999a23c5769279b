package gov.va.med.fw.ui.valuelist;

/**
 * Stand-in for the framework's value-list failure telling that the user may not run the search.
 */
public class MissingCapabilityValueListException extends ValueListException {

    private static final long serialVersionUID = 1L;

    public MissingCapabilityValueListException(String message) {
        super(message);
    }
}
