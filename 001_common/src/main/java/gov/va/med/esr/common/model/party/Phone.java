/*
 * Keeps one phone number with its type and an optional insurance policy link; the static
 * getPhoneOfType picks a phone of a given type code out of a set.
 */
package gov.va.med.esr.common.model.party;

import gov.va.med.esr.common.model.insurance.InsurancePolicy;
import gov.va.med.esr.common.model.lookup.PhoneType;
import gov.va.med.fw.model.AbstractKeyedEntity;

import java.util.Iterator;
import java.util.Set;

/**
 * A phone number of a given type.
 */
public class Phone extends AbstractKeyedEntity {

    private static final long serialVersionUID = 1L;

    private PhoneType type;
    private String phoneNumber;
    private InsurancePolicy insurancePolicy;

    /**
     * The first phone in the set whose type has the given code, or null.
     */
    public static Phone getPhoneOfType(Set phones, String typeCode) {
        // A HashSet may return either of two phones with the same type. A null set or null element
        // throws, and a non-Phone element fails the cast.
        for (Iterator iter = phones.iterator(); iter.hasNext();) {
            Phone phone = (Phone) iter.next();
            // Phones without a type are skipped, and equals makes the match exact and
            // case-sensitive.
            if (phone.getType() != null && phone.getType().getCode().equals(typeCode)) {
                return phone;
            }
        }
        // Also reached for an empty set.
        return null;
    }

    public PhoneType getType() {
        return type;
    }

    public void setType(PhoneType type) {
        this.type = type;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public InsurancePolicy getInsurancePolicy() {
        return insurancePolicy;
    }

    public void setInsurancePolicy(InsurancePolicy insurancePolicy) {
        this.insurancePolicy = insurancePolicy;
    }
}
