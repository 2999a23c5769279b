package gov.va.med.esr.ui.message.action;

import gov.va.med.esr.common.model.ccn.CCNContractor;
import gov.va.med.esr.common.model.ccn.CCNReceivedServiceLogEntry;
import gov.va.med.esr.common.model.ccn.CCNServiceData;
import gov.va.med.esr.common.model.ccn.CCNServiceLogEntry;
import gov.va.med.esr.common.model.lookup.CCNTransmissionStatusType;
import gov.va.med.esr.common.model.lookup.CCNTransmissionType;
import gov.va.med.esr.ui.common.util.DateUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.Validate;

/**
 * Wrapper class for Service Log Entry Objects.
 * 
 */
public class CCNServiceLogEntryBean implements Serializable, Comparable
{
	/** serialVersionUID */
	private static final long serialVersionUID = 8112568008455978936L;
	private CCNServiceLogEntry ccnServiceLogEntry = null;
	/** which criteria was valid for search */
	private String messageSearchType;
	/** service log entry, or recieved log entry created on date */
	private Date createdOn;

	/**
	 * Constructor with {@link CCNServiceLogEntry}
	 * 
	 * @param ccnServiceLogEntryLite
	 */
	CCNServiceLogEntryBean(CCNServiceLogEntry ccnServiceLogEntryLite)
	{

		// Both constructors reject null, so the wrapped entry is always set for the life of the
		// bean.
		Validate.notNull(ccnServiceLogEntryLite, "A CCNMessageLogEntryLite must not be null");
		ccnServiceLogEntry = ccnServiceLogEntryLite;
	}

	/**
	 * Constructor with {@link CCNServiceData}
	 * 
	 * @param sle
	 */
	CCNServiceLogEntryBean(CCNServiceData sle)
	{
		Validate.notNull(sle, "An sle must not be null");
		ccnServiceLogEntry = new CCNServiceLogEntry(sle);
	}

	/**
	 * Returns a string representation of the LogEntry's EntityKey value,
	 * followed by the message search type
	 * 
	 * @return
	 */
	public String getMessageLogEntryId()
	{
		String retVal = null;

		if (ccnServiceLogEntry != null)
			retVal = ccnServiceLogEntry.getEntityKey().getKeyValueAsString();

		// Id format is key, comma, search type. For example, key 42 on a file transfer row gives
		// "42,FileTransfer".
		return retVal + "," + messageSearchType;
	}

	public String getMessageSearchType()
	{
		return messageSearchType;
	}

	public void setMessageSearchType(String messageSearchType)
	{
		this.messageSearchType = messageSearchType;
	}

	/**
	 * Method to extract string representation of contractor of wrapped
	 * {@link CCNServiceLogEntry} object.
	 * 
	 * @return
	 */
	private String getContractorFromServiceLogEntry()
	{
		// "All" is shown when there are no received entries. Contractor names are joined with
		// ", ", and the result is empty when no received entry has a named contractor.
		String retVal = "All";
		List<CCNReceivedServiceLogEntry> received = ccnServiceLogEntry.getReceivedEntries();

		if (received != null && !received.isEmpty())
		{
			StringBuilder sb = new StringBuilder("");

			for (CCNReceivedServiceLogEntry entry : received)
				if (entry != null)
				{
					CCNContractor contractor = entry.getContractor();
					if (contractor != null)
					{
						String name = contractor.getContractorName();
						if (name != null && !name.isEmpty())
							sb.append(sb.length() > 0 ? ", " : "").append(name);
					}
				}
			retVal = sb.toString();
		}

		return retVal;
	}

	/**
	 * Method to extract displayable form of contractor for the wrapped
	 * {@link CCNServiceLogEntry}, taken from its received entries.
	 * 
	 * @return
	 */
	public String getContractorString()
	{
		String retVal = "";

		if (ccnServiceLogEntry != null)

			retVal = getContractorFromServiceLogEntry();

		return retVal;
	}

	/**
	 * Method to extract displayable form of Created On date; empty for initial
	 * and unsolicited transmissions.
	 * 
	 * @return
	 */
	public String getRequestMade()
	{
		String retVal = "";

		if (createdOn != null)
		{
			CCNTransmissionType tt = getTransmissionType();
			if (tt != null)
			{
				String code = tt.getCode();
				// Left blank for initial and unsolicited transmissions, and also when createdOn,
				// the type or its code is null. Codes are compared case-insensitively.
				if (code != null && !code.equalsIgnoreCase(CCNTransmissionType.INITIAL_TRANSMISSION.getCode())
						&& !code.equalsIgnoreCase(CCNTransmissionType.UNSOLICITED_TRANSMISSION
								.getCode()))
					retVal = DateUtils.formatWithTime(createdOn, "MM/dd/yyyy h:mm:ssa");
			}
		}

		return retVal;
	}

	/**
	 * Method to extract displayable form of transmission date of the wrapped
	 * {@link CCNServiceLogEntry}.
	 * 
	 * @return
	 */
	public String getTransmissionDate()
	{
		String retVal = "";

		if (ccnServiceLogEntry != null)
		{
			Date transmissionDate = ccnServiceLogEntry.getTransmissionDate();
			if (transmissionDate != null)
				retVal = DateUtils.formatWithTime(transmissionDate, "MM/dd/yyyy h:mm:ssa");
		}
		return retVal;
	}

	/**
	 * Method to extract displayable form of Veteran name of the wrapped
	 * {@link CCNServiceLogEntry}.
	 * 
	 * @return
	 */
	public String getVeteranName()
	{
		String retVal = "";

		if (ccnServiceLogEntry != null)
			retVal = ccnServiceLogEntry.getLastName() + ", " + ccnServiceLogEntry.getFirstName();

		return retVal;
	}

	/**
	 * Method to extract the transmission status type of the wrapped
	 * {@link CCNServiceLogEntry}.
	 * 
	 * @return
	 */
	public CCNTransmissionStatusType getTransmissionStatusType()
	{
		CCNTransmissionStatusType retVal = null;

		if (ccnServiceLogEntry != null)
			retVal = ccnServiceLogEntry.getTransmissionStatusType();

		return retVal;
	}

	
	public CCNTransmissionType getTransmissionType()
	{
		CCNTransmissionType retVal = null;

		if (ccnServiceLogEntry != null)
			retVal = ccnServiceLogEntry.getTransmissionType();

		return retVal;
	}
	

	public String getMessageTypeString()
	{
		CCNTransmissionType type = getTransmissionType();
				
		// Renders as code, colon, description, or an empty string when there is no type.
		return(type!=null)?type.getCode()+":"+type.getDescription() : "";
	}
	
	@Override
	public int compareTo(Object o)
	{
		// A null or non-bean argument always compares as less than this bean, because 1 is
		// returned.
		int retVal = 1;
		if (o != null && o instanceof CCNServiceLogEntryBean)
		{
			CCNServiceLogEntryBean other = (CCNServiceLogEntryBean) o;
			retVal = ccnServiceLogEntry.compareTo(other.ccnServiceLogEntry);
		}
		return retVal;
	}

	/**
	 * @return the createdOn
	 */
	public Date getCreatedOn()
	{
		return createdOn;
	}

	/**
	 * @param createdOn
	 *            the createdOn to set
	 */
	public void setCreatedOn(Date createdOn)
	{
		this.createdOn = createdOn;
	}
}
