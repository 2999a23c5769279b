package gov.va.med.esr.ui.message.action;

import gov.va.med.esr.common.model.ccn.CCNFileTransfer;
import gov.va.med.esr.common.model.ccn.CCNReceivedServiceLogEntry;
import gov.va.med.esr.common.model.ccn.CCNServiceData;
import gov.va.med.esr.common.model.ccn.CCNServiceLogEntry;
import gov.va.med.esr.common.model.ccn.CCNServiceSearchData;
import gov.va.med.esr.common.model.lookup.CCNTransmissionStatusType;
import gov.va.med.esr.common.model.lookup.CCNTransmissionType;
import gov.va.med.esr.service.CCNServiceLogCriteria;
import gov.va.med.esr.service.CCNServiceLogService;
import gov.va.med.esr.ui.common.service.LookupCacheService;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.service.pagination.SearchQueryInfo;
import gov.va.med.fw.ui.valuelist.InvalidArgumentValueListException;
import gov.va.med.fw.ui.valuelist.MaxRecordsExceededValueListException;
import gov.va.med.fw.ui.valuelist.MissingCapabilityValueListException;
import gov.va.med.fw.ui.valuelist.SearchValueListAdapter;
import gov.va.med.fw.ui.valuelist.TimeoutValueListException;
import gov.va.med.fw.ui.valuelist.ValueListException;
import gov.va.med.fw.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import net.mlw.vlh.ValueList;
import net.mlw.vlh.ValueListInfo;

import org.apache.struts.action.ActionForm;

/**
 * Value List Adapter for the Message Search Page
 */
public class CCNMessageSearchValueListAdapter extends SearchValueListAdapter
{

	private static final long serialVersionUID = 5706057699566470164L;

	private LookupCacheService lookupCacheService = null;

	private BigDecimal contractorId;

	private CCNTransmissionStatusType statusType;

	/**
	 * Convenience method to convert list of {@link CCNServiceData}
	 * objects to list of {@link CCNServiceLogEntry} objects to be consumed by
	 * {@link #getServiceLogEntryList}
	 * 
	 * @param results
	 * @return
	 */
	private List getServiceDataList(List<CCNServiceData> results) throws ValueListException
	{
		// Each service data item is converted to a log entry, so both result kinds go through the
		// same wrapping and filtering.
		List<CCNServiceLogEntry> entries = new ArrayList<CCNServiceLogEntry>(0);
		Iterator iter = results.iterator();
		while (iter.hasNext())
		{
			CCNServiceData entry = (CCNServiceData) iter.next();
			entries.add(new CCNServiceLogEntry(entry));
		}
		return getServiceLogEntryList(entries);
	}

	/**
	 * Method for extracting the list of {@link CCNServiceLogEntry} objects and
	 * converting each into a wrapper of type {@link CCNServiceLogEntryBean}.
	 * Entries with received entries are replaced by one wrapper per received
	 * entry.
	 * 
	 * @param results
	 * @return
	 */
	private List getServiceLogEntryList(List<CCNServiceLogEntry> results) throws ValueListException
	{
		List wrappedResults = new ArrayList();
		String searchType = null;
		Iterator iter = results.iterator();
		while (iter.hasNext())
		{
			// Reset for every entry so a FileTransfer label from an earlier entry does not carry
			// over.
			searchType = "ServiceLog";
			CCNServiceLogEntry entry = (CCNServiceLogEntry) iter.next();
			List<CCNReceivedServiceLogEntry> received = entry.getReceivedEntries();
			CCNFileTransfer ft = entry.getFileTransfer();

			if (received != null && !received.isEmpty())
			{

				for (CCNReceivedServiceLogEntry rcvd : received)
				{
					if (contractorId == null
							|| contractorId.equals(rcvd.getContractor().getEntityKey().getKeyValue()))
					{
						// Builds one row per matching received entry. The row is keyed by the
						// received entry's key and copies date, name, person and type from the
						// parent. Its modified date and status come from the received entry, so a
						// parent with three matching received entries yields three rows.
						CCNServiceLogEntry sle = new CCNServiceLogEntry(rcvd.getEntityKey());
						sle.setTransmissionDate(entry.getTransmissionDate());
						sle.setFirstName(entry.getFirstName());
						sle.setLastName(entry.getLastName());
						sle.setPerson(entry.getPerson());
						sle.setTransmissionType(entry.getTransmissionType());
						List<CCNReceivedServiceLogEntry> lstRcv = new ArrayList<CCNReceivedServiceLogEntry>();
						lstRcv.add(rcvd);
						sle.setReceivedEntries(lstRcv);
						sle.setModifiedOn(rcvd.getCreatedOn());
						sle.setTransmissionStatusType(rcvd.getAckStatusType());

						CCNServiceLogEntryBean receivedBean = new CCNServiceLogEntryBean(sle);
						// This search type is appended to the row id by getMessageLogEntryId,
						// which tells received rows apart from parent rows. createdOn is taken
						// from the parent entry.
						receivedBean.setMessageSearchType("ReceivedServiceLog");
						receivedBean.setCreatedOn(entry.getCreatedOn());

						// The status filter is applied after expansion, against the received
						// entry's acknowledgement status rather than the parent's status.
						if (statusType == null || statusType.equals(sle.getTransmissionStatusType()))
							wrappedResults.add(receivedBean);
					}

				}
				// An entry that has received entries is never listed itself, even when none of its
				// received entries pass the contractor or status filter.
				continue;
			}
			else if (ft != null)
			{
				// Requires the paginated search service to be a CCNServiceLogService. The reloaded
				// file transfer's status replaces the entry's own status before the status filter
				// below is applied.
				CCNServiceLogService svc = (CCNServiceLogService) getPaginatedSearchService();
				try
				{
					ft = svc.getFileTransferByLogEntry(entry);
				}
				catch (ServiceException e)
				{
					throw new ValueListException("Failed to reload the file transfer of " + entry.getEntityKey(), e);
				}
				entry.setTransmissionStatusType(ft.getTransmissionStatus());
				searchType = "FileTransfer";
			}

			CCNServiceLogEntryBean bean = new CCNServiceLogEntryBean(entry);
			bean.setCreatedOn(entry.getCreatedOn());
			bean.setMessageSearchType(searchType);
			if (statusType == null || statusType.equals(bean.getTransmissionStatusType()))
				wrappedResults.add(bean);
		}
		
		// Sorts by CCNServiceLogEntryBean.compareTo, which delegates to the wrapped log entries'
		// own ordering. Received rows and parent rows are therefore interleaved by that ordering,
		// not grouped by parent.
		Collections.sort(wrappedResults);

		return wrappedResults;
	}

