package gov.va.med.fw.persistent.hibernate;

import gov.va.med.fw.model.AbstractKeyedEntity;

import java.io.Serializable;
import java.util.Date;

import org.hibernate.EmptyInterceptor;
import org.hibernate.type.Type;

/**
 * Stand-in for the framework's audit of stored entities: a keyed entity saved without a created
 * or modified date gets the current time.
 */
public class AuditInfoInterceptor extends EmptyInterceptor {

    private static final long serialVersionUID = 1L;

    public boolean onSave(Object entity, Serializable id, Object[] state, String[] propertyNames, Type[] types) {
        boolean changed = false;
        if (entity instanceof AbstractKeyedEntity) {
            Date now = new Date();
            for (int i = 0; i < propertyNames.length; i++) {
                if (("createdOn".equals(propertyNames[i]) || "modifiedOn".equals(propertyNames[i])) && state[i] == null) {
                    state[i] = now;
                    changed = true;
                }
            }
        }
        return changed;
    }
}
