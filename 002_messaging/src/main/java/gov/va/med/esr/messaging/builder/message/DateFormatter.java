package gov.va.med.esr.messaging.builder.message;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats dates as HL7 messages carry them.
 */
public class DateFormatter {

    /**
     * The HL7 date (DT) of the day, yyyyMMdd.
     */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyyMMdd").format(date);
    }
}
