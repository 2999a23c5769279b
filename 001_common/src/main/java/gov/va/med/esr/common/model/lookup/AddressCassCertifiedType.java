package gov.va.med.esr.common.model.lookup;

import gov.va.med.fw.model.lookup.AbstractNamedLookup;

/**
 * Whether and how an address was certified by the postal coding system.
 */
public class AddressCassCertifiedType extends AbstractNamedLookup {

    private static final long serialVersionUID = 1L;
}
