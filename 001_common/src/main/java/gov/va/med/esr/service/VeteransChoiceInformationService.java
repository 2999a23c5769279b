package gov.va.med.esr.service;

import gov.va.med.fw.service.ServiceException;

import java.math.BigDecimal;
import java.util.List;

/**
 * Records what was sent to the CCN contractors and what DAS and the contractors answered.
 */
public interface VeteransChoiceInformationService {

    /**
     * Records each person as sent in the file transfer with this identifier.
     */
    void updateCCNStatus(List<BigDecimal> personIds, String fileTransferId, boolean isSeeding) throws ServiceException;

    void processDASHTTPAck(String docRef, String status, String responseTime) throws ServiceException;

    void processDASInitialResponse(String docRef, String status, String responseTime, String ccnContractors) throws ServiceException;

    void processDASProcessResponse(String docRef, String status, String responseTime, String ccnContractors, String errorFileName) throws ServiceException;
}
