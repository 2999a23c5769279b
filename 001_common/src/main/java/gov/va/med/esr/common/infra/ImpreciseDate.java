package gov.va.med.esr.common.infra;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * A date known to the year, the month or the day, as a date of death is stored: the text yyyy,
 * yyyyMM or yyyyMMdd (anything after the day, such as a time, is ignored).
 */
public class ImpreciseDate implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int year;
    private final Integer month;
    private final Integer day;

    /**
     * @throws IllegalArgumentException when the text does not start with a four-digit year
     */
    public ImpreciseDate(String date) {
        String digits = date.trim();
        if (digits.length() < 4) {
            throw new IllegalArgumentException("Not an imprecise date: " + date);
        }
        year = Integer.parseInt(digits.substring(0, 4));
        month = digits.length() >= 6 ? Integer.valueOf(digits.substring(4, 6)) : null;
        day = month != null && digits.length() >= 8 ? Integer.valueOf(digits.substring(6, 8)) : null;
    }

    public boolean isDayPrecise() {
        return day != null;
    }

    public int getYear() {
        return year;
    }

    /**
     * The month, 1 to 12, or null when only the year is known.
     */
    public Integer getMonth() {
        return month;
    }

    /**
     * The first moment of the known period: the day, or the first day of the month or year.
     */
    public Date getDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month == null ? 0 : month - 1, day == null ? 1 : day);
        return calendar.getTime();
    }
}
