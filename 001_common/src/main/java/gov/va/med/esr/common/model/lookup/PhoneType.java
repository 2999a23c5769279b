/*
 * Defines a named lookup of phone kinds with five fixed codes, "1" through "5"; getByCode maps a
 * stored code string back to its constant through the inherited getCode.
 */
package gov.va.med.esr.common.model.lookup;

import gov.va.med.fw.model.lookup.AbstractCode;
import gov.va.med.fw.model.lookup.AbstractNamedLookup;

/**
 * Kind of a phone number.
 */
public class PhoneType extends AbstractNamedLookup {

    private static final long serialVersionUID = 1L;

    public static final Code CODE_HOME = new Code("1");
    public static final Code CODE_BUSINESS = new Code("2");
    public static final Code CODE_CELLULAR = new Code("3");
    public static final Code CODE_FAX = new Code("4");
    public static final Code CODE_PRE_CERTIFICATION_PHONE = new Code("5");

    public static class Code extends AbstractCode {

        private static final long serialVersionUID = 1L;

        /**
         * Private, so these five constants are the only codes made.
         */
        private Code(String code) {
            super(code);
        }

        public static Code getByCode(String code) {
            return (Code) getCode(Code.class, code);
        }
    }
}
