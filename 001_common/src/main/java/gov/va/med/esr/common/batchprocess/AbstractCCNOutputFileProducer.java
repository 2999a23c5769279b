/*
 * Writes each scrolled batch of CCN rows to the configured formatted file, then marks those
 * persons' CCN status through the veterans choice service. generateOutputFile takes rows whose
 * first slot holds a CCNFileData and appends them in one call. It then lets the subclass's
 * incrementStatistics count the rows, and passes the collected person ids, together with the
 * transfer key from the CCNFileProcessExecutionContext, to updateCCNStatus. Whether that update is
 * for a seeding or a daily run is decided from the output file's name. A failure in a batch is
 * recorded on the context as errors rather than thrown, so the caller carries on with the next
 * batch.
 */
package gov.va.med.esr.common.batchprocess;

import gov.va.med.esr.service.VeteransChoiceInformationService;
import gov.va.med.fw.batchprocess.DataQueryProcessExecutionContext;
import gov.va.med.fw.io.writer.FormattedFileWriter;
import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.util.DateUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.Validate;
import org.springframework.core.io.FileSystemResource;

public abstract class AbstractCCNOutputFileProducer extends AbstractComponent implements CCNProcessOutputFileProducer    
{
    private FormattedFileWriter outputFileWriter;
    private boolean lastRowStatisticalData;
    private VeteransChoiceInformationService veteransChoiceInformationService;
    
    /**
     * @return the lastRowStatisticalData
     */
    public boolean isLastRowStatisticalData()
    {
        return lastRowStatisticalData;
    }
    
    /**
     * @param lastRowStatisticalData the lastRowStatisticalData to set
     */
    public void setLastRowStatisticalData(boolean lastRowStatisticalData)
    {
        this.lastRowStatisticalData = lastRowStatisticalData;
    }
    
    /**
     * @return the outputFileWriter
     */
    public FormattedFileWriter getOutputFileWriter()
    {
        return outputFileWriter;
    }

    /**
     * @param outputFileWriter the outputFileWriter to set
     */
    public void setOutputFileWriter(FormattedFileWriter outputFileWriter)
    {
        this.outputFileWriter = outputFileWriter;
    }

    @Override
    public void generateOutputFile(
        DataQueryProcessExecutionContext context, List acquiredData)
    {
        List<CCNFileData> outputData = new ArrayList<CCNFileData>();
        List<BigDecimal> personIds = new ArrayList<BigDecimal>();
        try
        {
            FileSystemResource resource = getOutputFileWriter().getFileSystemResource(null);
            System.out.println("File = "+ resource.getFilename());
            String fileName = resource.getFilename();
            // The resource name is split on '/' and only the last segment is kept, so a name like
            // 'out/CCN_Daily_x.txt' is tested as 'CCN_Daily_x.txt'.
            String[] fileNameStr = fileName.split("/");
            String fileNameFinal = fileNameStr[fileNameStr.length -1];
            System.out.println(fileNameFinal);
            
            // A name containing 'Daily' (case-sensitive) turns isSeeding off; every other name
            // counts as a seeding file, and this flag is what updateCCNStatus receives.
            boolean isSeeding = true;        
            String idAppender = "-Seeding";
            if (fileNameFinal.contains("Daily"))
            {
                idAppender = "-Daily";
                isSeeding = false;
            }

            Iterator iter = acquiredData.iterator();
            while (iter.hasNext())
            {       
                // Each element must be an Object[] whose first slot is a CCNFileData; any other
                // shape throws ClassCastException, which the catch below turns into error counts
                // for the whole batch.
                Object[] queryData = (Object[]) iter.next();
                CCNFileData toData = (CCNFileData) queryData[0];
                outputData.add(toData);
                
                // Add personIds to an array to be used for update further down
                personIds.add(new BigDecimal(toData.getPerid()));
            }
            
            // The whole batch is written before any status update, so if writing fails no person
            // in this batch is marked.
            outputFileWriter.appendData(outputData);
            
            // Update Statistics
            CCNFileProcessExecutionContext ccnContext = (CCNFileProcessExecutionContext) context;
            // The context must be a CCNFileProcessExecutionContext; its transfer, stored by the
            // query processor when the first non-empty batch arrived, supplies the key for the
            // status update.
            incrementStatistics(ccnContext, outputData.size());
            
            // Clear output data for the next cycle
            outputData.clear();
            
            // Update the CCN status of the written persons
            getVeteransChoiceInformationService().updateCCNStatus(personIds, ccnContext.getCcnTransfer().getEntityKey().getKeyValueAsString(), isSeeding);
            personIds.clear();
        }
        catch (Exception e)
        {
            // The full batch size is counted as errors, however far processing got; the message
            // goes into the context's exception data and to the log at info level.
            context.getProcessStatistics().incrementNumberOfErrorRecords(
                acquiredData.size());

            String errorMessage = "Error while executing CCN Process  "
                + e.getMessage();
            context.getExceptionData().add(errorMessage);
            logger.info(errorMessage, e);
        }
    }
    
    /**
     * Subclasses choose which statistic a written batch of datalength rows is added to.
     */
    abstract protected void incrementStatistics (CCNFileProcessExecutionContext context, int datalength);
    
    /**
     * Formats a date as a one-digit century code followed by yyMMdd and returns null for a null
     * date. For example, 7 March 2015 has year 2015 ≥ 2000, so it gives '3' + '150307' =
     * '3150307', while a 1975 date gets the prefix '2'.
     */
    protected String getCenturyFormattedDate(Date date)
    {
        final String CENTURY_FORMAT = "CyyMMdd";
        final String CENTURY_1800 = "1";
        final String CENTURY_1900 = "2";
        final String CENTURY_2000 = "3";
        
        if (date == null)
            return null;
        
        Calendar cal = DateUtils.createCalendar(date);
        String century = null;
        if (cal.get(Calendar.YEAR) >= 1800 && cal.get(Calendar.YEAR) < 1900)
            century = CENTURY_1800;
        else if (cal.get(Calendar.YEAR) >= 1900 && cal.get(Calendar.YEAR) < 2000)
            century = CENTURY_1900;
        else if  (cal.get(Calendar.YEAR) >= 2000)
            century = CENTURY_2000;
        // The leading 'C' is dropped with substring(1), leaving 'yyMMdd', because SimpleDateFormat
        // has no pattern letter C; the century digit is prepended by hand instead.
        return century + new SimpleDateFormat(CENTURY_FORMAT.substring(1)).format(date);
    }

    @Override
    public void afterPropertiesSet()
    {
        // Startup fails if no writer was injected, since every batch is written through it.
        Validate.notNull(outputFileWriter, "outputFileWriter cannot be null");
    }

    public VeteransChoiceInformationService getVeteransChoiceInformationService()
    {
        return veteransChoiceInformationService;
    }

    public void setVeteransChoiceInformationService(VeteransChoiceInformationService veteransChoiceInformationService)
    {
        this.veteransChoiceInformationService = veteransChoiceInformationService;
    }

}
