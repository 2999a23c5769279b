package gov.va.med.esr.service.impl;

import gov.va.med.esr.service.LogTransmissionService;
import gov.va.med.fw.service.ServiceException;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;
import org.springframework.transaction.annotation.Transactional;

/**
 * Takes control identifiers from a database sequence, so that every start of the program sharing
 * the database gives distinct ones.
 */
@Transactional
public class LogTransmissionServiceImpl extends HibernateDaoSupport implements LogTransmissionService {

    public String generateControlIdentifier() throws ServiceException {
        return getSessionFactory().getCurrentSession()
                .createSQLQuery("select CONTROL_IDENTIFIER_SEQ.nextval from dual").uniqueResult().toString();
    }
}
