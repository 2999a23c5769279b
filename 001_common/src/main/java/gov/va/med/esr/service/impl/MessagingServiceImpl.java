/*
 * Writes the message log and checks it for duplicates: an inbound message counts as processed when
 * an entry with its control number and sending facility exists.
 */
package gov.va.med.esr.service.impl;

import gov.va.med.esr.common.model.messaging.MessageLogEntry;
import gov.va.med.esr.service.MessagingService;
import gov.va.med.fw.service.ServiceException;

import java.util.List;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;
import org.springframework.transaction.annotation.Transactional;

/**
 * The message log (MESSAGE_LOG): one entry per message exchanged with another system.
 */
@Transactional
public class MessagingServiceImpl extends HibernateDaoSupport implements MessagingService {

    public boolean hasProcessedInboundMessage(String messageControlNumber, String sendingFacility) throws ServiceException {
        List counts = getHibernateTemplate().findByNamedQueryAndNamedParam("MessageLogEntry_CountByControlIdAndFacility",
                new String[] {"controlIdentifier", "sendingFacility"}, new Object[] {messageControlNumber, sendingFacility});
        // The named query returns a single count row. Any count above zero, such as a resent
        // message with the same control number from the same facility, answers true.
        return ((Number) counts.get(0)).intValue() > 0;
    }

    public void logMessage(MessageLogEntry logEntry) throws ServiceException {
        // saveOrUpdate inserts an entry that has no identifier yet and updates one that already
        // has one.
        getHibernateTemplate().saveOrUpdate(logEntry);
    }
}
