/*
 * Runs a job once on a new execution context: it names the context and statistics after the job
 * and stamps the start, runs acquireData then processData, stamps the end, and logs the job result
 * and any exception data.
 */
package gov.va.med.fw.batchprocess;

import gov.va.med.fw.service.AbstractComponent;

import java.util.Date;
import java.util.List;

/**
 * Stand-in for the framework's batch process, as the scheduler runs it: a new execution context,
 * the process's own work, then the job result.
 */
public abstract class AbstractDataProcess extends AbstractComponent {

    private String jobName;
    private String jobGroupName;
    private BatchProcessService batchProcessService;

    /**
     * Runs the job once and returns its context, which holds the statistics and errors.
     */
    public DataProcessExecutionContext execute() throws Exception {
        DataProcessExecutionContext context = createDataProcessExecutionContext();
        context.setJobName(jobName);
        context.setJobGroupName(jobGroupName);
        context.getProcessStatistics().setProcessName(jobName);
        context.getProcessStatistics().setProcessingStartDate(new Date());
        executeProcess(context);
        return context;
    }

    protected void executeProcess(DataProcessExecutionContext context) throws Exception {
        processData(context, acquireData(context));
        handleDataProcessCompleted(context);
    }

    protected abstract List acquireData(DataProcessExecutionContext context) throws Exception;

    protected abstract void processData(DataProcessExecutionContext context, List acquiredData);

    protected ProcessStatistics createProcessStatistics() {
        return new ProcessStatistics();
    }

    protected DataProcessExecutionContext createDataProcessExecutionContext() {
        DataProcessExecutionContext context = new DataProcessExecutionContext();
        context.setProcessStatistics(createProcessStatistics());
        return context;
    }

    protected void handleDataProcessCompleted(DataProcessExecutionContext context) {
        context.getProcessStatistics().setProcessingEndDate(new Date());
        updateJobResult(context);
        if (!context.getExceptionData().isEmpty()) {
            logger.warn(jobName + " errors: " + context.getExceptionData());
        }
    }

    /**
     * The scheduler keeps the job result; here it is logged.
     */
    public void updateJobResult(DataProcessExecutionContext context) {
        logger.info("Job result of " + jobName + ": " + context.getProcessStatistics());
    }

    public boolean isInterrupted(DataProcessExecutionContext context) {
        return context.isInterrupted();
    }

    protected String getJobName(DataProcessExecutionContext context) {
        return context.getJobName();
    }

    protected String getJobGroupName(DataProcessExecutionContext context) {
        return context.getJobGroupName();
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getJobGroupName() {
        return jobGroupName;
    }

    public void setJobGroupName(String jobGroupName) {
        this.jobGroupName = jobGroupName;
    }

    public BatchProcessService getBatchProcessService() {
        return batchProcessService;
    }

    public void setBatchProcessService(BatchProcessService batchProcessService) {
        this.batchProcessService = batchProcessService;
    }
}
