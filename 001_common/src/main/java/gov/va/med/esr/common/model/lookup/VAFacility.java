package gov.va.med.esr.common.model.lookup;

import gov.va.med.fw.model.lookup.AbstractCode;
import gov.va.med.fw.model.lookup.AbstractNamedLookup;

/**
 * A VA facility, known by its station number. CODE_HEC names the station number of the Health
 * Eligibility Center.
 */
public class VAFacility extends AbstractNamedLookup {

    private static final long serialVersionUID = 1L;

    private String stationNumber;

    public static final Code CODE_HEC = new Code("HEC");

    public static class Code extends AbstractCode {

        private static final long serialVersionUID = 1L;

        private Code(String code) {
            super(code);
        }

        public static Code getByCode(String code) {
            return (Code) getCode(Code.class, code);
        }
    }

    public String getStationNumber() {
        return stationNumber;
    }

    public void setStationNumber(String stationNumber) {
        this.stationNumber = stationNumber;
    }
}
