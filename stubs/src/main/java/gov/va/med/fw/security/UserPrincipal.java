package gov.va.med.fw.security;

import java.io.Serializable;

/**
 * Stand-in for the framework's user principal: the name of the user or system that made a change.
 */
public class UserPrincipal implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;

    public UserPrincipal() {
    }

    public UserPrincipal(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The identity recorded as the initiater of a trigger event: the principal itself.
     */
    public UserPrincipal getUserCredentials() {
        return this;
    }

    public String toString() {
        return name;
    }
}
