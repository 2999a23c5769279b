package gov.va.med.esr.common.model.lookup;

import gov.va.med.fw.model.lookup.AbstractNamedLookup;

/**
 * Status of a person's Veterans Choice eligibility.
 */
public class VceStatusType extends AbstractNamedLookup {

    private static final long serialVersionUID = 1L;
}
