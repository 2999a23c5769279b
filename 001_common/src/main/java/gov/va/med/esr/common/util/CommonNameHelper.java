package gov.va.med.esr.common.util;

/**
 * Helpers for names written to logs.
 */
public class CommonNameHelper {

    /**
     * The text with line breaks and tabs replaced by spaces, so that a value cannot start a forged
     * log line. Null gives null.
     */
    public static String encode(String text) {
        return text == null ? null : text.replaceAll("[\\r\\n\\t]", " ");
    }
}
