/*
 * Answers findAllRegionStates with one HQL query through HibernateTemplate, which depends on a
 * SessionFactory injected into HibernateDaoSupport.
 */
package gov.va.med.esr.service.impl;

import gov.va.med.esr.common.model.ccn.CCNRegionState;
import gov.va.med.esr.service.CcnRegionAndRegionStateService;
import gov.va.med.fw.service.ServiceException;

import java.util.List;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;
import org.springframework.transaction.annotation.Transactional;

/**
 * Reads the region of each state from the database.
 */
@Transactional
public class CcnRegionAndRegionStateServiceImpl extends HibernateDaoSupport implements CcnRegionAndRegionStateService {

    public List<CCNRegionState> findAllRegionStates() throws ServiceException {
        // Sorting by stateName happens in the database. Hibernate failures reach callers through
        // HibernateTemplate's exception translation, not as the declared ServiceException.
        return getHibernateTemplate().find("from CCNRegionState order by stateName");
    }
}
