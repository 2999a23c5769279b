/*
 * Keeps the name of a policy holder on a keyed entity, read and written as given, with no
 * validation.
 */
package gov.va.med.esr.common.model.insurance;

import gov.va.med.fw.model.AbstractKeyedEntity;

/**
 * The person who holds an insurance policy.
 */
public class InsuranceSubscriber extends AbstractKeyedEntity {

    private static final long serialVersionUID = 1L;

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
