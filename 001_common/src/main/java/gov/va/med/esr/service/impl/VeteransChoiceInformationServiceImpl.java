package gov.va.med.esr.service.impl;

import gov.va.med.esr.common.persistent.ccn.CCNServiceLogDAO;
import gov.va.med.esr.service.LookupService;
import gov.va.med.esr.service.VeteransChoiceInformationService;
import gov.va.med.fw.service.ServiceException;

import java.math.BigDecimal;
import java.util.List;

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

    public void processDASHTTPAck(String docRef, String status, String responseTime) throws ServiceException {
        throw new UnsupportedOperationException("TODO");
    }

    public void processDASInitialResponse(String docRef, String status, String responseTime, String ccnContractors) throws ServiceException {
        throw new UnsupportedOperationException("TODO");
    }

    public void processDASProcessResponse(String docRef, String status, String responseTime, String ccnContractors, String errorFileName) throws ServiceException {
        throw new UnsupportedOperationException("TODO");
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
}
