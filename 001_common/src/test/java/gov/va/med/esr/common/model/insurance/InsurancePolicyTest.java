/*
 * Checks PrivateInsurance through the Hibernate session and JDBC data source from the Spring
 * context. Each test runs in a transaction that the Spring runner rolls back afterwards. The first
 * test covers the setters that keep one address and one phone per type, a save and reload through
 * a cleared session, and the sort order. The second covers how the channel, the CCN modifier and
 * the site-record flag follow the report site and the modifier's name.
 */
package gov.va.med.esr.common.model.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import gov.va.med.esr.common.model.lookup.PhoneType;
import gov.va.med.esr.common.model.lookup.VAFacility;
import gov.va.med.esr.common.model.party.Address;
import gov.va.med.esr.common.model.party.Phone;
import gov.va.med.fw.security.UserPrincipal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.sql.DataSource;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

/**
 * The rules of an insurance policy, on policies, phone types and sites as the database holds them.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(locations = "classpath*:esr/*-context.xml")
@Transactional
public class InsurancePolicyTest {

    @Autowired
    private SessionFactory sessionFactory;

    @Autowired
    private DataSource dataSource;

    @Test
    public void policyKeepsOneAddressAndOnePhonePerTypeAndSortsByCompanyThenGroup() {
        Session session = sessionFactory.getCurrentSession();
        PrivateInsurance policy = new PrivateInsurance();
        Address first = new Address();
        Address second = new Address();
        second.setCity("Atlanta");
        policy.setAddress(first);
        // Setting a second address replaces the first, and the policy is expected to point the new
        // address back at itself.
        policy.setAddress(second);
        assertSame(second, policy.getAddress());
        assertSame(policy, second.getInsurancePolicy());

        // Each phone gets its PhoneType from the database, so the type-dependent setters below
        // work on stored lookup rows.
        Phone business = phone(session, PhoneType.CODE_BUSINESS, "555-0101");
        Phone otherBusiness = phone(session, PhoneType.CODE_BUSINESS, "555-0102");
        Phone fax = phone(session, PhoneType.CODE_FAX, "555-0103");
        policy.setBusinessPhone(business);
        policy.setFax(fax);
        policy.setBusinessPhone(otherBusiness);
        try {
            // A fax-typed phone is refused as pre-certification phone, and the reload below shows
            // that the refusal left nothing set.
            policy.setPreCertificationPhone(fax);
            fail("a fax is no pre-certification phone");
        } catch (IllegalArgumentException expected) {
        }
        session.save(policy);
        session.flush();
        // Flush writes the rows and clear empties the session, so the get below reads them back
        // from the database rather than returning the same object.
        session.clear();
        InsurancePolicy read = (InsurancePolicy) session.get(InsurancePolicy.class, policy.getIdentifier());
        assertEquals("Atlanta", read.getAddress().getCity());
        assertEquals("555-0102", read.getBusinessPhone().getPhoneNumber());
        assertEquals("555-0103", read.getFax().getPhoneNumber());
        assertNull(read.getPreCertificationPhone());
        read.setAddress(null);
        assertNull(read.getAddress());

        List<InsurancePolicy> policies = new ArrayList<InsurancePolicy>(Arrays.asList(
                policy("Beta", "A", "1"), policy("Alpha", "B", "2"), policy("Alpha", "B", "1"),
                policy("Alpha", null, "9"), policy(null, "Z", "9")));
        // Worked order: the null-company policy comes first; among the three Alpha policies the
        // one with a null group name is next, then the two group B ones by group number 1 before
        // 2; Beta ends the list. So nulls sort first, and group number breaks a tie on company and
        // group name.
        Collections.sort(policies);
        assertEquals(null, policies.get(0).getCompanyName());
        assertEquals(null, policies.get(1).getGroupName());
        assertEquals("1", policies.get(2).getGroupNumber());
        assertEquals("2", policies.get(3).getGroupNumber());
        assertEquals("Beta", policies.get(4).getCompanyName());
    }

    @Test
    public void channelFollowsModifierAndReportSite() {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        jdbc.update("insert into VA_FACILITY (VA_FACILITY_ID, CODE, NAME, STATION_NUMBER) values (1000294, 'HEC', 'HEC', 'HEC')");
        jdbc.update("insert into VA_FACILITY (VA_FACILITY_ID, CODE, NAME, STATION_NUMBER) values (1000295, '500', 'Albany', '500')");
        Session session = sessionFactory.getCurrentSession();
        VAFacility hec = (VAFacility) session.createQuery("from VAFacility where code = 'HEC'").uniqueResult();
        VAFacility albany = (VAFacility) session.createQuery("from VAFacility where code = '500'").uniqueResult();

        PrivateInsurance policy = new PrivateInsurance();
        // With no report site and no modifier, the channel is HEC, the policy is no site record
        // and the CCN modifier is an empty string rather than null.
        assertEquals("HEC", policy.getChannel());
        assertFalse(policy.isSiteRecord());
        assertEquals("", policy.getCCNModifiedBy());

        policy.setReportSite(albany);
        // On a non-HEC report site, the modifier CCN_HLN gives channel CCN and the part after the
        // underscore as CCN modifier.
        policy.setModifiedBy(new UserPrincipal("CCN_HLN"));
        assertEquals("CCN", policy.getChannel());
        assertEquals("HLN", policy.getCCNModifiedBy());
        assertTrue(policy.isSiteRecord());

        // On the same site, VOA gives HCA and a name with no rule, such as jdoe, gives an empty
        // channel.
        policy.setModifiedBy(new UserPrincipal("VOA"));
        assertEquals("HCA", policy.getChannel());
        policy.setModifiedBy(new UserPrincipal("jdoe"));
        assertEquals("", policy.getChannel());

        // With the HEC facility as report site the channel stays HEC whatever the modifier, and
        // the policy is no longer a site record.
        policy.setReportSite(hec);
        assertEquals("HEC", policy.getChannel());
        policy.setModifiedBy(new UserPrincipal("VOA"));
        assertEquals("HEC", policy.getChannel());
        assertFalse(policy.isSiteRecord());
    }

    /**
     * uniqueResult gives null when no PhoneType has the code; the phone itself is left unsaved.
     */
    private static Phone phone(Session session, PhoneType.Code code, String number) {
        Phone phone = new Phone();
        phone.setType((PhoneType) session.createQuery("from PhoneType where code = ?")
                .setString(0, code.getCode()).uniqueResult());
        phone.setPhoneNumber(number);
        return phone;
    }

    /**
     * Only the three fields the sort assertions read are set.
     */
    private static InsurancePolicy policy(String companyName, String groupName, String groupNumber) {
        InsurancePolicy policy = new PrivateInsurance();
        policy.setCompanyName(companyName);
        policy.setGroupName(groupName);
        policy.setGroupNumber(groupNumber);
        return policy;
    }
}
