/*
 * Looks up states by code or name and persons by VPID. getPersonTraitsByVPID builds on
 * getPersonByVPID and turns a missing person into an exception, where getPersonByVPID itself
 * returns null.
 */
package gov.va.med.esr.service.impl;

import gov.va.med.esr.common.model.lookup.State;
import gov.va.med.esr.common.model.person.Person;
import gov.va.med.esr.common.model.person.PersonTraits;
import gov.va.med.esr.common.model.person.id.VPIDEntityKeyImpl;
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
        // The value is trimmed and upper-cased before binding, so " Virginia " binds as
        // "VIRGINIA"; the first matching row wins.
        List states = getHibernateTemplate().findByNamedQueryAndNamedParam("State_GetByCodeOrName", "value", codeOrName.trim().toUpperCase());
        return states.isEmpty() ? null : (State) states.get(0);
    }

    /**
     * The traits of the local person record.
     */
    public PersonTraits getPersonTraitsByVPID(String vpid) throws ServiceException {
        Person person = getPersonByVPID(vpid);
        // Unlike getPersonByVPID, a VPID with no person is an error here, not null.
        if (person == null) {
            throw new ServiceException("No person has the VPID " + vpid);
        }
        return new PersonTraits(person);
    }

    public Person getPersonByVPID(String vpid) throws ServiceException {
        // The VPID is converted with VPIDEntityKeyImpl.getLongVPID before matching vpidValue; only
        // the first person found is returned.
        List persons = getHibernateTemplate().find("from Person where vpidValue = ?", VPIDEntityKeyImpl.getLongVPID(vpid));
        return persons.isEmpty() ? null : (Person) persons.get(0);
    }
}
