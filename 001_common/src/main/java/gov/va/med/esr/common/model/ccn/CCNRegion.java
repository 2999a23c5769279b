package gov.va.med.esr.common.model.ccn;

import gov.va.med.fw.model.lookup.AbstractNamedActiveLookup;

/**
 * A region of the Community Care Network; each state belongs to one, and contractors serve regions.
 */
public class CCNRegion extends AbstractNamedActiveLookup {

    private static final long serialVersionUID = 1L;

    private String regionName;

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }
}
