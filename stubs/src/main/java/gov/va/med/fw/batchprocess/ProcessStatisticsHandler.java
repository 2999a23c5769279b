package gov.va.med.fw.batchprocess;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Stand-in for the framework's statistics mailer: there is no mail server here, so it logs the
 * recipients and the statistics it would mail.
 */
public class ProcessStatisticsHandler {

    private final Log logger = LogFactory.getLog(getClass());

    public void processStatisticsWithDynamicRecipients(ProcessStatistics statistics, List recipients) {
        logger.info("Mail to " + recipients + ": " + statistics);
    }
}
