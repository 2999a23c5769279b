package gov.va.med.esr.service;

import gov.va.med.fw.service.ServiceException;

/**
 * Identifies the messages the program transmits.
 */
public interface LogTransmissionService {

    /**
     * A control identifier no other transmitted message has.
     */
    String generateControlIdentifier() throws ServiceException;
}
