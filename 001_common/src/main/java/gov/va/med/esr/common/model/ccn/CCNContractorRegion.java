/*
 * Links one contractor to one region it serves, as a keyed row holding a reference to each side; a
 * contractor serving several regions needs one such row per region.
 */
package gov.va.med.esr.common.model.ccn;

import gov.va.med.fw.model.AbstractKeyedEntity;

/**
 * Link between a contractor and a region it serves.
 */
public class CCNContractorRegion extends AbstractKeyedEntity {

    private static final long serialVersionUID = 1L;

    private CCNContractor ccnContractor;
    private CCNRegion ccnRegion;

    public CCNContractor getCcnContractor() {
        return ccnContractor;
    }

    public void setCcnContractor(CCNContractor ccnContractor) {
        this.ccnContractor = ccnContractor;
    }

    public CCNRegion getCcnRegion() {
        return ccnRegion;
    }

    public void setCcnRegion(CCNRegion ccnRegion) {
        this.ccnRegion = ccnRegion;
    }
}
