package gov.va.med.esr.common.batchprocess;

import gov.va.med.fw.batchprocess.DataQueryProcessExecutionContext;

import java.util.List;

/**
 * The query processor calls this once per scrolled batch to write that batch.
 */
public interface CCNProcessOutputFileProducer
{
    /**
     * Write all objects in list
     * @param acquiredData List of data to be written
     */
    public void generateOutputFile(DataQueryProcessExecutionContext context, List acquiredData);

}
