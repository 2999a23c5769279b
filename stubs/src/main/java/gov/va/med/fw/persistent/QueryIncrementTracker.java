package gov.va.med.fw.persistent;

import java.util.List;

/**
 * Stand-in for the framework's holder of the rows of the current scrolled batch.
 */
public interface QueryIncrementTracker {

    List getIncrementalData();

    void setIncrementalData(List incrementalData);
}
