/*
 * Handles the admin pages for CCN contractors and for the mapping of states to regions;
 * getKeyMethodMap routes each button to one public method. display loads all contractors, wraps
 * each one in a DisplayItem and puts the list on the request. displayAdd and displayUpdate fill
 * the shared form; add and update run validate, then build or edit a CCNContractor and pass it,
 * with the comma-separated region keys, to the contractors service before showing the list again.
 * The region-state methods load every CCNRegionState, match the pairs by position to the submitted
 * region values and send only the changed pairs to the service.
 */
package gov.va.med.esr.ui.admin.action;

import gov.va.med.esr.common.model.ccn.CCNContractor;
import gov.va.med.esr.common.model.ccn.CCNContractorRegion;
import gov.va.med.esr.common.model.ccn.CCNRegion;
import gov.va.med.esr.common.model.ccn.CCNRegionState;
import gov.va.med.esr.common.util.CommonDateUtils;
import gov.va.med.esr.ui.common.action.AbstractAction;
import gov.va.med.fw.service.ServiceException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/**
 * Struts dispatch action for contractors and state-to-region pairs. The wiring creates one
 * instance per request, so the lists in its fields are those loaded for the current request.
 */
public class ManageCcnContractorsAction extends AbstractAction
{
    /**
     * Request attribute name under which display places the DisplayItem list for the list page.
     */
    public static final String CCN_CONTRACTOR_SET = "ContractorSet";
    /**
     * Message keys passed to addInformationMessage after a successful save.
     */
    public static final String MESSAGE_STATE_REGIONS_UPDATED = "message.stateRegions.updated";
    public static final String MESSAGE_CONTRACTOR_ADDED                  = "message.contractor.added";
    public static final String MESSAGE_CONTRACTOR_UPDATED                = "message.contractor.updated";
    
    /**
     * Filled by display(), or by findThisContractor when this request has not loaded it yet.
     */
    List<CCNContractor> allContractors; 
    /**
     * Filled by displayCcnRegionStates and updateRegionState. updateRegionState pairs entry i with
     * the i-th submitted value, so the order here must match the row order on the page.
     */
    List<CCNRegionState> allRegionStatePairs;
    /**
     * Built by display; this is the same list placed on the request under CCN_CONTRACTOR_SET.
     */
    List<DisplayItem> displayList;
    
    /**
     * Read-only view of one contractor for the list page: dates become MM/dd/yyyy text and regions
     * become a single string of names. displayUpdate also uses it to copy the contractor's values
     * into the form.
     */
    public class DisplayItem
    {
        CCNContractor contractor;
        Integer index;
        
        public DisplayItem(CCNContractor contractor)
        {
            this.contractor = contractor;
        }
        public String getKey()
        {
            // This is the same key text that findThisContractor compares against, so a page can
            // send it back as the key parameter that displayUpdate reads.
            return contractor.getEntityKey().getKeyValueAsString();
        }
        
        public String getContractorName()
        {
            return contractor.getContractorName();
        }
        
        public String getCcnCode()
        {
            return contractor.getCcnCode();
        }
        
        public String getStartDate()
        {
            // A missing date becomes the empty string rather than null. This matters because the
            // form's setStartDate and setEndDate copy their argument with new String, and that
            // throws on null.
            return new String(contractor.getStartDate()!=null?CommonDateUtils.format(contractor.getStartDate(), "MM/dd/yyyy"):"");
        }
        
        public String getEndDate()
        {
            return new String(contractor.getEndDate()!=null?CommonDateUtils.format(contractor.getEndDate(), "MM/dd/yyyy"):"");
        }
        
        
        
        public String getRegions()
        {
            // Names are joined with a comma and a space, in the set's iteration order. A
            // contractor with no regions yields the empty string.
            Set<CCNRegion> regions = contractor.getCcnRegions();
            StringBuilder retVal = new StringBuilder();
            Iterator<CCNRegion> iterator = regions.iterator();
            while (iterator.hasNext())
            {
                CCNRegion region = iterator.next();
                if (retVal.length()>0)
                {
                    retVal.append(", ");
                }
                retVal.append(region.getRegionName());
            }
            return retVal.toString();
        }
    }
    
