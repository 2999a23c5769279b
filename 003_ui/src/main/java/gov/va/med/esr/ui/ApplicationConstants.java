/*
 * Groups string constants into nested interfaces by use: attribute keys for stored objects,
 * request header names, JSP request parameter names, message-resource keys for error text, service
 * request names and label keys. Every field is implicitly public, static and final, so callers
 * write, for example, ApplicationConstants.MessageKeys.ERRORS_REQUIRED. Because each value is a
 * compile-time constant, it is inlined into every class that uses it. Changing a value therefore
 * needs those classes to be recompiled as well.
 */
package gov.va.med.esr.ui;

public interface ApplicationConstants
{
    /**
     * Keys under which objects are stored and read back as attributes. The string value, not the
     * field name, is what must match between the code that stores an object and the code that
     * reads it.
     */
    public interface SessionData
    {
        public static final String MESSAGE_LIST = "MessageList";
        public static final String SEARCH_RESULT = "SearchResult";
        public static final String SELECTED_PERSON = "SelectedPerson";
        public static final String SELECTED_TRAITS = "SelectedTraits";
        public static final String UPDATED_PERSON = "UpdatedPerson";
        /**
         * The values mix capitalised and camel-case styles, and the difference is significant: a
         * reader must use exactly the same text as the writer, so both ends should go through
         * these constants.
         */
        public static final String ELIGIBILITY_STATUS_LIST = "eligibilityStatusList";
        public static final String PURPLEHEART_STATUS_LIST = "phStatusList";
        public static final String PURPLEHEART_REJECTREMARK_LIST = "phRejectRemarkList";
        public static final String RADIATION_EXPOSURE_METHOD_LIST = "radiationExposureMethodList";
        public static final String AGENT_ORANGE_EXPOSURE_LOCATION_LIST = "AgentOrangeExposureLocationList";
        public static final String DISABILITY_RETIREMENT_LIST = "disabilityRetirementStatusList";
        public static final String EXCEPTION = "Exception";
        public static final String CURRENT_EGT_SETTING = "currentEGTSetting";
        public static final String FUTURE_EGT_SETTINGS = "futureEGTSettings";
        public static final String PRISTINE_ENTITY = "PristineEntity";
        public static final String UPDATED_ENTITY = "UpdatedEntity";
        public static final String LOCKED_MERGE_INFO_ENTITYKEY = "LockedMergeInfoEntityKey";
        public static final String ASYNC_MESSAGES = "AsyncMessages";
        public static final String ADD_A_PERSON = "addAPerson";

        // Constants related to header values
        public static final String ID_HEADER        = "SM_USER";
        /**
         * Unlike the attribute keys above, these values are names of HTTP request headers, so
         * their spelling must match what the incoming request actually carries.
         */
        public static final String TRANS_HEADER     = "SM_TRANSACTIONID";
        public static final String DOMAIN_HEADER    = "SM_SDOMAIN";
        public static final String AUTHTYPE_HEADER  = "SM_AUTHTYPE";
        public static final String USER_HEADER      = "ADSAMACCOUNTNAME";
        public static final String DN_HEADER        = "SM_USERDN";
    }

    /**
     * Names of request parameters that carry the identifier of a row the user picked. A page that
     * submits one of these must use the same name, or the server-side lookup finds no value for
     * it.
     */
    public interface JSPParameters
    {
        public static final String SELECTED_MSG_ID_PARAM = "selectedMsgId";
        public static final String SELECTED_CCN_MSG_ID_PARAM = "selectedCCNMsgId";
        public static final String SELECTED_PARTY_ID_PARAM = "selectedPartyId";
        public static final String SELECTED_CASE_ID_PARAM = "selectedCaseId";
        public static final String SELECTED_TBL_ID_PARAM = "selectedTableId";
    }

