/*
 * Records, per person, the VISN and the station number and name given for the person's address
 * when a CCN extract was sent, all as text. It refers to the person by numeric id rather than by a
 * Person object.
 */
package gov.va.med.esr.common.model.comms;

import gov.va.med.fw.model.AbstractKeyedEntity;

import java.math.BigDecimal;

/**
 * The station nearest a person's address, as it was sent in a CCN extract.
 */
public class HistoricGeocodeStation extends AbstractKeyedEntity {

    private static final long serialVersionUID = 1L;

    /**
     * A person id, not a Person, so reading this row brings no person object with it.
     */
    private BigDecimal person;
    private String visn;
    private String stationNumber;
    private String stationName;

    public BigDecimal getPerson() {
        return person;
    }

    public void setPerson(BigDecimal person) {
        this.person = person;
    }

    public String getVisn() {
        return visn;
    }

    public void setVisn(String visn) {
        this.visn = visn;
    }

    public String getStationNumber() {
        return stationNumber;
    }

    public void setStationNumber(String stationNumber) {
        this.stationNumber = stationNumber;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }
}