    /**
     * Returns true only when the regions selected on the page match the contractor's current
     * regions exactly, compared as sets of key strings; otherwise it records an error on
     * selectedRegions and returns false. When no contractor matches the form key, it returns false
     * without adding a message. Example: current regions 2 and 5 pass with the page value "5,2"
     * but fail with "2" or "2,7".
     */
    private boolean disallowRegionModification(HttpServletRequest request, ManageCcnContractorsForm form) throws Exception
    {
        form.getResources(request);
        ActionMessages errors = form.getActionMessages(request);
        CCNContractor contractor = findThisContractor(form.getEntityKeyValue());
        if (contractor == null)
            return false;
        
        //get the current set of regions for this contractor...
        Set<CCNRegion> regions = contractor.getCcnRegions();
        Set<String>currentRegions = new HashSet<String>();
        Iterator<CCNRegion> regIter = regions.iterator();
        while (regIter.hasNext())
        {
            CCNRegion region = regIter.next();
            String key = new String(region.getEntityKey().getKeyValueAsString());
            currentRegions.add(key);
        }
        //now find the set of regions selected on the page...
        Set<String>regionsFromPage = new HashSet<String>();
        String selectedRegions = form.getSelectedRegions();
        // An empty selection gives an empty set. Duplicates collapse in the set, so "2,2" counts
        // as the single region 2.
        String[] tokens = (selectedRegions.length()>0)?selectedRegions.split(","):null;
        if (tokens != null && tokens.length>0)
        {
            for (String token : tokens)
            {
                regionsFromPage.add(token);
            }
        }
        //now verify that the contents are exactly the same.
        if (regionsFromPage.size() != currentRegions.size())
        {
            //add an error...
            errors.add("selectedRegions", new ActionMessage("errors.none", 
                    "No regions may be added/removed if End Date is prior to current date"));
            return false;
        }
        // Once the sizes are known to be equal, containment in one direction is enough to prove
        // the two sets are equal.
        if (!currentRegions.containsAll(regionsFromPage))
        {
            //add an error...
            errors.add("selectedRegions", new ActionMessage("errors.none", 
                    "No regions may be added/removed if End Date is prior to current date"));
            return false;
        }
        return true;
    }
    
