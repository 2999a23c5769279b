package gov.va.med.fw.batchprocess;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the framework's state of one batch run: the job's names, its statistics, the error
 * messages gathered, and whether it has been interrupted.
 */
public class DataProcessExecutionContext implements Serializable {

    private static final long serialVersionUID = 1L;

    private String jobName;
    private String jobGroupName;
    private ProcessStatistics processStatistics;
    private List exceptionData = new ArrayList();
    private boolean interrupted;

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

    public ProcessStatistics getProcessStatistics() {
        return processStatistics;
    }

    public void setProcessStatistics(ProcessStatistics processStatistics) {
        this.processStatistics = processStatistics;
    }

    public List getExceptionData() {
        return exceptionData;
    }

    public boolean isInterrupted() {
        return interrupted;
    }

    public void setInterrupted(boolean interrupted) {
        this.interrupted = interrupted;
    }
}
