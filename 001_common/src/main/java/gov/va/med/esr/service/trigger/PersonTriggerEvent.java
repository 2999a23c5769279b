package gov.va.med.esr.service.trigger;

import gov.va.med.fw.service.trigger.TriggerEvent;

/**
 * A trigger event about a person.
 */
public class PersonTriggerEvent extends TriggerEvent {

    private static final long serialVersionUID = 1L;

    public PersonTriggerEvent(String name) {
        super(name);
    }
}
