package gov.va.med.esr.service;

import gov.va.med.esr.common.model.lookup.State;
import gov.va.med.esr.common.model.person.Person;
import gov.va.med.esr.common.model.person.PersonTraits;
import gov.va.med.fw.service.ServiceException;

/**
 * Helpers about persons and their addresses.
 */
public interface PersonHelperService {

    /**
     * The state whose code or name this is, or null.
     */
    State getStateFromCodeOrName(String codeOrName) throws ServiceException;

    /**
     * The identity traits of the person with this VPID.
     */
    PersonTraits getPersonTraitsByVPID(String vpid) throws ServiceException;

    /**
     * The stored person with this VPID (short or long form), or null.
     */
    Person getPersonByVPID(String vpid) throws ServiceException;
}
