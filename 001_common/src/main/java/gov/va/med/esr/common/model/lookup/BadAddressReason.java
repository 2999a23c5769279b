package gov.va.med.esr.common.model.lookup;

import gov.va.med.fw.model.lookup.AbstractNamedLookup;

/**
 * Why mail to an address cannot be delivered.
 */
public class BadAddressReason extends AbstractNamedLookup {

    private static final long serialVersionUID = 1L;
}
