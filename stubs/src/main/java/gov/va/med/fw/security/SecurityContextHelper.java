package gov.va.med.fw.security;

/**
 * Stand-in for the framework's access to the security context: one context per thread.
 */
public class SecurityContextHelper {

    private static final ThreadLocal<SecurityContext> CONTEXT = new ThreadLocal<SecurityContext>() {
        protected SecurityContext initialValue() {
            return new SecurityContext();
        }
    };

    public static SecurityContext getSecurityContext() {
        return CONTEXT.get();
    }
}
