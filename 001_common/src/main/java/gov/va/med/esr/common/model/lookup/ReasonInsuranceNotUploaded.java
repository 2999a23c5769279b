package gov.va.med.esr.common.model.lookup;

import gov.va.med.fw.model.lookup.AbstractNamedLookup;

/**
 * Why a site did not upload an insurance policy.
 */
public class ReasonInsuranceNotUploaded extends AbstractNamedLookup {

    private static final long serialVersionUID = 1L;
}
