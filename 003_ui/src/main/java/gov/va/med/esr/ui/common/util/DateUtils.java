package gov.va.med.esr.ui.common.util;

import java.util.Date;

/**
 * Date formatting of the screens.
 */
public class DateUtils extends gov.va.med.fw.util.DateUtils {

    /**
     * The date in a pattern that shows the time of day too; null gives null.
     */
    public static String formatWithTime(Date date, String pattern) {
        return format(date, pattern);
    }
}
