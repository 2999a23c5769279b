/*
 * Holds the values copied from one DAS acknowledgement, so that CCNInboundProcessService can
 * choose a handler and its arguments. Each field is a public String that stays null unless the
 * parser found its key.
 */
package gov.va.med.esr.messaging.service.inbound;

/*
 * CCNInboundResponseData contains the JSON response Data received from the DAS Vendor.
 * 
 * */
public class CCNInboundResponseData {

	/**
	 * httpResponseCode holds "httpresponsecode". The "status" value that processMessage compares
	 * with "SUCCESS" goes into responseStatus instead.
	 */
	public String httpResponseCode;
	public String httpResponesMessage;
	public String docRefId;
	public String responseStatus;
	public String responseTime;
	/**
	 * Holds the "app" value that decides which handler processMessage calls.
	 */
	public String ccninboundevent;
	public String ccncontractor;
	/**
	 * Holds "filenamefromDAS", read as the OHI file to load or as the error file name, depending
	 * on the event.
	 */
	public String ohiFileName;
	
	public String getOhiFileName() {
		return ohiFileName;
	}
	public void setOhiFileName(String ohiFileName) {
		this.ohiFileName = ohiFileName;
	}
	public String getCcncontractor() {
		return ccncontractor;
	}
	public void setCcncontractor(String ccncontractor) {
		this.ccncontractor = ccncontractor;
	}
	public String getHttpResponseCode() {
		return httpResponseCode;
	}
	public void setHttpResponseCode(String httpResponseCode) {
		this.httpResponseCode = httpResponseCode;
	}
	public String getHttpResponesMessage() {
		return httpResponesMessage;
	}
	public void setHttpResponesMessage(String httpResponesMessage) {
		this.httpResponesMessage = httpResponesMessage;
	}
	public String getDocRefId() {
		return docRefId;
	}
	public void setDocRefId(String docRefId) {
		this.docRefId = docRefId;
	}
	public String getResponseStatus() {
		return responseStatus;
	}
	public void setResponseStatus(String responseStatus) {
		this.responseStatus = responseStatus;
	}
	public String getResponseTime() {
		return responseTime;
	}
	public void setResponseTime(String responseTime) {
		this.responseTime = responseTime;
	}
	public String getCcninboundevent() {
		return ccninboundevent;
	}
	public void setCcninboundevent(String ccninboundevent) {
		this.ccninboundevent = ccninboundevent;
	}
	
		
}
