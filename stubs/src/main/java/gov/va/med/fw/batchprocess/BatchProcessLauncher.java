package gov.va.med.fw.batchprocess;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Stand-in for the batch scheduler: loads the program's Spring contexts, runs the batch process
 * bean named by the first argument once, logs its statistics and errors, and closes the contexts.
 */
public class BatchProcessLauncher {

    private static final Log logger = LogFactory.getLog(BatchProcessLauncher.class);

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            throw new IllegalArgumentException("Usage: BatchProcessLauncher <process bean id>");
        }
        ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("classpath*:esr/*-context.xml");
        try {
            DataProcessExecutionContext result = context.getBean(args[0], AbstractDataProcess.class).execute();
            logger.info(args[0] + " ran: " + result.getProcessStatistics() + ", errors: " + result.getExceptionData());
        } finally {
            context.close();
        }
    }
}
