package gov.va.med.esr.common.model.lookup;

import gov.va.med.fw.model.lookup.AbstractNamedLookup;

/**
 * Kind of a message exchanged with another system, e.g. ORU~Z10.
 */
public class MessageType extends AbstractNamedLookup {

    private static final long serialVersionUID = 1L;
}
