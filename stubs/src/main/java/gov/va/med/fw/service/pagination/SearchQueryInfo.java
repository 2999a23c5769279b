package gov.va.med.fw.service.pagination;

import java.io.Serializable;

/**
 * Stand-in for the framework's search criteria base: how many rows a search may return, whether
 * going past that is an error, and how many the last search found.
 */
public class SearchQueryInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final int DEFAULT_MAX_ALLOWED_RECORDS = 100;

    private int maxAllowedRecords = DEFAULT_MAX_ALLOWED_RECORDS;
    private boolean ignoreErrors;
    private int totalNumberOfEntries;

    public int getMaxAllowedRecords() {
        return maxAllowedRecords;
    }

    public void setMaxAllowedRecords(int maxAllowedRecords) {
        this.maxAllowedRecords = maxAllowedRecords;
    }

    public boolean isIgnoreErrors() {
        return ignoreErrors;
    }

    public void setIgnoreErrors(boolean ignoreErrors) {
        this.ignoreErrors = ignoreErrors;
    }

    public int getTotalNumberOfEntries() {
        return totalNumberOfEntries;
    }

    public void setTotalNumberOfEntries(int totalNumberOfEntries) {
        this.totalNumberOfEntries = totalNumberOfEntries;
    }
}
