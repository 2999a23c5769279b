package gov.va.med.fw.ui.struts;

import gov.va.med.fw.ui.valuelist.SearchValueListAdapter;
import gov.va.med.fw.ui.valuelist.ValueListException;

import javax.servlet.http.HttpServletRequest;

import net.mlw.vlh.ValueList;
import net.mlw.vlh.ValueListInfo;

import org.apache.struts.action.ActionForm;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * Stand-in for the framework's value-list helpers of Struts actions: runs the search of a named
 * adapter bean of the web application for a form and request, and stores the rows for the page.
 */
public class ValueListActionUtils {

    /**
     * The list of the adapter bean named adapterName for the table tableId, with the form and
     * request handed to the adapter through the list information.
     */
    public static ValueList getValueList(ActionForm form, HttpServletRequest request, String tableId, String adapterName)
            throws ValueListException {
        SearchValueListAdapter adapter = (SearchValueListAdapter) WebApplicationContextUtils
                .getRequiredWebApplicationContext(request.getSession().getServletContext()).getBean(adapterName);
        ValueListInfo info = new ValueListInfo();
        info.getFilters().put(SearchValueListAdapter.FORM, form);
        info.getFilters().put(SearchValueListAdapter.REQUEST, request);
        return adapter.getValueList(tableId, info);
    }

    /**
     * Stores the list as a request attribute of that name.
     */
    public static void setValueList(HttpServletRequest request, ValueList valueList, String name) {
        request.setAttribute(name, valueList);
    }
}
