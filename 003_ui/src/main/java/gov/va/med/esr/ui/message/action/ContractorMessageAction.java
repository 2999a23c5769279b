/*
 * Handles a Struts dispatch action for searching contractor (CCN) service log messages, viewing
 * one message's detail and retransmitting one. getKeyMethodMap routes button and link keys to the
 * public methods. Most paths end in forwardSearchBasedOnSource, which runs the value-list search
 * from the form's criteria, publishes it as "vlhlist", records in the session whether the search
 * came from EE, and forwards to the search page. viewDetail loads one entry through
 * getSelectedMessage and stores its person traits in the session. retransmit and viewDetail read
 * the form's originEE, so a search must have run first to set it.
 */
package gov.va.med.esr.ui.message.action;

import gov.va.med.esr.common.infra.ImpreciseDate;
import gov.va.med.esr.common.model.ccn.CCNFileTransfer;
import gov.va.med.esr.common.model.ccn.CCNReceivedServiceLogEntry;
import gov.va.med.esr.common.model.ccn.CCNServiceLogEntry;
import gov.va.med.esr.common.model.person.Person;
import gov.va.med.esr.common.model.person.PersonTraits;
import gov.va.med.esr.ui.common.action.AbstractAction;
import gov.va.med.fw.ui.struts.ValueListActionUtils;
import gov.va.med.fw.ui.valuelist.MaxRecordsExceededValueListException;
import gov.va.med.fw.util.DateUtils;
import gov.va.med.fw.util.StringUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.mlw.vlh.ValueList;

import org.apache.commons.lang.Validate;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;

/**
 * Action for searching, viewing and retransmitting contractor (CCN) messages.
 */

