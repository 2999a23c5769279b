package gov.va.med.esr.common.model.insurance;

import gov.va.med.esr.common.model.lookup.InsuranceReportSource;
import gov.va.med.esr.common.model.lookup.InsuranceSiteUploadStatus;
import gov.va.med.esr.common.model.lookup.PhoneType;
import gov.va.med.esr.common.model.lookup.ReasonInsuranceNotUploaded;
import gov.va.med.esr.common.model.lookup.VAFacility;
import gov.va.med.esr.common.model.party.Address;
import gov.va.med.esr.common.model.party.Phone;
import gov.va.med.esr.common.model.person.Person;
import gov.va.med.fw.model.AbstractKeyedEntity;
import gov.va.med.fw.util.StringUtils;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.Validate;
import org.apache.commons.lang.builder.ToStringBuilder;

public abstract class InsurancePolicy extends AbstractKeyedEntity implements
		Comparable {

	private static final long serialVersionUID = -1370346746640850300L;
	private Person person = null;
	private InsuranceSubscriber subscriber = null;
	private InsurancePlan insurancePlan = null;
	/**
	 * Both collections stay null until first accessed through their lazy getters, which never
	 * return null.
	 */
	private Set internalAddresses = null;
	private Set internalPhones = null;
	private InsuranceReportSource reportSource;
	private VAFacility reportSite;
	private InsuranceSiteUploadStatus insuranceSiteUploadStatus;
	private ReasonInsuranceNotUploaded reasonInsuranceNotUploaded;
	private String companyName = null;
	protected String groupName = null;
	protected String groupNumber = null;
	
	/**
	 * Default constructor.
	 */
	public InsurancePolicy() {
	}

	public Person getPerson() {
		return person;
	}

	public void setPerson(Person person) {
		this.person = person;
	}

	public InsuranceSubscriber getSubscriber() {
		return this.subscriber;
	}

	public void setSubscriber(InsuranceSubscriber subscriber) {
		this.subscriber = subscriber;
	}

	public InsurancePlan getInsurancePlan() {
		return insurancePlan;
	}

	public void setInsurancePlan(InsurancePlan insurancePlan) {
		this.insurancePlan = insurancePlan;
	}

	/**
	 * The set is a HashSet with no order, but setAddress keeps at most one address, so the first
	 * element is the only one. Returns null when no address is set.
	 */
	public Address getAddress() {
		Set addresses = getInternalAddresses();

		if (addresses.size() > 0) {
			return (Address) addresses.iterator().next();
		}

		return null;
	}

	/**
	 * The set is cleared first, so at most one address is ever held. Passing null only clears it.
	 */
	public void setAddress(Address address) {
		Set addresses = getInternalAddresses();
		addresses.clear();

		if (address != null) {
			addAddress(address);
		}
	}

	/**
	 * Gets the pre certification phone.
	 * 
	 * @return the pre certification phone
	 */
	public Phone getPreCertificationPhone() {
		// Get the pre-certification phone
		return Phone.getPhoneOfType(getInternalPhones(),
				PhoneType.CODE_PRE_CERTIFICATION_PHONE.getName());
	}

	/**
	 * Gets the business phone.
	 * 
	 * @return the business phone
	 */
	public Phone getBusinessPhone() {
		// Get the business phone
		return Phone.getPhoneOfType(getInternalPhones(),
				PhoneType.CODE_BUSINESS.getName());
	}

	/**
	 * Gets the fax.
	 * 
	 * @return the fax
	 */
	public Phone getFax() {
		// Get the fax
		return Phone
				.getPhoneOfType(getInternalPhones(), PhoneType.CODE_FAX.getName());
	}

	/**
	 * Sets the pre certification phone.
	 * 
	 * @param phone the new pre certification phone
	 */
	public void setPreCertificationPhone(Phone phone) {
		// Set the pre-certification phone
		setPhone(getInternalPhones(), phone,
				PhoneType.CODE_PRE_CERTIFICATION_PHONE.getName());
	}

	/**
	 * Sets the business phone.
	 * 
	 * @param phone the new business phone
	 */
	public void setBusinessPhone(Phone phone) {
		// Set the business phone
		setPhone(getInternalPhones(), phone, PhoneType.CODE_BUSINESS.getName());
	}

	/**
	 * Sets the fax.
	 * 
	 * @param fax the new fax
	 */
	public void setFax(Phone fax) {
		// Set the fax
		setPhone(getInternalPhones(), fax, PhoneType.CODE_FAX.getName());
	}

	/**
	 * The type is checked before anything changes, so a mismatch throws and leaves the phones as
	 * they were. At most one phone per type code is kept, and a null phone only removes the
	 * current one.
	 */
	private void setPhone(Set phones, Phone phone, String typeCode) {
		// Validate the phone
		if (phone != null && !phone.getType().getCode().equals(typeCode)) {
			throw new IllegalArgumentException(
					"Invalid Phone type: Phone type code must be " + typeCode);
		}

		// Remove the current phone
		Phone currentPhone = Phone.getPhoneOfType(phones, typeCode);

		if (currentPhone != null) {
			removePhone(currentPhone);
		}

		// Add the phone
		if (phone != null) {
			addPhone(phone);
		}
	}

	// gets, sets report source
	public InsuranceReportSource getReportSource() {
		return reportSource;
	}

	public void setReportSource(InsuranceReportSource reportSource) {
		this.reportSource = reportSource;
	}

	public VAFacility getReportSite() {
		return reportSite;
	}

	public void setReportSite(VAFacility reportSite) {
		this.reportSite = reportSite;
	}

	private void setInternalAddresses(Set addresses) {
		this.internalAddresses = addresses;
	}

	private Set getInternalAddresses() {
		// Created on demand so callers can call size, clear or add without a null check.
		if (internalAddresses == null) {
			internalAddresses = new HashSet();
		}

		return internalAddresses;
	}

	/**
	 * Sets the back-reference so the address and this policy point at each other.
	 */
	private void addAddress(Address address) {
		Validate.notNull(address, "Null address specified.");
		getInternalAddresses().add(address);
		address.setInsurancePolicy(this);
	}

	private void removeAddress(Address address) {
		Validate.notNull(address, "Null address specified.");
		getInternalAddresses().remove(address);
	}

	private Set getInternalPhones() {
		if (internalPhones == null) {
			internalPhones = new HashSet();
		}

		return internalPhones;
	}

	private void setInternalPhones(Set phones) {
		this.internalPhones = phones;
	}

	private void addPhone(Phone phone) {
		Validate.notNull(phone, "Null phone specified.");
		getInternalPhones().add(phone);
		phone.setInsurancePolicy(this);
	}

	private void removePhone(Phone phone) {
		Validate.notNull(phone, "Null phone specified.");
		getInternalPhones().remove(phone);
	}


	/**
	 * Gets the insurance site upload status.
	 * 
	 * @return the insurance site upload status
	 */
	public InsuranceSiteUploadStatus getInsuranceSiteUploadStatus() {
		return insuranceSiteUploadStatus;
	}


	/**
	 * Sets the insurance site upload status.
	 * 
	 * @param siteUploadStatus the new insurance site upload status
	 */
	public void setInsuranceSiteUploadStatus(
            InsuranceSiteUploadStatus siteUploadStatus) {
		this.insuranceSiteUploadStatus = siteUploadStatus;
	}


	/**
	 * Gets the reason insurance not uploaded.
	 * 
	 * @return the reason insurance not uploaded
	 */
	public ReasonInsuranceNotUploaded getReasonInsuranceNotUploaded() {
		return reasonInsuranceNotUploaded;
	}


	/**
	 * Sets the reason insurance not uploaded.
	 * 
	 * @param reasonInsuranceNotUploaded the new reason insurance not uploaded
	 */
	public void setReasonInsuranceNotUploaded(
            ReasonInsuranceNotUploaded reasonInsuranceNotUploaded) {
		this.reasonInsuranceNotUploaded = reasonInsuranceNotUploaded;
	}


    /**
     * Gets the company name.
     * 
     * @return the company name.
     */
    public String getCompanyName() {
        return companyName;
    }

    /**
     * Sets the company name.
     * 
     * @param companyName String
     */
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * Gets the group name.
     * 
     * @return the group name.
     */
    public String getGroupName() {
        return groupName;
    }

    /**
     * Sets the group name.
     * 
     * @param groupName String
     */
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Gets the group number.
     * 
     * @return the group number.
     */
    public String getGroupNumber() {
        return groupNumber;
    }

    /**
     * Sets the group number.
     * 
     * @param groupNumber String
     */
    public void setGroupNumber(String groupNumber) {
        this.groupNumber = groupNumber;
    }

	/**
	 * True only when a report site exists and its station number differs from the HEC code name. A
	 * policy with no report site is not a site record.
	 */
	public boolean isSiteRecord(){
		
		return ( (this.getReportSite() != null) && (this.getReportSite().getStationNumber().compareTo(VAFacility.CODE_HEC.getName())) != 0); 
		
	}

	/**
	 * Order matters: a modifier name starting with "CCN" wins even when there is no report site. A
	 * null site then gives "HEC", a "VOA" modifier at any site other than 1000294 gives "HCA", and
	 * site 1000294 gives "HEC" (the identifier compared by value, whatever its scale). Anything else
	 * returns an empty string.
	 */
	public String getChannel(){
		
		if(this.getModifiedBy()!= null && this.getModifiedBy().getName().startsWith("CCN"))
			return "CCN";
		
		if(this.getReportSite() == null)
			return "HEC";
		
		if(this.getModifiedBy()!= null && this.getReportSite() != null && this.getReportSite().getIdentifier().intValue() != 1000294 && ((this.getModifiedBy().getName().startsWith("VOA"))))
			return "HCA";
		
		if(this.getReportSite().getIdentifier().intValue() == 1000294)
			return "HEC";
			
		return "";
			
	}
	
	/**
	 * Drops the first four characters, the "CCN" prefix and one more, so "CCN-ABC" gives "ABC".
	 * Returns an empty string for any other modifier.
	 */
	public String getCCNModifiedBy(){
		
		if(this.getModifiedBy()!= null && this.getModifiedBy().getName().startsWith("CCN"))
			return this.getModifiedBy().getName().substring(4);
			
		return "";
			
	}
	
	
	/**
	 * Compare to.
	 * 
	 * @param policyObject the policy
	 * 
	 * @return the int
	 */
	public int compareTo(Object policyObject) {
		// Throws ClassCastException when given anything but an InsurancePolicy.
		InsurancePolicy otherPolicy = (InsurancePolicy) policyObject;

		// Compare the company name
		int returnValue = StringUtils.compareTo(getCompanyName(),
				otherPolicy.getCompanyName());

		// If the company names are equal, compare the group names
		if (returnValue == 0) {
			returnValue = StringUtils.compareTo(getGroupName(),
					otherPolicy.getGroupName());

			// If the group names are equal, compare the group numbers
			if (returnValue == 0) {
				returnValue = StringUtils.compareTo(getGroupNumber(),
						otherPolicy.getGroupNumber());
			}
		}

		// Return the compare value
		return returnValue;
	}

    @Override
    protected void buildToString(ToStringBuilder builder) {
        super.buildToString(builder);
        builder.append("subscriber", this.subscriber);
        builder.append("companyName", this.companyName);
        builder.append("groupName", this.groupName);
        builder.append("groupNumber", this.groupNumber);
        builder.append("reportSite", this.reportSite);
        builder.append("reportSource", this.reportSource);
        builder.append("reasonInsuranceNotUploaded", this.reasonInsuranceNotUploaded);
        builder.append("insuranceSiteUploadStatus", this.insuranceSiteUploadStatus);
        builder.append("internalAddresses", this.internalAddresses);
        builder.append("internalPhones", this.internalPhones);
        builder.append("insurancePlan", this.insurancePlan);
    }
}
