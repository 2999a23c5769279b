package gov.va.med.esr.service;

import gov.va.med.esr.common.model.lookup.CCNTransmissionStatusType;
import gov.va.med.esr.common.model.lookup.CCNTransmissionType;
import gov.va.med.esr.common.model.lookup.County;
import gov.va.med.esr.common.model.party.Address;
import gov.va.med.fw.service.ServiceException;

/**
 * Reads lookup reference data.
 */
public interface LookupService {

    CCNTransmissionType getCCNTransmissionTypeByCode(String code) throws ServiceException;

    CCNTransmissionStatusType getCCNTransmissionStatusTypeByCode(String code) throws ServiceException;

    County getCountyByAddress(Address address) throws ServiceException;
}
