package gov.va.med.esr.service.impl;

import gov.va.med.esr.common.model.lookup.State;
import gov.va.med.esr.common.model.person.PersonTraits;
import gov.va.med.esr.service.PersonHelperService;
import gov.va.med.fw.service.ServiceException;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;
import org.springframework.transaction.annotation.Transactional;

/**
 * Answers from the local person records and the lookup reference data.
 */
@Transactional
public class PersonHelperServiceImpl extends HibernateDaoSupport implements PersonHelperService {

    public State getStateFromCodeOrName(String codeOrName) throws ServiceException {
        throw new UnsupportedOperationException("TODO");
    }

    public PersonTraits getPersonTraitsByVPID(String vpid) throws ServiceException {
        throw new UnsupportedOperationException("TODO");
    }
}
