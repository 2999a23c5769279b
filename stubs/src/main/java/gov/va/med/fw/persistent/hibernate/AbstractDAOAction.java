package gov.va.med.fw.persistent.hibernate;

import gov.va.med.fw.persistent.DAOException;

import java.util.Map;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

/**
 * Stand-in for the framework's Hibernate callback: carries context data into the session work and
 * hands a DAOException on as a HibernateException, which the template turns into a
 * HibernateSystemException with it as the cause.
 */
public abstract class AbstractDAOAction implements HibernateCallback {

    private final Map contextData;

    public AbstractDAOAction(Map contextData) {
        this.contextData = contextData;
    }

    public Map getContextData() {
        return contextData;
    }

    public abstract Object execute(Session session) throws DAOException;

    public Object doInHibernate(Session session) {
        try {
            return execute(session);
        } catch (DAOException e) {
            throw new HibernateException(e.getMessage(), e);
        }
    }
}
