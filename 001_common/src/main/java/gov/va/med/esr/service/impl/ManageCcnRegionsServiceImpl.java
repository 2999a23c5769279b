/*
 * Collects the regions linked to contractors other than the one keyed entityKeyValue whose active
 * period overlaps the given dates. Every contractor-region link is read and the filtering is done
 * in memory, so the cost grows with the number of links.
 */
package gov.va.med.esr.service.impl;

import gov.va.med.esr.common.model.ccn.CCNContractor;
import gov.va.med.esr.common.model.ccn.CCNContractorRegion;
import gov.va.med.esr.common.model.ccn.CCNRegion;
import gov.va.med.esr.service.ManageCcnRegionsService;
import gov.va.med.fw.service.ServiceException;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;
import org.springframework.transaction.annotation.Transactional;

/**
 * Answers from the stored contractors which regions are taken when.
 */
@Transactional
public class ManageCcnRegionsServiceImpl extends HibernateDaoSupport implements ManageCcnRegionsService {

    public List<CCNRegion> findAllForbiddenRegions(Date startDate, Date endDate, String entityKeyValue) throws ServiceException {
        Set<CCNRegion> regions = new LinkedHashSet<CCNRegion>();
        List<CCNContractorRegion> links = getHibernateTemplate().find("from CCNContractorRegion");
        for (CCNContractorRegion link : links) {
            CCNContractor other = link.getCcnContractor();
            // Overlap with open ends: a null date on either side counts as unbounded. For example,
            // another contractor running Jan 1 to Mar 31 against a request from Mar 31 to Jun 30
            // overlaps, so its region is returned; a request from Apr 1 does not.
            if (!other.getEntityKey().getKeyValueAsString().equals(entityKeyValue)
                    && (startDate == null || other.getEndDate() == null || !other.getEndDate().before(startDate))
                    && (endDate == null || other.getStartDate() == null || !other.getStartDate().after(endDate))) {
                regions.add(link.getCcnRegion());
            }
        }
        // The linked set drops repeats of a region shared by several contractors and keeps the
        // order first seen.
        return new ArrayList<CCNRegion>(regions);
    }
}