	/**
	 * Method to determine if received log entries should be included in the
	 * results bases on request status type.
	 * 
	 * @return boolean true if status is success or failed.
	 */
	private boolean useReceived()
	{
		// statusType must be non-null here. Codes are compared case-insensitively.
		String code = statusType.getCode();
		return CCNTransmissionStatusType.SUCCESS.getCode().equalsIgnoreCase(code)
				|| CCNTransmissionStatusType.FAILED.getCode().equalsIgnoreCase(code);
	}

	/**
	 * Method to determine if primary log entries should be included in the
	 * results bases on request status type.
	 * 
	 * @return boolean true if status is send or sent.
	 */
	private boolean useFileTransfer()
	{
		// statusType must be non-null here. Codes are compared case-insensitively.
		String code = statusType.getCode();
		return CCNTransmissionStatusType.SEND.getCode().equalsIgnoreCase(code)
				|| CCNTransmissionStatusType.SENT.getCode().equalsIgnoreCase(code);
	}

	/**
	 * Extension of superclass method, designed to handle the three different
	 * return types which are possible based on search criteria. Service data
	 * and service log entries are wrapped as {@link CCNServiceLogEntryBean}
	 * instances; service search data is returned as is.
	 * 
	 * @see gov.va.med.fw.ui.valuelist.SearchValueListAdapter#performPostQueryProcessing(java.util.List,
	 *      gov.va.med.fw.service.pagination.SearchQueryInfo,
	 *      net.mlw.vlh.ValueListInfo)
	 */
	@Override
	protected List performPostQueryProcessing(List results, SearchQueryInfo searchQueryInfo,
			ValueListInfo info) throws ValueListException
	{
		if (results == null)
			super.performPostQueryProcessing(results, searchQueryInfo, info);

		List wrappedResults = null;
		if (results != null && !results.isEmpty())
		{
			Object o = results.get(0);
			// Only the first element is inspected, so the list must hold a single element type.
			// Null or empty results return null, and an unrecognised type returns an empty list.
			if (o instanceof CCNServiceData)
				wrappedResults = getServiceDataList(results);
			else if (o instanceof CCNServiceLogEntry)
				wrappedResults = getServiceLogEntryList(results);
			else if (o instanceof CCNServiceSearchData)
				wrappedResults = results;
			else
				wrappedResults = new ArrayList(0);
		}
		return wrappedResults;
	}

