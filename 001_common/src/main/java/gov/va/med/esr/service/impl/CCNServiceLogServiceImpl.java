/*
 * Implements the CCN service log on top of CCNServiceLogDAO. Each DAOException is wrapped in a
 * ServiceException, and @Transactional puts each public method in a transaction. Search first
 * resolves an ICN through PersonHelperService and then removes duplicate rows. Retransmission
 * loads a log entry, builds a CCN trigger payload from its file transfer and the daily contractor
 * list, and hands that payload to the TriggerRouter. All three collaborators are injected through
 * setters and must be set before use.
 */
package gov.va.med.esr.service.impl;

import gov.va.med.esr.common.batchprocess.CCNTriggerPayload;
import gov.va.med.esr.common.model.ccn.CCNFileTransfer;
import gov.va.med.esr.common.model.ccn.CCNReceivedServiceLogEntry;
import gov.va.med.esr.common.model.ccn.CCNServiceLogEntry;
import gov.va.med.esr.common.model.person.Person;
import gov.va.med.esr.common.persistent.ccn.CCNServiceLogDAO;
import gov.va.med.esr.service.CCNServiceLogCriteria;
import gov.va.med.esr.service.CCNServiceLogService;
import gov.va.med.esr.service.PersonHelperService;
import gov.va.med.esr.service.trigger.CCNTrigger;
import gov.va.med.esr.service.trigger.CCNTriggerEvent;
import gov.va.med.esr.service.trigger.CommonTrigger;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.persistent.MaxRecordsExceededException;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.service.pagination.SearchQueryInfo;
import gov.va.med.fw.service.trigger.TriggerRouter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.transaction.annotation.Transactional;

/**
 * Reads and records the CCN service log through its DAO.
 */
@Transactional
public class CCNServiceLogServiceImpl implements CCNServiceLogService {

    /**
     * Named queries of the contractor routing ids: seeding also reaches contractors that have not
     * started yet, daily only those serving today.
     */
    static final String SEEDING_CONTRACTORS_QUERY = "CCNContractorQuery_getSeedingRoutingIds";
    /**
     * The value is the name of a named query, not query text, and the DAO resolves it.
     */
    static final String DAILY_CONTRACTORS_QUERY = "CCNContractorQuery_getDailyRoutingIds";

    /**
     * The DAO is injected by Spring; the personHelperService and triggerRouter below are needed
     * only by search and triggerRetransmission.
     */
    private CCNServiceLogDAO ccnServiceLogDAO;
    private PersonHelperService personHelperService;
    private TriggerRouter triggerRouter;

    public String getContractorList(boolean isSeeding) throws ServiceException {
        try {
            // Chooses the named query by the flag and joins the routing ids with commas. With
            // commons-lang join, an empty result gives an empty string and a null result gives
            // null.
            return StringUtils.join(ccnServiceLogDAO.getContractors(isSeeding ? SEEDING_CONTRACTORS_QUERY : DAILY_CONTRACTORS_QUERY), ",");
        } catch (DAOException e) {
            throw new ServiceException("Failed to get the CCN contractors", e);
        }
    }

    public void saveFileTransfer(CCNFileTransfer fileTransfer) throws ServiceException {
        try {
            ccnServiceLogDAO.saveObject(fileTransfer);
        } catch (DAOException e) {
            throw new ServiceException("Failed to save the CCN file transfer", e);
        }
    }

    public CCNServiceLogEntry getCCNServiceLogEntryById(BigDecimal id) throws ServiceException {
        try {
            return ccnServiceLogDAO.findLogEntry(id);
        } catch (DAOException e) {
            throw new ServiceException("Failed to get CCN service log entry " + id, e);
        }
    }

    public CCNServiceLogEntry getCCNServiceLogEntryByReceivedId(BigDecimal receivedId) throws ServiceException {
        try {
            return ccnServiceLogDAO.findByReceivedLogEntry(receivedId);
        } catch (DAOException e) {
            throw new ServiceException("Failed to get the CCN service log entry of received entry " + receivedId, e);
        }
    }

