/*
 * Runs the named CCN extract query with scrolling and streams each fetched increment to the export
 * producer. processCCNExtractData writes a caret-separated header line, resets dataPresent and
 * starts the scroll with this object as the callback; handleScrolledData then receives each
 * increment and continueScrolling is consulted between them. On the first increment with rows, it
 * registers a CCNFileTransfer as sent and stores it, with the contractor routing id, on the
 * context, where the producer and the job read them. dataPresent is instance state, reset at the
 * start of each run and shared by all increments of that run.
 */
package gov.va.med.esr.common.batchprocess;

import gov.va.med.esr.common.model.ccn.CCNFileTransfer;
import gov.va.med.esr.common.model.lookup.CCNTransmissionStatusType;
import gov.va.med.esr.common.model.lookup.CCNTransmissionType;
import gov.va.med.esr.service.CCNServiceLogService;
import gov.va.med.esr.service.LookupService;
import gov.va.med.fw.batchprocess.DataProcessExecutionContext;
import gov.va.med.fw.batchprocess.DataQueryProcessExecutionContext;
import gov.va.med.fw.io.writer.FormattedFileWriter;
import gov.va.med.fw.persistent.QueryIncrementTracker;
import gov.va.med.fw.persistent.QueryInfo;
import gov.va.med.fw.persistent.ScrollableCallback;
import gov.va.med.fw.persistent.hibernate.GenericDAOImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.springframework.core.io.FileSystemResource;

