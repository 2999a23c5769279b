/*
 * Looks up reference rows through named Hibernate queries, one method per lookup type. Each method
 * binds a single named parameter and returns the first row found, or null when nothing matches.
 * What "by code" or "by ZIP code" actually compares is set by the query text in the mapping, not
 * here.
 */
package gov.va.med.esr.service.impl;

import gov.va.med.esr.common.model.lookup.AckType;
import gov.va.med.esr.common.model.lookup.CCNTransmissionStatusType;
import gov.va.med.esr.common.model.lookup.CCNTransmissionType;
import gov.va.med.esr.common.model.lookup.County;
import gov.va.med.esr.common.model.lookup.MessageType;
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
        // Only the first row counts: extra matches are ignored, and an empty result gives null
        // rather than an exception.
        return types.isEmpty() ? null : (CCNTransmissionType) types.get(0);
    }

    /**
     * The seeded status with this code, or null.
     */
    public CCNTransmissionStatusType getCCNTransmissionStatusTypeByCode(String code) throws ServiceException {
        // Same first-row-or-null rule as the type lookup, so a code with no seeded status gives
        // null to the caller.
        List types = getHibernateTemplate().findByNamedQueryAndNamedParam("CCNTransmissionStatusType_GetByCode", "code", code);
        return types.isEmpty() ? null : (CCNTransmissionStatusType) types.get(0);
    }

    /**
     * The county whose ZIP codes hold the address's ZIP code; null for an address without one.
     */
    public County getCountyByAddress(Address address) throws ServiceException {
        // An address without a ZIP code gets null before any query runs; a null address fails here
        // with a NullPointerException.
        if (address.getZipCode() == null) {
            return null;
        }
        List counties = getHibernateTemplate().findByNamedQueryAndNamedParam("County_GetByZipCode", "zipCode", address.getZipCode());
        return counties.isEmpty() ? null : (County) counties.get(0);
    }

    /**
     * Acknowledgement types follow the same rule: the first row of the named query, or null when
     * the code matches none.
     */
    public AckType getAckTypeByCode(String code) throws ServiceException {
        List types = getHibernateTemplate().findByNamedQueryAndNamedParam("AckType_GetByCode", "code", code);
        return types.isEmpty() ? null : (AckType) types.get(0);
    }

    /**
     * Message types follow the same rule, so callers must handle null for a code that is not
     * seeded.
     */
    public MessageType getMessageTypeByCode(String code) throws ServiceException {
        List types = getHibernateTemplate().findByNamedQueryAndNamedParam("MessageType_GetByCode", "code", code);
        return types.isEmpty() ? null : (MessageType) types.get(0);
    }
}
