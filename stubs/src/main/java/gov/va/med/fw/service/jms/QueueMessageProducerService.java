package gov.va.med.fw.service.jms;

import gov.va.med.fw.service.ServiceException;

import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.jms.ConnectionFactory;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.springframework.jms.JmsException;
import org.springframework.jms.core.JmsTemplate;
import org.springframework.jms.core.MessageCreator;

/**
 * Stand-in for the framework's queue producer: sends a text message, with each given property
 * as a string property, to its queue through the configured connection factory (here the
 * embedded broker).
 */
public class QueueMessageProducerService {

    private ConnectionFactory connectionFactory;
    private String queueName;

    public void send(final String text, final Properties properties) throws ServiceException {
        try {
            new JmsTemplate(connectionFactory).send(queueName, new MessageCreator() {
                public Message createMessage(Session session) throws JMSException {
                    TextMessage message = session.createTextMessage(text);
                    for (Iterator it = properties.entrySet().iterator(); it.hasNext();) {
                        Map.Entry entry = (Map.Entry) it.next();
                        message.setStringProperty((String) entry.getKey(), (String) entry.getValue());
                    }
                    return message;
                }
            });
        } catch (JmsException e) {
            throw new ServiceException("Could not send to queue " + queueName, e);
        }
    }

    public void setConnectionFactory(ConnectionFactory connectionFactory) {
        this.connectionFactory = connectionFactory;
    }

    public void setQueueName(String queueName) {
        this.queueName = queueName;
    }
}
