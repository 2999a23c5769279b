package gov.va.med.esr.common.model.income;

import gov.va.med.fw.model.AbstractKeyedEntity;

import java.util.Date;

/**
 * A status an income test took on a date, such as VERIFIED. The latest is the test's current
 * status.
 */
public class IncomeTestStatus extends AbstractKeyedEntity {

    private static final long serialVersionUID = 1L;

    private IncomeTest incomeTest;
    private String status;
    private Date statusDate;

    public IncomeTest getIncomeTest() {
        return incomeTest;
    }

    public void setIncomeTest(IncomeTest incomeTest) {
        this.incomeTest = incomeTest;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Date getStatusDate() {
        return statusDate;
    }

    public void setStatusDate(Date statusDate) {
        this.statusDate = statusDate;
    }
}
