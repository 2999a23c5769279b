/*
 * Holds one mailing address as a keyed entity. Domestic fields (state, ZIP, ZIP+4) and foreign
 * ones (postal code, province, country) sit side by side, with lookups for the address's kind,
 * deliverability and certification, a date range, and a link to an insurance policy. Every
 * accessor stores or returns its value as given, so any field may be null and nothing is checked
 * or defaulted.
 */
package gov.va.med.esr.common.model.party;

import gov.va.med.esr.common.model.insurance.InsurancePolicy;
import gov.va.med.esr.common.model.lookup.AddressCassCertifiedType;
import gov.va.med.esr.common.model.lookup.AddressType;
import gov.va.med.esr.common.model.lookup.BadAddressReason;
import gov.va.med.fw.model.AbstractKeyedEntity;

import java.util.Date;

/**
 * A mailing address. The state is held as entered, a code or a name.
 */
public class Address extends AbstractKeyedEntity {

    private static final long serialVersionUID = 1L;

    private String line1;
    private String line2;
    private String line3;
    private String city;
    /**
     * Free text, not the State lookup, so a code and a full name for the same state are different
     * strings.
     */
    private String state;
    private String zipCode;
    /**
     * Kept apart from zipCode; neither is checked for length or digits.
     */
    private String zipPlus4;
    /**
     * Nothing here ties which of the domestic or foreign fields are filled to the country value.
     */
    private String postalCode;
    private String province;
    private String country;
    private AddressType type;
    private BadAddressReason badAddressReason;
    private AddressCassCertifiedType cassCertifiedType;
    private Date startDate;
    /**
     * The end date is not required to follow the start date, and either may be null.
     */
    private Date endDate;
    /**
     * Only this side of the link is set; the setter changes nothing on the policy.
     */
    private InsurancePolicy insurancePolicy;

    public String getLine1() {
        return line1;
    }

    public void setLine1(String line1) {
        this.line1 = line1;
    }

    public String getLine2() {
        return line2;
    }

    public void setLine2(String line2) {
        this.line2 = line2;
    }

    public String getLine3() {
        return line3;
    }

    public void setLine3(String line3) {
        this.line3 = line3;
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

    /**
     * Stored untrimmed and in the case given.
     */
    public void setState(String state) {
        this.state = state;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getZipPlus4() {
        return zipPlus4;
    }

    public void setZipPlus4(String zipPlus4) {
        this.zipPlus4 = zipPlus4;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public AddressType getType() {
        return type;
    }

    public void setType(AddressType type) {
        this.type = type;
    }

    public BadAddressReason getBadAddressReason() {
        return badAddressReason;
    }

    public void setBadAddressReason(BadAddressReason badAddressReason) {
        this.badAddressReason = badAddressReason;
    }

    public AddressCassCertifiedType getCassCertifiedType() {
        return cassCertifiedType;
    }

    public void setCassCertifiedType(AddressCassCertifiedType cassCertifiedType) {
        this.cassCertifiedType = cassCertifiedType;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public InsurancePolicy getInsurancePolicy() {
        return insurancePolicy;
    }

    public void setInsurancePolicy(InsurancePolicy insurancePolicy) {
        this.insurancePolicy = insurancePolicy;
    }
}