    /**
     * Checks the form for add or update, putting each failure into the request's ActionMessages
     * and returning false when a check fails. It checks that the start date is not before today
     * (add only), that the region set is unchanged when the end date is already past, that the CCN
     * code is unique, that at least one region is chosen, and that no chosen region is held by
     * another contractor over an overlapping range. The last two checks run only while retVal is
     * still true. As a side effect, it rewrites the form's CCN code through setCcnCode.
     */
    private boolean validate(HttpServletRequest request, ManageCcnContractorsForm form, String operation) throws Exception
    {
        boolean retVal = true;
        Date startDate = null;
        Date endDate = null;
        // Midnight at the start of today in the default time zone. A start date of today is
        // therefore not before it and is accepted.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        
        form.getResources(request);
        ActionMessages errors = form.getActionMessages(request);
        
        startDate = CommonDateUtils.getDate(form.getStartDate());
        
        // don't allow start date BEFORE current date for ADD operation!!!
        // allowed for Update operation.
        if (operation.equals("add"))
        {
            if (startDate.before(cal.getTime()))
            {
                //no cannot have start date the past...
                errors.add("startDate", new ActionMessage(
                        "errors.validateNeedToCurrentOrFutureDate", "Start Date"));
                retVal = false;
            }
        }
        // The end date is parsed only when the text is non-empty; otherwise endDate stays null and
        // is passed to findAllForbiddenRegions as null.
        if (!StringUtils.equals(form.getEndDate(), ""))
        {
            endDate = CommonDateUtils.getDate(form.getEndDate());
            // A past end date freezes the region set: the page selection must then equal the
            // stored regions.
            if (endDate.before(cal.getTime()))
            {
                //end date is in the past.  We do not allow modifications to the ccn region set...
                retVal = disallowRegionModification(request, form);
            }
            
        }
        
        form.setCcnCode(form.getCcnCode().toUpperCase());
        // also, check for duplicate CCN code here...
        if (!getManageCcnContractorsService().ensureCcnCodeIsUnique(form.getCcnCode(), form.getEntityKeyValue()))
        {
            //found a match that's not the same CCNContractor object.  Add an error message.
            errors.add("ccnCode", new ActionMessage("errors.none", 
                    "CCN Code "+form.getCcnCode()+" is already allocated to a different contractor"));
            retVal = false;
        }
        
        if (retVal && form.getSelectedRegions().length() == 0)
        {
            errors.add("selectedRegions", new ActionMessage("errors.requiresValue","At least one region"));
            retVal = false;
        }
        if (retVal)
        {
            String entityKeyValue = form.getEntityKeyValue();
            // Returns regions held by other contractors whose date range overlaps this start and
            // end date, as the error text below reports.
            List<CCNRegion>forbiddenCcnRegions = getManageCcnRegionsService().findAllForbiddenRegions(startDate, endDate, entityKeyValue);
            // Whole keys are compared, so region 1 is not found in "11".
            String selectedRegions = "," + StringUtils.deleteWhitespace(form.getSelectedRegions()) + ",";
            for (CCNRegion region : forbiddenCcnRegions)
            {
                if (selectedRegions.contains("," + region.getEntityKey().getKeyValueAsString() + ","))
                {
                    errors.add("selectedRegions", new ActionMessage(
                            "errors.none", region.getRegionName() + " is already allocated to another contractor with an overlapping date range"));
                    retVal = false;
                }
            }
        }
        
        return retVal;
    }

    /**
     * Linear search of the list, loaded first if this request has not. Returns null when the key
     * is absent or null.
     */
    private CCNContractor findThisContractor(String key) throws ServiceException
    {
        if (allContractors == null)
            allContractors = getManageCcnContractorsService().findAllContractors();
        for (CCNContractor c : allContractors)
        {
            if (c.getEntityKey().getKeyValueAsString().equals(key))
            {
                return c;
            }
        }
        return null;
    }
    
    /**
     * Reloads from the service on every call, replacing any cached list. Since add and update end
     * here, the page shows the saved state.
     */
    public ActionForward display(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        this.allContractors = getManageCcnContractorsService().findAllContractors();
        //wrap each contractor in a DisplayItem for the page
        displayList = new ArrayList<DisplayItem>();
        for (CCNContractor c : allContractors)
        {
            DisplayItem displayItem = new DisplayItem(c);
            displayList.add(displayItem);
        }
        request.setAttribute(CCN_CONTRACTOR_SET, displayList);
        return mapping.findForward("displayCcnContractors");
    }
    
    public ActionForward displayAdd(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        ManageCcnContractorsForm manageCcnContractorsForm = (ManageCcnContractorsForm) form;
        // Marks the shared page as an add. The start date is prefilled with today, which passes
        // validate's not-before-today rule unchanged.
        manageCcnContractorsForm.setIsContractorUpdate(new Boolean(false));
        manageCcnContractorsForm.setStartDate(CommonDateUtils.format(new Date(), "MM/dd/yyyy"));
        return mapping.findForward("addUpdateCcnContractor");
    }
    
