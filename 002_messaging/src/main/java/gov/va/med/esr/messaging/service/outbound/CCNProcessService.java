/*
 * Turns a CCN file transfer into a seeding request in JSON and puts it on a JMS queue through
 * producerService. The main processMessage builds the text with
 * createInitialSeedingJSONMessageForDAS, which checks the file name, document reference and
 * routing ids, adds the routing id array from createRoutingIdPartOfJSON, and parses the result to
 * reject malformed JSON. Each send carries a MESSAGEID property holding a fresh control identifier
 * from logMessagingService, plus Message_Type set to CCN. A payload without a file transfer is
 * logged and not sent. The static helpers build other JSON strings, format dates and read JMS
 * settings.
 */
package gov.va.med.esr.messaging.service.outbound;

import gov.va.med.esr.common.batchprocess.CCNTriggerPayload;
import gov.va.med.esr.common.model.ccn.CCNFileTransfer;
import gov.va.med.esr.service.LogTransmissionService;
import gov.va.med.esr.service.trigger.CCNTriggerEvent;
import gov.va.med.fw.security.SecurityContextHelper;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.service.jms.QueueDescriptor;
import gov.va.med.fw.service.jms.QueueMessageProducerService;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;

import javax.naming.Context;

import org.json.JSONObject;

/**
 *  Outbound CCN message service that sends a JSON message to a JMS queue
 */
public class CCNProcessService extends AbstractOutboundProcessService implements OutboundMessageCCNService  {

	/**
	 * Puts the JSON text and its properties on the outbound queue.
	 */
	private QueueMessageProducerService producerService;
	/**
	 * Used only to generate the control identifier placed in the MESSAGEID property.
	 */
	private LogTransmissionService  logMessagingService;

	/**
	 * @see gov.va.med.esr.messaging.service.outbound.OutboundMessageCCNService#processMessage(CCNTriggerPayload, String, CCNTriggerEvent)
	 */
	@Override
	public void processMessage(CCNTriggerPayload payloadMain, String messageType, CCNTriggerEvent triggerEvent) throws ServiceException {
		// If building the JSON for a file transfer fails, nothing is sent and the caller gets the
		// failure.
		String theJSONStringObjectToSend =""; 

		// With no file transfer, getFileName throws a NullPointerException that is caught below
		// and only logged, and the empty string is kept. With a file transfer, any build or
		// validation failure becomes a ServiceException and nothing is sent.
		try {
			super.logger.trace("In the processMessage of CCNProcessService");
		
			CCNFileTransfer payload = payloadMain.getFileTransfer();
			
			theJSONStringObjectToSend  = createInitialSeedingJSONMessageForDAS(payload.getFileName(),payload.getDocRef(),payloadMain.getRoutingIds()); 
			 
		} catch (Exception e1) {
			if (payloadMain.getFileTransfer() != null)
				throw new ServiceException("Unable to create the JSON message for DAS", e1);
			super.logger.error("Unable to deserialize JSON", e1 );
		}

		System.out.println("Posting to ESR-WS " + theJSONStringObjectToSend);
 
		// Fills in the initiator from the current security context only when it is missing; a
		// failure here is logged as a warning and does not stop the send.
		if(triggerEvent.getInitiater() == null) {
			try {
				triggerEvent.setInitiater(SecurityContextHelper.getSecurityContext().getUserPrincipal().getUserCredentials());
			} catch(Exception e) {
				super.logger.warn("At publish time, unable to set TriggerEvent.initiater, most likely because the user is no longer logged in.", e);
			}
		}
		
		// The identifier is generated before the file-transfer check, so one is requested even
		// when nothing is sent.
		String logId = logMessagingService.generateControlIdentifier();

		if (payloadMain.getFileTransfer()!=null) {
			
			Properties props = new Properties();
				props.put("MESSAGEID", logId);
				props.put("Message_Type", "CCN");
			producerService.send(theJSONStringObjectToSend, props);
			
		    if( super.logger.isInfoEnabled())
		    			super.logger.info("Built outbound Address to CCN-WS with message Id ");
		    			
		} else {
			    
		    if( super.logger.isInfoEnabled())
		    	super.logger.info("Address Update to CCN is ignored.");

		}
		super.logger.trace("In the processMessage of CCNProcessService bottom");
		
		
	}

