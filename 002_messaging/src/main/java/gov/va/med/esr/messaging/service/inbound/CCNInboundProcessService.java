/*
 * Receives DAS JSON acknowledgement messages and flattens each into a CCNInboundResponseData
 * through parseReturnDASJsonString. The "app" event value then routes it to a
 * VeteransChoiceInformationService or OHIFileLoaderService call. Those services come in through
 * setters and must be set before processMessage runs. Parsing swallows its own errors and may hand
 * back null or a partly filled object. processMessage wraps any failure, including the
 * NullPointerException that follows, in IllegalStateException.
 */
package gov.va.med.esr.messaging.service.inbound;

import gov.va.med.esr.messaging.constants.DASJSONConstants;
import gov.va.med.esr.service.LogTransmissionService;
import gov.va.med.esr.service.MessagingService;
import gov.va.med.esr.service.OHIFileLoaderService;
import gov.va.med.esr.service.VeteransChoiceInformationService;

import java.util.Iterator;

import org.apache.commons.lang.Validate;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;
import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/*
 * Processes inbound DAS JSON messages from CCN.
 * 
 */
public class CCNInboundProcessService  {
	
	private LogTransmissionService logMessagingService;
	private MessagingService messagingService;
	
	private OHIFileLoaderService ohiFileLoaderService;
	
	private VeteransChoiceInformationService veteransChoiceInformationService;
	private static final Logger logger = Logger.getLogger(CCNInboundProcessService.class);
	

	
	public MessagingService getMessagingService() {
		return messagingService;
	}

	public void setMessagingService(MessagingService messagingService) {
		this.messagingService = messagingService;
	}


	/*
	 * Parses the DAS JSON data and dispatches it by its event type:
	 * the initial HTTP response, the TPA acknowledgement, the TPA
	 * success/error response, or the notice that an OHI file was received.
	 */
	public void processMessage(String message) {
		// Every exception, including a null message, is passed on to the caller, so that the
		// listener sees that processing failed.
		logger.debug("In the CCNInboundProcessService top");
		
		try {
			
			Validate.notNull(message, "Message cannot be null");
			if (logger.isDebugEnabled()) {
				logger.debug("CCNInboundProcessService processMessage : message: " +
							ToStringBuilder.reflectionToString(message, ToStringStyle.MULTI_LINE_STYLE));
			}
			// If parsing failed before the result object existed, processedData is null. The next
			// line then throws NullPointerException, which the catch below wraps.
			CCNInboundResponseData processedData = parseReturnDASJsonString(message);
			String event = processedData.getCcninboundevent();
			String docRef = processedData.getDocRefId();
			// httpResp comes from the JSON "status" field (for example "SUCCESS"), not from
			// "httpresponsecode".
			String httpResp = processedData.getResponseStatus();
			String httpTime =processedData.getResponseTime();
			String responseDesc = processedData.getHttpResponesMessage();
			
			
			// The event checks are separate ifs. Each compares the same single event value, so at
			// most one branch runs, and an unknown or null event runs none.
			if(DASJSONConstants.DAS_JSON_EVENT_INITIAL_HTTP_RESPONSE.equals(event)) {
				System.out.println("DAS Initial Response");
				getVeteransChoiceInformationService().processDASHTTPAck(docRef,httpResp,httpTime);
			}
			String ccnContractors =  processedData.getCcncontractor();
			// For the TPA acknowledgement, a "SUCCESS" status records the initial response
			// together with the contractor. Any other status, null included, is recorded as an
			// HTTP ack instead.
			if("dasackoperationaloutcomeresponsedastotpa".equals(event)) {
				System.out.println("DAS Initial Response From TPA");
				
				// An error response from TPA is treated as a failure.
				if("SUCCESS".equals(httpResp)) {
				getVeteransChoiceInformationService().processDASInitialResponse(docRef,httpResp,httpTime,ccnContractors);
				}
				else {
					getVeteransChoiceInformationService().processDASHTTPAck(docRef, httpResp,httpTime);
				}
			}

			if("dasackoperationaloutcomeresponsetpatodas".equals(event)) {
				System.out.println("DAS Success/Error Response from TPA");
				// For this event the "filenamefromDAS" field carries the name of the error file.
				String ccnErrFileName =  processedData.getOhiFileName();
				getVeteransChoiceInformationService().processDASProcessResponse(docRef,httpResp,httpTime,ccnContractors,ccnErrFileName);
				
			}
			
			// An OHI file notice passes the "filenamefromDAS" value and the contractor code to the
			// OHI loader.
			if("dasfilestreaminformation".equals(event)) {
				System.out.println("OHI file is received");
				String ohiFileName =  processedData.getOhiFileName();
				String ccnCode = processedData.getCcncontractor();
				getOhiFileLoaderService().loadOHIFile(ohiFileName, ccnCode);
			}
			
			logger.debug("CCNInboundProcessService :" + message);
		}
		catch (Exception ex) {
			// Rethrowing unchecked keeps the failure visible to the caller rather than logging it
			// here.
			throw new IllegalStateException("Failed to process the DAS message", ex);
		}
	}
	
