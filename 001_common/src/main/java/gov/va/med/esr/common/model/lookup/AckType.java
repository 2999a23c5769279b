/*
 * Defines a named lookup with exactly two codes built here, AA and AE; getByCode maps a code
 * string back to its Code through the inherited getCode.
 */
package gov.va.med.esr.common.model.lookup;

import gov.va.med.fw.model.lookup.AbstractCode;
import gov.va.med.fw.model.lookup.AbstractNamedLookup;

/**
 * HL7 acknowledgement code: AA accepted, AE error.
 */
public class AckType extends AbstractNamedLookup {

    private static final long serialVersionUID = 1L;

    public static final Code CODE_AA = new Code("AA");
    public static final Code CODE_AE = new Code("AE");

    public static class Code extends AbstractCode {

        private static final long serialVersionUID = 1L;

        /**
         * Private, so codes exist only as the constants of this class.
         */
        private Code(String code) {
            super(code);
        }

        public static Code getByCode(String code) {
            return (Code) getCode(Code.class, code);
        }
    }
}
