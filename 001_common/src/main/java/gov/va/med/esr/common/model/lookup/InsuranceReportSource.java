package gov.va.med.esr.common.model.lookup;

import gov.va.med.fw.model.lookup.AbstractNamedLookup;

/**
 * Who reported an insurance policy.
 */
public class InsuranceReportSource extends AbstractNamedLookup {

    private static final long serialVersionUID = 1L;
}
