package gov.va.med.esr.common.model.ccn;

import java.util.List;

/**
 * A service log entry as the search reads it, with its contractors' acknowledgements. It is a
 * log entry, because the look-up by id reads this view and its callers take it as either.
 */
public class CCNServiceData extends CCNServiceLogEntry {

    private static final long serialVersionUID = 1L;

    private List receivedServiceData;

    public List getReceivedServiceData() {
        return receivedServiceData;
    }

    public void setReceivedServiceData(List receivedServiceData) {
        this.receivedServiceData = receivedServiceData;
    }
}