    public ActionForward add(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        ManageCcnContractorsForm manageCcnContractorsForm = (ManageCcnContractorsForm) form;
        // The flag is set before validating, so a failed validation returns to the shared page
        // still in add mode.
        manageCcnContractorsForm.setIsContractorUpdate(new Boolean(false));
        
        if (!validate(request, manageCcnContractorsForm, "add"))
        {
            return mapping.findForward("addUpdateCcnContractor");
        }
        Date startDate = CommonDateUtils.getDate(manageCcnContractorsForm.getStartDate());
        Date endDate = CommonDateUtils.getDate(manageCcnContractorsForm.getEndDate());
        String selectedRegions = manageCcnContractorsForm.getSelectedRegions();
        CCNContractor contractor = new CCNContractor();
        contractor.setContractorName(manageCcnContractorsForm.getName());
        // New contractors are always saved as active.
        contractor.setIsActive(new Boolean(true));
        contractor.setStartDate(startDate);
        contractor.setEndDate(endDate);
        contractor.setCcnCode(manageCcnContractorsForm.getCcnCode());
        
        // Regions go to the service as the raw comma-separated key string, not as entities.
        getManageCcnContractorsService().add(contractor, selectedRegions);
        addInformationMessage(request, MESSAGE_CONTRACTOR_ADDED);
        return display(mapping, form, request, response);
    }
    
    public ActionForward displayUpdate(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        ManageCcnContractorsForm manageCcnContractorsForm = (ManageCcnContractorsForm) form;
        // The key comes from the request parameter and is stored in the form so that validate and
        // update can find the contractor later. A matching contractor must exist, because the
        // DisplayItem getters and getCcnContractorRegions below dereference it.
        String entityKeyValue = request.getParameter("key");
        CCNContractor ccnContractor = findThisContractor(entityKeyValue);
        DisplayItem displayItem = new DisplayItem(ccnContractor);
        manageCcnContractorsForm.setEntityKeyValue(entityKeyValue);
        manageCcnContractorsForm.setName(displayItem.getContractorName());
        manageCcnContractorsForm.setStartDate(displayItem.getStartDate());
        manageCcnContractorsForm.setEndDate(displayItem.getEndDate());
        manageCcnContractorsForm.setCcnCode(displayItem.getCcnCode());
        
        //need to create a comma delimited string to embed in the form...
        //start by getting the regions from the CCNContractor
        StringBuilder strbld = new StringBuilder();
        
        //pull regions out of CCNContractorRegion set.
        Set<CCNContractorRegion> ccnCRegions = ccnContractor.getCcnContractorRegions();
        if (ccnCRegions != null && ccnCRegions.size()>0)
        {
            for (CCNContractorRegion cregion : ccnContractor.getCcnContractorRegions())
            {
                if (strbld.length()>0)
                {
                    strbld.append(",");
                }
                // Produces keys such as "2,5", the same comma format that validate and
                // disallowRegionModification split. An unchanged selection is therefore submitted
                // back in a form they can compare.
                strbld.append(cregion.getCcnRegion().getEntityKey().getKeyValueAsString());
            }
        }
        //now load into form var selectedRegions...
        manageCcnContractorsForm.setSelectedRegions(strbld.toString());
        manageCcnContractorsForm.setIsContractorUpdate(new Boolean(true));
        return mapping.findForward("addUpdateCcnContractor");
    }
    
    public ActionForward update(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        ManageCcnContractorsForm manageCcnContractorsForm = (ManageCcnContractorsForm) form;
        // Set before validating, so a failed validation returns to the shared page in update mode.
        manageCcnContractorsForm.setIsContractorUpdate(new Boolean(true));
        
        if (!validate(request, manageCcnContractorsForm, "update"))
        {
            return mapping.findForward("addUpdateCcnContractor");
        }
        String key = manageCcnContractorsForm.getEntityKeyValue();
        String selectedRegions = manageCcnContractorsForm.getSelectedRegions();
        // Edits the entity loaded for this request in place before passing it to the service.
        CCNContractor contractor = findThisContractor(key);
        Date startDate = CommonDateUtils.getDate(manageCcnContractorsForm.getStartDate());
        Date endDate = CommonDateUtils.getDate(manageCcnContractorsForm.getEndDate());
        contractor.setContractorName(manageCcnContractorsForm.getName());
        // Every update also sets the contractor active again.
        contractor.setIsActive(new Boolean(true));
        contractor.setStartDate(startDate);
        contractor.setEndDate(endDate);
        contractor.setCcnCode(manageCcnContractorsForm.getCcnCode());
        getManageCcnContractorsService().update(contractor, selectedRegions);
        addInformationMessage(request, MESSAGE_CONTRACTOR_UPDATED);
        return display(mapping, form, request, response);
    }
    
