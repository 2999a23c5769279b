package gov.va.med.esr.service.impl;

import gov.va.med.esr.common.model.lookup.State;
import gov.va.med.esr.common.model.person.PersonTraits;
import gov.va.med.esr.service.PersonHelperService;
import gov.va.med.fw.service.ServiceException;

import java.util.List;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;
import org.springframework.transaction.annotation.Transactional;

/**
 * Answers from the local person records and the lookup reference data.
 */
@Transactional
public class PersonHelperServiceImpl extends HibernateDaoSupport implements PersonHelperService {

    /**
     * Matches the code or the name regardless of case; null for a blank value.
     */
    public State getStateFromCodeOrName(String codeOrName) throws ServiceException {
        if (codeOrName == null || codeOrName.trim().length() == 0) {
            return null;
        }
        List states = getHibernateTemplate().findByNamedQueryAndNamedParam("State_GetByCodeOrName", "value", codeOrName.trim().toUpperCase());
        return states.isEmpty() ? null : (State) states.get(0);
    }

    public PersonTraits getPersonTraitsByVPID(String vpid) throws ServiceException {
        throw new UnsupportedOperationException("TODO");
    }
}
