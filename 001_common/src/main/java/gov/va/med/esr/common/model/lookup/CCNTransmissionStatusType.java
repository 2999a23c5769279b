/*
 * Lookup of transmission statuses with an active flag, whose Code constants name the fixed code
 * values; Code.getByCode maps a code string to its Code through AbstractCode.getCode keyed by the
 * Code class, and getCodeDescription joins code and description for display.
 */
package gov.va.med.esr.common.model.lookup;

import gov.va.med.fw.model.lookup.AbstractCode;
import gov.va.med.fw.model.lookup.AbstractNamedActiveLookup;

public class CCNTransmissionStatusType extends AbstractNamedActiveLookup {

    private static final long serialVersionUID = -8172894186260884307L;
    
    /**
     * Codes are declared out of numeric order, with 3 last, after 9.
     */
    public static final Code SEND_TO_CCN_CONTRACTORS = new Code("1");
    public static final Code SENT_TO_CCN_CONTRACTORS = new Code("2");
    public static final Code SEND = new Code("4");
    public static final Code SENT = new Code("5");
    public static final Code DAS_SUCCESS = new Code("6");
    public static final Code DAS_FAILED = new Code("7");
    public static final Code SUCCESS = new Code("8");
    public static final Code FAILED = new Code("9");
    public static final Code SEND_TO_VCCONTRACTOR_NEGATIVE = new Code("3");
    
    public CCNTransmissionStatusType() {
    }

    /**
     * The private constructor limits instances to the constants declared in the outer class.
     */
    public static class Code extends AbstractCode {

        private static final long serialVersionUID = 4027137734709843127L;

        /**
         * Class constructor.
         *
         * @param code String
         */
        private Code(String code) {
            super(code);
        }

        /**
         * Gets the {@link Code} instance with the specified
         * <code>code</code> value.
         *
         * @param code String
         * @return {@link Code}
         */
        public static Code getByCode(String code) {
            return (Code) getCode(Code.class, code);
        }
    }

    /**
     * Joins with a spaced colon, e.g. code 7 and description X give "7 : X"; a null description
     * shows as the text null.
     */
    public String getCodeDescription() {
        return getCode()+" : "+getDescription();
    }
    
    
}