	/**
	 * Sends a fixed test JSON object with the same two properties as a real send. Any failure,
	 * including one from identifier generation, is logged and not thrown.
	 */
	public void processMessage() {
		String theJSONStringObjectToSend =""; 

			try {
				String logId = logMessagingService.generateControlIdentifier();
				super.logger.trace("In the processMessage of CCNProcessService");
				theJSONStringObjectToSend = "{ \"test\" : \"1\" }";

				Properties props = new Properties();
					props.put("MESSAGEID", logId);
					props.put("Message_Type", "CCN");
					
				producerService.send(theJSONStringObjectToSend, props);
			} catch (Exception e1) {
				super.logger.error("Unable to deserialize JSON", e1 );
			}
		
	}


	/**
	 * @return the producerService
	 */
	public QueueMessageProducerService getProducerService() {
		return producerService;
	}

	/**
	 * @param producerService the producerService to set
	 */
	public void setProducerService(QueueMessageProducerService producerService) {
		this.producerService = producerService;
	}

	/**
	 * @return the logMessagingService
	 */
	public LogTransmissionService getLogMessagingService() {
		return logMessagingService;
	}

	/**
	 * @param logMessagingService the logMessagingService to set
	 */
	public void setLogMessagingService(LogTransmissionService logMessagingService) {
		this.logMessagingService = logMessagingService;
	}
	
 
	
	public static void main(String[] args) {

		
	}
	
	public static String getJSONTestString() {
		return "{\"data\":{\"app\":\"dasinsurancerequest\",\"filename\":\"CCN_Test_07202017.txt\"}}";
	}
	
	/**
	 * Builds a JSON object with app, filename and docRefId under data by string concatenation. The
	 * values are inserted as they are, so they must not hold quotes or backslashes if the result
	 * is to stay valid JSON.
	 */
	public static String createJSONString(String fileName, String docRef) {
		StringBuilder sb = new StringBuilder(100000);
		sb.append("{");
		  sb.append("\"data\" : {");
		      sb.append("\"app\" : \"dasinsurancerequest\",");
		      sb.append("\"filename\" : \""+fileName + "\",");
		      sb.append("\"docRefId\" : \""+docRef + "\"");
		  sb.append(" }}");
		return sb.toString();
	}
	
	/**
	 * Formats the date with a pattern that ends in the time zone name. If formatting throws, the
	 * stack trace is printed and an empty string is returned.
	 */
	public static String convertTheDateToFormat(Date d1) {
		String sDate = "";
		try {
		     SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mmz");
		      sDate = sFormat.format(d1);
		 }
		catch(Exception e) {
			e.printStackTrace();
		}
		return sDate;
	}

