/*
 * Records a person's preferred facility as captured in an extract, with the facility number and
 * name as strings and the person only as a numeric identifier, not a Person entity.
 */
package gov.va.med.esr.common.model.person;

import gov.va.med.fw.model.AbstractKeyedEntity;

import java.math.BigDecimal;

/**
 * A person's preferred facility as it was sent in a CCN extract.
 */
public class HistoricPreferredFacility extends AbstractKeyedEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Same identifier form as in HistoricAddress; BigDecimal equality depends on scale.
     */
    private BigDecimal person;
    private String facilityNumber;
    private String facilityName;

    public BigDecimal getPerson() {
        return person;
    }

    public void setPerson(BigDecimal person) {
        this.person = person;
    }

    public String getFacilityNumber() {
        return facilityNumber;
    }

    public void setFacilityNumber(String facilityNumber) {
        this.facilityNumber = facilityNumber;
    }

    public String getFacilityName() {
        return facilityName;
    }

    public void setFacilityName(String facilityName) {
        this.facilityName = facilityName;
    }
}
