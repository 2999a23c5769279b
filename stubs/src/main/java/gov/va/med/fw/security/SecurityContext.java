package gov.va.med.fw.security;

/**
 * Stand-in for the framework's security context: the user logged in on the current thread.
 */
public class SecurityContext {

    private UserPrincipal userPrincipal;

    /**
     * Null when no user is logged in.
     */
    public UserPrincipal getUserPrincipal() {
        return userPrincipal;
    }

    public void setUserPrincipal(UserPrincipal userPrincipal) {
        this.userPrincipal = userPrincipal;
    }
}
