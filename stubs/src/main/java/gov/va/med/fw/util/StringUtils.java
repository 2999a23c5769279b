package gov.va.med.fw.util;

/**
 * Stand-in for the framework's string helpers: commons-lang's, plus a null-safe comparison.
 */
public class StringUtils extends org.apache.commons.lang.StringUtils {

    /**
     * Null sorts before any string.
     */
    public static int compareTo(String a, String b) {
        if (a == null) {
            return b == null ? 0 : -1;
        }
        return b == null ? 1 : a.compareTo(b);
    }
}
