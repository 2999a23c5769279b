/*
 * Stores a reported income test for the person with a given VPID. It finds the person, then either
 * adopts the incoming test or copies its values into the person's existing test for that income
 * year. It stamps the modifier from the security context, saves the test, and appends the reported
 * status only when it differs from the test's last one. Everything runs in the transaction that
 * @Transactional opens, so the lookup, the test save and the status save commit together.
 */
package gov.va.med.esr.service.impl;

import gov.va.med.esr.common.model.income.IncomeTest;
import gov.va.med.esr.common.model.income.IncomeTestStatus;
import gov.va.med.esr.common.model.person.Person;
import gov.va.med.esr.service.IncomeTestService;
import gov.va.med.fw.security.SecurityContextHelper;
import gov.va.med.fw.service.ServiceException;

import java.util.Date;
import java.util.List;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;
import org.springframework.transaction.annotation.Transactional;

/**
 * Stores reported income tests and their statuses, changed by the current user (for an inbound
 * message, the audit id of the message).
 */
@Transactional
public class IncomeTestServiceImpl extends HibernateDaoSupport implements IncomeTestService {

    public void storeIncomeTest(String vpid, IncomeTest incomeTest, IncomeTestStatus status) throws ServiceException {
        // The named query personByIcn binds the VPID to its icn parameter.
        List persons = getHibernateTemplate().findByNamedQueryAndNamedParam("personByIcn", "icn", vpid);
        if (persons.isEmpty()) {
            throw new ServiceException("No person has the VPID " + vpid);
        }
        // Only the first person found is used when more than one matches.
        Person person = (Person) persons.get(0);
        IncomeTest test = person.getIncomeTest(incomeTest.getIncomeYear());
        if (test == null) {
            // With no test for that income year, the caller's object itself becomes the stored
            // test and is linked both ways with the person.
            test = incomeTest;
            test.setPerson(person);
            person.getInternalIncomeTests().add(test);
        } else {
            // Only the effective date, total income and threshold are copied, plus modifiedOn; any
            // other values on the incoming test are ignored.
            test.setEffectiveDate(incomeTest.getEffectiveDate());
            test.setTotalIncome(incomeTest.getTotalIncome());
            test.setThreshold(incomeTest.getThreshold());
            test.setModifiedOn(new Date());
        }
        // Both branches are stamped with the current principal before saveOrUpdate.
        test.setModifiedBy(SecurityContextHelper.getSecurityContext().getUserPrincipal());
        getHibernateTemplate().saveOrUpdate(test);

        List statuses = test.getInternalStatuses();
        // The current status is taken to be the last one in the list. For example, with statuses
        // [P, V], a new V is skipped and a new P is appended.
        IncomeTestStatus current = statuses.isEmpty() ? null : (IncomeTestStatus) statuses.get(statuses.size() - 1);
        // A null status skips this step. Equality is checked on the status values with equals, so
        // the current one must carry a status.
        if (status != null && (current == null || !status.getStatus().equals(current.getStatus()))) {
            status.setIncomeTest(test);
            // The new status inherits the test's modifier, set just above.
            status.setModifiedBy(test.getModifiedBy());
            statuses.add(status);
            getHibernateTemplate().save(status);
        }
    }
}
