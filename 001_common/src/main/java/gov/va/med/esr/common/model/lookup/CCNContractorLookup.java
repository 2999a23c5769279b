/*
 * Named lookup with an active flag for a contractor that keeps its CCNContractorRegion links and a
 * ccnCode; getCcnRegions walks those links to return the regions themselves.
 */
package gov.va.med.esr.common.model.lookup;

import gov.va.med.esr.common.model.ccn.CCNContractorRegion;
import gov.va.med.esr.common.model.ccn.CCNRegion;
import gov.va.med.fw.model.lookup.AbstractNamedActiveLookup;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class CCNContractorLookup extends AbstractNamedActiveLookup {

	private static final long serialVersionUID = 1092855548297807232L;
    /**
     * Starts empty, so getCcnRegions works before any setter call; the setter stores the given set
     * reference as is.
     */
    private Set<CCNContractorRegion> ccnContractorRegions = new HashSet<CCNContractorRegion>();
	private String ccnCode;
    
	public Set<CCNContractorRegion> getCcnContractorRegions() {
        return ccnContractorRegions;
    }

    public void setCcnContractorRegions(
            Set<CCNContractorRegion> ccnContractorRegions) {
        this.ccnContractorRegions = ccnContractorRegions;
    }

    public String getCcnCode() {
		return ccnCode;
	}

	public void setCcnCode(String ccnCode) {
		this.ccnCode = ccnCode;
	}
	
    /**
     * Builds a new set on each call and skips any link whose region is null or inactive, e.g.
     * three links with one inactive region give two regions, or one if both active links share a
     * region.
     */
    public Set<CCNRegion> getCcnRegions() {
        Set<CCNRegion> regions = new HashSet<CCNRegion>();
        Iterator<CCNContractorRegion> it = getCcnContractorRegions().iterator();
        while (it.hasNext()) {
            CCNRegion region = it.next().getCcnRegion();
            if ((region != null) && (region.getIsActive())) {
                regions.add(region);
            }
        }
        return regions;
    }
}
