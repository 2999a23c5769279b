/*
 * Batch job that drives the CCN extract. When executed, it hands the context to the injected query
 * processor, which scrolls the query and writes the file; the job then completes the run, emails
 * statistics and fires a messaging trigger for the registered file transfer. afterPropertiesSet
 * links the processor back to this job, which the processor uses to test for interruption and to
 * update the job result while scrolling. The contexts it creates are
 * CCNFileProcessExecutionContext instances carrying CCNFileProcessStatistics, and the processor
 * and producer cast to those types. The acquireData and processData hooks are left empty because
 * the processor does the work.
 */
package gov.va.med.esr.common.batchprocess;

import gov.va.med.esr.common.model.ccn.CCNFileTransfer;
import gov.va.med.esr.common.util.CommonNameHelper;
import gov.va.med.esr.service.CommsEmailBulletinService;
import gov.va.med.esr.service.trigger.CCNTrigger;
import gov.va.med.esr.service.trigger.CCNTriggerEvent;
import gov.va.med.esr.service.trigger.CommonTrigger;
import gov.va.med.fw.batchprocess.AbstractDataProcess;
import gov.va.med.fw.batchprocess.DataProcessExecutionContext;
import gov.va.med.fw.batchprocess.DataQueryProcessExecutionContext;
import gov.va.med.fw.batchprocess.ProcessStatistics;
import gov.va.med.fw.batchprocess.ProcessStatisticsHandler;
import gov.va.med.fw.batchprocess.model.JobConfig;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.service.trigger.TriggerRouter;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.Validate;

public class CCNFileProcess extends AbstractDataProcess
{
    private CCNProcessQueryProcessor commonFileProcessor;
    private ProcessStatisticsHandler processStatisticsHandler;
    private CommsEmailBulletinService bulletinService;
    private TriggerRouter triggerRouter;
    /**
     * Passed to isTotalNumberMod to decide at which processed counts the job result is saved
     * during scrolling.
     */
    public static final int JOB_RESULT_UPDATE_INTERVAL = 10000;

    public ProcessStatisticsHandler getProcessStatisticsHandler()
    {
        return processStatisticsHandler;
    }

    public void setProcessStatisticsHandler(ProcessStatisticsHandler processStatisticsHandler)
    {
        this.processStatisticsHandler = processStatisticsHandler;
    }
    
    /**
     * @return the commonFileProcessor
     */
    public CCNProcessQueryProcessor getCommonFileProcessor()
    {
        return commonFileProcessor;
    }

    /**
     * @param CommonFileProcessor the commonFileProcessor to set
     */
    public void setCommonFileProcessor(CCNProcessQueryProcessor CommonFileProcessor)
    {
        this.commonFileProcessor = CommonFileProcessor;
    }
    

