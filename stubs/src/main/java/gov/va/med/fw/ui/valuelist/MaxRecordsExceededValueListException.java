package gov.va.med.fw.ui.valuelist;

/**
 * Stand-in for the framework's signal that a value-list search found more rows than it may show.
 */
public class MaxRecordsExceededValueListException extends ValueListException {

    private static final long serialVersionUID = 1L;

    private final int totalRecords;
    private final int recordLimit;

    public MaxRecordsExceededValueListException(int totalRecords, int recordLimit) {
        super("Found " + totalRecords + " records, more than the limit of " + recordLimit);
        this.totalRecords = totalRecords;
        this.recordLimit = recordLimit;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public int getRecordLimit() {
        return recordLimit;
    }
}