public class CCNProcessQueryProcessorImpl extends GenericDAOImpl implements
    CCNProcessQueryProcessor, ScrollableCallback
{
    private static final long serialVersionUID = 6873581093382964136L;
    private CCNFileProcess commonFileProcess;
    private CCNExportProcessOutputFileProducer outputFileProducer;
    private String queryName;
    /**
     * Handed to QueryInfo as the fetch size for the scroll.
     */
    private int fetchSize;
    /**
     * False until the first increment of a run is handled; it guards the one-time transfer
     * registration.
     */
    private boolean dataPresent = false;
    private LookupService lookupService;
    private CCNServiceLogService ccnServiceLogSvc;
    
    /**
     * @return the outputFileProducer
     */
    public CCNExportProcessOutputFileProducer getOutputFileProducer()
    {
        return outputFileProducer;
    }

    /**
     * @param outputFileProducer the outputFileProducer to set
     */
    public void setOutputFileProducer(CCNExportProcessOutputFileProducer outputFileProducer)
    {
        this.outputFileProducer = outputFileProducer;
    }

    /**
     * @return the queryName
     */
    public String getQueryName()
    {
        return queryName;
    }

    /**
     * @param queryName the queryName to set
     */
    public void setQueryName(String queryName)
    {
        this.queryName = queryName;
    }
    
    /**
     * @return the fetchSize
     */
    public int getFetchSize() {
        return fetchSize;
    }

    /**
     * @param fetchSize the fetchSize to set
     */
    public void setFetchSize(int fetchSize) {
        this.fetchSize = fetchSize;
    }

    public void processCCNExtractData(
        DataQueryProcessExecutionContext context)
    {
        List lst = new ArrayList();
        
        // Query names containing 'Daily' get a header without the trailing PCPLIST column; every
        // other name gets the header with it.
        if (queryName.contains("Daily")) 
        {
        lst.add(
            "PERID^ICN^EDIPI^SSN^LN^FN^MN^DOB^DOD^GENDER^SUF^ADDR_TYPE" +
            "^BAI^ST1^ST2^ST3^CITY^STATE^ZIP^ZIP4^COUNTRY^ADT^PFA^PCF" +
            "^HPN^CPN^TSTART^TEND^APN^EMAIL^PF_NO^PF_NAME^VCE" +
            "^VCE_DATE^NLE_ES^NLE_ES_DATE^VISN_GEO^STANO_GEO^STANA_GEO" +
            "^R_ST1^R_ST2^R_ST3^R_CITY^R_STATE^R_ZIP^R_ZIP4^R_COUNTRY" +
            "^R_ADT^R_PFA^R_PCF");        
        } else {
            lst.add(
                "PERID^ICN^EDIPI^SSN^LN^FN^MN^DOB^DOD^GENDER^SUF^ADDR_TYPE" +
                "^BAI^ST1^ST2^ST3^CITY^STATE^ZIP^ZIP4^COUNTRY^ADT^PFA^PCF" +
                "^HPN^CPN^TSTART^TEND^APN^EMAIL^PF_NO^PF_NAME^VCE" +
                "^VCE_DATE^NLE_ES^NLE_ES_DATE^VISN_GEO^STANO_GEO^STANA_GEO" +
                "^R_ST1^R_ST2^R_ST3^R_CITY^R_STATE^R_ZIP^R_ZIP4^R_COUNTRY" +
                "^R_ADT^R_PFA^R_PCF^PCPLIST");   
        }

        // The header is written with writeData before any increment; the producer later adds the
        // rows with appendData.
        outputFileProducer.getOutputFileWriter().writeData(lst);
        
        // Reset so that the transfer is registered again for this run even if the instance handled
        // an earlier one.
        dataPresent = false;
        QueryInfo qi = new QueryInfo(queryName);
        qi.setFetchSize(getFetchSize());
        
        // The execution context is passed as the tracker, which is why handleScrolledData can cast
        // the tracker back to the context types.
        this.scroll(this, qi, context);        
    }

    public void handleScrolledData(QueryIncrementTracker tracker)
    {
        logger.info("Calling CCNProcessOutputFileProducer to generate output file of size "+tracker.getIncrementalData().size());
        CCNExportProcessOutputFileProducer producer;
 
        // Only the first increment reaches this block; if that increment is empty, nothing is
        // registered, yet dataPresent is still set below, so later increments skip registration
        // too.
        if (!isDataPresent()) 
        {
            if (tracker.getIncrementalData().size() > 0)
            {
                // Register the file transfer for this file
                try
                {
                    producer = getOutputFileProducer();
                    FormattedFileWriter fWriter = producer.getOutputFileWriter();
                    // The random UUID plus a suffix forms the document reference, such as
                    // '<uuid>-Seeding' or '<uuid>-Daily_Seeding'.
                    UUID uid = UUID.randomUUID();        
                    
                    // Create record in ESR DB with the row here
                    CCNFileProcessExecutionContext ctxt = 
                            (CCNFileProcessExecutionContext) tracker;
                    
                    FileSystemResource resource = fWriter.getFileSystemResource(null);
                    System.out.println("File = "+ resource.getFilename());
                    String fileName = resource.getFilename();
                    String[] fileNameStr = fileName.split("/");
                    String fileNameFinal = fileNameStr[fileNameStr.length -1];
                    System.out.println(fileNameFinal);
                    
                    boolean isSeeding = true;
                    String idAppender = "-Seeding";
                    // Same name test as the producer: 'Daily' in the file name selects the daily
                    // contractor list here and the non-seeding status update there.
                    if (fileNameFinal.contains("Daily"))
                    {
                        idAppender = "-Daily_Seeding";
                        isSeeding = false;
                    }
                    
                    // The routing id comes from the contractor list for the seeding or daily case;
                    // the job sends the trigger only if it is non-empty.
                    String routingId = getCcnServiceLogSvc().getContractorList(isSeeding);
                    
                    CCNFileTransfer transfer = new CCNFileTransfer();                
                    transfer.setDocRef(uid.toString() + idAppender);                
                    transfer.setFileName(fileNameFinal);
                    // The transfer is recorded as an initial transmission with status SENT before
                    // any row of the file has been written.
                    transfer.setTransmissionType(getLookupService().getCCNTransmissionTypeByCode(CCNTransmissionType.INITIAL_TRANSMISSION.getCode()));
                    transfer.setTransmissionStatus(getLookupService().getCCNTransmissionStatusTypeByCode(CCNTransmissionStatusType.SENT.getCode()));                
                    
                    
                    // Saved before the context is updated, so if saving throws, the context never
                    // holds the unsaved transfer.
                    getCcnServiceLogSvc().saveFileTransfer(transfer);
                    
                    ctxt.setCcnTransfer(transfer);
                    ctxt.setRoutingId(routingId);
                }
                catch (Exception ex)
                {
                    // A file with no registered transfer could be neither recorded nor triggered,
                    // so the run stops here and its persons stay pending.
                    throw new IllegalStateException("Failed to register the CCN file transfer", ex);
                }
            }
        
            dataPresent = true;
        }
        
        // Call Post Process to write data to file .. 
        outputFileProducer.generateOutputFile(
        		(DataQueryProcessExecutionContext)tracker, 
                tracker.getIncrementalData());

        // Conditionally update job result within the process
        commonFileProcess.updateJobResult((DataQueryProcessExecutionContext)tracker);
    }

    /**
     * Scrolling stops once the job reports the run interrupted; this depends on the job having set
     * commonFileProcess during its startup.
     */
    public boolean continueScrolling(QueryIncrementTracker tracker)
    {
        return !commonFileProcess.isInterrupted((DataProcessExecutionContext)tracker);
    }
    
    /**
     * @return the commonFileProcess
     */
    public CCNFileProcess getCommonFileProcess()
    {
        return commonFileProcess;
    }

    /**
     * @param commonFileProcess the commonFileProcess to set
     */
    public void setCommonFileProcess(CCNFileProcess commonFileProcess)
    {
        this.commonFileProcess = commonFileProcess;
    }

    public boolean isDataPresent() {
        return dataPresent;
    }

    public void setDataPresent(boolean dataPresent) {
        this.dataPresent = dataPresent;
    }

    public LookupService getLookupService() {
        return lookupService;
    }

    public void setLookupService(LookupService lookupService) {
        this.lookupService = lookupService;
    }

    public CCNServiceLogService getCcnServiceLogSvc() {
        return ccnServiceLogSvc;
    }

    public void setCcnServiceLogSvc(CCNServiceLogService ccnServiceLogSvc) {
        this.ccnServiceLogSvc = ccnServiceLogSvc;
    }


}
