package gov.va.med.esr.messaging.builder.message;

import gov.va.med.esr.common.builder.entity.lookup.PartiallyMappedLookupBuilder;
import gov.va.med.esr.common.model.lookup.County;
import gov.va.med.esr.common.model.lookup.State;
import gov.va.med.esr.common.model.party.Address;
import gov.va.med.esr.common.model.party.Email;
import gov.va.med.esr.common.model.party.Phone;
import gov.va.med.esr.service.LookupService;
import gov.va.med.esr.service.PersonHelperService;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.util.StringUtils;
import gov.va.med.fw.util.builder.Builder;
import gov.va.med.fw.util.builder.BuilderException;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.Validate;

/**
 * Handles formatting of data into the XAD and XTN data types.
 * 	Includes support for logic to determine:
 * <ul>
 * <li> codes for bad address reason or address purpose
 * <li> county code
 * <li> telecom use or equipment
 * </ul>
 * 
 */
public class AddressElementFormatter {

	/**
	 * Builders and services are injected through setters and must be set before formatting. This
	 * one maps a bad address reason code to the value written in the address type component. When
	 * the address has a bad address reason, this value replaces the type in both formatAddress and
	 * formatConfidentialAddress.
	 */
	private Builder invalidAddressTypeBuilder;

	private LookupService lookupService;
	
	private PersonHelperService personHelperService;
	
	private Builder telecomUseCodeBuilder;
	
	private Builder telecomEquipmentTypeBuilder;

	/**
	 * formatConfidentialAddress casts this to PartiallyMappedLookupBuilder and reads its code map,
	 * so any other Builder fails with a ClassCastException. It is consulted only when the address
	 * has no bad address reason.
	 */
	private Builder confidentialAddressCategoryTypeBuilder;
	/**
	 * @return the lookupService
	 */
	public LookupService getLookupService() {
		return lookupService;
	}

	/**
	 * @param lookupService the lookupService to set
	 */
	public void setLookupService(LookupService lookupService) {
		this.lookupService = lookupService;
	}

	/**
	 * @return the personHelperService
	 */
	public PersonHelperService getPersonHelperService() {
		return personHelperService;
	}

	/**
	 * @param personHelperService the personHelperService to set
	 */
	public void setPersonHelperService(PersonHelperService personHelperService) {
		this.personHelperService = personHelperService;
	}

	/**
	 * @return the telecomEquipmentTypeBuilder
	 */
	public Builder getTelecomEquipmentTypeBuilder() {
		return telecomEquipmentTypeBuilder;
	}

	/**
	 * @param telecomEquipmentTypeBuilder the telecomEquipmentTypeBuilder to set
	 */
	public void setTelecomEquipmentTypeBuilder(Builder telecomEquipmentTypeBuilder) {
		this.telecomEquipmentTypeBuilder = telecomEquipmentTypeBuilder;
	}

	/**
	 * @return the telecomUseCodeBuilder
	 */
	public Builder getTelecomUseCodeBuilder() {
		return telecomUseCodeBuilder;
	}

	/**
	 * @param telecomUseCodeBuilder the telecomUseCodeBuilder to set
	 */
	public void setTelecomUseCodeBuilder(Builder telecomUseCodeBuilder) {
		this.telecomUseCodeBuilder = telecomUseCodeBuilder;
	}
	
	/**
	 * @return the invalidAddressTypeBuilder
	 */
	public Builder getInvalidAddressTypeBuilder() {
		return invalidAddressTypeBuilder;
	}

	/**
	 * @param invalidAddressTypeBuilder the invalidAddressTypeBuilder to set
	 */
	public void setInvalidAddressTypeBuilder(Builder invalidAddressTypeBuilder) {
		this.invalidAddressTypeBuilder = invalidAddressTypeBuilder;
	}

	/**
	 * Builds an XAD data Type 
	 * @param address  - Address to be formatted for the message data
	 * @param confidentialCatCode  - Confidential category for the confidential addresses
	 * @return String - XAD data type for the address
	 * @throws BuilderException
	 */
	
