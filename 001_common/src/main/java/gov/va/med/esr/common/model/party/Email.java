/*
 * Keeps one e-mail address string on a keyed entity; the setter stores it as given, with no format
 * check.
 */
package gov.va.med.esr.common.model.party;

import gov.va.med.fw.model.AbstractKeyedEntity;

/**
 * An e-mail address.
 */
public class Email extends AbstractKeyedEntity {

    private static final long serialVersionUID = 1L;

    private String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
