package gov.va.med.esr.messaging.service.inbound;

import gov.va.med.fw.hl7.InvalidMessageException;
import gov.va.med.fw.hl7.Message;

import javax.jms.JMSException;

import org.springframework.jms.support.converter.MessageConversionException;
import org.springframework.jms.support.converter.SimpleMessageConverter;

/**
 * Reads the HL7 text of an inbound JMS text message as a Message, or a BatchMessage for a batch.
 */
public class HL7MessageConverter extends SimpleMessageConverter {

    public Object fromMessage(javax.jms.Message message) throws JMSException, MessageConversionException {
        String text = (String) super.fromMessage(message);
        try {
            return Message.parse(text);
        } catch (InvalidMessageException e) {
            throw new MessageConversionException("Not an HL7 message: " + text, e);
        }
    }
}
