package gov.va.med.esr.common.util;

import gov.va.med.fw.util.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

/**
 * Date helpers shared by the modules: formatting, the MM/dd/yyyy dates the pages post, and the
 * current date.
 */
public class CommonDateUtils {

    /**
     * Null gives null.
     */
    public static String format(Date date, String pattern) {
        return DateUtils.format(date, pattern);
    }

    /**
     * The date of a MM/dd/yyyy text; a null or empty text gives null.
     */
    public static Date getDate(String date) throws ParseException {
        if (StringUtils.isEmpty(date)) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
        format.setLenient(false);
        return format.parse(date);
    }

    public static Date getCurrentDate() {
        return new Date();
    }
}
