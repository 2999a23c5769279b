/*
 * Stores a person's address as captured in an extract, with the street line, city, state and ZIP
 * as plain strings. The person is held only as a numeric identifier, so reading this row loads no
 * Person.
 */
package gov.va.med.esr.common.model.party;

import gov.va.med.fw.model.AbstractKeyedEntity;

import java.math.BigDecimal;

/**
 * A person's address as it was sent in a CCN extract.
 */
public class HistoricAddress extends AbstractKeyedEntity {

    private static final long serialVersionUID = 1L;

    /**
     * BigDecimal.equals also compares scale, so 5 and 5.0 differ; use compareTo when matching
     * identifiers.
     */
    private BigDecimal person;
    private String line1;
    private String city;
    private String state;
    private String zipCode;

    public BigDecimal getPerson() {
        return person;
    }

    public void setPerson(BigDecimal person) {
        this.person = person;
    }

    public String getLine1() {
        return line1;
    }

    public void setLine1(String line1) {
        this.line1 = line1;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
