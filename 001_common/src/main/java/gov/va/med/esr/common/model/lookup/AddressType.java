/*
 * A named lookup for address kinds that adds no fields or behavior.
 */
package gov.va.med.esr.common.model.lookup;

import gov.va.med.fw.model.lookup.AbstractNamedLookup;

/**
 * Kind of an address.
 */
public class AddressType extends AbstractNamedLookup {

    private static final long serialVersionUID = 1L;
}
