/*
 * Struts form bean shared by the contractor add/update page and the state-region page. It holds
 * the contractor fields as text, the comma-separated keys of the selected regions, a flag telling
 * add from update, and the list of region-state pairs to render. ManageCcnContractorsAction fills
 * it before forwarding and reads it after submission. initialize clears the contractor fields
 * only.
 */
package gov.va.med.esr.ui.admin.action;

import gov.va.med.esr.common.model.ccn.CCNRegionState;
import gov.va.med.fw.ui.struts.AbstractForm;

import java.io.Serializable;
import java.util.List;

public class ManageCcnContractorsForm extends AbstractForm implements Serializable
{
    private static final long serialVersionUID = 8959978029456839048L;

    private String entityKeyValue;
    private String name;
    private String dummyText;
    private String selectedRegions;
    private String startDate;
    private String endDate;
    
    private String ccnCode;
    
    /**
     * @return the ccnCode
     */
    public String getCcnCode()
    {
        return ccnCode;
    }
    
    
    
    //list to hold all state region pairs.
    private List<CCNRegionState> regionStateSet;
    
    /**
     * Set to false on the add path and true on the update path by each action method before it
     * forwards to the shared page.
     */
    private Boolean isContractorUpdate;
    
    public Boolean getIsContractorUpdate()
    {
        return isContractorUpdate;
    }

    public void setIsContractorUpdate(Boolean isContractorUpdate)
    {
        this.isContractorUpdate = isContractorUpdate;
    }

    
    /**
     * @param ccnCode the ccnCode to set
     */
    public void setCcnCode(String ccnCode)
    {
        //strip the first characters
        if (ccnCode != null && ccnCode.length()>3)
        {
            // Values longer than three characters keep only what follows the first four, so
            // "ABCDEF" is stored as "EF" and "ABCD" as "". Null and shorter values are stored
            // unchanged.
            this.ccnCode = ccnCode.substring(4);
        }
        else
        {
            this.ccnCode = ccnCode;
        }
    }



    public List<CCNRegionState> getRegionStateSet()
    {
        return regionStateSet;
    }

    public void setRegionStateSet(List<CCNRegionState> regionStateSet)
    {
        this.regionStateSet = regionStateSet;
    }

    /**
     * Leaves isContractorUpdate and regionStateSet as they were.
     */
    public void initialize()
    {
        entityKeyValue = null;
        name = null;
        dummyText = null;
        selectedRegions = null;
        startDate = null;
        endDate = null;
        ccnCode = null;
    }

    public String getEntityKeyValue()
    {
        return entityKeyValue;
    }

    public void setEntityKeyValue(String entityKeyValue)
    {
        this.entityKeyValue = entityKeyValue;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getDummyText()
    {
        return dummyText;
    }

    public void setDummyText(String dummyText)
    {
        this.dummyText = dummyText;
    }

    public String getSelectedRegions()
    {
        return selectedRegions;
    }

    public void setSelectedRegions(String selectedRegions)
    {
        this.selectedRegions = selectedRegions;
    }

    public String getStartDate()
    {
        return startDate;
    }

    public void setStartDate(String startDate)
    {
        // Copying with new String throws NullPointerException on null, so callers must pass a
        // string, such as the empty string DisplayItem returns for a missing date.
        this.startDate = new String(startDate);
    }

    public String getEndDate()
    {
        return endDate;
    }

    public void setEndDate(String endDate)
    {
        // Follows the same null rule as setStartDate.
        this.endDate = new String(endDate);
    }

}
