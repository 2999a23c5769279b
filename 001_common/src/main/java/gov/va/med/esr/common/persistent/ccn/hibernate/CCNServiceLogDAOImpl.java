/*
 * Reads CCN service log entries, received service log entries and data, file transfers,
 * transmission status types and historic person records through Hibernate. Most finders bind one
 * or two named parameters into a named query via HibernateTemplate.findByNamedQueryAndNamedParam,
 * copy the result into a new ArrayList, and wrap any DataAccessException in a DAOException. The
 * two search methods, find and findServiceData, run inside a HibernateCallback. Each pairs a count
 * query with a data query in a PaginatedQueryExecutorWithIgnore, and a MaxRecordsExceededException
 * raised inside the callback is recovered from the HibernateSystemException that leaves
 * executeFind. Parameter-driven lookups build matching name and value arrays, turn the names into
 * a bit mask, and map that mask to a named query.
 */
package gov.va.med.esr.common.persistent.ccn.hibernate;

import gov.va.med.esr.common.model.ccn.CCNContractor;
import gov.va.med.esr.common.model.ccn.CCNFileTransfer;
import gov.va.med.esr.common.model.ccn.CCNReceivedServiceData;
import gov.va.med.esr.common.model.ccn.CCNReceivedServiceLogEntry;
import gov.va.med.esr.common.model.ccn.CCNServiceData;
import gov.va.med.esr.common.model.ccn.CCNServiceLogEntry;
import gov.va.med.esr.common.model.ccn.CCNServiceSearchData;
import gov.va.med.esr.common.model.comms.HistoricGeocodeStation;
import gov.va.med.esr.common.model.ee.HistoricVcEligibility;
import gov.va.med.esr.common.model.lookup.CCNTransmissionStatusType;
import gov.va.med.esr.common.model.lookup.CCNTransmissionType;
import gov.va.med.esr.common.model.party.HistoricAddress;
import gov.va.med.esr.common.model.person.HistoricPreferredFacility;
import gov.va.med.esr.common.model.person.Person;
import gov.va.med.esr.common.persistent.ccn.CCNServiceLogDAO;
import gov.va.med.esr.service.CCNServiceLogCriteria;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.persistent.MaxRecordsExceededException;
import gov.va.med.fw.persistent.hibernate.AbstractDAOAction;
import gov.va.med.fw.persistent.hibernate.GenericDAOImpl;
import gov.va.med.fw.persistent.hibernate.PaginatedQueryExecutorWithIgnore;
import gov.va.med.fw.service.pagination.SearchQueryInfo;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;
import org.hibernate.Filter;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.dao.DataAccessException;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.HibernateSystemException;
import org.springframework.orm.hibernate3.HibernateTemplate;

/**
 * getHibernateTemplate and getRootExceptionOfType, used throughout, come from GenericDAOImpl or
 * its ancestors rather than from this class.
 */
