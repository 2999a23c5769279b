/*
 * Contract for the DAO that runs the CCN extract; the job injects itself through
 * setCommonFileProcess before it calls processCCNExtractData.
 */
package gov.va.med.esr.common.batchprocess;

import gov.va.med.fw.batchprocess.DataQueryProcessExecutionContext;
import gov.va.med.fw.persistent.DAOOperations;

public interface CCNProcessQueryProcessor extends DAOOperations
{
    /**
     * Processes the CCNExport.
     */
    public void processCCNExtractData(DataQueryProcessExecutionContext context);
    
    public void setCommonFileProcess(
        CCNFileProcess commonFileProcess);
}
