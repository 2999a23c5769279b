package gov.va.med.esr.service.impl;

import gov.va.med.esr.common.model.lookup.CCNTransmissionStatusType;
import gov.va.med.esr.common.model.lookup.CCNTransmissionType;
import gov.va.med.esr.common.model.lookup.County;
import gov.va.med.esr.common.model.party.Address;
import gov.va.med.esr.service.LookupService;
import gov.va.med.fw.service.ServiceException;

import java.util.List;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;
import org.springframework.transaction.annotation.Transactional;

/**
 * Reads the lookup reference data.
 */
@Transactional
public class LookupServiceImpl extends HibernateDaoSupport implements LookupService {

    /**
     * The seeded type with this code, or null.
     */
    public CCNTransmissionType getCCNTransmissionTypeByCode(String code) throws ServiceException {
        List types = getHibernateTemplate().findByNamedQueryAndNamedParam("CCNTransmissionType_GetByCode", "code", code);
        return types.isEmpty() ? null : (CCNTransmissionType) types.get(0);
    }

    /**
     * The seeded status with this code, or null.
     */
    public CCNTransmissionStatusType getCCNTransmissionStatusTypeByCode(String code) throws ServiceException {
        List types = getHibernateTemplate().findByNamedQueryAndNamedParam("CCNTransmissionStatusType_GetByCode", "code", code);
        return types.isEmpty() ? null : (CCNTransmissionStatusType) types.get(0);
    }

    public County getCountyByAddress(Address address) throws ServiceException {
        throw new UnsupportedOperationException("TODO");
    }
}
