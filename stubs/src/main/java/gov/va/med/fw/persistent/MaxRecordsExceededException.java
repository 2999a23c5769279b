package gov.va.med.fw.persistent;

/**
 * Stand-in for the framework's signal that a search found more rows than it may return.
 */
public class MaxRecordsExceededException extends Exception {

    private static final long serialVersionUID = 1L;

    private final int totalRecords;
    private final int recordLimit;

    public MaxRecordsExceededException(int totalRecords, int recordLimit) {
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
