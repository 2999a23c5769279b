/*
 * Export producer that counts every row written in a batch as a successful record on the context's
 * CCNFileProcessStatistics; the cast fails if the context carries another statistics type.
 */
package gov.va.med.esr.common.batchprocess;

public class CCNExportProcessOutputFileProducer extends
    AbstractCCNOutputFileProducer
{

    @Override
    protected void incrementStatistics(
        CCNFileProcessExecutionContext context, int datalength)
    {
        CCNFileProcessStatistics statistics = (CCNFileProcessStatistics) context.getProcessStatistics();                 
        setStatistics(statistics, datalength);
    }
    private void setStatistics(CCNFileProcessStatistics statistics, int datalength)
    {
        statistics.incrementNumberOfSuccessfulRecords(datalength);            
    }
}
