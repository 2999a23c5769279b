package gov.va.med.esr.service;

import gov.va.med.esr.common.model.ccn.CCNFileTransfer;
import gov.va.med.esr.common.model.ccn.CCNReceivedServiceLogEntry;
import gov.va.med.esr.common.model.ccn.CCNServiceLogEntry;
import gov.va.med.fw.persistent.MaxRecordsExceededException;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.service.pagination.PaginatedSearchService;
import gov.va.med.fw.service.pagination.SearchQueryInfo;

import java.math.BigDecimal;
import java.util.List;

/**
 * Reads and records the CCN service log: what was sent to the contractors in which file transfer,
 * and their acknowledgements.
 */
public interface CCNServiceLogService extends PaginatedSearchService {

    /**
     * The routing ids of the active contractors, comma-separated.
     */
    String getContractorList(boolean isSeeding) throws ServiceException;

    void saveFileTransfer(CCNFileTransfer fileTransfer) throws ServiceException;

    CCNServiceLogEntry getCCNServiceLogEntryById(BigDecimal id) throws ServiceException;

    /**
     * The entry a received entry acknowledges.
     */
    CCNServiceLogEntry getCCNServiceLogEntryByReceivedId(BigDecimal receivedId) throws ServiceException;

    List<CCNReceivedServiceLogEntry> getReceivedServiceLogEntriesByServiceLogEntry(CCNServiceLogEntry entry) throws ServiceException;

    CCNFileTransfer getFileTransferByLogEntry(CCNServiceLogEntry entry) throws ServiceException;

    /**
     * The log entries that match the criteria (a CCNServiceLogCriteria), each once with its
     * acknowledgements (CCNServiceData); an ICN is resolved to its person first.
     */
    List search(SearchQueryInfo criteria) throws ServiceException, MaxRecordsExceededException;

    /**
     * Sends the file transfer of the log entry with this identifier to the contractors again,
     * through the CCN trigger.
     */
    void triggerRetransmission(String messageLogId) throws ServiceException;
}
