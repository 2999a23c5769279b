package gov.va.med.esr.common.model.income;

import gov.va.med.esr.common.model.person.Person;
import gov.va.med.fw.model.AbstractKeyedEntity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A person's income test (means test) of one income year, with the statuses it went through.
 */
public class IncomeTest extends AbstractKeyedEntity {

    private static final long serialVersionUID = 1L;

    private Person person;
    private Integer incomeYear;
    private Date effectiveDate;
    private BigDecimal totalIncome;
    /** The income threshold the test was measured against. */
    private BigDecimal threshold;
    private List internalStatuses = new ArrayList();

    public Person getPerson() {
        return person;
    }

    public void setPerson(Person person) {
        this.person = person;
    }

    public Integer getIncomeYear() {
        return incomeYear;
    }

    public void setIncomeYear(Integer incomeYear) {
        this.incomeYear = incomeYear;
    }

    public Date getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(Date effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public BigDecimal getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(BigDecimal totalIncome) {
        this.totalIncome = totalIncome;
    }

    public BigDecimal getThreshold() {
        return threshold;
    }

    public void setThreshold(BigDecimal threshold) {
        this.threshold = threshold;
    }

    /**
     * The statuses of the test (IncomeTestStatus), oldest first; the last is the current one.
     */
    public List getInternalStatuses() {
        return internalStatuses;
    }

    public void setInternalStatuses(List internalStatuses) {
        this.internalStatuses = internalStatuses;
    }
}
