package gov.va.med.esr.service;

import gov.va.med.esr.common.model.income.IncomeTest;
import gov.va.med.esr.common.model.income.IncomeTestStatus;
import gov.va.med.fw.service.ServiceException;

/**
 * Records the income tests that other systems report for a person.
 */
public interface IncomeTestService {

    /**
     * Stores the income test for the person with this VPID: the person's test of its income year
     * takes its values (a new test when the person has none of that year), and the status, when
     * given, is added unless it is already the test's current one. Fails when no person has the
     * VPID.
     */
    void storeIncomeTest(String vpid, IncomeTest incomeTest, IncomeTestStatus status) throws ServiceException;
}