	/**
	 * Reads the JMS connection settings from deployenvspecific.properties on the classpath and
	 * puts them in a QueueDescriptor. The initial context factory property is used both in the
	 * JNDI environment and as the context name, and the single URL becomes the only provider URL.
	 */
	private static QueueDescriptor getJMSDescriptor() {
		Properties prop = new Properties();
 
		try {
		prop.load(CCNProcessService.class.getClassLoader().getResourceAsStream("/deployenvspecific.properties"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		String server = prop.getProperty("esr-ws.jms.url");
		String context = prop.getProperty("esr-ws.jms-initial-context-factory");
		String factory = prop.getProperty("esr-ws.jms.ecis.connection-factory.name");
		String queue = prop.getProperty("esr-ws.jms.ecis.outbound.destination.name");
		
 		QueueDescriptor jmsDescriptor = new QueueDescriptor();
		Hashtable<String, String> env = new Hashtable<String, String>();
		      env.put( Context.INITIAL_CONTEXT_FACTORY, prop.getProperty("esr-ws.jms-initial-context-factory"));
		      env.put( Context.PROVIDER_URL, prop.getProperty("esr-ws.jms.url"));	
			  env.put( Context.SECURITY_PRINCIPAL,prop.getProperty("esr-ws.jms.wlname"));
			  env.put( Context.SECURITY_CREDENTIALS,prop.getProperty("esr-ws.jms.wlpass"));
		jmsDescriptor.setContextHashTable(env);
		jmsDescriptor.setContextName(context);
		jmsDescriptor.setFactoryName(factory);
		List<String> primary = new ArrayList<String>();
			primary.add(server);
		jmsDescriptor.setProviderURLs(primary);
		jmsDescriptor.setQueueName(queue);

	 	return jmsDescriptor;	
	}
	
	/**
	 * Checks the routing ids, then the document reference, then the file name, and throws on the
	 * first one that is null or blank.
	 */
	public String createInitialSeedingJSONMessageForDAS(String sFileName, String documentRefId, String routingIds) throws Exception{
		
		if (routingIds==null || routingIds.trim().length()==0) 
			throw new Exception("In CCN Outbound Process Service RoutingIds is null or blank.");

		if (documentRefId==null || documentRefId.trim().length()==0) 
			throw new Exception("In CCN Outbound Process Service Document Reference Id  is null or blank.");

		if (sFileName==null || sFileName.trim().length()==0) 
			throw new Exception("In CCN Outbound Process Service File Name  is null or blank.");
		
		// The reference gets a Seeding suffix unless its trimmed form already ends with it: ABC
		// becomes ABCSeeding, while ABCSeeding is left unchanged.
		if (!documentRefId.trim().endsWith("Seeding"))
			documentRefId = documentRefId + "Seeding";
		
		StringBuffer sb = new StringBuffer(20000);
		sb.append("{");

		 sb.append("\"");
		 sb.append("data");
		 sb.append("\":");
		 sb.append("{");
		 	 sb.append("\"");
		 	 sb.append("app");
		 	 sb.append("\":");
			 sb.append("\"");
			 sb.append("dasseedingrequest");
			 sb.append("\",");
			 
			 sb.append("\"");
			 sb.append("filename");
			 sb.append("\":");
			 sb.append("\"");
			 sb.append(sFileName);
			 sb.append("\",");
			 
			 sb.append("\"");
			 sb.append("docRefId");
			 sb.append("\":");
			 sb.append("\"");
			 sb.append(documentRefId);
			 sb.append("\",");
			 
			 // Appends the routingids array as the last field, giving data with app set to
			 // dasseedingrequest, then filename, docRefId and routingids.
			 sb.append(createRoutingIdPartOfJSON("routingids", routingIds)); 
			 sb.append("}");
		sb.append("}");
		
		String sJSONStr = sb.toString();
		
		// validate that the built string is well-formed JSON
		try {
          // Parsing with JSONObject catches text that the inputs made invalid, for example a file
          // name holding a double quote, and turns it into an exception that names the built
          // string.
          new JSONObject(sJSONStr);
		}
	    catch(Exception e) {
	    	throw new Exception("In CCN Outbound Process Service - the created JSON string " + sJSONStr + " is not a valid JSON Object.");

	    } 
		
		return sJSONStr;
	}
	
	//"routingids":[{"routeId":"53"},{"routeId":"56"},{"routeId":"38"}]
	public static String createRoutingIdPartOfJSON(String sRoutinIdLabel, String sCommaDelimitedText ) {
		StringBuffer sb = new StringBuffer(4000);
		sb.append("\""+sRoutinIdLabel+"\":");
		if (sCommaDelimitedText==null) {
			sb.append("[]"); 
		}
		else {
			String[] sArr = sCommaDelimitedText.split(",");
			if (sArr==null) {
				sb.append("[]");         
			}
			else { 
				 int iLenOfArr = sArr.length;
				 sb.append("[");
				 for (int i=0 ; i<iLenOfArr; i++) { 
				 	  sb.append("{");
				 	  sb.append("\"");
				 	  sb.append("routeId");
				 	  sb.append("\":\"");
				 	  sb.append(sArr[i]);
				 	  sb.append("\""); 
				 	  sb.append("}");
				 	  if ((iLenOfArr-i)!=1)
				 	    sb.append(","); 
				 }
				 sb.append("]");
			}
		}
		
		return sb.toString();
	}
}
