/*
 * Key names and event values for the DAS JSON messages read by CCNInboundProcessService. Its
 * parser looks up "data", then "app" and the "ackdata" array, and copies the listed fields from
 * each array entry.
 */
package gov.va.med.esr.messaging.constants;

public interface DASJSONConstants {
	
	/**
	 * Values matched against the "app" field. The inbound processor compares only the initial HTTP
	 * response value through this interface and matches its other events by string literals.
	 */
	public static final String DAS_JSON_EVENT_INITIAL_SEEDING_REQUEST="dasseedingrequest";
	public static final String DAS_JSON_EVENT_INITIAL_HTTP_RESPONSE  ="dasinitialhttpresponse";
	public static final String DAS_JSON_EVENT_OPERATIONAL_OUTCOME_RESPONSE  ="dasackoperationaloutcomeresponse";
	
	
	public static final String DAS_JSON_DOCREF_ID                 ="docRefId";
	public static final String DAS_JSON_HTTP_RESPONSE_CODE        ="httpresponsecode";
	public static final String DAS_JSON_HTTP_RESPONSE_DESC        ="httpresponsedesc";
	public static final String DAS_JSON_HTTP_RESPONSE_TIME        ="httpresponsetime";
	public static final String DAS_JSON_HTTP_STATUS				  ="status";	
	public static final String DAS_JSON_REQUEST_FILENAME          ="filename";
	
	
	public static final String DAS_JSON_APP                       ="app";
	public static final String DAS_JSON_DATA					  ="data";
	public static final String DAS_JSON_ACKDATA                   ="ackdata";
	public static final String DAS_JSON_RESPONSE_CCN_CONTRACTOR   ="ccncontractor";
	public static final String DAS_JSON_ROUTINGIDS                ="routingids";
	public static final String DAS_JSON_ROUTE_ARRAY_LABEL         ="routeId";
	
	/**
	 * The parser reads this key into one field that serves as the OHI file to load or as the error
	 * file name, depending on the event.
	 */
	public static final String DAS_JSON_OHI_FILENAME          	  ="filenamefromDAS";
}