    protected void executeProcess(DataProcessExecutionContext context)
        throws Exception
    {
        // Returns true in this class; a subclass can override shouldExecuteProcess to skip the
        // whole run.
        if (shouldExecuteProcess())
        {
            // Scrolling, file writing and transfer registration all happen inside this call, so
            // the transfer and routing id read below exist only after it returns.
            commonFileProcessor.processCCNExtractData((CCNFileProcessExecutionContext)context);
            handleDataProcessCompleted(context);
            // send email
            sendEmailNotification((DataQueryProcessExecutionContext) context);
            // Process Trigger once all thats been executed
            try {
                // Trigger failures are only printed, so a run whose file was written still
                // completes; when no non-empty batch was scrolled no transfer is set, and nothing
                // is triggered.
                CCNFileProcessExecutionContext ctxt =
                            (CCNFileProcessExecutionContext) context;
                if (ctxt.getCcnTransfer() != null)
                    processTrigger(ctxt.getCcnTransfer(), ctxt.getRoutingId());
                
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    
    private void processTrigger (CCNFileTransfer transfer, String routingId) throws ServiceException
    {
        // The payload always carries the transfer and routing id, but an event is routed only when
        // the routing id is non-empty; otherwise the condition is just logged.
        CCNTriggerPayload payload = new CCNTriggerPayload();
        payload.setFileTransfer(transfer);
        payload.setRoutingIds(routingId);
        if ( (routingId != null) && (routingId.length() > 0) )
        {
            // Builds a NOTIFY event for the CCN target over messaging; the trigger router
            // dispatches it with the payload attached.
            CCNTriggerEvent triggerEvent = new CCNTriggerEvent(
                            CommonTrigger.DestinationType.MESSAGING,
                            CommonTrigger.TargetType.CCN,
                            CommonTrigger.DispatchType.NOTIFY,
                            CCNTrigger.DataType.CCN);
            triggerEvent.setPayload(payload);
            
            getTriggerRouter().processTriggerEvent(triggerEvent);
        }
        else
        {
            logger.info("No Routing Present .. Cannot generate CCN Extract");
        }
    }
    
    private void sendEmailNotification(
                    DataQueryProcessExecutionContext context) throws ServiceException    {
        // Send Emails
        processStatisticsHandler = getProcessStatisticsHandler();
        
        try {
            if (processStatisticsHandler != null) {
                // Get All Recipients of the Email for the Different Groups
                JobConfig config = getBatchProcessService().getJobConfig(getJobName(context), 
                                getJobGroupName(context));

                if (config != null && StringUtils.isNotBlank(config.getEmailDistributionList())) {
                    List emailList = config.getEmailsAsList();
    
                    processStatisticsHandler.processStatisticsWithDynamicRecipients(
                                    context.getProcessStatistics(), emailList);
                    logger.info("Sending Emails to " + CommonNameHelper.encode(config.getEmailDistributionList()) + "\n");
                }
            }
        } catch(Exception ex) {
            // Email failures are logged and swallowed, so a failed notification does not fail the
            // job.
            logger.error("CCNExtractProcess - sendEmailNotification - Error sending statistics ", ex);
        }
    }


    @Override
    protected void processData(DataProcessExecutionContext context, List acquiredData)
    {
    }

    protected List acquireData(DataProcessExecutionContext context) throws Exception
    {
        return null;
    }

    protected ProcessStatistics createProcessStatistics() 
    {
        return new CCNFileProcessStatistics();
    }

    protected DataProcessExecutionContext createDataProcessExecutionContext()
    {
        // Statistics are attached at creation, so the later casts of getProcessStatistics to
        // CCNFileProcessStatistics succeed.
        CCNFileProcessExecutionContext context = new CCNFileProcessExecutionContext();
        context.setProcessStatistics(createProcessStatistics());
        return context;
    }

    @Override
    public void afterPropertiesSet()
    {
        super.afterPropertiesSet();
        
        Validate.notNull(commonFileProcessor, "CommonFileProcessor is required");
        // Gives the processor its back-reference; handleScrolledData and continueScrolling call
        // through it on every increment.
        commonFileProcessor.setCommonFileProcess(this);
    }
    
    public void updateJobResult(DataQueryProcessExecutionContext context)
    {
        // Called after every scrolled batch, but passes to the base update only at the interval
        // checked below.
        if (shouldUpdateJobResult(context))
            super.updateJobResult(context);
    }

    protected boolean shouldUpdateJobResult(DataQueryProcessExecutionContext context)
    {
        return context.getProcessStatistics().isTotalNumberMod(JOB_RESULT_UPDATE_INTERVAL);
    }

    
    protected boolean shouldExecuteProcess()
    {
        return true;
    }

    /**
     * @return the bulletinService
     */
    public CommsEmailBulletinService getBulletinService() {
        return bulletinService;
    }

    /**
     * @param bulletinService the bulletinService to set
     */
    public void setBulletinService(CommsEmailBulletinService bulletinService) {
        this.bulletinService = bulletinService;
    }
    
    /**
     * Replaces the last dot-separated extension with '.txt'. For example, 'a.b.dat' yields the
     * tokens a, b, dat; the loop keeps 'a.b', giving 'a.b.txt'. A name without dots keeps its
     * whole name, so 'data' becomes 'data.txt'.
     */
    protected boolean renameFile(File inputFile) {
        String inputFilePath = inputFile.getParent();
        StringBuffer inputFileNameRoot = new StringBuffer("");
        StringTokenizer st = new StringTokenizer(inputFile.getName(), ".");
        int tokenCount = st.countTokens();
        
        for(int i = 1; i < tokenCount; i++) {
            inputFileNameRoot.append(st.nextToken());
            
            if (i != tokenCount - 1)
                inputFileNameRoot.append(".");
        }
        
        if (tokenCount == 1)
            inputFileNameRoot.append(inputFile.getName());
        
        String newFileName = inputFileNameRoot.toString() + ".txt";
        File newFile = new File(inputFilePath + File.separator + newFileName);
        int i = 1;
        
        // While the target exists, a counter is appended after '.txt', giving 'a.b.txt1', then
        // 'a.b.txt2', until an unused name is found.
        while (newFile.exists())
        {
            if (logger.isWarnEnabled())
                logger.warn("Can not rename file to " + newFile.getName() + " since it exists already.  Trying one up number extension");
            
            newFile = new File(inputFilePath + File.separator + newFileName + i++);
        }            

        boolean result = inputFile.renameTo(newFile);
        // The new path gets the current time as its modification time; the caller learns whether
        // the move succeeded only from renameTo's result.
        newFile.setLastModified(new Date().getTime());
        return result;
    }
    
    /**
     * @return the triggerRouter
     */
    public TriggerRouter getTriggerRouter()
    {
        return triggerRouter;
    }

    /**
     * @param triggerRouter the triggerRouter to set
     */
    public void setTriggerRouter(TriggerRouter triggerRouter)
    {
        this.triggerRouter = triggerRouter;
    }            

}