	public String formatConfidentialAddress(Address address, String confidentialCatCode) throws BuilderException {
		// Produces the same components as formatAddress, in the same order. Here the type
		// component is the key mapped to confidentialCatCode, and the CASS type and date range may
		// follow.
		Validate.notNull(address, "address is required (cannot be null).");
		StringBuffer formattedAddress = formatAddressPart1(address);
		if(address.getBadAddressReason() != null) {
		    formattedAddress.append("~" + invalidAddressTypeBuilder.build(address.getBadAddressReason().getCode()));
		}
		else {
			String confAddressType = "";
		    Set codeMapEntries = null;
			// If the category code is not among the map's values, confAddressType stays "". If
			// several keys map to it, the first in the map's iteration order wins.
			Map codeMap =((PartiallyMappedLookupBuilder) confidentialAddressCategoryTypeBuilder).getCodeMap();
			// Reverse lookup: the key of the first entry mapped to the category code
			if(codeMap.containsValue(confidentialCatCode)) {
				codeMapEntries  = codeMap.entrySet();
				Iterator itr = codeMapEntries.iterator();
				while(itr.hasNext()) { 
					Map.Entry entry = (Map.Entry)itr.next();
					if(entry.getValue().equals(confidentialCatCode)) {
						confAddressType = (String) entry.getKey();
						break;
					}
				
				}
			}
			// The address's own type code is never written here. Its presence only decides whether
			// the mapped key or an empty component is written.
			formattedAddress.append("~" + (address.getType() != null ? confAddressType :""));
		}
		// Passing true is what lets confidential addresses carry the CASS type and date range.
		formatAddressPart2(address,formattedAddress,true);
		return formattedAddress.toString();
		
		
	}
	
	/**
	 * Builds the first part of the XAD data type which is common for the regular and confidential addresses 
	 * @param address  - Address to be formatted for the message data
	 * @return StringBuffer - first part of the XAD data type for the address
	 * @throws BuilderException
	 */
	
	public StringBuffer formatAddressPart1(Address address) throws BuilderException {
		// Returned as a buffer so callers can append the type component and then
		// formatAddressPart2. The order of the appends fixes each component's position. For
		// example: line1~line2~city~state~zip-plus4~country, then ~type~line3~county.
		StringBuffer formattedAddress = new StringBuffer(formatSimpleAddress(address));
		formattedAddress.append("~" + (address.getCountry() != null ? address.getCountry() : ""));	
		return formattedAddress;
	}
	/**
	 * Appends the last part of the XAD data type which is common for the regular and confidential addresses 
	 * @param address  - Address to be formatted for the message data
	 * @param formattedAddress - Buffer the formatted data is appended to
	 * @param isIncludeDateRange - Whether to append the CASS certified type and the date range
	 */
	
	public void formatAddressPart2(Address address, StringBuffer formattedAddress, boolean isIncludeDateRange) {
		
		formattedAddress.append("~" + (address.getLine3() != null ? address.getLine3() : ""));
		String countyCode = null;
		// Any exception from the county lookup is swallowed. The county component is then left
		// empty and formatting continues. This differs from a state lookup failure, which aborts
		// formatting.
		try {
			countyCode = getCountyCode(address);	
		}
		catch (Exception e) {}
		
		formattedAddress.append("~" + (countyCode != null ? countyCode : ""));
		// Nothing is written past the county unless the range is requested and at least one date
		// is present.
		if (isIncludeDateRange && (address.getStartDate() != null || address.getEndDate() != null)) {
			
		
			if (address.getCassCertifiedType() == null) {
				formattedAddress.append("~");
			}
			else {
				formattedAddress.append("~" + (address.getCassCertifiedType().getCode() != null ? address.getCassCertifiedType().getCode() : ""));
			}
			
			// Leaves an empty component between the CASS type and the date range.
			formattedAddress .append("~~");
			if (address.getStartDate() != null) {
				formattedAddress.append(DateFormatter.formatDate(address.getStartDate()));
			}
			if (address.getEndDate() != null) {
				// The end date is a subcomponent joined with "&". With only an end date, the range
				// begins with "&". With only a start date, no "&" is written.
				formattedAddress.append("&" + DateFormatter.formatDate(address.getEndDate()));
			}
		}
	}
	
	/**
	 * Builds an XAD data TYpe - we are not including the Cass Certification Type in this builder
	 * @param address - Address to be formatted for the message data
	 * @return String - XAD data type for the address
	 * @throws BuilderException
	 */
	
