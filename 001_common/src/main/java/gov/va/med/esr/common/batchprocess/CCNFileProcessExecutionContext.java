package gov.va.med.esr.common.batchprocess;

import gov.va.med.esr.common.model.ccn.CCNFileTransfer;
import gov.va.med.fw.batchprocess.DataQueryProcessExecutionContext;

import java.util.Vector;

/**
 * Carries the file transfer and routing id from the first scrolled batch to the later status
 * updates and to the trigger step.
 */
public class CCNFileProcessExecutionContext extends
                DataQueryProcessExecutionContext
{
    private static final long serialVersionUID = 2092151837135772453L;

    private Vector threadList = new Vector();

    /**
     * Null until a transfer is registered, and executeProcess sends no trigger while it stays
     * null.
     */
    private CCNFileTransfer ccnTransfer;
    
    private String routingId;

    /**
     * @return the threadList
     */
    public Vector getThreadList()
    {
        return threadList;
    }

    /**
     * @param threadList
     *            the threadList to set
     */
    public void setThreadList(Vector threadList)
    {
        this.threadList = threadList;
    }

    /**
     * @return the ccnTransfer
     */
    public CCNFileTransfer getCcnTransfer()
    {
        return ccnTransfer;
    }

    /**
     * @param ccnTransfer the ccnTransfer to set
     */
    public void setCcnTransfer(CCNFileTransfer ccnTransfer)
    {
        this.ccnTransfer = ccnTransfer;
    }

    /**
     * @return the routingId
     */
    public String getRoutingId() {
        return routingId;
    }

    /**
     * @param routingId the routingId to set
     */
    public void setRoutingId(String routingId) {
        this.routingId = routingId;
    }

}
