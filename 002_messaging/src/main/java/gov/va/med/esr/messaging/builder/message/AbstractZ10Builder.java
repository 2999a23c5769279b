package gov.va.med.esr.messaging.builder.message;

import gov.va.med.esr.common.model.income.IncomeTest;
import gov.va.med.esr.common.model.income.IncomeTestStatus;
import gov.va.med.esr.common.model.messaging.SiteIdentity;
import gov.va.med.esr.common.model.person.Person;
import gov.va.med.esr.service.LogTransmissionService;
import gov.va.med.esr.service.trigger.IncomeYearTriggerEvent;
import gov.va.med.fw.hl7.InvalidSegmentException;
import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.service.ServiceException;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Base of the Z10 message builders: the MSH segment and the segments every Z10 message carries,
 * the person's identification (PID) and the income test of the income year (ZMT):
 * <pre>
 * PID^1^^icn~~~USVHA~NI^^last~first~middle^^birth date^sex^^^^^^^^^^^ssn
 * ZMT^1^income year^effective date^total income^threshold^current status^its date
 * </pre>
 * Fields are separated by "^", components by "~"; dates are yyyyMMdd. The income test's statuses
 * are read lazily: build inside the transaction that loaded the person.
 */
public abstract class AbstractZ10Builder extends AbstractComponent {

    /** Sending application and facility (MSH-3, MSH-4) of the messages this program sends. */
    public static final String SENDING_APPLICATION = "ESR";
    public static final String SENDING_FACILITY = "200ESR";
    /** The application of the sites that receive the Z10 messages (MSH-5). */
    public static final String SITE_APPLICATION = "VISTA";

    private LogTransmissionService logTransmissionService;

    /**
     * The MSH segment of a message of this type to the site.
     */
    protected Object buildMSHSegment(SiteIdentity siteIdentity, String messageType) throws InvalidSegmentException {
        if (siteIdentity.getStationNumber() == null) {
            throw new InvalidSegmentException("The site has no station number for MSH-6");
        }
        try {
            return buildMSHSegment(SITE_APPLICATION, siteIdentity.getStationNumber(),
                    messageType.substring(0, 3) + "~" + messageType.substring(3),
                    logTransmissionService.generateControlIdentifier());
        } catch (ServiceException e) {
            throw new InvalidSegmentException("No control identifier for the MSH segment", e);
        }
    }

    /**
     * An MSH segment from this program to the application and facility, sent now: field
     * separator "^", encoding characters "~|\&", processing id P, version 2.4.
     */
    public static String buildMSHSegment(String receivingApplication, String receivingFacility, String messageType,
            String controlIdentifier) {
        return "MSH^~|\\&^" + SENDING_APPLICATION + "^" + SENDING_FACILITY + "^" + receivingApplication + "^"
                + receivingFacility + "^" + DateFormatter.formatDateTime(new Date()) + "^^" + messageType + "^"
                + controlIdentifier + "^P^2.4";
    }

    /**
     * Appends to the segments those every Z10 message carries for the person and income year.
     */
    protected List buildCommonZ10Segments(List segments, Person person, SiteIdentity siteIdentity,
            IncomeYearTriggerEvent triggerEvent) throws InvalidSegmentException {
        if (person.getVPIDValue() == null) {
            throw new InvalidSegmentException("The person has no VPID for PID-3");
        }
        IncomeTest test = person.getIncomeTest(triggerEvent.getIncomeYear());
        if (test == null) {
            throw new InvalidSegmentException("The person has no income test of " + triggerEvent.getIncomeYear());
        }
        segments.add("PID^1^^" + person.getVPIDValue() + "~~~USVHA~NI^^" + value(person.getLastName()) + "~"
                + value(person.getFirstName()) + "~" + value(person.getMiddleName()) + "^^"
                + value(person.getDateOfBirth()) + "^" + value(person.getGender()) + "^^^^^^^^^^^" + value(person.getSsn()));
        List statuses = test.getInternalStatuses();
        IncomeTestStatus status = statuses.isEmpty() ? null : (IncomeTestStatus) statuses.get(statuses.size() - 1);
        segments.add("ZMT^1^" + test.getIncomeYear() + "^" + value(test.getEffectiveDate()) + "^"
                + value(test.getTotalIncome()) + "^" + value(test.getThreshold()) + "^"
                + (status == null ? "^" : value(status.getStatus()) + "^" + value(status.getStatusDate())));
        return segments;
    }

    /**
     * The field of a value: empty for null, dates as yyyyMMdd, amounts in plain notation.
     */
    private static String value(Object value) {
        if (value instanceof Date) {
            return DateFormatter.formatDate((Date) value);
        }
        return value == null ? "" : value instanceof BigDecimal ? ((BigDecimal) value).toPlainString() : value.toString();
    }

    public LogTransmissionService getLogTransmissionService() {
        return logTransmissionService;
    }

    public void setLogTransmissionService(LogTransmissionService logTransmissionService) {
        this.logTransmissionService = logTransmissionService;
    }
}
