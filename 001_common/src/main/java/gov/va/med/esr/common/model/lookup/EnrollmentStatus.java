/*
 * Defines a named lookup of enrollment statuses with six fixed codes, the strings "1" through "6";
 * getByCode returns the matching Code through the inherited getCode, so stored strings map back to
 * these constants.
 */
package gov.va.med.esr.common.model.lookup;

import gov.va.med.fw.model.lookup.AbstractCode;
import gov.va.med.fw.model.lookup.AbstractNamedLookup;

/**
 * Status of an enrollment determination.
 */
public class EnrollmentStatus extends AbstractNamedLookup {

    private static final long serialVersionUID = 1L;

    public static final Code CODE_UNVERIFIED = new Code("1");
    public static final Code CODE_VERIFIED = new Code("2");
    public static final Code CODE_REJECTED_BELOW_ENROLLMENT_GROUP_THRESHOLD = new Code("3");
    public static final Code CODE_CANCELLED_DECLINED = new Code("4");
    public static final Code CODE_CLOSE_APPLICATION = new Code("5");
    public static final Code CODE_PENDING_ELIGIBILITY_STATUS_IS_UNVERIFIED = new Code("6");

    public static class Code extends AbstractCode {

        private static final long serialVersionUID = 1L;

        /**
         * Private constructor, so no code outside this class can add statuses.
         */
        private Code(String code) {
            super(code);
        }

        public static Code getByCode(String code) {
            return (Code) getCode(Code.class, code);
        }
    }
}
