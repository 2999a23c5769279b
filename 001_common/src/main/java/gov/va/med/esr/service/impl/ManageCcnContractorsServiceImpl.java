/*
 * Stores contractors with the regions each covers, and moves a state to another region. add and
 * update take the selected regions as one comma-separated string of region keys, which setRegions
 * reconciles with the contractor's collection of region links. ensureCcnCodeIsUnique lets a caller
 * check a code before saving. Region keys are parsed as BigDecimal ids and fetched with Hibernate
 * load.
 */
package gov.va.med.esr.service.impl;

import gov.va.med.esr.common.model.ccn.CCNContractor;
import gov.va.med.esr.common.model.ccn.CCNContractorRegion;
import gov.va.med.esr.common.model.ccn.CCNRegion;
import gov.va.med.esr.common.model.ccn.CCNRegionState;
import gov.va.med.esr.service.ManageCcnContractorsService;
import gov.va.med.fw.service.ServiceException;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;
import org.springframework.transaction.annotation.Transactional;

/**
 * Keeps the contractors and their regions, and the region of each state, in the database.
 */
@Transactional
public class ManageCcnContractorsServiceImpl extends HibernateDaoSupport implements ManageCcnContractorsService {

    public List<CCNContractor> findAllContractors() throws ServiceException {
        return getHibernateTemplate().find("from CCNContractor order by contractorName");
    }

    /**
     * True when no stored contractor other than the one keyed entityKeyValue holds this code. For
     * example, editing contractor 7 whose own code is "TW" gives true, while another contractor
     * holding "TW" gives false. With a null key, as for a new contractor, any holder counts as a
     * clash.
     */
    public boolean ensureCcnCodeIsUnique(String ccnCode, String entityKeyValue) throws ServiceException {
        List<CCNContractor> holders = getHibernateTemplate().find("from CCNContractor where ccnCode = ?", ccnCode);
        for (CCNContractor holder : holders) {
            if (!holder.getEntityKey().getKeyValueAsString().equals(entityKeyValue)) {
                return false;
            }
        }
        return true;
    }

    public void add(CCNContractor contractor, String selectedRegions) throws ServiceException {
        // On add the links are built on the unsaved contractor and then saved. On update the
        // contractor is reattached first and its links changed after.
        setRegions(contractor, selectedRegions);
        getHibernateTemplate().save(contractor);
    }

    public void update(CCNContractor contractor, String selectedRegions) throws ServiceException {
        getHibernateTemplate().update(contractor);
        setRegions(contractor, selectedRegions);
    }

    public void updateRegionStatePair(CCNRegionState regionState, String regionKey) throws ServiceException {
        regionState.setCcnRegion(getRegion(regionKey));
        getHibernateTemplate().update(regionState);
    }

    /**
     * Drops the links to regions not among the keys and adds a link for each key not linked yet.
     */
    private void setRegions(CCNContractor contractor, String selectedRegions) {
        Set<String> keys = new HashSet<String>();
        // Keys are trimmed, and blank or repeated ones are dropped, so "3, 5,,3" gives {3, 5}. An
        // empty string yields no keys, which removes every existing link.
        for (String key : selectedRegions.split(",")) {
            if (key.trim().length() > 0) {
                keys.add(key.trim());
            }
        }
        Iterator<CCNContractorRegion> links = contractor.getCcnContractorRegions().iterator();
        while (links.hasNext()) {
            // Set.remove returns true only for a region already linked; that keeps the link and
            // takes the key off the set still to add. For example, links {3, 4} with keys {3, 5}
            // drops 4, keeps 3 and leaves 5.
            if (!keys.remove(links.next().getCcnRegion().getEntityKey().getKeyValueAsString())) {
                links.remove();
            }
        }
        // By now keys holds only regions not linked before, so no link is duplicated.
        for (String key : keys) {
            CCNContractorRegion link = new CCNContractorRegion();
            link.setCcnContractor(contractor);
            link.setCcnRegion(getRegion(key));
            contractor.getCcnContractorRegions().add(link);
        }
    }

    private CCNRegion getRegion(String key) {
        // Unlike get, HibernateTemplate.load does not answer null for a missing id. A key that is
        // not a number throws NumberFormatException here.
        return (CCNRegion) getHibernateTemplate().load(CCNRegion.class, new BigDecimal(key.trim()));
    }
}
