package gov.va.med.esr.service;

import gov.va.med.fw.service.ServiceException;

/**
 * Loads the other health insurance (OHI) files a CCN contractor returns through DAS.
 */
public interface OHIFileLoaderService {

    /**
     * Stores each row of the named file as an insurance policy of the person it names, modified
     * by the contractor code as the message gives it (e.g. CCN_HLN).
     */
    void loadOHIFile(String fileName, String ccnCode) throws ServiceException;
}
