package gov.va.med.fw.ui.valuelist;

import gov.va.med.fw.persistent.MaxRecordsExceededException;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.service.pagination.PaginatedSearchService;
import gov.va.med.fw.service.pagination.SearchQueryInfo;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import net.mlw.vlh.ValueList;
import net.mlw.vlh.ValueListInfo;

import org.apache.struts.action.ActionForm;

/**
 * Stand-in for the framework's value-list adapter of a paginated search: builds the criteria of
 * its configured class, lets the subclass fill them from the form, runs its search service with
 * them, lets the subclass post-process the rows, and reports a search that found more rows than
 * allowed as a MaxRecordsExceededValueListException.
 */
public abstract class SearchValueListAdapter {

    /** Names under which the list information carries the form and the request. */
    public static final String FORM = "form";
    public static final String REQUEST = "request";

    private PaginatedSearchService paginatedSearchService;
    private Class searchQueryInfoClass = SearchQueryInfo.class;
    private int maxAllowedRecords = SearchQueryInfo.DEFAULT_MAX_ALLOWED_RECORDS;

    public ValueList getValueList(String name, ValueListInfo info) throws ValueListException,
            MaxRecordsExceededValueListException, MissingCapabilityValueListException,
            TimeoutValueListException, InvalidArgumentValueListException {
        SearchQueryInfo searchQueryInfo = getSearchQueryInfo((HttpServletRequest) info.getFilters().get(REQUEST), info,
                (ActionForm) info.getFilters().get(FORM), "search", null);
        List results;
        try {
            results = paginatedSearchService.search(searchQueryInfo);
        } catch (MaxRecordsExceededException e) {
            throw new MaxRecordsExceededValueListException(e.getTotalRecords(), e.getRecordLimit());
        } catch (ServiceException e) {
            throw new ValueListException("The search of " + name + " failed", e);
        }
        List rows = performPostQueryProcessing(results, searchQueryInfo, info);
        return new ValueList(rows == null ? new ArrayList() : rows);
    }

    /**
     * New criteria of the configured class with the record limit, filled from the form.
     */
    protected SearchQueryInfo getSearchQueryInfo(HttpServletRequest request, ValueListInfo valueListInfo,
            ActionForm form, String searchAction, List sortElements) throws ValueListException {
        SearchQueryInfo searchQueryInfo;
        try {
            searchQueryInfo = (SearchQueryInfo) searchQueryInfoClass.newInstance();
        } catch (Exception e) {
            throw new ValueListException("Cannot create the criteria " + searchQueryInfoClass.getName(), e);
        }
        searchQueryInfo.setMaxAllowedRecords(maxAllowedRecords);
        populateFormAttributes(form, searchQueryInfo);
        return searchQueryInfo;
    }

    protected abstract void populateFormAttributes(ActionForm actionForm, SearchQueryInfo searchQueryInfo)
            throws ValueListException;

    /**
     * The rows as found; subclasses wrap or filter them.
     */
    protected List performPostQueryProcessing(List results, SearchQueryInfo searchQueryInfo, ValueListInfo info)
            throws ValueListException {
        return results;
    }

    public PaginatedSearchService getPaginatedSearchService() {
        return paginatedSearchService;
    }

    public void setPaginatedSearchService(PaginatedSearchService paginatedSearchService) {
        this.paginatedSearchService = paginatedSearchService;
    }

    public void setSearchQueryInfoClass(Class searchQueryInfoClass) {
        this.searchQueryInfoClass = searchQueryInfoClass;
    }

    public void setMaxAllowedRecords(int maxAllowedRecords) {
        this.maxAllowedRecords = maxAllowedRecords;
    }
}
