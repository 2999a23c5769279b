package gov.va.med.esr.common.model.lookup;

import gov.va.med.fw.model.lookup.AbstractNamedLookup;

/**
 * Whether a site uploaded an insurance policy.
 */
public class InsuranceSiteUploadStatus extends AbstractNamedLookup {

    private static final long serialVersionUID = 1L;
}