    public ActionForward displayCcnRegionStates(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        ManageCcnContractorsForm manageCcnContractorsForm = (ManageCcnContractorsForm) form;
        // The form carries the list to the page, where the rows follow this list's order.
        allRegionStatePairs = getCcnRegionAndRegionStateService().findAllRegionStates();
        manageCcnContractorsForm.setRegionStateSet(allRegionStatePairs);
        return mapping.findForward("displayCcnRegionStates");
    }
    
    public ActionForward updateRegionState(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        
        // One value per state row, in page order. The array must be at least as long as
        // allRegionStatePairs, which is read again for this request.
        allRegionStatePairs = getCcnRegionAndRegionStateService().findAllRegionStates();
        // getParameterMap maps each name to a String array holding all values submitted under it,
        // in order. If no value was sent for the name, the map lookup gives null.
        String [] valuesFromPage = (String []) request.getParameterMap().get("ccnRegion.entityKey.keyValueAsString");
        
        ManageCcnContractorsForm manageCcnContractorsForm = (ManageCcnContractorsForm) form;
        
        //validation
        boolean validate = true;
        // Every row needs a non-empty region value. All empty rows are reported, one message each,
        // before the method returns.
        for (int i = 0; i < allRegionStatePairs.size(); i++)
        {
            CCNRegionState ccnRegionState = allRegionStatePairs.get(i);
            if (valuesFromPage[i] == null || valuesFromPage[i].length()==0)
            {
                addActionMessage(request, 
                        new ActionMessage("errors.requiresValue", "For the State or Territory of "+ccnRegionState.getStateName()+", a Region "));
                validate = false;
            }
        }
        
        if (!validate)
        {
            //find all states and send back to the jsp...
            allRegionStatePairs = getCcnRegionAndRegionStateService().findAllRegionStates();
            manageCcnContractorsForm.setRegionStateSet(allRegionStatePairs);
            return mapping.findForward("displayCcnRegionStates");
        }
        
        //find all states and update their regions
        for (int i = 0; i < allRegionStatePairs.size(); i++)
        {
            CCNRegionState ccnRegionState = allRegionStatePairs.get(i);
            // Only rows whose submitted key differs from the stored region key are written. For
            // example, a row stored with region 3 and submitted as 3 is skipped, while a submitted
            // 4 triggers updateRegionStatePair.
            if (!ccnRegionState.getCcnRegion().getEntityKey().getKeyValueAsString().equals(valuesFromPage[i]))
            {
                getManageCcnContractorsService().updateRegionStatePair(ccnRegionState, valuesFromPage[i]);
            }
        }
        addInformationMessage(request, MESSAGE_STATE_REGIONS_UPDATED);
        // Redisplays through displayCcnRegionStates, which loads the pairs again so the page shows
        // what was saved.
        return displayCcnRegionStates(mapping, form, request, response);
    }
    
    public ActionForward cancelRegionState(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        //canceling from the displayCcnRegionStates page only returns to the 
        //ccnContractors display page.
        return display(mapping, form, request, response);
    }

    @Override
    public void afterPropertiesSet() throws Exception
    {
    }

    /**
     * Maps button resource keys to the names of the methods they invoke; the contractor cancel
     * button reuses display. Each key must match the resource key of its page button exactly, or
     * the button reaches no method.
     */
    @Override
    protected Map getKeyMethodMap()
    {
        Map map = new HashMap();
        map.put("button.display", "display");
        map.put("button.display.add", "displayAdd");
        map.put("button.display.update", "displayUpdate");
        map.put("button.ccnContractor.add", "add");
        map.put("button.ccnContractor.update", "update");
        map.put("button.ccnContractor.cancel", "display");
        map.put("button.ccnRegionStae.display", "displayCcnRegionStates");
        map.put("button.ccnContractor.updateRegionState", "updateRegionState");
        map.put("button.ccnContractor.cancelRegionState", "cancelRegionState");
        return map;
    }

}
