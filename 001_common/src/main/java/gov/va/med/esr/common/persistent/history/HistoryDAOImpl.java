package gov.va.med.esr.common.persistent.history;

import gov.va.med.esr.service.impl.ChangeEvent;
import gov.va.med.fw.model.AbstractVersionedEntity;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.persistent.hibernate.GenericDAOImpl;

import java.util.Collection;
import java.util.Iterator;

import org.hibernate.EntityMode;
import org.hibernate.FlushMode;
import org.hibernate.Hibernate;
import org.hibernate.Session;
import org.hibernate.collection.AbstractPersistentCollection;
import org.hibernate.engine.EntityEntry;
import org.hibernate.engine.SessionImplementor;
import org.hibernate.engine.Status;
import org.hibernate.metadata.ClassMetadata;
import org.hibernate.type.Type;

/**
 * Reads versioned entities as they stood at a change event. The history rows of an entity carry
 * the time they were recorded (RECORD_CREATED_DATE), and its mapped collections declare two
 * history filters with the parameter "historyDate": "asOfDate" keeps the rows recorded at or
 * before that time, "priorToDate" the rows recorded before it.
 */
public class HistoryDAOImpl extends GenericDAOImpl {

    protected static final String FILTER_AS_OF_DATE = "asOfDate";

    protected static final String FILTER_PRIOR_TO_DATE = "priorToDate";

    protected static final String FILTER_PAR_HISTORY_DATE = "historyDate";

    protected static final int MODE_INITIALIZE = 0;

    protected static final int MODE_REMOVE_DELETED = 1;

    private Class entityClass;

    /**
     * The mapped class of the entities whose keys the change events carry.
     */
    public void setEntityClass(Class entityClass) {
        this.entityClass = entityClass;
    }

    /**
     * Loads the entity of the change event's key, with the history filter enabled on the session
     * at the event's time: "priorToDate" when needPreviousVersion(), else "asOfDate". Its eager
     * collections are loaded under the filter; the filter stays enabled for the caller's further
     * loads. Null when there is no such entity.
     */
    protected AbstractVersionedEntity getHistoricalEntity(Session session, ChangeEvent changeEvent) throws DAOException {
        String filterName = needPreviousVersion() ? FILTER_PRIOR_TO_DATE : FILTER_AS_OF_DATE;
        session.enableFilter(filterName).setParameter(FILTER_PAR_HISTORY_DATE, changeEvent.getTimeStamp());
        return (AbstractVersionedEntity) session.get(entityClass, changeEvent.getEntityKey().getKeyValue());
    }

    /**
     * The entity as it stood at the change event, detached, without deleted records. It is read in
     * a session of its own on the same connection (after the given session is flushed), so the
     * filters never touch the given session and an instance it already holds is not reused.
     */
    protected AbstractVersionedEntity getCurrentVersion(Session session, ChangeEvent changeEvent) throws DAOException {
        session.flush();
        Session historySession = session.getSessionFactory().openSession(session.connection());
        try {
            historySession.setFlushMode(FlushMode.MANUAL);
            AbstractVersionedEntity entity = getHistoricalEntity(historySession, changeEvent);
            if (entity != null) {
                removeDeletedRecords(entity);
            }
            return entity;
        } finally {
            historySession.close();
        }
    }

    /**
     * Walks a dotted property path of collections and entities from the entity. Mode 0 loads each
     * collection along the path (under the filters its session has enabled); mode 1 removes, from
     * the loaded collections at the end of the path, the records their session has deleted.
     */
    protected void processNestedProperty(Object entity, String propertyPath, int mode) throws DAOException {
        int dot = propertyPath.indexOf('.');
        String name = dot < 0 ? propertyPath : propertyPath.substring(0, dot);
        Object value = getMetadata(entity).getPropertyValue(entity, name, EntityMode.POJO);
        if (value == null || mode == MODE_REMOVE_DELETED && !Hibernate.isInitialized(value)) {
            return;
        }
        if (mode == MODE_INITIALIZE) {
            Hibernate.initialize(value);
        }
        if (!(value instanceof Collection)) {
            if (dot >= 0) {
                processNestedProperty(value, propertyPath.substring(dot + 1), mode);
            }
            return;
        }
        for (Iterator i = ((Collection) value).iterator(); i.hasNext();) {
            Object element = i.next();
            if (dot >= 0) {
                processNestedProperty(element, propertyPath.substring(dot + 1), mode);
            } else if (mode == MODE_REMOVE_DELETED && isDeleted(value, element)) {
                i.remove();
            }
        }
    }

    /**
     * Removes the deleted records from each loaded collection of the entity.
     */
    protected void removeDeletedRecords(AbstractVersionedEntity entity) throws DAOException {
        ClassMetadata metadata = getMetadata(entity);
        Type[] types = metadata.getPropertyTypes();
        for (int i = 0; i < types.length; i++) {
            if (types[i].isCollectionType()) {
                processNestedProperty(entity, metadata.getPropertyNames()[i], MODE_REMOVE_DELETED);
            }
        }
    }

    /**
     * True when the history is read from the version before the change event ("priorToDate")
     * rather than the version it left ("asOfDate").
     */
    protected boolean needPreviousVersion() {
        return true;
    }

    private ClassMetadata getMetadata(Object entity) {
        return getSessionFactory().getClassMetadata(Hibernate.getClass(entity));
    }

    private boolean isDeleted(Object collection, Object element) {
        SessionImplementor session = collection instanceof AbstractPersistentCollection
                ? ((AbstractPersistentCollection) collection).getSession() : null;
        EntityEntry entry = session == null ? null : session.getPersistenceContext().getEntry(element);
        return entry != null && (entry.getStatus() == Status.DELETED || entry.getStatus() == Status.GONE);
    }
}