public class CCNServiceLogDAOImpl extends GenericDAOImpl
        implements CCNServiceLogDAO {
    private static final long serialVersionUID = 8928923271069655346L;

    @Override
    public List findByLogEntryId(BigDecimal logEntryId)
            throws DAOException {
        // Uses the same named query as findReceivedDataById but returns every matching received
        // log entry as a list instead of requiring exactly one.
        List retVal = null;
        try {
            HibernateTemplate tpl = this.getHibernateTemplate();
            String[] params = {"logEntryId"};
            Object[] values = {logEntryId};
            // The list is copied into a new ArrayList, so callers get their own list instance.
            retVal = new ArrayList<CCNReceivedServiceLogEntry>(tpl.findByNamedQueryAndNamedParam("CCNReceivedServiceLogEntryQuery_getReceivedServiceLogEntryById", params, values));
        } catch (DataAccessException e) {
            throw new DAOException("Failed to get CCNServiceLogEntry List", e);
        }
        return retVal;
    }

    @Override
    public List findByLogEntryKey(EntityKey logEntryKey)
            throws DAOException {
        // A null key fails here with NullPointerException, and a key whose string form is not
        // numeric fails with NumberFormatException from the BigDecimal constructor.
        BigDecimal key = getKeyValue(logEntryKey);
        return findByLogEntryId(key);
    }

    @Override
    public CCNServiceLogEntry findLogEntry(BigDecimal logEntryId)
            throws DAOException {
        // Returns null both when no entry matches and when more than one does; only a single match
        // is returned.
        CCNServiceLogEntry retVal = null;
        try {
            HibernateTemplate tpl = this.getHibernateTemplate();
            String[] params = {"logEntryId"};
            Object[] values = {logEntryId};
            ArrayList<CCNServiceLogEntry> results =
                    new ArrayList<CCNServiceLogEntry>(tpl.findByNamedQueryAndNamedParam("CCNServiceLogEntryQuery_getByLogEntryId", params, values));
            // A size check of exactly one treats duplicate rows as "not found" rather than picking
            // one arbitrarily.
            if (results != null && results.size() == 1) {
                retVal = results.get(0);
            }
        } catch (DataAccessException e) {
            throw new DAOException("Failed to get CCNServiceLogEntry List", e);
        }
        return retVal;
    }

    @Override
    public CCNServiceLogEntry findLogEntryByKey(EntityKey logEntryKey)
            throws DAOException {
        // Converts the key with getKeyValue, then looks it up with findLogEntry, so the key rules
        // and the single-match rule of both apply.
        BigDecimal key = getKeyValue(logEntryKey);
        return findLogEntry(key);
    }

    /**
     * If no contractor key is provided, null is returned
     */
    @Override
    public ArrayList<CCNReceivedServiceLogEntry> findReceivedServicLogEntriesForContractor(EntityKey contractorKey)
            throws DAOException {
        ArrayList<CCNReceivedServiceLogEntry> results = null;
        if (contractorKey != null) {
            // getKeyValue yields a BigDecimal, so this call resolves to the BigDecimal overload
            // defined further down rather than recursing into this method.
            results = this.findReceivedServicLogEntriesForContractor(getKeyValue(contractorKey));
        }
        return results;
    }

    @Override
    public ArrayList<CCNReceivedServiceLogEntry> findReceivedServiceLogEntriesForLogEntry(EntityKey logEntryKey)
            throws DAOException {
        // Unlike the contractor variant, there is no null guard here; a null key throws
        // NullPointerException from getKeyValue inside the try, which the DataAccessException
        // catch does not intercept.
        ArrayList<CCNReceivedServiceLogEntry> results = null;
        try {
            HibernateTemplate tpl = this.getHibernateTemplate();
            String[] params = {"logEntryId"};
            Object[] values = {getKeyValue(logEntryKey)};
            results =
                    new ArrayList<CCNReceivedServiceLogEntry>(tpl.findByNamedQueryAndNamedParam("CCNReceivedServiceLogEntryQuery_getReceivedServiceLogEntryByEntryId", params, values));
        } catch (DataAccessException e) {
            throw new DAOException("Failed to get CCNServiceLogEntry List", e);
        }

        return results;
    }

    @Override
    public ArrayList<CCNReceivedServiceLogEntry> findReceivedServiceLogEntriesForPerson(EntityKey personEntityKey)
            throws DAOException {
        ArrayList<CCNReceivedServiceLogEntry> results = null;
        try {
            HibernateTemplate tpl = this.getHibernateTemplate();
            String[] params = {"personId"};
            // The person key is converted to a BigDecimal before binding, so the named query
            // receives a numeric id, not the EntityKey.
            Object[] values = {getKeyValue(personEntityKey)};
            results = new ArrayList<CCNReceivedServiceLogEntry>(tpl.findByNamedQueryAndNamedParam("CCNReceivedServiceLogEntryQuery_findByPersonId", params, values));
        } catch (DataAccessException e) {
            throw new DAOException("Failed to get CCNServiceLogEntry List", e);
        }

        return results;
    }

    /**
     * For a given person return that person's transmitted service logentries
     */
    @Override
    public ArrayList<CCNServiceLogEntry> findServiceLogEntriesForPerson(EntityKey personEntityKey)
            throws DAOException {
        ArrayList<CCNServiceLogEntry> results = null;
        try {
            HibernateTemplate tpl = this.getHibernateTemplate();
            String[] params = {"personId"};
            // Same key conversion as the received-entry variant; an empty result yields an empty
            // list, not null.
            Object[] values = {getKeyValue(personEntityKey)};
            results = new ArrayList<CCNServiceLogEntry>(tpl.findByNamedQueryAndNamedParam("CCNServiceLogEntryQuery_findByPersonId", params, values));
        } catch (DataAccessException e) {
            throw new DAOException("Failed to get CCNServiceLogEntry List", e);
        }
        return results;
    }

    /**
     * method for the search criteria options
     */
    @Override
    public List find(final SearchQueryInfo criteria) throws DAOException, MaxRecordsExceededException {

        // The criteria object must actually be a CCNServiceLogCriteria, or this cast throws
        // ClassCastException.
        final CCNServiceLogCriteria searchCriteria = (CCNServiceLogCriteria) criteria;
        String[] params = {"vpidValue", "adminStat", "tranDate", "tranType", "con"};
        // The two name arrays are parallel to values by index, so params[i] and params1[i] always
        // receive values[i]. The named queries are bound under all ten names.
        String[] params1 = {"vpidValue1", "adminStat1", "tranDate1", "tranType1", "con1"};
        // When a criterion is absent, a fixed default is bound in its place, so every parameter
        // name always receives a value and no branch of query building is needed.
        String vpidValue = "1";
        BigDecimal contractorId = new BigDecimal(-1);
        BigDecimal adminStat = new BigDecimal(-1);
        BigDecimal tranType = new BigDecimal(-1);
        // Formats as two-digit month, two-digit day and four-digit year with no separators, the
        // same shape as the default string below.
        DateFormat fmt = new SimpleDateFormat("MMddyyyy");
        String tranDate = "01011950";
        if (searchCriteria.getIcn() != null) {
            // The ICN is wrapped in the SQL % wildcard on both sides. For example, an ICN of 123
            // is bound as %123%.
            vpidValue = "%" + searchCriteria.getIcn() + "%";
        }
        if (searchCriteria.getContractor() != null) {
            contractorId = searchCriteria.getContractor();
        }
        if (searchCriteria.getStatus() != null) {
            // Status and type are bound by their lookup identifiers, not as lookup objects.
            adminStat = searchCriteria.getStatus().getIdentifier();
        }
        if (searchCriteria.getType() != null) {
            tranType = searchCriteria.getType().getIdentifier();
        }
        if (searchCriteria.getTransmissionDate() != null) {
            // Formatting to MMddyyyy drops the time of day, so two transmission dates on the same
            // day bind the same string.
            tranDate = fmt.format(searchCriteria.getTransmissionDate());

        }
        // Order must match params and params1: ICN pattern, status, date string, type, contractor.
        final Object[] values = {vpidValue, adminStat, tranDate, tranType, contractorId};
        Map contextData = new HashMap();
        // The criteria reach the callback through this map and are read back with getContextData
        // inside execute.
        contextData.put("searchCriteria", searchCriteria);

        // executeFind invokes this callback with an open Hibernate Session, which is why both
        // named queries are fetched inside execute.
        HibernateCallback callback = new AbstractDAOAction(contextData) {
            @Override
            public Object execute(Session session) throws DAOException {
                CCNServiceLogCriteria searchCriteria =
                        (CCNServiceLogCriteria) getContextData().get("searchCriteria");
                Query searchQuery = session.getNamedQuery("CCN.Search.query");
                Query countQuery = session.getNamedQuery("CCN.SearchTotal.query");

                // each value is bound under both parameter name sets
                for (int i = 0; i < params.length; i++) {
                    countQuery.setParameter(params[i], values[i]);
                    searchQuery.setParameter(params[i], values[i]);
                    countQuery.setParameter(params1[i], values[i]);
                    searchQuery.setParameter(params1[i], values[i]);
                }

                // The executor is given the count query, the search query and the criteria object
                // together, and runs them as one paginated search.
                PaginatedQueryExecutorWithIgnore queryExecutor = new PaginatedQueryExecutorWithIgnore(countQuery, searchQuery, searchCriteria);
                try {
                    // isIgnoreErrors from the criteria is passed straight to the executor.
                    ArrayList<CCNServiceSearchData> retVal = new ArrayList<CCNServiceSearchData>(queryExecutor.executeQuery(searchCriteria.isIgnoreErrors()));
                    int recordsRetrieved = queryExecutor.getRetrievedRecords();
                    // The limit is checked after the rows are fetched. For example, 1200 retrieved
                    // records against a maximum of 1000 throws, and the fetched list is discarded.
                    if (recordsRetrieved > searchCriteria.getMaxAllowedRecords()) {
                        throw new MaxRecordsExceededException(recordsRetrieved, searchCriteria.getMaxAllowedRecords());
                    }
                    return retVal;
                } catch (MaxRecordsExceededException e) {
                    // execute only declares DAOException, so the limit exception travels out
                    // wrapped, and the catch below digs it out by root cause.
                    throw new DAOException("max records exceeded", e);
                }
            }
        };
        try {
            return getHibernateTemplate().executeFind(callback);
        } catch (HibernateSystemException e) {
            // getRootExceptionOfType searches the cause chain; a null result means no
            // MaxRecordsExceededException was involved, and the original HibernateSystemException
            // is rethrown.
            MaxRecordsExceededException rootCause =
                    (MaxRecordsExceededException) getRootExceptionOfType(e, MaxRecordsExceededException.class);
            if (rootCause != null)
                throw rootCause;
            throw e;
        }

    }


    public List findServiceData(final SearchQueryInfo criteria) throws DAOException, MaxRecordsExceededException {
        // Same cast requirement as in find: the criteria must be a CCNServiceLogCriteria.
        final CCNServiceLogCriteria searchCriteria = (CCNServiceLogCriteria) criteria;

        Map contextData = new HashMap();
        contextData.put("searchCriteria", searchCriteria);

        HibernateCallback callback = new AbstractDAOAction(contextData) {
            @Override
            public Object execute(Session session)
                    throws DAOException {
                ArrayList<CCNServiceData> retVal = null;
                // paramList and valueList are parallel lists shared by both clause builders. Each
                // builder appends its own copy of every name, so after both calls each name
                // appears twice. Each query is then bound twice per name with equal values.
                List paramList = new ArrayList();
                List valueList = new ArrayList();

                CCNServiceLogCriteria targetQueryInfo =
                        (CCNServiceLogCriteria) getContextData().get("searchCriteria");

                // The HQL clause must be built with the alias logEntry, and the count clause with
                // the table names used in the native SQL below.
                String whereClause = createWhereClause(targetQueryInfo, paramList, valueList);
                String whereCountClause = createWhereCountClause(targetQueryInfo, paramList, valueList);

                // The native count counts joined rows. A log entry with three received rows adds
                // three to the total, and one with none adds one because of the outer join.
                Query countQuery =
                        session.createSQLQuery("select count(CCN_SERVICE_LOG.CCN_SERVICE_LOG_ID) from CCN_SERVICE_LOG left outer join CCN_RECEIVED_SERVICE_LOG on CCN_SERVICE_LOG.CCN_SERVICE_LOG_ID = CCN_RECEIVED_SERVICE_LOG.CCN_SERVICE_LOG_ID " + whereCountClause);
                // left join fetch loads each entry's receivedServiceData collection in the same
                // query. The where clause is appended directly, which is why it starts with a
                // space.
                Query dataQuery =
                        session.createQuery("from CCNServiceData logEntry left join fetch logEntry.receivedServiceData" + whereClause);
                // The data query is capped at 1000 rows in the form it is handed to the executor.
                dataQuery.setMaxResults(1000);
                BigDecimal contrId = targetQueryInfo.getContractor();
                Filter filter = null;
                if (contrId != null) {
                    // The byContractor session filter narrows HQL and entity loading for this
                    // session. The native count query is unaffected by it and relies on its own
                    // contractor criterion from createWhereCountClause.
                    filter = session.enableFilter("byContractor");
                    filter.setParameter("contractorId", contrId);
                }

                for (int i = 0; i < paramList.size(); i++) {
                    // Every collected name is set on both queries. This relies on the two builders
                    // emitting the same set of names.
                    countQuery.setParameter((String) paramList.get(i), valueList.get(i));
                    dataQuery.setParameter((String) paramList.get(i), valueList.get(i));
                }

                PaginatedQueryExecutorWithIgnore queryExecutor = new PaginatedQueryExecutorWithIgnore(countQuery, dataQuery, targetQueryInfo);
                try {
                    retVal = new ArrayList<CCNServiceData>(queryExecutor.executeQuery(targetQueryInfo.isIgnoreErrors()));

                    int recordsRetrieved = queryExecutor.getRetrievedRecords();
                    // Same post-fetch limit check as in find; exceeding getMaxAllowedRecords
                    // discards the result.
                    if (recordsRetrieved > targetQueryInfo.getMaxAllowedRecords()) {
                        throw new MaxRecordsExceededException(recordsRetrieved, targetQueryInfo.getMaxAllowedRecords());
                    }

                } catch (MaxRecordsExceededException e) {
                    throw new DAOException("max records exceeded", e);
                } finally {
                    // The filter is disabled in finally so it does not stay active on the session
                    // for later work, whether the search succeeded or threw.
                    if (filter != null)
                        session.disableFilter("byContractor");
                }
                return retVal;

            }
        };
        try {
            return getHibernateTemplate().executeFind(callback);
        } catch (HibernateSystemException e) {
            // Same unwrapping as in find: a MaxRecordsExceededException root cause is rethrown
            // directly, and anything else is rethrown as the original HibernateSystemException.
            MaxRecordsExceededException rootCause =
                    (MaxRecordsExceededException) getRootExceptionOfType(e, MaxRecordsExceededException.class);
            if (rootCause != null)
                throw rootCause;
            throw e;
        }


    }

    /**
     * Builds the HQL where clause for findServiceData and appends each bound name and its value to
     * paramList and valueList at matching positions. Returns an empty string when no criterion is
     * set.
     */
    private String createWhereClause(CCNServiceLogCriteria searchCriteria, List paramList, List valueList) throws DAOException {
        // Collects one HQL fragment per criterion that is set; the fragments are joined with "and"
        // at the end.
        List criteriaList = new ArrayList();

        // In findServiceData, contractor narrowing comes both from this criterion and from the
        // byContractor session filter.
        if (searchCriteria.getContractor() != null) {
            // Keeps entries whose identifier appears as sLE on a CCNReceivedServiceData row for
            // the contractor.
            criteriaList.add("logEntry.identifier in (select sLE from CCNReceivedServiceData where contractor.identifier = :contractorId)");
            paramList.add("contractorId");
            valueList.add(searchCriteria.getContractor());
        }

        Date transDate = null;
        Date startDate = null;
        Date endDate = null;
        // setTime followed by getTime returns a new Date for the same instant, so the query binds
        // new Date objects rather than the criteria's own instances.
        Calendar cal = Calendar.getInstance();
        if (searchCriteria.getTransmissionDate() != null) {
            cal.setTime(searchCriteria.getTransmissionDate());
            transDate = cal.getTime();
        }

        if (searchCriteria.getStartDate() != null) {
            cal.setTime(searchCriteria.getStartDate());
            startDate = cal.getTime();
        }
        if (searchCriteria.getEndDate() != null) {
            cal.setTime(searchCriteria.getEndDate());
            endDate = cal.getTime();
        }

        // Both bounds are strict and compare day-truncated dates, so the endpoint days themselves
        // are excluded. With a start on day 10 and an end on day 12 of a month, only day 11
        // matches.
        if (startDate != null || endDate != null) {
            if (startDate == null) {
                criteriaList.add(" trunc(logEntry.transmissionDate) < trunc(:endDate)");
                paramList.add("endDate");
                valueList.add(endDate);
            } else if (endDate == null) {
                criteriaList.add(" trunc(logEntry.transmissionDate) > trunc(:startDate)");
                paramList.add("startDate");
                valueList.add(startDate);
            } else {
                // endDate is appended before startDate here. The order is irrelevant to binding
                // because names and values stay paired at equal positions.
                criteriaList.add(" trunc(logEntry.transmissionDate) > trunc(:startDate) and trunc(logEntry.transmissionDate) < trunc(:endDate)");
                paramList.add("endDate");
                valueList.add(endDate);
                paramList.add("startDate");
                valueList.add(startDate);
            }
        }

        if (transDate != null) {
            // trunc removes the time of day on both sides. This criterion can combine with the
            // start/end range, since all fragments are joined with "and".
            criteriaList.add(" trunc(logEntry.transmissionDate) like trunc(:transDate)");
            paramList.add("transDate");
            valueList.add(transDate);
        }

        if (searchCriteria.getPersonId() != null) {
            criteriaList.add("logEntry.person.identifier = :personId");
            paramList.add("personId");
            valueList.add(searchCriteria.getPersonId());
        }
        CCNTransmissionType type = searchCriteria.getType();
        if (type != null) {
            // The CCNTransmissionType object itself is bound and compared with the entity's
            // transmissionType property.
            criteriaList.add("logEntry.transmissionType = :type");
            paramList.add("type");
            valueList.add(type);
        }

        if (searchCriteria.getStatus() != null) {
            // An entry matches the status if any one of three sources carries it: a received data
            // row's ackStatusType, its file transfer's transmissionStatus, or its own transmission
            // status type. The one :statusId name is used three times but bound once.
            criteriaList.add("(logEntry.identifier in (select sLE from CCNReceivedServiceData where ackStatusType=:statusId) or logEntry.fileTransfer in (select identifier from CCNFileTransfer where transmissionStatus = :statusId) or logEntry.transmissionStatusType" +
                    ".identifier = :statusId)");
            paramList.add("statusId");
            valueList.add(searchCriteria.getStatus());
        }
        int index;
        StringBuffer whereClause = new StringBuffer();
        // With no criteria the clause is empty and the query selects unfiltered. For example, two
        // criteria A and B produce " where A and B".
        if (!criteriaList.isEmpty()) {
            whereClause.append(" where ").append(criteriaList.get(0));
            for (index = 1; index < criteriaList.size(); index++) {
                whereClause.append(" and ").append(criteriaList.get(index));
            }
        }
        return whereClause.toString();
    }


    @Override
    public ArrayList<CCNServiceLogEntry> findServiceLogEntriesByTransmissionType(BigDecimal transmissionTypeId)
            throws DAOException {
        ArrayList<CCNServiceLogEntry> results = null;
        try {
            HibernateTemplate tpl = this.getHibernateTemplate();
            String[] params = {"transmitTypeId"};
            Object[] values = {transmissionTypeId};
            // Binds the raw BigDecimal type id; no lookup object is involved.
            results = new ArrayList<CCNServiceLogEntry>(tpl.findByNamedQueryAndNamedParam("CCNServiceLogEntryQuery_findByTransmissionType", params, values));
        } catch (DataAccessException e) {
            throw new DAOException("Failed to get CCNServiceLogEntry List", e);
        }

        return results;
    }

    @Override
    public ArrayList<CCNServiceLogEntry> findServiceLogEntriesByTransmissionStatusType(BigDecimal transmissionStatusId)
            throws DAOException {
        ArrayList<CCNServiceLogEntry> results = null;
        try {
            HibernateTemplate tpl = this.getHibernateTemplate();
            String[] params = {"transmitStatusId"};
            Object[] values = {transmissionStatusId};
            // Binds the raw BigDecimal status id under transmitStatusId.
            results = new ArrayList<CCNServiceLogEntry>(tpl.findByNamedQueryAndNamedParam("CCNServiceLogEntryQuery_findByTransmissionStatusType", params, values));
        } catch (DataAccessException e) {
            throw new DAOException("Failed to get CCNServiceLogEntry List", e);
        }

        return results;
    }

    private BigDecimal getKeyValue(EntityKey key) {
        // Parses the key's string form. A null key throws NullPointerException, and a non-numeric
        // string throws NumberFormatException.
        return new BigDecimal(key.getKeyValueAsString());
    }

    @Override
    public List findServiceLogEntriesByTransmissionDate(String transmitDate) throws DAOException {
        ArrayList<CCNServiceLogEntry> results = null;
        try {
            HibernateTemplate tpl = this.getHibernateTemplate();
            String[] params = {"transmitDate"};
            // The date string is bound as given, with no parsing or reformatting here.
            Object[] values = {transmitDate};
            results = new ArrayList<CCNServiceLogEntry>(tpl.findByNamedQueryAndNamedParam("CCNServiceLogEntryQuery_findByTransmissionDate", params, values));
        } catch (DataAccessException e) {
            throw new DAOException("Failed to get CCNServiceLogEntry List", e);
        }

        return results;
    }

    @Override
    public List getServiceLogEntriesByParameters(String transmitDate, CCNContractor contractor, Person person, CCNTransmissionStatusType transmissionStatusType
            , CCNTransmissionType transmissionType) throws DAOException {
        // Passes a null id, so the logEntryId bit is never set and the chosen query number is at
        // most 15.
        return getServiceLogEntriesByParametersList(transmitDate, person, transmissionStatusType, transmissionType, null);
    }

    /**
     * Names are appended in a fixed order: transmitDate, personId, transmitStatusId,
     * transmitTypeId, logEntryId. getParamValues must follow the same order because the two arrays
     * are matched by position.
     */
    private String[] getParamNames(String transmitDate,
                                   Person person,
                                   CCNTransmissionStatusType transmissionStatusType,
                                   CCNTransmissionType transmissionType, EntityKey id) {
        ArrayList<String> params = new ArrayList<String>();
        String[] retVal = new String[0];
        if (transmitDate != null) {
            params.add("transmitDate");
        }
        if (person != null) {
            params.add("personId");
        }
        if (transmissionStatusType != null) {
            params.add("transmitStatusId");
        }
        if (transmissionType != null) {
            params.add("transmitTypeId");
        }
        if (id != null) {
            params.add("logEntryId");
        }
        if (!params.isEmpty()) {
            // toArray with the zero-length array allocates a String array of the right size. When
            // nothing is given, the empty array itself is returned.
            retVal = params.toArray(retVal);
        }
        return retVal;
    }

    /**
     * Produces values in the same order as getParamNames. Person and id are converted to
     * BigDecimal key values, and the status and type lookups are reduced to their identifiers.
     */
    private Object[] getParamValues(String transmitDate,
                                    Person person,
                                    CCNTransmissionStatusType transmissionStatusType,
                                    CCNTransmissionType transmissionType, EntityKey id) {
        ArrayList<Object> values = new ArrayList<Object>();
        Object[] retVal = new Object[0];
        if (transmitDate != null) {
            values.add(transmitDate);
        }
        if (person != null) {
            values.add(getKeyValue(person.getEntityKey()));
        }
        if (transmissionStatusType != null) {
            values.add(transmissionStatusType.getIdentifier());
        }
        if (transmissionType != null) {
            values.add(transmissionType.getIdentifier());
        }
        if (id != null) {
            values.add(getKeyValue(id));
        }
        if (!values.isEmpty()) {
            // values.toArray yields an Object array whose length equals the names array built from
            // the same arguments.
            retVal = values.toArray();
        }
        return retVal;
    }

    private ArrayList<CCNServiceLogEntry> getServiceLogEntriesByParametersList(String transmitDate,
                                                                               Person person,
                                                                               CCNTransmissionStatusType transmissionStatusType,
                                                                               CCNTransmissionType transmissionType, EntityKey id)
            throws DAOException {
        ArrayList<CCNServiceLogEntry> results = null;
        // Names and values are built from the same arguments. The names alone select the query,
        // and the two arrays are bound together.
        String[] params = getParamNames(transmitDate, person, transmissionStatusType, transmissionType, id);
        Object[] values = getParamValues(transmitDate, person, transmissionStatusType, transmissionType, id);
        int queryNumber = getQueryNumber(params);
        String query = getQuery(queryNumber);
        // getQuery has a case for every mask from 1 to 31, so a null query means the mask was 0,
        // that is, every argument was null.
        if (query == null) {
            throw new DAOException("At least one field is required");
        }
        try {
            HibernateTemplate tpl = this.getHibernateTemplate();
            results = new ArrayList<CCNServiceLogEntry>(tpl.findByNamedQueryAndNamedParam(query, params, values));
        } catch (DataAccessException e) {
            throw new DAOException("Failed to get CCNServiceLogEntry List", e);
        }

        return results;
    }

    /**
     * Builds a bit mask of the parameters present, used to pick the named query
     */
    private int getQueryNumber(String[] params) {
        int flags = 0;
        flags += ArrayUtils.contains(params, "transmitDate") ? 1 : 0;
        flags += ArrayUtils.contains(params, "personId") ? 2 : 0;
        flags += ArrayUtils.contains(params, "transmitStatusId") ? 4 : 0;
        flags += ArrayUtils.contains(params, "transmitTypeId") ? 8 : 0;
        flags += ArrayUtils.contains(params, "logEntryId") ? 16 : 0;
        return flags;
    }

    /**
     * Maps each mask from 1 to 31 to a named query. Mask 16, an id alone, reuses the
     * getByLogEntryId query also used by findLogEntry. Any other value, including 0, yields null.
     */
    private String getQuery(int queryNumber) {
        String retVal = null;
        switch (queryNumber) {
            case 1:
                retVal = "CCNServiceLogEntryQuery_findByTransmissionDate";
                break;
            case 2:
                retVal = "CCNServiceLogEntryQuery_findByPersonId";
                break;
            case 3:
                retVal = "CCNServiceLogEntryQuery_findByXmitDateAndPerson";
                break;
            case 4:
                retVal = "CCNServiceLogEntryQuery_findByTransmissionStatusType";
                break;
            case 5:
                retVal = "CCNServiceLogEntryQuery_findByXmitDateStatus";
                break;
            case 6:
                retVal = "CCNServiceLogEntryQuery_findByStatusPerson";
                break;
            case 7:
                retVal = "CCNServiceLogEntryQuery_findByStatusDatePerson";
                break;
            case 8:
                retVal = "CCNServiceLogEntryQuery_findByTransmissionType";
                break;
            case 9:
                retVal = "CCNServiceLogEntryQuery_findByTypeDate";
                break;
            case 10:
                retVal = "CCNServiceLogEntryQuery_findByTypePerson";
                break;
            case 11:
                retVal = "CCNServiceLogEntryQuery_findByTypePersonDate";
                break;
            case 12:
                retVal = "CCNServiceLogEntryQuery_findByStatusType";
                break;
            case 13:
                retVal = "CCNServiceLogEntryQuery_findByStatusTypeDate";
                break;
            case 14:
                retVal = "CCNServiceLogEntryQuery_findByStatusTypePerson";
                break;
            case 15:
                retVal = "CCNServiceLogEntryQuery_findByStatusTypeDatePerson";
                break;
            case 16:
                retVal = "CCNServiceLogEntryQuery_getByLogEntryId";
                break;
            case 17:
                retVal = "CCNServiceLogEntryQuery_findByIDDate";
                break;
            case 18:
                retVal = "CCNServiceLogEntryQuery_findByIDPerson";
                break;
            case 19:
                retVal = "CCNServiceLogEntryQuery_findByIDPersonDate";
                break;
            case 20:
                retVal = "CCNServiceLogEntryQuery_findByIDStatus";
                break;
            case 21:
                retVal = "CCNServiceLogEntryQuery_findByIDStatusDate";
                break;
            case 22:
                retVal = "CCNServiceLogEntryQuery_findByIDStatusPerson";
                break;
            case 23:
                retVal = "CCNServiceLogEntryQuery_findByIDStatusPersonDate";
                break;
            case 24:
                retVal = "CCNServiceLogEntryQuery_findByIDType";
                break;
            case 25:
                retVal = "CCNServiceLogEntryQuery_findByIDTypeDate";
                break;
            case 26:
                retVal = "CCNServiceLogEntryQuery_findByIDTypePerson";
                break;
            case 27:
                retVal = "CCNServiceLogEntryQuery_findByIDTypePersonDate";
                break;
            case 28:
                retVal = "CCNServiceLogEntryQuery_findByIDTypeStatus";
                break;
            case 29:
                retVal = "CCNServiceLogEntryQuery_findByIDDateTypeStatus";
                break;
            case 30:
                retVal = "CCNServiceLogEntryQuery_findByIDTypeStatusPerson";
                break;
            case 31:
                retVal = "CCNServiceLogEntryQuery_findByAllParameters";
                break;
        }
        return retVal;
    }

    @Override
    public CCNFileTransfer findFileTransferById(EntityKey fileTransferKey)
            throws DAOException {
        // Returns the transfer only when exactly one row matches; zero or several matches give
        // null.
        CCNFileTransfer retVal = null;
        try {
            HibernateTemplate tpl = this.getHibernateTemplate();
            String[] params = {"ccnFileTransferId"};
            Object[] values = {getKeyValue(fileTransferKey)};
            ArrayList<CCNFileTransfer> results =
                    new ArrayList<CCNFileTransfer>(tpl.findByNamedQueryAndNamedParam("CCNFileTransferQuery_findCcnfileTransferByid", params, values));
            if (results != null && results.size() == 1) {
                retVal = results.get(0);
            }
        } catch (DataAccessException e) {
            throw new DAOException("Failed to get CCNFileTransfer List", e);
        }
        return retVal;
    }

    @Override
    public List findFileTransfersByFilename(String filename) throws DAOException {
        ArrayList<CCNFileTransfer> results = null;
        try {
            HibernateTemplate tpl = this.getHibernateTemplate();
            String[] params = {"name"};
            Object[] values = {filename};
            // The filename is bound exactly as passed; all matching transfers are returned.
            results = new ArrayList<CCNFileTransfer>(tpl.findByNamedQueryAndNamedParam("CCNFileTransferQuery_findCcnfileTransferByFilename", params, values));
        } catch (DataAccessException e) {
            throw new DAOException("Failed to get CCNFileTransfer List", e);
        }

        return results;
    }

    @Override
    public List findFileTransfersByFileStatus(EntityKey fileStatus)
            throws DAOException {
        ArrayList<CCNFileTransfer> results = null;
        try {
            HibernateTemplate tpl = this.getHibernateTemplate();
            String[] params = {"ccnFileStatus"};
            // The file status key is converted to a BigDecimal before binding, so the key rules of
            // getKeyValue apply.
            Object[] values = {getKeyValue(fileStatus)};
            results =
                    new ArrayList<CCNFileTransfer>(tpl.findByNamedQueryAndNamedParam("CCNFileTransferQuery_findCcnfileTransferByFileStatus", params, values));
        } catch (DataAccessException e) {
            throw new DAOException("Failed to get CCNFileTransfer List", e);
        }

        return results;
    }

    /**
     * Picks the named query from the parameters given
     */
    @Override
    public List getServiceLogEntriesByParameters(Person person,
                                                 CCNTransmissionStatusType transmissionStatusType
            , CCNTransmissionType transmissionType) throws DAOException {
        ArrayList<CCNServiceLogEntry> results;
        // Date and id are passed as null, so only the person, status and type bits can be set.
        // Possible masks are 2, 4, 6, 8, 10, 12 and 14. For example, a person with a type gives
        // 2+8=10, which selects findByTypePerson.
        String[] params = getParamNames(null, person, transmissionStatusType, transmissionType, null);
        Object[] values = getParamValues(null, person, transmissionStatusType, transmissionType, null);
        int queryNumber = getQueryNumber(params);
        String query = getQuery(queryNumber);
        // With all three arguments null, the mask is 0 and the caller gets this DAOException
        // instead of a query.
        if (query == null) {
            throw new DAOException("At least one field is required");
        }
        try {
            HibernateTemplate tpl = this.getHibernateTemplate();
            results = new ArrayList<CCNServiceLogEntry>(tpl.findByNamedQueryAndNamedParam(query, params, values));
        } catch (DataAccessException e) {
            throw new DAOException("Failed to get CCNServiceLogEntry List", e);
        }

        return results;
    }

    @Override
    public List getServiceLogEntriesByParametersAllUnsent(Person person,
                                                          CCNTransmissionStatusType transmissionStatusType)
            throws DAOException {
        ArrayList<CCNServiceLogEntry> results;
        // Unlike the mask-driven lookups, the Person and status type objects themselves are bound,
        // not their key values or identifiers.
        String[] params = {"personId", "transmitStatusId"};
        Object[] values = {person, transmissionStatusType};
        String query = "GetSLByPersonStatus";
        try {
            HibernateTemplate tpl = this.getHibernateTemplate();
            results = new ArrayList<CCNServiceLogEntry>(tpl.findByNamedQueryAndNamedParam(query, params, values));
        } catch (DataAccessException e) {
            throw new DAOException("Failed to get CCNServiceLogEntry List", e);
        }

        return results;
    }

    @Override
    public List getServiceLogEntriesByParametersSentEligible(Person person,
                                                             CCNTransmissionStatusType transmissionStatusType)
            throws DAOException {
        ArrayList<CCNServiceLogEntry> results;
        String[] params = {"personId"};
        // Only the Person object is bound, under personId, for the fixed CheckSentEligibleToCCN
        // query.
        Object[] values = {person};
        String query = "CheckSentEligibleToCCN";
        try {
            HibernateTemplate tpl = this.getHibernateTemplate();
            results = new ArrayList<CCNServiceLogEntry>(tpl.findByNamedQueryAndNamedParam(query, params, values));
        } catch (DataAccessException e) {
            throw new DAOException("Failed to get CCNServiceLogEntry List", e);
        }

        return results;
    }

    private List findReceivedDataByEntryIdAndContractorId(BigDecimal logEntryId, BigDecimal contractorId)
            throws DAOException {
        ArrayList<CCNReceivedServiceData> results = null;
        // Without a contractor, this falls back to the entry-only lookup. The cast holds because
        // findReceivedDataByEntryId always builds an ArrayList.
        if (contractorId == null) {
            results = (ArrayList<CCNReceivedServiceData>) this.findReceivedDataByEntryId(logEntryId);
        } else {
            try {
                HibernateTemplate tpl = this.getHibernateTemplate();
                String[] params = {"logEntryId", "contractorId"};
                Object[] values = {logEntryId, contractorId};
                results =
                        new ArrayList<CCNReceivedServiceData>(tpl.findByNamedQueryAndNamedParam("CCNReceivedServiceDataQuery_findByContractorIdAndServiceId", params, values));
            } catch (DataAccessException e) {
                throw new DAOException("Failed to get CCNServiceLogEntry List", e);
            }

        }

        return results;
    }

    @Override
    public List findReceivedDataByEntryId(BigDecimal logEntryId) throws DAOException {
        ArrayList<CCNReceivedServiceData> results = null;
        try {
            HibernateTemplate tpl = this.getHibernateTemplate();
            String[] params = {"logEntryId"};
            Object[] values = {logEntryId};
            // Returns every received data row for the entry; an unknown entry gives an empty list.
            results =
                    new ArrayList<CCNReceivedServiceData>(tpl.findByNamedQueryAndNamedParam("CCNReceivedServiceDataQuery_getReceivedServiceDataByEntryId", params, values));
        } catch (DataAccessException e) {
            throw new DAOException("Failed to get CCNServiceLogEntry List", e);
        }

        return results;

    }

    @Override
    public HistoricAddress getHistoricAddressData(String idKey) throws DAOException {
        String[] params = {"addressId"};
        // The id string is parsed before the try, so a null or non-numeric id throws
        // NullPointerException or NumberFormatException rather than a DAOException.
        Object[] values = {new BigDecimal(idKey)};
        String queryName = "GetHistoricAddress_ByAddressID";
        List<HistoricAddress> results = null;
        HistoricAddress result = null;
        try {
            HibernateTemplate tpl = this.getHibernateTemplate();

            results = tpl.findByNamedQueryAndNamedParam(queryName, params, values);
            // Takes the first row when several match, and returns null when none do. This is
            // looser than the finders that require exactly one match.
            if (results != null && results.size() > 0) {
                result = results.get(0);
            }
        } catch (DataAccessException e) {
            throw new DAOException("Failed to get Historic Address List", e);
        }
        return result;
    }

    @Override
    public HistoricVcEligibility getHistoricEligibilityData(String idKey) throws DAOException {
        String[] params = {"vcID"};
        // Same pattern as the historic address lookup: parse the id, run the named query, return
        // the first row or null.
        Object[] values = {new BigDecimal(idKey)};
        String queryName = "GetHistoricEligibility_ByVCID";
        List<HistoricVcEligibility> results = null;
        HistoricVcEligibility result = null;
        try {
            HibernateTemplate tpl = this.getHibernateTemplate();

            results = tpl.findByNamedQueryAndNamedParam(queryName, params, values);
            if (results != null && results.size() > 0) {
                result = results.get(0);
            }
        } catch (DataAccessException e) {
            throw new DAOException("Failed to get Historic Address List", e);
        }
        return result;
    }

    @Override
    public HistoricPreferredFacility getHistoricPrefFacilityData(String idKey) throws DAOException {
        String[] params = {"prefId"};
        // Parses the id to BigDecimal and returns the first matching preferred facility, or null.
        Object[] values = {new BigDecimal(idKey)};
        String queryName = "GetPF_ByPFID";
        List<HistoricPreferredFacility> results = null;
        HistoricPreferredFacility result = null;
        try {
            HibernateTemplate tpl = this.getHibernateTemplate();

            results = tpl.findByNamedQueryAndNamedParam(queryName, params, values);
            if (results != null && results.size() > 0) {
                result = results.get(0);
            }
        } catch (DataAccessException e) {
            throw new DAOException("Failed to get Historic Address List", e);
        }
        return result;
    }

    @Override
    public HistoricGeocodeStation getHistoricGeoStationData(String idKey) throws DAOException {
        String[] params = {"gsId"};
        // Parses the id to BigDecimal and returns the first matching geocode station, or null.
        Object[] values = {new BigDecimal(idKey)};
        String queryName = "GetGS_ByGSID";
        List<HistoricGeocodeStation> results = null;
        HistoricGeocodeStation result = null;
        try {
            HibernateTemplate tpl = this.getHibernateTemplate();

            results = tpl.findByNamedQueryAndNamedParam(queryName, params, values);
            if (results != null && results.size() > 0) {
                result = results.get(0);
            }
        } catch (DataAccessException e) {
            throw new DAOException("Failed to get Historic Address List", e);
        }
        return result;
    }

    @Override
    public List findReceivedDataByLogEntryKey(EntityKey logEntryKey) throws DAOException {
        List results = null;
        // A null key returns null rather than an empty list, which callers must distinguish.
        if (logEntryKey != null) {
            results = findReceivedDataByEntryId(getKeyValue(logEntryKey));
        }
        return results;
    }

    @Override
    public CCNServiceData findLogEntryData(BigDecimal logEntryId)
            throws DAOException {
        CCNServiceData retVal = null;
        try {
            HibernateTemplate tpl = this.getHibernateTemplate();
            String[] params = {"logEntryId"};
            Object[] values = {logEntryId};
            // Reuses the getByLogEntryId named query, typing its single result as CCNServiceData.
            ArrayList<CCNServiceData> results =
                    new ArrayList<CCNServiceData>(tpl.findByNamedQueryAndNamedParam("CCNServiceLogEntryQuery_getByLogEntryId", params, values));
            if (results != null && results.size() == 1) {
                retVal = results.get(0);
                // A second query loads the received data by the entry's identifier and attaches
                // it. This happens only when exactly one entry matched.
                retVal.setReceivedServiceData(findReceivedDataByEntryId(retVal.getIdentifier()));
            }
        } catch (DataAccessException e) {
            throw new DAOException("Failed to get CCNServiceLogEntry List", e);
        }
        return retVal;
    }

    @Override
    public CCNServiceData findLogEntryDataByKey(EntityKey logEntryKey)
            throws DAOException {
        // Converts the key first, so a null or non-numeric key fails in getKeyValue before any
        // query runs.
        return findLogEntryData(this.getKeyValue(logEntryKey));
    }

    @Override
    public CCNTransmissionStatusType getStatusType(BigDecimal typeId) throws DAOException {
        CCNTransmissionStatusType retVal = null;
        try {
            HibernateTemplate tpl = this.getHibernateTemplate();
            String[] params = {"id"};
            Object[] values = {typeId};
            ArrayList<CCNTransmissionStatusType> results =
                    new ArrayList<CCNTransmissionStatusType>(tpl.findByNamedQueryAndNamedParam("ccnTransmissionStatusType_GetById", params, values));
            // Returns the status type only on a single match; otherwise null.
            if (results != null && results.size() == 1) {
                retVal = results.get(0);
            }
        } catch (DataAccessException e) {
            throw new DAOException("Failed to get CCNTransmissionStatusType List", e);
        }
        return retVal;
    }

    @Override
    public CCNReceivedServiceLogEntry findReceivedDataById(BigDecimal id)
            throws DAOException {
        CCNReceivedServiceLogEntry retVal = null;
        try {
            HibernateTemplate tpl = this.getHibernateTemplate();
            String[] params = {"logEntryId"};
            Object[] values = {id};
            ArrayList<CCNReceivedServiceLogEntry> results =
                    new ArrayList<CCNReceivedServiceLogEntry>(tpl.findByNamedQueryAndNamedParam("CCNReceivedServiceLogEntryQuery_getReceivedServiceLogEntryById", params, values));
            if (results != null && results.size() == 1) {
                retVal = results.get(0);
            }
        } catch (DataAccessException e) {
            throw new DAOException("Failed to get CCNReceivedServiceLogEntry List", e);
        }
        return retVal;
    }

    @Override
    public CCNServiceLogEntry findByReceivedLogEntry(BigDecimal id) throws DAOException {
        CCNServiceLogEntry retVal = null;
        // Resolves in two steps: the received entry by its id, then the log entry whose id is that
        // entry's sLE value. Null is returned if either step finds no single match.
        CCNReceivedServiceLogEntry rse = findReceivedDataById(id);
        if (rse != null) {
            retVal = findLogEntry(rse.getsLE());
        }
        return retVal;
    }

    /**
     * For a given contractor return that contractor's transmitted received data logentries
     */
    @Override
    public ArrayList<CCNReceivedServiceLogEntry> findReceivedServicLogEntriesForContractor(BigDecimal contractorId)
            throws DAOException {
        ArrayList<CCNReceivedServiceLogEntry> results = null;
        try {
            HibernateTemplate tpl = this.getHibernateTemplate();
            String[] params = {"contractorId"};
            Object[] values = {contractorId};
            // Binds the contractor id directly; this is the method the EntityKey overload
            // delegates to.
            results = new ArrayList<CCNReceivedServiceLogEntry>(tpl.findByNamedQueryAndNamedParam("CCNReceivedServiceLogEntryQuery_findByContractorId", params, values));
        } catch (DataAccessException e) {
            throw new DAOException("Failed to get CCNServiceLogEntry List", e);
        }

        return results;
    }

    @Override
    public ArrayList<String> getContractors(String queryName) throws DAOException {
        ArrayList<String> results;
        try {
            HibernateTemplate tpl = this.getHibernateTemplate();
            // Runs whatever parameterless named query the caller names. The list is declared as
            // String, but because of erasure its elements are whatever the query returns and are
            // not checked at runtime.
            results = new ArrayList<String>(tpl.findByNamedQuery(queryName));
        } catch (DataAccessException e) {
            throw new DAOException("Failed to get CCNServiceLogEntry List", e);
        }

        return results;
    }

    /**
     * Mirrors createWhereClause criterion by criterion against table columns. The two must stay in
     * step, because findServiceData binds every name either one emits on both queries.
     */
    private String createWhereCountClause(CCNServiceLogCriteria searchCriteria, List paramList, List valueList)
            throws DAOException { // native SQL variant used when counting results
        List criteriaList = new ArrayList();

        if (searchCriteria.getContractor() != null) {
            // Table-level counterpart of the HQL contractor subquery, selecting log ids from
            // CCN_RECEIVED_SERVICE_LOG rows with the contractor's id.
            criteriaList.add("CCN_SERVICE_LOG.CCN_SERVICE_LOG_ID in (select CCN_RECEIVED_SERVICE_LOG.CCN_SERVICE_LOG_ID from CCN_RECEIVED_SERVICE_LOG where CCN_CONTRACTOR_ID = :contractorId)");
            paramList.add("contractorId");
            valueList.add(searchCriteria.getContractor());
        }

        Date transDate = null;
        Date startDate = null;
        Date endDate = null;
        // The same Calendar round trip as in createWhereClause, so both builders bind equal Date
        // values under each shared name.
        Calendar cal = Calendar.getInstance();
        if (searchCriteria.getTransmissionDate() != null) {
            cal.setTime(searchCriteria.getTransmissionDate());
            transDate = cal.getTime();
        }

        if (searchCriteria.getStartDate() != null) {
            cal.setTime(searchCriteria.getStartDate());
            startDate = cal.getTime();
        }
        if (searchCriteria.getEndDate() != null) {
            cal.setTime(searchCriteria.getEndDate());
            endDate = cal.getTime();
        }

        if (startDate != null || endDate != null) {
            if (startDate == null) {
                criteriaList.add(" trunc(CCN_SERVICE_LOG.TRANSMISSION_DATE) < trunc(:endDate)");
                paramList.add("endDate");
                valueList.add(endDate);
            } else if (endDate == null) {
                criteriaList.add(" trunc(CCN_SERVICE_LOG.TRANSMISSION_DATE) > trunc(:startDate)");
                paramList.add("startDate");
                valueList.add(startDate);
            } else {
                // Same strict, day-truncated range as the HQL builder, with names appended in the
                // same order: endDate, then startDate.
                criteriaList.add(" trunc(CCN_SERVICE_LOG.TRANSMISSION_DATE) > trunc(:startDate) and trunc(CCN_SERVICE_LOG.TRANSMISSION_DATE) < trunc(:endDate)");
                paramList.add("endDate");
                valueList.add(endDate);
                paramList.add("startDate");
                valueList.add(startDate);
            }
        }

        if (transDate != null) {
            criteriaList.add(" trunc(CCN_SERVICE_LOG.TRANSMISSION_DATE) like trunc(:transDate)");
            paramList.add("transDate");
            valueList.add(transDate);
        }

        if (searchCriteria.getPersonId() != null) {
            // Compares the PERSON_ID column with the same personId value the HQL clause compares
            // with logEntry.person.identifier.
            criteriaList.add("CCN_SERVICE_LOG.PERSON_ID = :personId");
            paramList.add("personId");
            valueList.add(searchCriteria.getPersonId());
        }
        CCNTransmissionType type = searchCriteria.getType();
        if (type != null) {
            criteriaList.add("CCN_SERVICE_LOG.TRANSMISSION_TYPE_ID = :type");
            paramList.add("type");
            valueList.add(type);
        }

        if (searchCriteria.getStatus() != null) {
            // Column-level form of the three-way status match in the HQL clause; again one
            // statusId binding serves all three comparisons.
            criteriaList.add("(CCN_SERVICE_LOG.CCN_SERVICE_LOG_ID in (select CCN_RECEIVED_SERVICE_LOG.CCN_SERVICE_LOG_ID from CCN_RECEIVED_SERVICE_LOG where VCADMINSTATUS_TYPE_ID=:statusId) or CCN_SERVICE_LOG.CCN_FILETRANSFER_ID in (select CCN_FILETRANSFER.CCN_FILETRANSFER_ID from CCN_FILETRANSFER where VCADMISTATUS_TYPE_ID = :statusId) or CCN_SERVICE_LOG.TRANSMISSION_STTYPE_ID = :statusId)");
            paramList.add("statusId");
            valueList.add(searchCriteria.getStatus());
        }
        int index;
        StringBuffer whereClause = new StringBuffer();
        // Joined the same way as the HQL clause, and appended directly after the join in the count
        // SQL, hence the leading space in " where ".
        if (!criteriaList.isEmpty()) {
            whereClause.append(" where ").append(criteriaList.get(0));
            for (index = 1; index < criteriaList.size(); index++) {
                whereClause.append(" and ").append(criteriaList.get(index));
            }
        }
        return whereClause.toString();

    }
}
