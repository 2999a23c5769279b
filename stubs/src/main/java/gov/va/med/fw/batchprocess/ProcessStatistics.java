package gov.va.med.fw.batchprocess;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Stand-in for the framework's batch statistics: counts of successful and failed records and the
 * run's start and end.
 */
public class ProcessStatistics implements Serializable {

    private static final long serialVersionUID = 1L;

    private String processName;
    private int numberOfSuccessfulRecords;
    private int numberOfErrorRecords;
    private Date processingStartDate;
    private Date processingEndDate;

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public int getNumberOfSuccessfulRecords() {
        return numberOfSuccessfulRecords;
    }

    public void incrementNumberOfSuccessfulRecords(int count) {
        numberOfSuccessfulRecords += count;
    }

    public int getNumberOfErrorRecords() {
        return numberOfErrorRecords;
    }

    public void incrementNumberOfErrorRecords(int count) {
        numberOfErrorRecords += count;
    }

    public int getNumberOfTotalRecords() {
        return numberOfSuccessfulRecords + numberOfErrorRecords;
    }

    /**
     * True when the total number of records is a non-zero multiple of the interval.
     */
    public boolean isTotalNumberMod(int interval) {
        int total = getNumberOfTotalRecords();
        return total > 0 && total % interval == 0;
    }

    public Date getProcessingStartDate() {
        return processingStartDate;
    }

    public void setProcessingStartDate(Date processingStartDate) {
        this.processingStartDate = processingStartDate;
    }

    public Date getProcessingEndDate() {
        return processingEndDate;
    }

    public void setProcessingEndDate(Date processingEndDate) {
        this.processingEndDate = processingEndDate;
    }

    protected void buildToString(ToStringBuilder builder) {
        builder.append("processName", processName)
                .append("numberOfTotalRecords", getNumberOfTotalRecords())
                .append("numberOfSuccessfulRecords", numberOfSuccessfulRecords)
                .append("numberOfErrorRecords", numberOfErrorRecords)
                .append("processingStartDate", processingStartDate)
                .append("processingEndDate", processingEndDate);
    }

    public String toString() {
        ToStringBuilder builder = new ToStringBuilder(this);
        buildToString(builder);
        return builder.toString();
    }
}
