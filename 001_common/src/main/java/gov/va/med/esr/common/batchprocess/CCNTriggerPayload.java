package gov.va.med.esr.common.batchprocess;

import gov.va.med.esr.common.model.ccn.CCNFileTransfer;

import java.io.Serializable;

/**
 * Serializable body of the CCN trigger event. It holds the registered file transfer and the
 * routing id string taken from the contractor list, and processTrigger sends it only when that
 * string is non-empty.
 */
public class CCNTriggerPayload implements Serializable 
{
    private static final long serialVersionUID = 6326735444217833769L;
    
    private CCNFileTransfer fileTransfer;
    private String routingIds;
    
    /**
     * @return the fileTransfer
     */
    public CCNFileTransfer getFileTransfer() {
        return fileTransfer;
    }
    /**
     * @param fileTransfer the fileTransfer to set
     */
    public void setFileTransfer(CCNFileTransfer fileTransfer) {
        this.fileTransfer = fileTransfer;
    }
    /**
     * @return the routingIds
     */
    public String getRoutingIds() {
        return routingIds;
    }
    /**
     * @param routingIds the routingIds to set
     */
    public void setRoutingIds(String routingIds) {
        this.routingIds = routingIds;
    }
    
    

}
