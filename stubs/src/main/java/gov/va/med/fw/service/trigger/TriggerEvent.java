package gov.va.med.fw.service.trigger;

import gov.va.med.fw.security.UserPrincipal;

import java.io.Serializable;

/**
 * Stand-in for the framework's trigger event: a named event with a payload, routed by name.
 */
public class TriggerEvent implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;
    private Serializable payload;
    private UserPrincipal initiater;

    public TriggerEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Serializable getPayload() {
        return payload;
    }

    public void setPayload(Serializable payload) {
        this.payload = payload;
    }

    public UserPrincipal getInitiater() {
        return initiater;
    }

    public void setInitiater(UserPrincipal initiater) {
        this.initiater = initiater;
    }
}
