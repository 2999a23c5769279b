/*
 * Lookup of transmission types, lacking the active flag of the status lookup, with four two-letter
 * Code constants and the same getByCode and getCodeDescription pattern.
 */
package gov.va.med.esr.common.model.lookup;

import gov.va.med.fw.model.lookup.AbstractCode;
import gov.va.med.fw.model.lookup.AbstractNamedLookup;

public class CCNTransmissionType extends AbstractNamedLookup {

	private static final long serialVersionUID = 8135517304910723627L;

	public static final Code INITIAL_TRANSMISSION = new Code("IN");
	public static final Code MANUAL_TRANSMISSION = new Code("MA");
	public static final Code SOLICITED_TRANSMISSION = new Code("SO");
	public static final Code UNSOLICITED_TRANSMISSION = new Code("UN");
	
	public CCNTransmissionType() {
	}

	/**
	 * Its private constructor limits instances to the four constants, which getByCode looks up by
	 * class.
	 */
	public static class Code extends AbstractCode {

		private static final long serialVersionUID = -445156021693085301L;

		/**
		 * Class constructor.
		 * 
		 * @param code
		 *            String
		 */
		private Code(String code) {
			super(code);
		}

		/**
		 * Gets the {@link Code} instance with the specified
		 * <code>code</code> value.
		 * 
		 * @param code
		 *            String
		 * @return {@link Code}
		 */
		public static Code getByCode(String code) {
			return (Code) getCode(Code.class, code);
		}
	}

	/**
	 * For example, code IN with description X gives "IN : X".
	 */
	public String getCodeDescription() {
		return getCode() + " : " + getDescription();
	}

}
