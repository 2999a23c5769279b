package gov.va.med.fw.persistent;

import java.util.List;

/**
 * Stand-in for the framework's generic data access operations.
 */
public interface DAOOperations {

    List findByNamedQueryAndNamedParam(String queryName, String paramName, Object value) throws DAOException;

    /**
     * Stores a new entity or the changes of a known one.
     */
    void saveObject(Object entity) throws DAOException;
}