	public String formatAddress(Address address) throws BuilderException{
		// The type component comes from the address type code. No CASS type or date range is ever
		// written, because false is passed below.
		Validate.notNull(address, "address is required (cannot be null).");
		StringBuffer formattedAddress = formatAddressPart1(address);
		if(address.getBadAddressReason() != null) {
			formattedAddress.append("~" + invalidAddressTypeBuilder.build(address.getBadAddressReason().getCode()));
		}
		else {
			formattedAddress.append("~" + (address.getType() != null ? address.getType().getCode() : ""));	
		}
		formatAddressPart2(address,formattedAddress,false);
		return formattedAddress.toString();
	}
	
	
	/**
	 * Produces a portion of the XAD data type, the non-CCN extended part of the data type.
	 * @param address - Address to be formatted for the message data
	 * @return String - XAD data type for the address
	 * @throws BuilderException
	 */
	public String formatSimpleAddress(Address address) throws BuilderException{
		Validate.notNull(address, "address is required (cannot be null).");
		
		StringBuffer formattedAddress = new StringBuffer();
		State state = null;
		try {
			// Accepts either a state code or a state name. A ServiceException here aborts the
			// whole address as a BuilderException.
			state = personHelperService.getStateFromCodeOrName(address.getState());
		}
		catch(ServiceException e) {
			throw new BuilderException("Could not get state from state code " + address.getState(), e);
		}
		
		String stateCode = state == null ? null : state.getCode();
		// When no state resolves, the province takes the state component. Likewise the postal code
		// is used when there is no ZIP code.
		String stateOrProvinceCode = stateCode == null ?
										address.getProvince() : stateCode;
		String zipOrPostalCode = address.getZipCode() != null ? address.getZipCode() : address.getPostalCode();
		
		
		formattedAddress.append(address.getLine1() != null ? address.getLine1() : "");
		formattedAddress.append("~" + (address.getLine2() != null ? address.getLine2() : ""));
		
		formattedAddress.append("~" + (address.getCity() != null ? address.getCity() : ""));
		formattedAddress.append("~" + (stateOrProvinceCode != null ? stateOrProvinceCode : ""));
		formattedAddress.append("~" + (zipOrPostalCode != null ? zipOrPostalCode : ""));
		// An empty ZIP+4 adds nothing. For example, ZIP 62701 with ZIP+4 1234 gives "62701-1234".
		if(address.getZipPlus4() != null && ! StringUtils.equals(address.getZipPlus4(), "")) {
			formattedAddress.append("-" + address.getZipPlus4());
		}
		return formattedAddress.toString();
	}
	
	/**
	 * Returns the phone & email information as an extension on the XTN data type
	 * @param phones  - Phone to be formatted for the message data
	 * @param emails	-- Email to be formatted for the message data - Only one email will be formatted.
	 * @return String - XTN data type extension for the phone and email 
	 * @throws BuilderException
	 */
	
	public String formatPhonesAndEmail(Set phones, Set emails) throws BuilderException {
		// Entries are separated by "|". Each phone is written as number~use~equipment, and the
		// email as ~NET~INTERNET~address. A null or empty set contributes nothing.
		StringBuffer formattedElement = new StringBuffer();
		if (phones != null && !phones.isEmpty()) {
			int i =0;
			Iterator iter = phones.iterator();
			while(iter.hasNext()) {
				Phone phone = (Phone)iter.next();
				// Check for null conditions before appending to formatted element
				String telecomUseCode = (String)telecomUseCodeBuilder.build(phone.getType().getCode());
				String telecomEquipmentType = (String)telecomEquipmentTypeBuilder.build(phone.getType().getCode());
				// Phones whose type maps to no use code are left out of the result.
				if (telecomUseCode != null )
				{
					formattedElement.append((i == 0 ? "" : "|") );
					formattedElement.append(phone.getPhoneNumber()).append("~").append(telecomUseCode).append("~").append(telecomEquipmentType);
					i++;
				}
				  
			}
		}
		
		if (emails != null && !emails.isEmpty()) {
			// Get only one Email
			Email email = (Email)emails.iterator().next();
			if (formattedElement.length() > 0)
		   {
			   formattedElement.append("|");
			   
		   }
			// The number component is empty for the email entry. The use and equipment values are
			// the fixed NET and INTERNET.
			formattedElement.append("~").append("NET").append("~").append("INTERNET").append("~").append(email.getAddress());
		}
				
		return formattedElement.toString();
	}
	

	/**
	 * Returns null when no county matches the address. Lookup failures are wrapped here and
	 * swallowed by formatAddressPart2.
	 */
	private String getCountyCode(Address address) throws BuilderException{
		try {
			County county = lookupService.getCountyByAddress(address);
			return county == null ? null : county.getCountyNumber();
		}
		catch(ServiceException e) {
			throw new BuilderException("Exception looking up County by Address: " + address, e);
		}
	}

	/**
	 * @return the confidentialAddressCategoryTypeBuilder
	 */
	public Builder getConfidentialAddressCategoryTypeBuilder() {
		return confidentialAddressCategoryTypeBuilder;
	}

	/**
	 * @param confidentialAddressCategoryTypeBuilder the confidentialAddressCategoryTypeBuilder to set
	 */
	public void setConfidentialAddressCategoryTypeBuilder(
			Builder confidentialAddressCategoryTypeBuilder) {
		this.confidentialAddressCategoryTypeBuilder = confidentialAddressCategoryTypeBuilder;
	}
}
