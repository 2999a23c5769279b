package gov.va.med.esr.service;

import gov.va.med.esr.common.model.lookup.AckType;
import gov.va.med.esr.common.model.lookup.CCNTransmissionStatusType;
import gov.va.med.esr.common.model.lookup.CCNTransmissionType;
import gov.va.med.esr.common.model.lookup.County;
import gov.va.med.esr.common.model.lookup.MessageType;
import gov.va.med.esr.common.model.party.Address;
import gov.va.med.fw.service.ServiceException;

/**
 * Reads lookup reference data.
 */
public interface LookupService {

    CCNTransmissionType getCCNTransmissionTypeByCode(String code) throws ServiceException;

    CCNTransmissionStatusType getCCNTransmissionStatusTypeByCode(String code) throws ServiceException;

    /**
     * The county the address's ZIP code lies in, or null.
     */
    County getCountyByAddress(Address address) throws ServiceException;

    /**
     * The seeded acknowledgement type with this code (AA, AE), or null.
     */
    AckType getAckTypeByCode(String code) throws ServiceException;

    /**
     * The seeded message type with this code (e.g. ORU~Z10), or null.
     */
    MessageType getMessageTypeByCode(String code) throws ServiceException;
}
