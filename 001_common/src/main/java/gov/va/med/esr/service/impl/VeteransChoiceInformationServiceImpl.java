package gov.va.med.esr.service.impl;

import gov.va.med.esr.common.model.ccn.CCNContractor;
import gov.va.med.esr.common.model.ccn.CCNFileTransfer;
import gov.va.med.esr.common.model.ccn.CCNReceivedServiceLogEntry;
import gov.va.med.esr.common.model.ccn.CCNServiceLogEntry;
import gov.va.med.esr.common.model.lookup.CCNTransmissionStatusType;
import gov.va.med.esr.common.persistent.ccn.CCNServiceLogDAO;
import gov.va.med.esr.service.LookupService;
import gov.va.med.esr.service.VeteransChoiceInformationService;
import gov.va.med.fw.service.ServiceException;

import java.math.BigDecimal;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.transaction.annotation.Transactional;

/**
 * Records the persons sent in a CCN file transfer, and what DAS and the contractors answered.
 */
@Transactional
public class VeteransChoiceInformationServiceImpl implements VeteransChoiceInformationService {

    private CCNServiceLogDAO ccnServiceLogDAO;
    private LookupService lookupService;

    public void updateCCNStatus(List<BigDecimal> personIds, String fileTransferId, boolean isSeeding) throws ServiceException {
        throw new UnsupportedOperationException("TODO");
    }

    /**
     * DAS received the file (status SUCCESS) or refused it: the file transfer becomes DAS_SUCCESS
     * or DAS_FAILED.
     */
    public void processDASHTTPAck(String docRef, String status, String responseTime) throws ServiceException {
        setFileTransferStatus(docRef, "SUCCESS".equals(status) ? CCNTransmissionStatusType.DAS_SUCCESS
                : CCNTransmissionStatusType.DAS_FAILED);
    }

    /**
     * The contractors' administrator (TPA) accepted the file from DAS.
     */
    public void processDASInitialResponse(String docRef, String status, String responseTime, String ccnContractors) throws ServiceException {
        setFileTransferStatus(docRef, CCNTransmissionStatusType.SENT_TO_CCN_CONTRACTORS);
    }

    /**
     * Records, for each contractor named (comma-separated, each "CCN_" and its stored code) and
     * each person sent in the file transfer, the contractor's acknowledgement: SUCCESS or FAILED,
     * with the error file name.
     */
    public void processDASProcessResponse(String docRef, String status, String responseTime, String ccnContractors, String errorFileName) throws ServiceException {
        CCNFileTransfer transfer = getFileTransferByDocRef(docRef);
        CCNTransmissionStatusType ackStatus = lookupService.getCCNTransmissionStatusTypeByCode(
                ("SUCCESS".equals(status) ? CCNTransmissionStatusType.SUCCESS : CCNTransmissionStatusType.FAILED).getCode());
        Session session = sessionFactory.getCurrentSession();
        List entries = session.getNamedQuery("CCNServiceLogEntryQuery_findByFileTransferId")
                .setParameter("fileTransferId", transfer.getIdentifier()).list();
        for (String code : ccnContractors.split(",")) {
            CCNContractor contractor = (CCNContractor) session.getNamedQuery("CCNContractorQuery_findByCcnCode")
                    .setString("ccnCode", StringUtils.removeStart(code.trim(), "CCN_")).uniqueResult();
            if (contractor == null) {
                throw new ServiceException("No CCN contractor with the code " + code);
            }
            for (Object entry : entries) {
                CCNReceivedServiceLogEntry received = new CCNReceivedServiceLogEntry();
                received.setsLE(((CCNServiceLogEntry) entry).getIdentifier());
                received.setContractor(contractor);
                received.setAckStatusType(ackStatus);
                received.setErrorFileName(errorFileName);
                session.save(received);
            }
        }
    }

    public CCNServiceLogDAO getCcnServiceLogDAO() {
        return ccnServiceLogDAO;
    }

    public void setCcnServiceLogDAO(CCNServiceLogDAO ccnServiceLogDAO) {
        this.ccnServiceLogDAO = ccnServiceLogDAO;
    }

    public LookupService getLookupService() {
        return lookupService;
    }

    public void setLookupService(LookupService lookupService) {
        this.lookupService = lookupService;
    }

    private SessionFactory sessionFactory;

    public void setSessionFactory(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    /**
     * The file transfer DAS names by this document reference, stored as it is or as it was sent
     * (the outbound message appends "Seeding" to a reference that lacks it).
     */
    private CCNFileTransfer getFileTransferByDocRef(String docRef) throws ServiceException {
        CCNFileTransfer transfer = (CCNFileTransfer) sessionFactory.getCurrentSession()
                .getNamedQuery("CCNFileTransferQuery_findByDocRef").setString("docRef", docRef).uniqueResult();
        if (transfer == null) {
            throw new ServiceException("No CCN file transfer with the document reference " + docRef);
        }
        return transfer;
    }

    private void setFileTransferStatus(String docRef, CCNTransmissionStatusType.Code status) throws ServiceException {
        getFileTransferByDocRef(docRef).setTransmissionStatus(lookupService.getCCNTransmissionStatusTypeByCode(status.getCode()));
    }
}
