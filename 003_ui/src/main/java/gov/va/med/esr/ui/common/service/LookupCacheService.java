package gov.va.med.esr.ui.common.service;

import gov.va.med.fw.model.lookup.AbstractNamedLookup;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * The lookup reference data the screens choose from, read from the database once per lookup
 * class and kept for the life of the application.
 */
public class LookupCacheService extends HibernateDaoSupport {

    private final Map<Class, List> cache = new ConcurrentHashMap<Class, List>();

    /**
     * Every stored lookup of the class.
     */
    public List getFromCache(Class lookupClass) {
        List lookups = cache.get(lookupClass);
        if (lookups == null) {
            lookups = getHibernateTemplate().loadAll(lookupClass);
            cache.put(lookupClass, lookups);
        }
        return lookups;
    }

    /**
     * The stored lookup of the class with this code, or null.
     */
    public AbstractNamedLookup getByCodeFromCache(Class lookupClass, String code) {
        for (Object lookup : getFromCache(lookupClass)) {
            if (code.equals(((AbstractNamedLookup) lookup).getCode())) {
                return (AbstractNamedLookup) lookup;
            }
        }
        return null;
    }
}
