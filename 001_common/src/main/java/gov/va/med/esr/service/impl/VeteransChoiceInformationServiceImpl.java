package gov.va.med.esr.service.impl;

import gov.va.med.esr.common.model.ccn.CCNContractor;
import gov.va.med.esr.common.model.ccn.CCNFileTransfer;
import gov.va.med.esr.common.model.ccn.CCNReceivedServiceLogEntry;
import gov.va.med.esr.common.model.ccn.CCNServiceLogEntry;
import gov.va.med.esr.common.model.lookup.CCNTransmissionStatusType;
import gov.va.med.esr.common.model.lookup.CCNTransmissionType;
import gov.va.med.esr.common.model.person.Person;
import gov.va.med.esr.common.persistent.ccn.CCNServiceLogDAO;
import gov.va.med.esr.service.LookupService;
import gov.va.med.esr.service.VeteransChoiceInformationService;
import gov.va.med.fw.model.SimpleEntityKey;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.service.ServiceException;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * Records the persons sent in a CCN file transfer, and what DAS and the contractors answered.
 * A call that fails records nothing.
 */
@Transactional(rollbackFor = ServiceException.class)
public class VeteransChoiceInformationServiceImpl implements VeteransChoiceInformationService {

    private CCNServiceLogDAO ccnServiceLogDAO;
    private LookupService lookupService;

    /**
     * Records each person as sent in the transfer: a log entry with the person's names, now as its
     * transmission date, the SENT status and, as type, initial for seeding and unsolicited for a
     * daily run of changes. A person recorded so is no longer pending for the extract.
     */
    public void updateCCNStatus(List<BigDecimal> personIds, String fileTransferId, boolean isSeeding) throws ServiceException {
        try {
            CCNFileTransfer transfer =
                    ccnServiceLogDAO.findFileTransferById(new SimpleEntityKey(fileTransferId));
            CCNTransmissionType type = lookupService.getCCNTransmissionTypeByCode((isSeeding
                    ? CCNTransmissionType.INITIAL_TRANSMISSION
                    : CCNTransmissionType.UNSOLICITED_TRANSMISSION).getCode());
            CCNTransmissionStatusType sent = lookupService.getCCNTransmissionStatusTypeByCode(
                    CCNTransmissionStatusType.SENT.getCode());
            Date now = new Date();
            for (Object found : ccnServiceLogDAO.findByNamedQueryAndNamedParam("PersonQuery_getByIds", "personIds", personIds)) {
                Person person = (Person) found;
                CCNServiceLogEntry entry = new CCNServiceLogEntry();
                entry.setPerson(person);
                entry.setFirstName(person.getFirstName());
                entry.setLastName(person.getLastName());
                entry.setTransmissionDate(now);
                entry.setTransmissionType(type);
                entry.setTransmissionStatusType(sent);
                entry.setFileTransfer(transfer);
                ccnServiceLogDAO.saveObject(entry);
            }
        } catch (DAOException e) {
            throw new ServiceException("Failed to record the persons sent in CCN file transfer " + fileTransferId, e);
        }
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
     * Records, for each contractor named (comma-separated routing ids, each "CCN_" and its stored
     * code) and each person sent in the file transfer, the contractor's acknowledgement: SUCCESS
     * or FAILED, with the error file name.
     */
    public void processDASProcessResponse(String docRef, String status, String responseTime, String ccnContractors, String errorFileName) throws ServiceException {
        CCNFileTransfer transfer = getFileTransferByDocRef(docRef);
        CCNTransmissionStatusType ackStatus = lookupService.getCCNTransmissionStatusTypeByCode(
                ("SUCCESS".equals(status) ? CCNTransmissionStatusType.SUCCESS : CCNTransmissionStatusType.FAILED).getCode());
        try {
            List entries = ccnServiceLogDAO.findByNamedQueryAndNamedParam("CCNServiceLogEntryQuery_findByFileTransferId",
                    "fileTransferId", transfer.getIdentifier());
            for (String routingId : ccnContractors.split(",")) {
                List contractors = ccnServiceLogDAO.findByNamedQueryAndNamedParam("CCNContractorQuery_findByRoutingId",
                        "routingId", routingId.trim());
                if (contractors.isEmpty()) {
                    throw new ServiceException("No CCN contractor with the routing id " + routingId);
                }
                for (Object entry : entries) {
                    CCNReceivedServiceLogEntry received = new CCNReceivedServiceLogEntry();
                    received.setsLE(((CCNServiceLogEntry) entry).getIdentifier());
                    received.setContractor((CCNContractor) contractors.get(0));
                    received.setAckStatusType(ackStatus);
                    received.setErrorFileName(errorFileName);
                    ccnServiceLogDAO.saveObject(received);
                }
            }
        } catch (DAOException e) {
            throw new ServiceException("Failed to record the acknowledgements of CCN file transfer " + docRef, e);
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

    /**
     * The file transfer DAS names by its document reference.
     */
    private CCNFileTransfer getFileTransferByDocRef(String docRef) throws ServiceException {
        try {
            List transfers = ccnServiceLogDAO.findByNamedQueryAndNamedParam("CCNFileTransferQuery_findByDocRef", "docRef", docRef);
            if (transfers.isEmpty()) {
                throw new ServiceException("No CCN file transfer with the document reference " + docRef);
            }
            return (CCNFileTransfer) transfers.get(0);
        } catch (DAOException e) {
            throw new ServiceException("Failed to find CCN file transfer " + docRef, e);
        }
    }

    private void setFileTransferStatus(String docRef, CCNTransmissionStatusType.Code status) throws ServiceException {
        getFileTransferByDocRef(docRef).setTransmissionStatus(lookupService.getCCNTransmissionStatusTypeByCode(status.getCode()));
    }
}
