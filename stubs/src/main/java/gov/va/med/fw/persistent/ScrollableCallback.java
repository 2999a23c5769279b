package gov.va.med.fw.persistent;

/**
 * Stand-in for the framework's receiver of scrolled batches.
 */
public interface ScrollableCallback {

    void handleScrolledData(QueryIncrementTracker tracker);

    boolean continueScrolling(QueryIncrementTracker tracker);
}
