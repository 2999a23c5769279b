package gov.va.med.esr.common.model.ccn;

/**
 * A contractor's acknowledgement of a service log entry, as the search reads it.
 */
public class CCNReceivedServiceData extends CCNReceivedServiceLogEntry {

    private static final long serialVersionUID = 1L;
}