	/**
	 * Reads data.app as the event and walks data.ackdata, copying each known key that an entry has
	 * into one shared result. A key missing from an entry keeps the earlier value, and a later
	 * entry overwrites an earlier one, so with several entries the fields may mix. If the JSON
	 * cannot be parsed, null is returned. If "data", "app" or "ackdata" is missing, or an element
	 * is not an object, the error is logged and the empty or partly filled object is returned.
	 */
	public CCNInboundResponseData parseReturnDASJsonString(String jsonMessage) {
		CCNInboundResponseData ccnInboundResponseDataObj = null;
		
		try {
			JSONObject json = new JSONObject(jsonMessage);
			ccnInboundResponseDataObj = new CCNInboundResponseData();
			JSONObject dataObj = json.getJSONObject(DASJSONConstants.DAS_JSON_DATA);
			String sAppReturnType =  dataObj.getString(DASJSONConstants.DAS_JSON_APP);
			
			
			JSONArray arrObj =   dataObj.getJSONArray(DASJSONConstants.DAS_JSON_ACKDATA);
			Iterator<Object>ackdataobj = arrObj.iterator();
			while(ackdataobj.hasNext()) {
				JSONObject jsonObj = (JSONObject)ackdataobj.next();
				// The event is set only inside the loop. With an empty ackdata array it stays
				// null, and processMessage matches no event.
				ccnInboundResponseDataObj.setCcninboundevent(sAppReturnType);
				if(jsonObj.has(DASJSONConstants.DAS_JSON_DOCREF_ID)) {
					ccnInboundResponseDataObj.setDocRefId(jsonObj.getString(DASJSONConstants.DAS_JSON_DOCREF_ID));
				}
				
				if(jsonObj.has(DASJSONConstants.DAS_JSON_HTTP_RESPONSE_CODE)) {
					ccnInboundResponseDataObj.setHttpResponseCode(jsonObj.getString(DASJSONConstants.DAS_JSON_HTTP_RESPONSE_CODE));
				}
				if(jsonObj.has(DASJSONConstants.DAS_JSON_HTTP_RESPONSE_DESC)) {
					ccnInboundResponseDataObj.setHttpResponesMessage(jsonObj.getString(DASJSONConstants.DAS_JSON_HTTP_RESPONSE_DESC));
				}
				
				if(jsonObj.has(DASJSONConstants.DAS_JSON_HTTP_STATUS)) {
					ccnInboundResponseDataObj.setResponseStatus(jsonObj.getString(DASJSONConstants.DAS_JSON_HTTP_STATUS));
				}
				
				if(jsonObj.has(DASJSONConstants.DAS_JSON_RESPONSE_CCN_CONTRACTOR)) {
					ccnInboundResponseDataObj.setCcncontractor(jsonObj.getString(DASJSONConstants.DAS_JSON_RESPONSE_CCN_CONTRACTOR));
				}
				
				if(jsonObj.has(DASJSONConstants.DAS_JSON_HTTP_RESPONSE_TIME)) {
					ccnInboundResponseDataObj.setResponseTime(jsonObj.getString(DASJSONConstants.DAS_JSON_HTTP_RESPONSE_TIME));
				}
				
				if(jsonObj.has(DASJSONConstants.DAS_JSON_OHI_FILENAME)) {
					ccnInboundResponseDataObj.setOhiFileName(jsonObj.getString(DASJSONConstants.DAS_JSON_OHI_FILENAME));
				}
				
			}
		}catch(Exception e) {
			
			e.printStackTrace();
			logger.error("Exception in parseReturnDASJsonString "+ e.toString());
			
		}
		
		return ccnInboundResponseDataObj;
	}

	public LogTransmissionService getLogMessagingService() {
		return logMessagingService;
	}

	public void setLogMessagingService(LogTransmissionService logMessagingService) {
		this.logMessagingService = logMessagingService;
	}

	public VeteransChoiceInformationService getVeteransChoiceInformationService() {
		return veteransChoiceInformationService;
	}

	public void setVeteransChoiceInformationService(VeteransChoiceInformationService veteransChoiceInformationService) {
		this.veteransChoiceInformationService = veteransChoiceInformationService;
	}

	public OHIFileLoaderService getOhiFileLoaderService() {
		return ohiFileLoaderService;
	}

	public void setOhiFileLoaderService(OHIFileLoaderService ohiFileLoaderService) {
		this.ohiFileLoaderService = ohiFileLoaderService;
	}
	
	public static void main(String [] args) {
		String response = "{\"data\":{\"app\":\"dasfilestreaminformation\","
				+ "\"ackdata\":[{\"ccncontractor\":\"CCN_HLN\","
				+ "\"docRefId\":\"UU-II-09-OHI\","
				
				+ "\"httpresponsecode\":\"null\","
				+ "\"httpresponsedesc\":\"OHI Records to Process\","
				+ "\"httpresponsetime\":\"2017-08-25T19:16:08:08\","
				+ "\"filenamefromDAS\":\"CCN_OHI_09122017.txt\","
				+ "\"status\":\"SUCCESS\""
				+ "}]}}";
		ConfigurableApplicationContext context = new ClassPathXmlApplicationContext("classpath*:esr/*-context.xml");
		CCNInboundProcessService ccnInboundProcessService = (CCNInboundProcessService) context.getBean("ccnInboundProcessService");
		try {
			ccnInboundProcessService.processMessage(response);
		} finally {
			context.close();
		}
		
	}

}
