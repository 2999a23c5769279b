/*
 * Maps a state or territory, by name as text, to the one CCNRegion it belongs to; a region with
 * several states has one row per state.
 */
package gov.va.med.esr.common.model.ccn;

import gov.va.med.fw.model.AbstractKeyedEntity;

/**
 * The region a state or territory belongs to.
 */
public class CCNRegionState extends AbstractKeyedEntity {

    private static final long serialVersionUID = 1L;

    private String stateName;
    private CCNRegion ccnRegion;

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public CCNRegion getCcnRegion() {
        return ccnRegion;
    }

    public void setCcnRegion(CCNRegion ccnRegion) {
        this.ccnRegion = ccnRegion;
    }
}
