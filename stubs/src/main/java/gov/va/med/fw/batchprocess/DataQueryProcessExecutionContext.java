package gov.va.med.fw.batchprocess;

import gov.va.med.fw.persistent.QueryIncrementTracker;

import java.util.List;

/**
 * Stand-in for the framework's state of a batch run that scrolls a query: it also tracks the rows
 * of the current batch.
 */
public class DataQueryProcessExecutionContext extends DataProcessExecutionContext implements QueryIncrementTracker {

    private static final long serialVersionUID = 1L;

    private List incrementalData;

    public List getIncrementalData() {
        return incrementalData;
    }

    public void setIncrementalData(List incrementalData) {
        this.incrementalData = incrementalData;
    }
}
