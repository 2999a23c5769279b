package gov.va.med.esr.common.model.messaging;

import java.io.Serializable;

/**
 * The site a message is exchanged with.
 */
public class SiteIdentity implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The station number of the site's facility, e.g. 500. */
    private String stationNumber;

    public String getStationNumber() {
        return stationNumber;
    }

    public void setStationNumber(String stationNumber) {
        this.stationNumber = stationNumber;
    }
}
