package gov.va.med.esr.common.model.lookup;

import gov.va.med.fw.model.lookup.AbstractNamedLookup;

/**
 * A county of a state, with the number HL7 messages carry for it.
 */
public class County extends AbstractNamedLookup {

    private static final long serialVersionUID = 1L;

    private String countyNumber;
    private State state;

    public String getCountyNumber() {
        return countyNumber;
    }

    public void setCountyNumber(String countyNumber) {
        this.countyNumber = countyNumber;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }
}
