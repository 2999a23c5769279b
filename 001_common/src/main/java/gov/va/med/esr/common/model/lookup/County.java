package gov.va.med.esr.common.model.lookup;

import gov.va.med.fw.model.lookup.AbstractNamedLookup;

import java.util.HashSet;
import java.util.Set;

/**
 * A county of a state, with the number HL7 messages carry for it and the ZIP codes that lie in it.
 */
public class County extends AbstractNamedLookup {

    private static final long serialVersionUID = 1L;

    private String countyNumber;
    private State state;
    private Set zipCodes = new HashSet();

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

    /**
     * The five-digit ZIP codes (String) of the county.
     */
    public Set getZipCodes() {
        return zipCodes;
    }

    public void setZipCodes(Set zipCodes) {
        this.zipCodes = zipCodes;
    }
}
