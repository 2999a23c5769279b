package gov.va.med.fw.persistent.hibernate;

import gov.va.med.fw.persistent.MaxRecordsExceededException;
import gov.va.med.fw.service.pagination.SearchQueryInfo;

import java.util.List;

import org.hibernate.Query;

/**
 * Stand-in for the framework's search executor: counts first, refuses a search that finds more
 * rows than the criteria allow unless errors are to be ignored, then fetches at most that many.
 */
public class PaginatedQueryExecutorWithIgnore {

    private final Query countQuery;
    private final Query dataQuery;
    private final SearchQueryInfo searchQueryInfo;
    private int retrievedRecords;

    public PaginatedQueryExecutorWithIgnore(Query countQuery, Query dataQuery, SearchQueryInfo searchQueryInfo) {
        this.countQuery = countQuery;
        this.dataQuery = dataQuery;
        this.searchQueryInfo = searchQueryInfo;
    }

    public List executeQuery(boolean ignoreErrors) throws MaxRecordsExceededException {
        int total = ((Number) countQuery.uniqueResult()).intValue();
        int limit = searchQueryInfo.getMaxAllowedRecords();
        searchQueryInfo.setTotalNumberOfEntries(total);
        if (total > limit && !ignoreErrors) {
            throw new MaxRecordsExceededException(total, limit);
        }
        dataQuery.setMaxResults(limit);
        List results = dataQuery.list();
        retrievedRecords = results.size();
        return results;
    }

    public int getRetrievedRecords() {
        return retrievedRecords;
    }
}