public class ContractorMessageAction extends AbstractAction implements
		MessageConstants {

	public ActionForward display(ActionMapping mapping, ActionForm actionForm,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		return mapping.findForward("displayCCNSearch");
	}

	public ActionForward displayCCN(ActionMapping mapping, ActionForm actionForm,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// Marks the session as not coming from EE; the next forwardSearchBasedOnSource call
		// overwrites this with its own flag.
		request.getSession().setAttribute("fromEE", false);
		return mapping.findForward("displayCCNSearch");
	}

	public ActionForward displayCCNResults(ActionMapping mapping,
			ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		((ContractorMessageSearchForm) actionForm).clear();
		// No selected person in the sandbox leaves icn null after the clear above, so the search
		// runs without an ICN.
		Person selectedPerson = getSelectedPerson(request);
		Person updatedPerson = selectedPerson != null ? (Person) selectedPerson.clone() : null;
		 ContractorMessageSearchForm form = (ContractorMessageSearchForm) actionForm;
         if(updatedPerson != null) {
        	 form.setIcn(updatedPerson.getVPIDValue());
         }
         // Passing true means an empty result goes to "noccnSearchResults" rather than back to the
         // search page.
         return forwardSearchBasedOnSource(mapping, form, request, response, true);
	}


	protected Person getSelectedPerson(HttpServletRequest request) {
		return (Person) getSandboxEntry(request,
				"SelectedPerson");
	}

	public ActionForward clear(ActionMapping mapping, ActionForm actionForm,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		((ContractorMessageSearchForm) actionForm).clear();
		return display(mapping, actionForm, request, response);
	}

	public ActionForward forwardSearchBasedOnSource(ActionMapping mapping,
			ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse response, boolean fromEE)
			throws Exception {
		ContractorMessageSearchForm form = (ContractorMessageSearchForm) actionForm;
		ActionMessage errorMessage = null;
		try {
			// Stored on the form so that viewDetail and retransmit can later send the user back to
			// the same kind of search.
			form.setOriginEE(fromEE);
			ValueList valueList = ValueListActionUtils.getValueList(form,
					request, "CCNMessageSearchTableId",
					"CCNMessageSearchAdapter");
			ValueListActionUtils.setValueList(request, valueList, "vlhlist");
			// For an empty result, an EE search returns at once with its own message, before the
			// session attributes below are set. Any other search stays on the search page with a
			// generic no-result message.
			if (valueList == null || !valueList.hasNext()) {
				if(fromEE) {					
					addInformationMessage(request, "message.ccn.searchResultsNotFound");
					return mapping.findForward("noccnSearchResults");
				}
				else{
					addInformationMessage(request, "errors.search.noresult");	
				}
			}
		} catch (MaxRecordsExceededValueListException ex) {
			// When the result exceeds the record limit, the list is fetched again with
			// ignoreErrors set. The error then reports both counts, for example 1200 found against
			// a limit of 1000.
			form.setIgnoreErrors(true);
			ValueList valueList = ValueListActionUtils.getValueList(form,
					request, "CCNMessageSearchTableId",
					"CCNMessageSearchAdapter");
			ValueListActionUtils.setValueList(request, valueList, "vlhlist");
			errorMessage = new ActionMessage("errors.max.records.exceeded",
					new Integer(ex.getTotalRecords()), new Integer(ex
							.getRecordLimit()));
			// The error is passed through the request attribute and picked up below. That check
			// also reports any "ActionErrorMessage" already on the request before this call.
			request.setAttribute("ActionErrorMessage", errorMessage);
		}
		request.getSession().setAttribute("fromEE", fromEE);
		request.getSession().setAttribute("tabName", "eligibility");
		
		if (request.getAttribute("ActionErrorMessage") != null) {
			errorMessage = (ActionMessage) request
					.getAttribute("ActionErrorMessage");
			addActionMessage(request, errorMessage);
		}
		return mapping.findForward("displayCCNSearch");
	}

	public ActionForward search(ActionMapping mapping, ActionForm actionForm,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		return forwardSearchBasedOnSource(mapping, actionForm, request, response, false);
	}
	
	public ActionForward forwardFromEE(ActionMapping mapping,
			ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		return forwardSearchBasedOnSource(mapping, actionForm, request, response, true);
	}

	public ActionForward viewDetail(ActionMapping mapping,
			ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		ContractorMessageSearchForm form = (ContractorMessageSearchForm) actionForm;
		// originEE must already have been set by a search, because unboxing a null here would
		// throw.
		Boolean fromEE = form.getOriginEE();
		request.getSession().setAttribute("fromEE", fromEE.booleanValue());
		request.getSession().setAttribute("tabName", "eligibility");
		request.setAttribute("selectedCCNMessage", getSelectedMessage(request));
		setSelectedSiteId(request);
		return mapping.findForward("displayCCNMessageDetail");
	}

	public ActionForward retransmit(ActionMapping mapping,
			ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String messageLogId = request.getParameter("selectedCCNMsgId");
		// A missing or empty id skips retransmission, but the search is still rerun so the list is
		// shown again.
		if (StringUtils.isNotEmpty(messageLogId)) {
			getCcnServiceLogService().triggerRetransmission(
					messageLogId);
			addInformationMessage(request, "message.sent.successfully");
		}
		setSelectedSiteId(request);
		ContractorMessageSearchForm form = (ContractorMessageSearchForm) actionForm;
		Boolean fromEE = form.getOriginEE();
		// Unboxes originEE, so it must have been set by an earlier search.
		return forwardSearchBasedOnSource(mapping, actionForm, request, response, fromEE);	
	}


	/**
	 * Fails at startup when the CCN service log service was not injected, since retransmit and the
	 * detail lookup both depend on it.
	 */
	public void afterPropertiesSet() throws Exception {
		Validate
				.notNull(getCcnServiceLogService(),
						"Missing required messaging service");
	}

	

	protected Map getKeyMethodMap() {
		// Built once and reused; "button.search" and "button.searchCCN" both dispatch to search.
		// The retransmit key is spelled "buttom.retransmit", and the page must send exactly that
		// key.
		if (keyMethodMap == null) { // lazy load the key map
			keyMethodMap = new HashMap();
			keyMethodMap.put("button.display", "display");
			keyMethodMap.put("link.displayCCN", "displayCCN");			
			keyMethodMap.put("button.search", "search");
			keyMethodMap.put("link.displayCCNResults", "displayCCNResults");			
			keyMethodMap.put("button.searchCCN", "search");
			keyMethodMap.put("button.clear", "clear");
			keyMethodMap.put("buttom.retransmit", "retransmit");
			keyMethodMap.put("button.viewDetail", "viewDetail");
			keyMethodMap.put("label.message.forwardFromEE", "forwardFromEE");
		}
		return keyMethodMap;
	}

	// the selected message id has the form "<id>,<message type>"
	private CCNServiceLogEntry getSelectedMessage(HttpServletRequest request)  throws Exception{
		CCNServiceLogEntry messageLogEntry=null;
		String msgId = request.getParameter("selectedCCNMsgId");
		// Splits "<id>,<type>": for "123,FileTransfer" the comma is at index 3, so the type is
		// "FileTransfer" and the id is "123". The parameter must be present and contain a comma,
		// or the substring calls throw.
		int comma = msgId.indexOf(",");
		String msgType = msgId.substring(comma+1);
		msgId = msgId.substring(0, comma);
		PersonTraits pTraits = new PersonTraits();
		if (StringUtils.isNotEmpty(msgId)) {
			HttpSession session = request.getSession();			
			messageLogEntry = (CCNServiceLogEntry) session.getAttribute("selectedCCNMessage");
			// Received-log ids are looked up through the received-entry lookup; every other type
			// is looked up by service log id.
			if (msgType.equalsIgnoreCase("ReceivedServiceLog")){
				messageLogEntry = getCcnServiceLogService().getCCNServiceLogEntryByReceivedId(new BigDecimal(msgId));
			} else {
				messageLogEntry = getCcnServiceLogService().getCCNServiceLogEntryById(new BigDecimal(msgId));
			}
			if (messageLogEntry != null){
				log.debug("trying to get receivedEntries");
				// Received entries must be attached before the status branch, because the
				// ReceivedServiceLog case scans them.
				messageLogEntry.setReceivedEntries(getCcnServiceLogService().getReceivedServiceLogEntriesByServiceLogEntry(messageLogEntry));

				if (msgType.equalsIgnoreCase("ReceivedServiceLog")){
					List<CCNReceivedServiceLogEntry> recd = messageLogEntry.getReceivedEntries();
					if (recd != null && !recd.isEmpty()){
						// Takes the ack status of the received entry whose key matches the id,
						// ignoring case; if several match, the last one wins.
						for (CCNReceivedServiceLogEntry rsl : recd){
							if (rsl != null && rsl.getEntityKey() != null && 
									msgId.equalsIgnoreCase(rsl.getEntityKey().getKeyValueAsString())){
								messageLogEntry.setTransmissionStatusType(rsl.getAckStatusType());
							}
						}
					}
				} else if (msgType.equalsIgnoreCase("FileTransfer")){
					CCNFileTransfer ft = messageLogEntry.getFileTransfer();
					if (ft != null){
						messageLogEntry.setTransmissionStatusType(ft.getTransmissionStatus());
					}
				} else {
					messageLogEntry.setTransmissionStatusType(messageLogEntry.getTransmissionStatusType());
				}
				log.debug("Found "+messageLogEntry.getReceivedEntries().size());
				
				//change date of death to mm/dd/yyyy or mm/yyyy format depending on how precise
				String death = messageLogEntry.getDateOfDeath();
				if (!StringUtils.isEmpty(death)){
					ImpreciseDate deathDate = new ImpreciseDate(death);
					// A day-precise date becomes "MM/dd/yyyy". Otherwise the month and year are
					// joined with "/", and no padding is added here.
					if (deathDate.isDayPrecise()){
						death = DateUtils.format(deathDate.getDate(), "MM/dd/yyyy");
					} else {
						death = deathDate.getMonth()+"/"+deathDate.getYear();
					}
					messageLogEntry.setDateOfDeath(death);
				}
				// A failed traits lookup is only logged, and the empty PersonTraits created above
				// is stored instead. So the session always gets a non-null traits object once an
				// entry is found.
				try{
				pTraits = getPersonHelperService().getPersonTraitsByVPID(
						messageLogEntry.getPerson().getVPIDValue());				
				} catch(Exception ex) {
					logger.info("Error retrieving Traits");
					logger.info(ex);
				}
				// Clears traits and message left under the older upper-case keys; the traits are
				// now stored under "selectedCCNTraits", and viewDetail puts the entry on the
				// request.
				if (session.getAttribute("SELECTED_CCN_MESSAGE") != null)
				{
					session.removeAttribute("SELECTED_CCN_MESSAGE");
				}
				if (session.getAttribute("SELECTED_CCN_TRAITS") != null){
					session.removeAttribute("SELECTED_CCN_TRAITS");
				}
				session.setAttribute("selectedCCNTraits", pTraits);
			}
		
		}
		return messageLogEntry;
	}
	
	private void setSelectedSiteId(HttpServletRequest request){
		// The site id is copied to the request only when non-empty, so the next page can keep the
		// chosen site.
		String selectedMsgId = request.getParameter("ccnSelectedSiteId");
		if (StringUtils.isNotEmpty(selectedMsgId)) {
			request.setAttribute("ccnSelectedSiteId", selectedMsgId);
		}
	}

}
