package gov.va.med.fw.persistent;

/**
 * Stand-in for the framework's description of a named query to scroll.
 */
public class QueryInfo {

    private final String queryName;
    private int fetchSize;

    public QueryInfo(String queryName) {
        this.queryName = queryName;
    }

    public String getQueryName() {
        return queryName;
    }

    public int getFetchSize() {
        return fetchSize;
    }

    public void setFetchSize(int fetchSize) {
        this.fetchSize = fetchSize;
    }
}
