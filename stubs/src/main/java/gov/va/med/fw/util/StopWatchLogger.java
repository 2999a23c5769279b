package gov.va.med.fw.util;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.util.StopWatch;

/**
 * Stand-in for the framework's timing helper: a stop watch that logs the time taken.
 */
public class StopWatchLogger extends StopWatch {

    private static final Log logger = LogFactory.getLog(StopWatchLogger.class);

    private final String id;

    public StopWatchLogger(String id) {
        super(id);
        this.id = id;
    }

    public void stopAndLog() {
        stopAndLog(id);
    }

    public void stopAndLog(String message) {
        stop();
        logger.debug(message + ": " + getTotalTimeMillis() + " ms");
    }
}
