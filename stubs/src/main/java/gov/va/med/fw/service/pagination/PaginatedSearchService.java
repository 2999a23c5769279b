package gov.va.med.fw.service.pagination;

import gov.va.med.fw.persistent.MaxRecordsExceededException;
import gov.va.med.fw.service.ServiceException;

import java.util.List;

/**
 * Stand-in for the framework's service that searches by criteria, within their record limit.
 */
public interface PaginatedSearchService {

    /**
     * The rows matching the criteria; more than the criteria allow is a MaxRecordsExceededException
     * unless the criteria ignore errors.
     */
    List search(SearchQueryInfo searchQueryInfo) throws ServiceException, MaxRecordsExceededException;
}