    public List<CCNReceivedServiceLogEntry> getReceivedServiceLogEntriesByServiceLogEntry(CCNServiceLogEntry entry) throws ServiceException {
        try {
            // entry must not be null, because its key is read before the DAO call.
            return ccnServiceLogDAO.findReceivedServiceLogEntriesForLogEntry(entry.getEntityKey());
        } catch (DAOException e) {
            throw new ServiceException("Failed to get the received entries of " + entry.getEntityKey(), e);
        }
    }

    /**
     * The entry's file transfer as stored now, or null when the entry has none.
     */
    public CCNFileTransfer getFileTransferByLogEntry(CCNServiceLogEntry entry) throws ServiceException {
        try {
            // The transfer is reloaded by its key, so callers get the stored state rather than the
            // object attached to the entry.
            return entry.getFileTransfer() == null ? null : ccnServiceLogDAO.findFileTransferById(entry.getFileTransfer().getEntityKey());
        } catch (DAOException e) {
            throw new ServiceException("Failed to get the file transfer of " + entry.getEntityKey(), e);
        }
    }

    public CCNServiceLogDAO getCcnServiceLogDAO() {
        return ccnServiceLogDAO;
    }

    public void setCcnServiceLogDAO(CCNServiceLogDAO ccnServiceLogDAO) {
        this.ccnServiceLogDAO = ccnServiceLogDAO;
    }

    /**
     * The entries matching the criteria, each once (the search reads an entry once per
     * acknowledgement). An ICN is resolved to its person first; an unknown ICN finds nothing.
     */
    public List search(SearchQueryInfo searchQueryInfo) throws ServiceException, MaxRecordsExceededException {
        // Any SearchQueryInfo that is not a CCNServiceLogCriteria fails here with a
        // ClassCastException.
        CCNServiceLogCriteria criteria = (CCNServiceLogCriteria) searchQueryInfo;
        if (criteria.getIcn() != null) {
            Person person = personHelperService.getPersonByVPID(criteria.getIcn());
            if (person == null) {
                return new ArrayList();
            }
            // This changes the caller's criteria object, so reusing it keeps the resolved
            // personId.
            criteria.setPersonId(person.getIdentifier());
        }
        try {
            // LinkedHashSet removes rows that are equal by equals/hashCode and keeps the first one
            // seen, in order. For example, DAO rows [A, B, A] become [A, B].
            return new ArrayList(new LinkedHashSet(ccnServiceLogDAO.findServiceData(criteria)));
        } catch (DAOException e) {
            throw new ServiceException("The CCN service log search failed", e);
        }
    }

    /**
     * Fires the CCN trigger with the entry's file transfer and the routing ids of the active
     * contractors, as the extract does for a new file.
     */
    public void triggerRetransmission(String messageLogId) throws ServiceException {
        // A messageLogId that is not numeric throws NumberFormatException here, not
        // ServiceException.
        CCNServiceLogEntry entry = getCCNServiceLogEntryById(new BigDecimal(messageLogId));
        if (entry == null || entry.getFileTransfer() == null) {
            throw new ServiceException("CCN service log entry " + messageLogId + " has no file transfer to send");
        }
        CCNTriggerPayload payload = new CCNTriggerPayload();
        payload.setFileTransfer(entry.getFileTransfer());
        // Retransmission always targets the daily routing ids, the contractors serving today,
        // never the seeding set.
        payload.setRoutingIds(getContractorList(false));
        // The event is routed to messaging, targets CCN and is dispatched as a notify; the payload
        // must be set before processTriggerEvent reads it.
        CCNTriggerEvent event = new CCNTriggerEvent(CommonTrigger.DestinationType.MESSAGING,
                CommonTrigger.TargetType.CCN, CommonTrigger.DispatchType.NOTIFY, CCNTrigger.DataType.CCN);
        event.setPayload(payload);
        triggerRouter.processTriggerEvent(event);
    }

    public void setPersonHelperService(PersonHelperService personHelperService) {
        this.personHelperService = personHelperService;
    }

    public void setTriggerRouter(TriggerRouter triggerRouter) {
        this.triggerRouter = triggerRouter;
    }
}
