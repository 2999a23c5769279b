package gov.va.med.esr.common.persistent.history;

import gov.va.med.esr.service.impl.ChangeEvent;
import gov.va.med.fw.model.AbstractVersionedEntity;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.persistent.hibernate.GenericDAOImpl;

import org.hibernate.Session;

/**
 * Reads versioned entities as they stood at a change event.
 */
public class HistoryDAOImpl extends GenericDAOImpl {

    protected AbstractVersionedEntity getHistoricalEntity(Session session, ChangeEvent changeEvent) throws DAOException {
        throw new UnsupportedOperationException("TODO");
    }

    protected AbstractVersionedEntity getCurrentVersion(Session session, ChangeEvent changeEvent) throws DAOException {
        throw new UnsupportedOperationException("TODO");
    }

    protected void processNestedProperty(Object entity, String propertyPath, int mode) throws DAOException {
        throw new UnsupportedOperationException("TODO");
    }

    protected void removeDeletedRecords(AbstractVersionedEntity entity) throws DAOException {
        throw new UnsupportedOperationException("TODO");
    }

    protected boolean needPreviousVersion() {
        return true;
    }
}
