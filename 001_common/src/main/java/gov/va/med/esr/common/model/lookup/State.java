package gov.va.med.esr.common.model.lookup;

import gov.va.med.fw.model.lookup.AbstractNamedLookup;

/**
 * A state or territory, by its postal code and name.
 */
public class State extends AbstractNamedLookup {

    private static final long serialVersionUID = 1L;
}
