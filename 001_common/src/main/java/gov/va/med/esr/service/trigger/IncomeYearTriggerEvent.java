package gov.va.med.esr.service.trigger;

/**
 * A trigger event about a person's data of one income year.
 */
public class IncomeYearTriggerEvent extends PersonTriggerEvent {

    private static final long serialVersionUID = 1L;

    private final Integer incomeYear;

    public IncomeYearTriggerEvent(String name, Integer incomeYear) {
        super(name);
        this.incomeYear = incomeYear;
    }

    public Integer getIncomeYear() {
        return incomeYear;
    }
}