	/**
	 * Method to support the population of SearchQueryInfo data from the Action
	 * Form.
	 * 
	 * @param actionForm
	 *            Action Form data suppled by Form submission
	 * @param searchQueryInfo
	 *            search criteria to be populated
	 * @throws ValueListException
	 */
	protected void populateFormAttributes(ActionForm actionForm, SearchQueryInfo searchQueryInfo)
			throws ValueListException
	{

		try
		{
			ContractorMessageSearchForm form = (ContractorMessageSearchForm) actionForm;
			CCNServiceLogCriteria criteria = (CCNServiceLogCriteria) searchQueryInfo;

			// Crit for ICN
			if (StringUtils.isNotEmpty(form.getIcn()))
				criteria.setIcn(form.getIcn());

			if (StringUtils.isNotEmpty(form.getTransmissionDate()))
			{
				String transDate = form.getTransmissionDate().trim();

				// A range is written as two dates joined by a dash. The text before the dash
				// becomes the start date and the text after becomes the end date. A leading or
				// trailing dash leaves the other bound null.
				if (transDate.contains("-"))
				{
					int index = transDate.indexOf("-");
					Date endDate = null;
					long endMS = index == (transDate.length() - 1) ? 0 : Date.parse(transDate.substring(index + 1));

					Date startDate = null;
					long startMS = index == 0 ? 0 : Date.parse(transDate.substring(0, index));

					if (index == 0)
					{
						endDate = new Date(endMS);
					}
					else if (index == (transDate.length() - 1))
					{
						startDate = new Date(startMS);
					}
					else
					{
						endDate = new Date(endMS);
						startDate = new Date(startMS);
					}

					criteria.setEndDate(endDate);
					criteria.setStartDate(startDate);
				}
				else
				{
					// The single-date branch parses the untrimmed form value.
					long date = Date.parse(form.getTransmissionDate());
					Date transmissionDate = new Date(date);

					criteria.setTransmissionDate(transmissionDate);
				}
			}

			LookupCacheService lookupCacheService = getLookupCacheService();

			if (StringUtils.isNotEmpty(form.getContractorId()))
			{
				criteria.setContractor(new BigDecimal(form.getContractorId()));
				// Kept in the adapter so that post-query processing can filter received entries by
				// contractor. It is cleared when the form has none, so an earlier search's
				// contractor is never reapplied.
				contractorId = criteria.getContractor();
			}
			else
				contractorId = null;

			if (StringUtils.isNotEmpty(form.getType()))
				criteria.setType((CCNTransmissionType) lookupCacheService.getByCodeFromCache(
						CCNTransmissionType.class, form.getType()));

			if (StringUtils.isNotEmpty(form.getStatus()))
			{
				criteria.setStatus((CCNTransmissionStatusType) lookupCacheService.getByCodeFromCache(
						CCNTransmissionStatusType.class, form.getStatus()));
				// Kept for post-query filtering like contractorId. A null value means every status
				// is listed.
				statusType = criteria.getStatus();
			}
			else
				statusType = null;

			// The flag is cleared on the form after copying, so it applies to this submission
			// only.
			criteria.setIgnoreErrors(form.ignoreErrors);
			form.setIgnoreErrors(false);
		}
		catch (Exception ex)
		{
			// Any failure, including a non-numeric contractor id or an unparseable date, is
			// reported as this single ValueListException.
			throw new ValueListException("Unable to copy properties from FormBean to SearchQueryInfo.",
					ex);
		}

	}

	/**
	 * Supplies the search criteria by delegating to the superclass.
	 * 
	 * @param request
	 *            the current request
	 * @param valueListInfo
	 *            the details of the listing
	 * @param form
	 *            the submitted Action Form
	 * @param searchAction
	 *            The action taken (initial, search, paging)
	 * @param sortElements
	 *            the columns on which to sort. Can be null to represent no
	 *            sorting.
	 * @return
	 * @throws ValueListException
	 */
	@Override
	protected SearchQueryInfo getSearchQueryInfo(HttpServletRequest request, ValueListInfo valueListInfo,
			ActionForm form, String searchAction, List sortElements) throws ValueListException
	{

		return super.getSearchQueryInfo(request, valueListInfo, form, searchAction, sortElements);
	}

	/**
	 * Returns the injected <code>LookupCacheService</code>
	 * 
	 * @return the lookupCacheService
	 */
	public LookupCacheService getLookupCacheService()
	{
		return lookupCacheService;
	}

	/**
	 * Used by Spring to set <code>LookupCacheService</code>
	 * 
	 * @param lookupCacheService
	 *            the lookupCacheService to set
	 */
	public void setLookupCacheService(LookupCacheService lookupCacheService)
	{
		this.lookupCacheService = lookupCacheService;
	}

	@Override
	public ValueList getValueList(String name, ValueListInfo info) throws ValueListException,
			MaxRecordsExceededValueListException, MissingCapabilityValueListException,
			TimeoutValueListException, InvalidArgumentValueListException
	{
		return super.getValueList(name, info);
	}

}
