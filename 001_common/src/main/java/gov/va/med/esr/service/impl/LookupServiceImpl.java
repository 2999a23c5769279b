package gov.va.med.esr.service.impl;

import gov.va.med.esr.common.model.lookup.CCNTransmissionStatusType;
import gov.va.med.esr.common.model.lookup.CCNTransmissionType;
import gov.va.med.esr.common.model.lookup.County;
import gov.va.med.esr.common.model.party.Address;
import gov.va.med.esr.service.LookupService;
import gov.va.med.fw.service.ServiceException;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;
import org.springframework.transaction.annotation.Transactional;

/**
 * Reads the lookup reference data.
 */
@Transactional
public class LookupServiceImpl extends HibernateDaoSupport implements LookupService {

    public CCNTransmissionType getCCNTransmissionTypeByCode(String code) throws ServiceException {
        throw new UnsupportedOperationException("TODO");
    }

    public CCNTransmissionStatusType getCCNTransmissionStatusTypeByCode(String code) throws ServiceException {
        throw new UnsupportedOperationException("TODO");
    }

    public County getCountyByAddress(Address address) throws ServiceException {
        throw new UnsupportedOperationException("TODO");
    }
}
