package gov.va.med.esr.messaging.builder.message;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats dates as HL7 messages carry them, and reads them back.
 */
public class DateFormatter {

    private static final String DATE_TIME = "yyyyMMddHHmmss";

    /**
     * The HL7 date (DT) of the day, yyyyMMdd.
     */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyyMMdd").format(date);
    }

    /**
     * The HL7 date/time (TS) to the second, yyyyMMddHHmmss.
     */
    public static String formatDateTime(Date date) {
        return new SimpleDateFormat(DATE_TIME).format(date);
    }

    /**
     * The date of an HL7 date or date/time, read to the second (a time zone offset is not read);
     * null for an empty value.
     */
    public static Date parseDate(String value) throws ParseException {
        if (value == null || value.length() == 0) {
            return null;
        }
        String digits = value.length() > DATE_TIME.length() ? value.substring(0, DATE_TIME.length()) : value;
        SimpleDateFormat format = new SimpleDateFormat(DATE_TIME.substring(0, digits.length()));
        format.setLenient(false);
        return format.parse(digits);
    }
}
