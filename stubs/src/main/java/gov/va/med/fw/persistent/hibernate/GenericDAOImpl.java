package gov.va.med.fw.persistent.hibernate;

import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.persistent.DAOOperations;
import gov.va.med.fw.persistent.QueryIncrementTracker;
import gov.va.med.fw.persistent.QueryInfo;
import gov.va.med.fw.persistent.ScrollableCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Query;
import org.hibernate.ScrollMode;
import org.hibernate.ScrollableResults;
import org.hibernate.Session;
import org.springframework.dao.DataAccessException;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * Stand-in for the framework's generic Hibernate DAO: named-query look-ups, saving, scrolling a
 * named query in batches, and finding a cause of a given type in an exception chain.
 */
public class GenericDAOImpl extends HibernateDaoSupport implements DAOOperations {

    protected final Log logger = LogFactory.getLog(getClass());

    public List findByNamedQueryAndNamedParam(String queryName, String paramName, Object value) throws DAOException {
        try {
            return getHibernateTemplate().findByNamedQueryAndNamedParam(queryName, paramName, value);
        } catch (DataAccessException e) {
            throw new DAOException("Failed to run named query " + queryName, e);
        }
    }

    public void saveObject(Object entity) throws DAOException {
        try {
            getHibernateTemplate().saveOrUpdate(entity);
        } catch (DataAccessException e) {
            throw new DAOException("Failed to save " + entity, e);
        }
    }

    /**
     * Runs the named query forward-only and hands its rows (each an Object[]) to the callback in
     * batches of the query's fetch size, as long as the callback wants more.
     */
    public void scroll(final ScrollableCallback callback, final QueryInfo queryInfo, final QueryIncrementTracker tracker) {
        getHibernateTemplate().execute(new HibernateCallback() {
            public Object doInHibernate(Session session) {
                Query query = session.getNamedQuery(queryInfo.getQueryName());
                int batchSize = queryInfo.getFetchSize() > 0 ? queryInfo.getFetchSize() : 100;
                query.setFetchSize(batchSize);
                ScrollableResults results = query.scroll(ScrollMode.FORWARD_ONLY);
                try {
                    List batch = new ArrayList();
                    while (callback.continueScrolling(tracker) && results.next()) {
                        batch.add(results.get());
                        if (batch.size() == batchSize) {
                            handle(callback, tracker, batch);
                            batch = new ArrayList();
                        }
                    }
                    if (!batch.isEmpty()) {
                        handle(callback, tracker, batch);
                    }
                } finally {
                    results.close();
                }
                return null;
            }
        });
    }

    private void handle(ScrollableCallback callback, QueryIncrementTracker tracker, List batch) {
        tracker.setIncrementalData(batch);
        callback.handleScrolledData(tracker);
    }

    /**
     * The first throwable in the cause chain, starting with e itself, that is of the given type.
     */
    protected Throwable getRootExceptionOfType(Throwable e, Class type) {
        for (Throwable t = e; t != null; t = t.getCause()) {
            if (type.isInstance(t)) {
                return t;
            }
            if (t.getCause() == t) {
                break;
            }
        }
        return null;
    }
}
