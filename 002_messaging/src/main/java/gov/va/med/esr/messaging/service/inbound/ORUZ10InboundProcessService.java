/*
 * Turns one inbound ORU~Z10 message into a stored income test. It first checks the message type,
 * then takes the component separator from MSH-2. It cuts the VPID from PID-3 and builds the income
 * test, plus an optional status, from ZMT fields 2 to 7. It hands these to IncomeTestService and
 * returns the AA entry from the base class's createMessageLogEntry. Any InvalidMessageException or
 * ServiceException on the way is rethrown as an InboundProcessException that carries an AE log
 * entry.
 */
package gov.va.med.esr.messaging.service.inbound;

import gov.va.med.esr.common.model.income.IncomeTest;
import gov.va.med.esr.common.model.income.IncomeTestStatus;
import gov.va.med.esr.common.model.lookup.AckType;
import gov.va.med.esr.common.model.lookup.MessageType;
import gov.va.med.esr.common.model.messaging.MessageLogEntry;
import gov.va.med.esr.service.IncomeTestService;
import gov.va.med.fw.hl7.InvalidMessageException;
import gov.va.med.fw.hl7.Message;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.util.StringUtils;

import java.math.BigDecimal;

/**
 * Processes inbound ORU~Z10 messages, the counterpart of ORUZ10Builder: stores the income test of
 * the ZMT segment for the person whose VPID is the first component of PID-3. Returns the AA log
 * entry; a message of another type, without the segments or for an unknown person fails with an
 * AE log entry.
 */
public class ORUZ10InboundProcessService extends AbstractInboundMessagingService implements InboundProcessService {

    public static final String MESSAGE_TYPE = "ORU~Z10";

    private IncomeTestService incomeTestService;

    public MessageLogEntry processMessage(Message message) throws InboundProcessException {
        try {
            if (!MESSAGE_TYPE.equals(message.getMessageType())) {
                throw new InvalidMessageException("Not an " + MESSAGE_TYPE + " message: " + message.getMessageType());
            }
            // The first character of MSH-2, "~" in the encoding characters the builders send.
            String componentSeparator = message.getField("MSH", 2).substring(0, 1);
            // For "1000000001V1~~~USVHA~NI" this yields "1000000001V1"; if there is no separator,
            // all of PID-3 is kept.
            String vpid = StringUtils.substringBefore(required(message, "PID", 3), componentSeparator);
            IncomeTest test = new IncomeTest();
            IncomeTestStatus status = null;
            // Integer.valueOf and new BigDecimal throw NumberFormatException, which is unchecked,
            // so it is wrapped here to reach the AE handling below.
            try {
                test.setIncomeYear(Integer.valueOf(required(message, "ZMT", 2)));
                test.setEffectiveDate(toDate(message.getField("ZMT", 3)));
                test.setTotalIncome(amount(message.getField("ZMT", 4)));
                test.setThreshold(amount(message.getField("ZMT", 5)));
            } catch (NumberFormatException e) {
                throw new InvalidMessageException("ZMT holds a value that is not a number", e);
            }
            // A status is built only when ZMT-6 is present; an empty ZMT-7 leaves its date null.
            if (message.getField("ZMT", 6) != null) {
                status = new IncomeTestStatus();
                status.setStatus(message.getField("ZMT", 6));
                status.setStatusDate(toDate(message.getField("ZMT", 7)));
            }
            incomeTestService.storeIncomeTest(vpid, test, status);
            return createMessageLogEntry(message, getMessageType(), AckType.CODE_AA, null);
        } catch (InvalidMessageException | ServiceException e) {
            MessageLogEntry logEntry = null;
            // If even the error entry cannot be built, the exception is thrown with a null log
            // entry, so callers must allow for that.
            try {
                logEntry = createErrorMessageLogEntry(message, e, getMessageType());
            } catch (ServiceException ex) {
                logger.error("Could not create the error log entry", ex);
            }
            throw new InboundProcessException("Could not process " + MESSAGE_TYPE + " message: " + e.getMessage(), e, logEntry);
        }
    }

    /**
     * Reads the type through the lookup service on every call.
     */
    public MessageType getMessageType() {
        try {
            return getLookupService().getMessageTypeByCode(MESSAGE_TYPE);
        } catch (ServiceException e) {
            throw new IllegalStateException("Could not read the message type " + MESSAGE_TYPE, e);
        }
    }

    private static String required(Message message, String segment, int field) throws InvalidMessageException {
        String value = message.getField(segment, field);
        if (value == null) {
            throw new InvalidMessageException(segment + "-" + field + " is empty");
        }
        return value;
    }

    /**
     * A null field gives a null amount, while a non-numeric value throws NumberFormatException.
     */
    private static BigDecimal amount(String value) {
        return value == null ? null : new BigDecimal(value);
    }

    public IncomeTestService getIncomeTestService() {
        return incomeTestService;
    }

    public void setIncomeTestService(IncomeTestService incomeTestService) {
        this.incomeTestService = incomeTestService;
    }
}
