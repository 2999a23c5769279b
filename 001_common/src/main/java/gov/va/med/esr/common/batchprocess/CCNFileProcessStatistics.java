/*
 * Statistics type for the CCN run; it adds no fields, and its string form is the inherited one,
 * but the job and producer cast to it.
 */
package gov.va.med.esr.common.batchprocess;

import gov.va.med.fw.batchprocess.ProcessStatistics;

import org.apache.commons.lang.builder.ToStringBuilder;

public class CCNFileProcessStatistics extends ProcessStatistics
{

    private static final long serialVersionUID = 302946155552167404L;

    @Override
    protected void buildToString(ToStringBuilder builder)
    {
        super.buildToString(builder);
    }
    
    
}