    /**
     * Keys into the message resource bundle, not the message texts themselves. The text, and any
     * placeholders filled from ActionMessage arguments, comes from the bundle entry with the same
     * key.
     */
    public interface MessageKeys
    {
        public static final String ERRORS_SSN = "errors.ssn";
        public static final String ERRORS_VPID = "errors.vpid";
        public static final String ERRORS_REQUIRED = "errors.required";
        public static final String ERRORS_NOT_ALLOWED = "errors.notAllowed";
        public static final String ERRORS_INVALID = "errors.invalid";
        public static final String ERRORS_MAXLENGTH = "errors.maxlength";
        public static final String ERRORS_MINLENGTH = "errors.minlength";
        public static final String ERRORS_RANGE = "errors.range";
        public static final String ERRORS_DETAIL = "errors.detail";
        public static final String ERRORS_NONE = "errors.none";
        public static final String ERRORS_NULL = "errors.null";
        public static final String ERRORS_MAX_RECORDS_EXCEEDED = "errors.max.records.exceeded";
        public static final String ERRORS_MAX_RECORDS_EXCEEDED_RECORD_LIMIT = "errors.max.records.exceeded.recordLimit";
        public static final String ERRORS_MAX_RECORDS_EXCEEDED_NO_PARAMS = "errors.max.records.exceeded.noParams";
        public static final String ERRORS_SEARCH_NORESULT = "errors.search.noresult";
        /**
         * The constant's name and its key value use different prefixes. Only the value decides
         * which bundle entry is looked up.
         */
        public static final String ERRORS_CCN_SEARCH_NORESULT = "message.ccn.searchResultsNotFound";
        public static final String ERRORS_VALUE_IS_REQUIRED = "errors.requiresValue";
        public static final String ERRORS_UNIT_IS_REQUIRED = "errors.requiresUnits";
        public static final String ERRORS_NUMERIC = "errors.numeric";
        public static final String ERRORS_SPCL_CHARS_NOT_ALLOWED = "error.specailCharsNotAllowed";
        public static final String ERRORS_INVALID_IMPRECISE_DATE = "errors.imprecisedate";
        public static final String ERRORS_DATE = "errors.date";
        public static final String ERRORS_INVALID_SEARCH_PERMISSION = "errors.invalid.search.permission";
        public static final String ERRORS_INVALID_FURUTE_DATE = "errors.validateDateFuture";
        public static final String ERRORS_INVALID_BEFORE_DATE = "errors.validateDateBefore";
        public static final String ERRORS_INVALID_EMPTY_DATE = "errors.validateDateEmpty";
        public static final String ERRORS_NEED_FUTURE_DATE = "errors.validateNeedToFutureDate";
        public static final String ERRORS_NEED_CURRENT_OR_FUTURE_DATE = "errors.validateNeedToCurrentOrFutureDate";
        public static final String ERRORS_CAPABILITY_REQUIRED = "errors.capabilityRequired";
        public static final String ERRORS_CONF_ADDRESS_CATEGORY_REQUIRED = "errors.conf.address.category.required";
        public static final String ERRORS_PARTIAL_DATE = "errors.partialDate";
        public static final String ERRORS_FORM_TYPE = "errors.form.type";
        public static final String ERRORS_PENDING_REASON = "errors.pending.reason";
        public static final String ERRORS_VHIC_SERVICE_CONNECTION = "errors.vhicService.connection";
        public static final String ERRORS_CL_VISTA_ROLLOUT = "error.campLejeuneVistARollout";
        public static final String ERRORS_VC_VISTA_ROLLOUT = "error.vcVistARollout";
    }

    /**
     * These fields omit public, but every field declared in an interface is public, static and
     * final regardless.
     */
    public interface ServiceRequests
    {
        static final String SEARCH_PERSON_REQUEST = "personSearchRequest";
        static final String FIND_PERSON_REQUEST = "personFindRequest";
        static final String GET_PERSON_REQUEST = "personGetRequest";
        static final String GET_MSGLOG_REQUEST = "msgLogGetRequest";
        static final String FIND_MSGLOG_REQUEST = "msgLogFindRequest";
    }
    
    /**
     * Keys of display labels, resolved through the resource bundle like the message keys, rather
     * than the label text itself.
     */
    public interface Labels
    {
        static final String YES = "label.yes";
        static final String NO = "label.no";
        static final String NO_DATA = "label.noData";
        static final String TRUE = "label.true";
        static final String FALSE = "label.false";
    }
}
