/*
 * Checks that a stored CCN contractor reports only its active regions. It marks region 3 inactive,
 * links a new contractor to regions 1 to 3, stores everything and reads the contractor back
 * through a cleared session. The result must hold region codes 1 and 2 only. The test relies on
 * saving the contractor also storing its region links.
 */
package gov.va.med.esr.common.model.lookup;

import gov.va.med.esr.common.model.ccn.CCNContractor;
import gov.va.med.esr.common.model.ccn.CCNContractorRegion;
import gov.va.med.esr.common.model.ccn.CCNRegion;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

/**
 * A contractor's regions, as stored through its mapping: active regions only.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(locations = "classpath*:esr/*-context.xml")
@Transactional
public class CCNContractorLookupTest {

    @Autowired
    private SessionFactory sessionFactory;

    @Test
    public void activeRegionsOfAStoredContractor() {
        Session session = sessionFactory.getCurrentSession();
        CCNRegion inactive = (CCNRegion) session.get(CCNRegion.class, new BigDecimal(3));
        // Region 3 is a persistent object, so this change is written at the flush below, before
        // the contractor is read back.
        inactive.setIsActive(Boolean.FALSE);
        CCNContractor contractor = new CCNContractor();
        contractor.setCcnCode("HLN");
        for (int region = 1; region <= 3; region++) {
            CCNContractorRegion link = new CCNContractorRegion();
            link.setCcnContractor(contractor);
            link.setCcnRegion((CCNRegion) session.get(CCNRegion.class, new BigDecimal(region)));
            contractor.getCcnContractorRegions().add(link);
        }
        session.save(contractor);
        session.flush();
        // Clearing the session makes the get below load the contractor and its regions from the
        // database.
        session.clear();

        Set<String> codes = new HashSet<String>();
        for (CCNRegion region : ((CCNContractor) session.get(CCNContractor.class, contractor.getIdentifier())).getCcnRegions()) {
            codes.add(region.getCode());
        }
        assertEquals(new HashSet<String>(java.util.Arrays.asList("1", "2")), codes);
    }
}
