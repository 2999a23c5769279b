/*
 * Holds an insurance plan's name on a keyed entity; the accessors store and return it unchanged,
 * with no checks.
 */
package gov.va.med.esr.common.model.insurance;

import gov.va.med.fw.model.AbstractKeyedEntity;

/**
 * The plan an insurance policy belongs to.
 */
public class InsurancePlan extends AbstractKeyedEntity {

    private static final long serialVersionUID = 1L;

    private String planName;

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }
}
