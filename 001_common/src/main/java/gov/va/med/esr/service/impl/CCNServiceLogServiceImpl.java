package gov.va.med.esr.service.impl;

import gov.va.med.esr.common.model.ccn.CCNFileTransfer;
import gov.va.med.esr.common.model.ccn.CCNReceivedServiceLogEntry;
import gov.va.med.esr.common.model.ccn.CCNServiceLogEntry;
import gov.va.med.esr.common.persistent.ccn.CCNServiceLogDAO;
import gov.va.med.esr.service.CCNServiceLogService;
import gov.va.med.fw.service.ServiceException;

import java.math.BigDecimal;
import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * Reads and records the CCN service log through its DAO.
 */
@Transactional
public class CCNServiceLogServiceImpl implements CCNServiceLogService {

    private CCNServiceLogDAO ccnServiceLogDAO;

    public String getContractorList(boolean isSeeding) throws ServiceException {
        throw new UnsupportedOperationException("TODO");
    }

    public void saveFileTransfer(CCNFileTransfer fileTransfer) throws ServiceException {
        throw new UnsupportedOperationException("TODO");
    }

    public CCNServiceLogEntry getCCNServiceLogEntryById(BigDecimal id) throws ServiceException {
        throw new UnsupportedOperationException("TODO");
    }

    public CCNServiceLogEntry getCCNServiceLogEntryByReceivedId(BigDecimal receivedId) throws ServiceException {
        throw new UnsupportedOperationException("TODO");
    }

    public List<CCNReceivedServiceLogEntry> getReceivedServiceLogEntriesByServiceLogEntry(CCNServiceLogEntry entry) throws ServiceException {
        throw new UnsupportedOperationException("TODO");
    }

    public CCNFileTransfer getFileTransferByLogEntry(CCNServiceLogEntry entry) throws ServiceException {
        throw new UnsupportedOperationException("TODO");
    }

    public CCNServiceLogDAO getCcnServiceLogDAO() {
        return ccnServiceLogDAO;
    }

    public void setCcnServiceLogDAO(CCNServiceLogDAO ccnServiceLogDAO) {
        this.ccnServiceLogDAO = ccnServiceLogDAO;
    }
}
