/*
 * Reads a person's enrollment history for the rules engine. It extends the history DAO so that a
 * historical Person loads its income tests under an effective-date filter, and it answers date,
 * status, priority-group and existence questions by running named Hibernate queries. Nearly every
 * lookup has the same shape: parameters go into a context map, an AbstractDAOAction callback reads
 * them back, binds them to a named query and returns its list, and the caller either keeps the
 * first row or only checks whether any row came back. Several public methods chain private
 * helpers: a status query yields a timestamp, which becomes a ChangeEvent or a cutoff date for a
 * second query that finds the earliest matching enrollment after it.
 */
package gov.va.med.esr.common.persistent.history;

import gov.va.med.esr.common.model.ee.EnrollmentDetermination;
import gov.va.med.esr.common.model.ee.PriorEnrollmentRecords;
import gov.va.med.esr.common.model.lookup.EnrollmentStatus;
import gov.va.med.esr.common.model.person.Person;
import gov.va.med.esr.service.EEResultInfo;
import gov.va.med.esr.service.impl.ChangeEvent;
import gov.va.med.fw.model.AbstractVersionedEntity;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.persistent.hibernate.AbstractDAOAction;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.hibernate.Filter;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

/**
 * Adds enrollment-history lookups to the inherited history DAO. Its only fields are static
 * constants, and each method builds its own context map, so calls do not share per-request state
 * through the instance.
 */
public class RulesEnrollmentHistoryDAOImpl extends HistoryDAOImpl implements RulesEnrollmentHistoryDAO{

	private static final long serialVersionUID = -2356344899457437651L;
	
	/**
	 * Filter enabled while income tests load when the session already has the inherited as-of-date
	 * filter on; the prior-to variant below is used when the prior-to-date filter is on instead.
	 */
	private static final String FILTER_EFF_DATE_ASOF = "incomeTestEffDateAsOfFilter";
	
	private static final String FILTER_EFF_DATE_PRIOR = "incomeTestEffDatePriorToFilter";
	    
    /**
     * Parameter both effective-date filters take; getHistoricalEntity binds it to the change
     * event's timestamp.
     */
    private static final String FILTER_PAR_EFF_DATE = "effectiveDate";
    
    /**
     * Path of the Person's income-test collection, handed to processNestedProperty for both
     * initialization and removal of deleted records.
     */
    private static final String INCOME_TEST_PROP_PATH = "internalIncomeTests";
    
    /**
     * Nested under the income-test path, so the statuses can only be processed once the income
     * tests themselves are reachable; both call sites handle the tests first and the statuses
     * second.
     */
    private static final String INCOME_TEST_STATUS_PROP_PATH = "internalIncomeTests.internalStatuses";
     
    /**
     * Named-query keys resolved through session.getNamedQuery or findByNamedQueryAndNamedParam.
     * Each caller binds the parameters its query declares: personId always, plus status,
     * dateParam, historyDate or beforeDate depending on the query.
     */
    private static final String getPreviousEnrollment_Date_Query = "enrollmentHistoryQuery_GetDateForPrevious";
	
	private static final String getPreviousEnrollmentPLC_Date_Query = "enrollmentHistoryQuery_GetDateForPreviousPLC";
	    
	/**
	 * Shared by getAppDateForMostRecentUnverifiedEnrollment and the three getDateForMostRecent
	 * helpers, each binding a different status code, so this query must accept a status parameter
	 * and return a timestamp in its first column.
	 */
	private static final String getMostRecentWStatus_Date_Query = "enrollmentHistoryQuery_GetDateForMostRecentWStatus";

	/**
	 * Bound with personId and historyDate by getApplicationDate; its single column is cast to
	 * Date.
	 */
	private static final String getApplicationDate_Query = "enrollmentHistoryQuery_GetApplicationDate";

	private static final String getFirstNotNullEffDate_Query = "enrollmentHistoryQuery_GetFirstNotNullEffDate";
	
	/**
	 * The EarliestAfter keys below all take personId, status and dateParam; the WStatus keys take
	 * personId and status only.
	 */
	private static final String getEnDtForEarliestAfter_Query = "enrollmentHistoryQuery_GetEnDtForEarliestEnrollmentAfter";
	
	private static final String getEffectiveDateForEarliestAfter_Query = "enrollmentHistoryQuery_GetEffectiveDateForEarliestEnrollmentAfter";

	private static final String getPrGrpForEarliestAfter_Query = "enrollmentHistoryQuery_GetPrGrpForEarliestEnrollmentAfter";
	
	private static final String getPrGrpForEarliestWStatus_Query = "enrollmentHistoryQuery_GetPrGrpForEarliestWStatus";

	private static final String getEnDtForEarliestWStatus_Query = "enrollmentHistoryQuery_GetEnDtForEarliestWStatus";
	
	private static final String getEffectiveDateForEarliestWStatus_Query = "enrollmentHistoryQuery_GetEffectiveDateForEarliestWStatus";
	
	private static final String getAppDtForEarliestAfter_Query = "enrollmentHistoryQuery_GetAppDtForEarliestEnrollmentAfter";

	private static final String getAppDtForEarliestWStatus_Query = "enrollmentHistoryQuery_GetAppDtForEarliestWStatus";

	/**
	 * Run without a row limit; getStatusAndAppDateForEarliest reads only the first row and expects
	 * an EnrollmentStatus followed by a Timestamp.
	 */
	private static final String getStatusForEarliest_Query = "batchProcessQuery_GetStatusForEarliest";
	
	/**
	 * Expected to return rows of two String columns, which getPriorityGrpsForMostRecent copies
	 * into a two-element array.
	 */
	private static final String getPriorityGrpsForMostRecent_Query = "batchProcessQuery_GetPriorityGrpsForMostRecent";
		
	private static final String getMostRecentVerifiedEnrollPriorityGrps_Query = "enrollmentHistoryQuery_MostRecentVerifiedEnrollPriorityGrps";

	private static final String getMostRecentNonNullPriority_Query = "enrollmentHistoryQuery_GetMostRecentNonNullPriority";
	
	private static final String getMostRecentNonNullPriorityLevelByDate_Query = "enrollmentHistoryQuery_GetMostRecentNonNullPriorityLevelByDate";
	
	/**
	 * Its two columns may be null; getEnrollmentPriorityBeforePH turns each null into an empty
	 * string.
	 */
	private static final String getPriorityGrpsBeforePH_Query = "enrollmentHistoryQuery_GetPriorityGrpsBeforePH";
	
	private static final String getPersonEnrollHistory_Query = "enrollmentHistoryQuery_GetPersonHistory";
	
	private static final String getPriorToEnrollHistory_Query = "enrollmentHistoryQuery_PriorToDate";
	
    /**
     * Loads the historical Person through the inherited lookup, then initializes its income tests
     * with an effective-date filter matching the session's date filter, and finally initializes
     * the tests' statuses without that filter. Every exception, including a DAOException raised by
     * the inherited call, is rethrown as a new DAOException whose message carries the change
     * event.
     */
    protected AbstractVersionedEntity getHistoricalEntity(Session session, ChangeEvent changeEvent) throws DAOException{
       	Person p = null;
	    
    	try{
	        p =  (Person) super.getHistoricalEntity(session, changeEvent);
	 
	        if (p != null){
	             
	            // With no date filter active in the session there is nothing to mirror, so the
	            // person is returned without initializing its income tests.
	            String effDateFilterName = getEffDateFilterName(session);
	            
	            if (effDateFilterName == null){
	                return p;                    
	            }
	            
	            // Binds the change event's timestamp, so the income tests that load are limited to
	            // the effective date of this historical snapshot.
	            session.enableFilter(effDateFilterName).
	                setParameter(FILTER_PAR_EFF_DATE, changeEvent.getTimeStamp());
	            
	            // Must run while the filter is enabled; initializing the collection here is what
	            // makes Hibernate apply the filter to it.
	            processNestedProperty(p, INCOME_TEST_PROP_PATH, MODE_INITIALIZE);		
	            	            
	            // Disabled before the statuses are initialized, so the filter only governs which
	            // income tests load; the statuses of those tests are then loaded with no
	            // effective-date condition.
	            session.disableFilter(effDateFilterName);
	            processNestedProperty(p, INCOME_TEST_STATUS_PROP_PATH, MODE_INITIALIZE);

	        }
	     
	        return p;
	         
	    }catch(Exception e){
	        throw new DAOException("Failed to get Historical Entity for changeEvent: " + changeEvent, e);            
	    }

	}

	/**
	 * Maps the session's active date filter to the matching effective-date filter. The as-of
	 * filter is checked first, so if both are enabled the as-of variant wins; with neither enabled
	 * the result is null.
	 */
	private String getEffDateFilterName(Session session) {
	    
	    String effDateFilterName = null;
	    Filter f = null;
	    
	    f = session.getEnabledFilter(FILTER_AS_OF_DATE);
	    
	    if (f != null){
	        effDateFilterName = FILTER_EFF_DATE_ASOF;              
	    }else{
	        f = session.getEnabledFilter(FILTER_PRIOR_TO_DATE);
	        if (f != null){
	            effDateFilterName = FILTER_EFF_DATE_PRIOR;              
	        }         
	    }	   
	    
	    return effDateFilterName;        
	}

   
    /**
     * After the inherited removal, strips deleted income tests and then deleted statuses; tests go
     * first because the status path lies beneath the income-test path.
     */
    protected void removeDeletedRecords(AbstractVersionedEntity entity)
 		throws DAOException {

 		super.removeDeletedRecords(entity);

 		// remove any deleted child entities
 		processNestedProperty(entity, INCOME_TEST_PROP_PATH, MODE_REMOVE_DELETED);

 		// also remove any statuses related to the income test being deleted
 		processNestedProperty(entity, INCOME_TEST_STATUS_PROP_PATH, MODE_REMOVE_DELETED);

 	}

   
    /**
     * Answers the inherited hook with false for every call, regardless of entity.
     */
    protected boolean needPreviousVersion() {
        return false;
    }

	/**
	 * Two steps: a named query bound only with the person key yields the timestamp of the prior
	 * enrollment, and that timestamp becomes a ChangeEvent whose version of the Person is fetched
	 * through the inherited getCurrentVersion. Returns null when the query yields no timestamp,
	 * without opening a second Hibernate call.
	 */
	public Person getPersonForPriorEnrollment(EntityKey personId) throws DAOException {
		
		Person p = null;
		// Passing null as the status leaves the status parameter unbound, which this query relies
		// on.
		ChangeEvent changeEvent = getHistoryChangeEventForQuery(getPreviousEnrollment_Date_Query, personId, null);	
		if (changeEvent!= null) {
		    Map contextData = new HashMap();
            
		    contextData.put("changeEvent", changeEvent);
		    
		    // The change event travels through the context map and is read back inside the
		    // callback; the qualified this reaches the enclosing DAO from inside the anonymous
		    // AbstractDAOAction.
		    HibernateCallback callback = new AbstractDAOAction(contextData){

	            public Object execute(Session session) throws DAOException {
	                
	                return RulesEnrollmentHistoryDAOImpl.this.getCurrentVersion(session, (ChangeEvent)getContextData().get("changeEvent"));                                        
	            }                                   
	        };
	        
	        p = (Person)getHibernateTemplate().execute(callback);     
		}
		return p;
		
	}
	
	/**
	 * Same two-step lookup as getPersonForPriorEnrollment, differing only in the named query that
	 * supplies the prior-enrollment timestamp.
	 */
	public Person getPersonForPriorEnrollmentPLC(EntityKey personId) throws DAOException {
		
		Person p = null;
		ChangeEvent changeEvent = getHistoryChangeEventForQuery(getPreviousEnrollmentPLC_Date_Query, personId, null);	
		if (changeEvent!= null) {
		    Map contextData = new HashMap();
            
		    contextData.put("changeEvent", changeEvent);
		    
		    HibernateCallback callback = new AbstractDAOAction(contextData){

	            public Object execute(Session session) throws DAOException {
	                
	                return RulesEnrollmentHistoryDAOImpl.this.getCurrentVersion(session, (ChangeEvent)getContextData().get("changeEvent"));                                        
	            }                                   
	        };
	        
	        p = (Person)getHibernateTemplate().execute(callback);    
		}
		
		return p;	
	}
		
	/**
	 * Returns the first value of the named query, cast to String, or null when the query returns
	 * no rows; the row limit of one means at most one candidate is ever fetched.
	 */
	public String getMostRecentNonNullPriorityCode(EntityKey personId) throws DAOException {
		String enrollmentPriorityGroupCode = null;		
		Map contextData = new HashMap();
		
		contextData.put("personId", personId);
		HibernateCallback callback = new AbstractDAOAction(contextData) {		            
	            public Object execute(Session session) {
	    	
	                Query q = session.getNamedQuery(getMostRecentNonNullPriority_Query);
	               q.setMaxResults(1);
	               q.setParameter("personId", ((EntityKey) getContextData().get("personId")).getKeyValue());       
	                return q.list();
	            }            
		};
		 // get candidate list of priorities
		 Iterator iter = getHibernateTemplate().executeFind(callback).iterator();
		 
		 // return the first element, if any
		 enrollmentPriorityGroupCode =  iter.hasNext() ? (String) iter.next() : null ;
		 
		 return enrollmentPriorityGroupCode;
	}
	
	/**
	 * Same first-row lookup as getMostRecentNonNullPriorityCode with an extra beforeDate bound.
	 * Unlike personId, beforeDate is read directly by the anonymous callback instead of through
	 * the context map.
	 */
	public String getMostRecentNonNullPriorityLevelByDate(EntityKey personId, Date beforeDate) throws DAOException {
		
		String enrollmentPriorityGroupCode = null;
		Map contextData = new HashMap();
		
		contextData.put("personId", personId);
		HibernateCallback callback = new AbstractDAOAction(contextData) {
			public Object execute(Session session) {

				Query q = session.getNamedQuery(getMostRecentNonNullPriorityLevelByDate_Query);
				q.setMaxResults(1);
				q.setParameter("personId",
						((EntityKey) getContextData().get("personId"))
								.getKeyValue());
				q.setParameter("beforeDate", beforeDate);
				return q.list();
			}
		};
		// get candidate list of priorities
		Iterator iter = getHibernateTemplate().executeFind(callback).iterator();

		// return the first element, if any
		enrollmentPriorityGroupCode = iter.hasNext() ? (String) iter.next()
				: null;

		return enrollmentPriorityGroupCode;
	}
	
	/**
	 * First finds the timestamp of the most recent enrollment with UNVERIFIED status, then reads
	 * the application date as of that timestamp. Returns null if no such enrollment exists or if
	 * the second query finds no date.
	 */
	public Date getAppDateForMostRecentUnverifiedEnrollment(
			EntityKey personId) throws DAOException {

		Date applicationDate = null;
		
		// get change event for most recent enrollment with UNVERIFIED status
		ChangeEvent changeEvent = getHistoryChangeEventForQuery(
				getMostRecentWStatus_Date_Query, personId,
				EnrollmentStatus.CODE_UNVERIFIED.getCode());
		
		if(changeEvent != null){
			// now, given the change event pointing at that most recent unverified enrollment, 
			// query the entity's value of application date
			applicationDate = getApplicationDate(changeEvent);
		}
		
		return applicationDate;
	}

	/**
	 * Binds both the person key and historyDate from the change event, so the event must carry the
	 * person's EntityKey and a non-null timestamp. Returns the first row cast to Date, or null
	 * when none comes back. Also reached from getStatusAndAppDateForEarliest with a change event
	 * built on the spot.
	 */
	private Date getApplicationDate(ChangeEvent ce) {
		
		Date applicationDate = null;
		Map contextData = new HashMap();
		
		contextData.put("ce", ce);
		HibernateCallback callback = new AbstractDAOAction(contextData) {
			public Object execute(Session session) {
				
			    ChangeEvent targetChangeEvent = (ChangeEvent) getContextData().get("ce");
			    
				Query q = session.getNamedQuery(getApplicationDate_Query);
				q.setMaxResults(1);
				q.setParameter("personId", targetChangeEvent.getEntityKey().getKeyValue());
				q.setParameter("historyDate", targetChangeEvent.getTimeStamp());
				return q.list();
			}
		};
		
		List results = getHibernateTemplate().executeFind(callback);
		Iterator iter = results.iterator();
		
		applicationDate = iter.hasNext() ? (Date) iter.next() : null;
		
		return applicationDate;
	}
	
	/**
	 * Returns the first row of its named query cast to Date, or null when there are no rows; the
	 * row limit of one keeps the fetch to a single value.
	 */
	public Date getFirstNotNullEffDate(EntityKey personId) throws DAOException {

		Map contextData = new HashMap();
		
		contextData.put("personId", personId);
		HibernateCallback callback = new AbstractDAOAction(contextData) {
			public Object execute(Session session) {

				Query q = session.getNamedQuery(getFirstNotNullEffDate_Query);
				q.setMaxResults(1);
				q.setParameter("personId", ((EntityKey) getContextData().get("personId")).getKeyValue());
				return q.list();			
			}
		};
		
		List results = getHibernateTemplate().executeFind(callback);
		Iterator iter = results.iterator();
		
		Date effDate = iter.hasNext() ? (Date) iter.next() : null;
		
		return effDate;
	}
		
	/**
	 * Core helper for the timestamp-then-entity pattern. It runs the named query with a row limit
	 * of one, casts the first column to Timestamp and wraps it with the person key in a new
	 * ChangeEvent. For example, with the CANCELLED_DECLINED code and a query that returns
	 * timestamp T, the result is ChangeEvent(T, personId); with no rows, or a null first value,
	 * the result is null.
	 */
	private ChangeEvent getHistoryChangeEventForQuery(final String queryName, EntityKey personId,
			final String enrollmentStatus) throws DAOException {

		ChangeEvent changeEvent = null;
		Timestamp modifiedDate = null;
		
		Map contextData = new HashMap();
		
		contextData.put("queryName", queryName);
		contextData.put("personId", personId);
		contextData.put("enrollmentStatus", enrollmentStatus);

		HibernateCallback callback = new AbstractDAOAction(contextData) {
			public Object execute(Session session) {

				Query q = session.getNamedQuery((String) getContextData()
						.get("queryName"));
				q.setMaxResults(1);
				q.setParameter("personId",
						((EntityKey) getContextData().get("personId"))
								.getKeyValue());
				String targetEnrollmentStatus = (String) getContextData().get(
						"enrollmentStatus");
				// A null status leaves the parameter unbound, which is how the previous-enrollment
				// queries, which take only personId, share this helper.
				if (targetEnrollmentStatus != null) {
					q.setParameter("status", targetEnrollmentStatus);
				}
				return q.list();
			}
		};

		List results = getHibernateTemplate().executeFind(callback);
		Iterator iter = results.iterator();

		// The first column must be a Timestamp; any other type fails here with a
		// ClassCastException.
		modifiedDate = iter.hasNext() ? (Timestamp) iter.next() : null;
				
		if (modifiedDate != null) {
			changeEvent = new ChangeEvent(modifiedDate, personId);
		}

		return changeEvent;
	}
	
	/**
	 * Returns a two-element array of the earliest enrollment's status and its application date, or
	 * null when the query returns no rows. Only the first row is read even though no row limit is
	 * set.
	 */
	public Object[] getStatusAndAppDateForEarliest(EntityKey personId) throws DAOException {

		Object[] results = null;
		Timestamp modifiedDate = null;
		EnrollmentStatus status = null;
		Date applicationDate = null;

		Map contextData = new HashMap();
		
		contextData.put("personId", personId);
		HibernateCallback callback = new AbstractDAOAction(contextData) {
			public Object execute(Session session) {

				Query q = session.getNamedQuery(getStatusForEarliest_Query);
				q.setParameter("personId", ((EntityKey) getContextData().get("personId")).getKeyValue());
				return q.list();
			}
		};
		List resultsFromQuery = getHibernateTemplate().executeFind(callback);
		Iterator iter = resultsFromQuery.iterator();  
	    
		if (iter.hasNext()) {
		    Object[] row = (Object[]) iter.next();
		    status = (EnrollmentStatus) row[0];
		    modifiedDate = (Timestamp) row[1];

		    // A null timestamp skips the second query; the status is still returned, paired with a
		    // null application date.
		    if (modifiedDate != null) {
		    	applicationDate = getApplicationDate(new ChangeEvent(modifiedDate, personId));
		    }
		    
		    // Index 0 is the EnrollmentStatus and index 1 the application Date; callers depend on
		    // this order.
		    results = new Object[]{status, applicationDate};		    
		}
		
		return results;
	}
	
	/**
	 * Returns the first row's two String columns as an array, or null when there are no rows. The
	 * person key value is cast to BigDecimal, so a key of any other type fails with a
	 * ClassCastException.
	 */
	public String[] getPriorityGrpsForMostRecent(EntityKey personId) throws DAOException {
		
		Object[] results = null;
	    String[] priorityGrps = null;
	    
	    Iterator iter = findByNamedQueryAndNamedParam(getPriorityGrpsForMostRecent_Query,
	            "personId", (BigDecimal) personId.getKeyValue()).iterator();
	              
	    if (iter.hasNext()) {
	        results = (Object[]) iter.next();
	        priorityGrps = new String[]{(String) results[0], (String) results[1]};
	    }
	    
	    return priorityGrps;        
	}
	
	/**
	 * Never returns null: when no qualifying verified enrollment is found it returns the current
	 * system time. The cutoff is the later of the most recent cancelled/declined and
	 * closed-application timestamps; with a cutoff, the earliest verified enrollment after it is
	 * used, otherwise the earliest verified enrollment at all.
	 */
	public Date getEnrollmentDateForEarliestVerifiedUnlessCancelled(EntityKey personId) throws DAOException {

	    Date enrollmentDate = null;
	    Date cancelDeclineDate = getDateForMostRecentCancelDeclineEnrollment(personId);
	    Date closeApplicationDate = getDateForMostRecentClosedApplicationEnrollment(personId);
	    Date latestDate = null;
	    
	    //find out whether cancelled/declined or closed application happened last
	    if (cancelDeclineDate == null && closeApplicationDate == null) {
	    	latestDate = null;
	    } else if (cancelDeclineDate != null && closeApplicationDate == null) {
	    	latestDate = cancelDeclineDate;
	    } else if (cancelDeclineDate == null && closeApplicationDate != null) {
	    	latestDate = closeApplicationDate;
	    } else if (cancelDeclineDate.before(closeApplicationDate)){
	    	latestDate = closeApplicationDate;
	    } else {
	    	latestDate = cancelDeclineDate;
	    }
	    
	    if (latestDate != null) {
	        enrollmentDate = getEnrollmentDateForVerifiedEnrollmentAfter(personId, latestDate);
	        // No verified enrollment after the cutoff means the person has not re-enrolled since,
	        // so the current time stands in as the enrollment date.
	        if (enrollmentDate == null) {
	            enrollmentDate = new Date(); // current system datetime
	        }
	    } else {
	        // if there was never a cancelled/declined or closed application, get the earliest
	        // verified enrollment
	        enrollmentDate = getEnrollmentDateForEarliestVerifiedEnrollment(personId);
	        if (enrollmentDate == null) {
	        	enrollmentDate = new Date();
	        }
	    }
	    
	    return enrollmentDate;
	}
	
	/**
	 * Unlike the enrollment-date variant above, this may return null, since neither lookup falls
	 * back to the current time. The cutoff merges three status dates in two stages: the later of
	 * cancelled/declined and rejected-below-threshold, then the closed-application date if it is
	 * later still.
	 */
	public Date getEffectiveDateForEarliestVerifiedUnlessCancelledOrRejectedBelowEnrollmentThreshold(EntityKey personId) throws DAOException {
	    Date effectiveDate = null;
	    Date cancelDeclineDate = getDateForMostRecentCancelDeclineEnrollment(personId);
	    Date rejectedDate = getDateForMostRecentRejectedBelowThresholdEnrollment(personId);
	    Date closedApplicationDate = getDateForMostRecentClosedApplicationEnrollment(personId);
	    Date latestDate = null;
	    
	    //find out whether cancelled/declined or closed application or rejected below enrollment group threshold happened last
	    if (cancelDeclineDate == null && rejectedDate == null) {
	    	latestDate = null;
	    } else if (cancelDeclineDate != null && rejectedDate == null) {
	    	latestDate = cancelDeclineDate;
	    } else if (cancelDeclineDate == null && rejectedDate != null) {
	    	latestDate = rejectedDate;
	    } else if (cancelDeclineDate.before(rejectedDate)){
	    	latestDate = rejectedDate;
	    } else {
	    	latestDate = cancelDeclineDate;
	    }
	    // Closed application replaces the cutoff only when strictly later. Example: cancel on day
	    // 3, rejection on day 7 and closure on day 5 leave the cutoff at day 7; a closure on day 8
	    // would move it to day 8.
	    if (closedApplicationDate != null && (latestDate == null || latestDate.before(closedApplicationDate))) {
	    	latestDate = closedApplicationDate;
	    }
	    
	    if (latestDate != null) {
	        effectiveDate = getEffectiveDateForVerifiedEnrollmentAfter(personId, latestDate);
	    } else {
	        effectiveDate = getEffectiveDateForEarliestVerifiedEnrollment(personId);
	    }
	    
	    return effectiveDate;
	}
	
	/** 
	 * Get the application date of the earliest enrollment with an unverified status that occurred
	 * after the latest cancelled/declined, rejected below enrollment group threshold or closed
	 * application status. If none is found, the earliest enrollment with a pending eligibility
	 * status is unverified status after that date is used. If none of those statuses ever occurred,
	 * the earliest unverified (or else pending eligibility status is unverified) enrollment is used.
	 * THIS METHOD, TAKES THE LATEST DATE OF 
	 * 1. CANCELLED/DECLINED
	 * 2. REJECTED BELOW ENROLLMENT GROUP ENROLLMENT THRESHOLD
	 * 3. CLOSED APPLICATION
	 * 
	 */
	public Date getEnrollmentApplicationDateForEarliestSpecifiedStatusUnlessCancelledOrRejectedBelowThreshold(
					EntityKey personId) throws DAOException {

		Date applicationDate = null;		
		Date cancelDeclineDate = getDateForMostRecentCancelDeclineEnrollment(personId);
		Date rejectedDate = getDateForMostRecentRejectedBelowThresholdEnrollment(personId);
		Date closedApplicationDate = getDateForMostRecentClosedApplicationEnrollment(personId);
		Date latestDate = null;

		// find out whether cancelled/declined or closed application or
		// rejected below enrollment group threshold happened last
		if (cancelDeclineDate == null && rejectedDate == null) {
			latestDate = null;
		} else if (cancelDeclineDate != null && rejectedDate == null) {
			latestDate = cancelDeclineDate;
		} else if (cancelDeclineDate == null && rejectedDate != null) {
			latestDate = rejectedDate;
		} else if (cancelDeclineDate.before(rejectedDate)) {
			latestDate = rejectedDate;
		} else {
			latestDate = cancelDeclineDate;
		}
		if (closedApplicationDate != null
				&& (latestDate == null || latestDate.before(closedApplicationDate))) {
			latestDate = closedApplicationDate;
		}

		// Both branches try UNVERIFIED first and PENDING_ELIGIBILITY_STATUS_IS_UNVERIFIED second,
		// so the pending status is used only when no unverified enrollment qualifies; the result
		// stays null if neither exists.
		if (latestDate != null) {

			// The after-cutoff lookups use getAppDtForEarliestAfter_Query, which compares against
			// the cutoff bound as dateParam.
			applicationDate = getEnrollmentApplicationDateForSpecifiedStatusAfter(
					personId, latestDate,
					EnrollmentStatus.CODE_UNVERIFIED.getCode());
			// If an UNVERIFIED enrollment cannot be found, i.e. applicationDate is null,
			// check for the first PENDING_ELIGIBILITY_STATUS_IS_UNVERIFIED enrollment
			if (applicationDate == null) {
				applicationDate = getEnrollmentApplicationDateForSpecifiedStatusAfter(
						personId,
						latestDate,
						EnrollmentStatus.CODE_PENDING_ELIGIBILITY_STATUS_IS_UNVERIFIED
								.getCode());
			}

		} else {
			// there hasn't been any cancelled/declined/rejected below threshold/closed application
			// so get the first unverified enrollment
			applicationDate = getEnrollmentApplicationDateForSpecifiedStatus(
					personId, EnrollmentStatus.CODE_UNVERIFIED.getCode());
				// if an unverified enrollment does not exist then check for pending eligibility status is unverified
				if (applicationDate == null) {
					applicationDate = getEnrollmentApplicationDateForSpecifiedStatus(
							personId,
							EnrollmentStatus.CODE_PENDING_ELIGIBILITY_STATUS_IS_UNVERIFIED
									.getCode());
				}
		}

		return applicationDate;
	}
	/**
	 * Get the enrollment determination of the earliest verified enrollment that occurred after
	 * the latest cancelled/declined or rejected below enrollment group threshold status. If neither
	 * status ever occurred, the enrollment determination of the earliest verified enrollment is returned.
	 * THIS METHOD TAKES THE LATEST DATE OF 
	 * 1. CANCELLED/DECLINED
	 * 2. REJECTED BELOW ENROLLMENT GROUP ENROLLMENT THRESHOLD
	 * 
	 */	
	public EnrollmentDetermination getEnrollmentDeterminationForEarliestVerifiedUnlessCancelledOrRejectedBelowEnrollmentGroupThreshold(
					EntityKey personId) throws DAOException {

		// Only cancelled/declined and rejected-below-threshold dates form the cutoff here;
		// closed-application dates are not consulted, unlike the two preceding methods. Returns
		// null when no verified enrollment matches.
		EnrollmentDetermination enrollmentDetermination = null;
		Date cancelDeclineDate = getDateForMostRecentCancelDeclineEnrollment(personId);
		Date rejectedDate = getDateForMostRecentRejectedBelowThresholdEnrollment(personId);
		Date latestDate = null;

		// find out whether cancelled/declined or rejected below enrollment
		// group threshold happened last
		if (cancelDeclineDate == null && rejectedDate == null) {
			latestDate = null;
		} else if (cancelDeclineDate != null && rejectedDate == null) {
			latestDate = cancelDeclineDate;
		} else if (cancelDeclineDate == null && rejectedDate != null) {
			latestDate = rejectedDate;
		} else if (cancelDeclineDate.before(rejectedDate)) {
			latestDate = rejectedDate;
		} else {
			latestDate = cancelDeclineDate;
		}
		
		if (latestDate != null) {
			// Fetches the EnrollmentDetermination itself, not a date, from the earliest verified
			// enrollment after the cutoff.
			enrollmentDetermination = getEnrollmentDeterminationForVerifiedEnrollmentAfter(
							personId, latestDate);
		} else {
			enrollmentDetermination = getEnrollmentDeterminationForEarliestVerifiedEnrollment(personId);
		}
		return enrollmentDetermination;
	}
	
	/**
	* Gets the earliest effective date of a verified enrollment matching the
	* AOW at DMZ criteria.
	* 
	*/
	public Date getEarliestEnrollmentEffectiveDatewithAOWatDMZ(EntityKey personId) throws DAOException {
		// No row limit is set, so the full result is fetched and only the first row is used.
		Map contextData = new HashMap();

		contextData.put("personId", personId);
		HibernateCallback callback = new AbstractDAOAction(contextData) {
			public Object execute(Session session) {

				Query q = session.getNamedQuery("contEnrollment_verifiedEnrollmentForAOE");
				q.setParameter("personId", ((EntityKey) getContextData().get("personId")).getKeyValue());

				return q.list();
			}
		};

		List results = getHibernateTemplate().executeFind(callback);
		Iterator iter = results.iterator();
		Date enrollmentEffectiveDate = null;

		// Null is returned both when there are no rows and when the first row's value is null.
		if (iter.hasNext()) {
			Object row = iter.next();

			if (row != null) {
				// The row must be a Timestamp; it is returned as a Date.
				enrollmentEffectiveDate = (Timestamp) row;
			}

		}

		return enrollmentEffectiveDate;
	}
		
	/**
	* Check whether there is any verified enrollment with application date prior to EGT effective date.
	* If there is, return true. Otherwise, false.
	*/
	public boolean isApplicationDatePriortoEGTEffectiveDate(EntityKey personId) throws DAOException {
		// True as soon as the named query returns any row for the person; the rows themselves are
		// not inspected.
		boolean exists = false;
		Map contextData = new HashMap();
		
		contextData.put("personId", personId);
		HibernateCallback callback = new AbstractDAOAction(contextData) {
			public Object execute(Session session) {

				Query q = session.getNamedQuery("contEnrollment_appDatePriorToEGTDate");
				q.setParameter("personId", ((EntityKey) getContextData().get("personId")).getKeyValue());
				return q.list();
			}
		};
		
		List results = getHibernateTemplate().executeFind(callback);
		Iterator iter = results.iterator();
			
		if (iter.hasNext()) {
			exists = true;					
		}
		
		return exists;
	}

	/**
	* Check whether there is a valid combat veteran eligibility that can be used to make
	* the enrollment determination
	*/
	public boolean isVerifiedEnrollmentExistsforCombatVeteran(
	    EntityKey personId) throws DAOException {
	    
	    // True when the named query returns at least one row for the person; the whole list is
	    // fetched just to test for emptiness.
	    boolean exists = false;
        Map contextData = new HashMap();
        
        contextData.put("personId", personId);
        HibernateCallback callback = new AbstractDAOAction(contextData) {
            public Object execute(Session session) {

                Query q = session.getNamedQuery("contEnrollment_verifiedEnrollmentForCombatVeteran");
                q.setParameter("personId", ((EntityKey) getContextData().get("personId")).getKeyValue());               
                
                return q.list();
            }
        };
        
        Iterator iter = getHibernateTemplate().executeFind(callback).iterator();
            
        if (iter.hasNext()) {
            exists = true;                 
        }
        
        return exists;     
	}
	
	public boolean isVerifiedEnrollmentExistsForEligibilityCode(EntityKey personId, String eligiblityTypeCode) 
		throws DAOException {

		// Same existence check, narrowed by an eligibility type code.
		boolean exists = false;
		Map contextData = new HashMap();
		contextData.put("personId", personId);
		contextData.put("eligiblityTypeCode", eligiblityTypeCode);
    
		HibernateCallback callback = new AbstractDAOAction(contextData) {    	  
			public Object execute(Session session) {
			  Query q = session.getNamedQuery("contEnrollment_verifiedEnrollmentEligCode");
			  q.setParameter("personId", ((EntityKey) getContextData().get("personId")).getKeyValue());
			  // The context-map key is spelled eligiblityTypeCode and the query parameter
			  // eligibilityTypeCode; the put and the get must use the same key, while the
			  // parameter name must match the named query.
			  q.setParameter("eligibilityTypeCode",  getContextData().get("eligiblityTypeCode"));
			  return q.list();
			}
		}; 
	
		Iterator iter = getHibernateTemplate().executeFind(callback).iterator();

		if (iter.hasNext()) {
			exists = true;
		}
	
		return exists;
	}

	/**
	 * Returns the first row as an Integer income year, or null when the query returns no rows or a
	 * null first value.
	 */
	public Integer getIncomeYearForVerifiedMT(EntityKey personId) throws DAOException {
	    
		Map contextData = new HashMap();
         
        contextData.put("personId", personId);
        HibernateCallback callback = new AbstractDAOAction(contextData) {
            public Object execute(Session session) {

                Query q = session.getNamedQuery("contEnrollment_GetIncomeYearForVerifiedIncomeTest");
                q.setParameter("personId", ((EntityKey) getContextData().get("personId")).getKeyValue());
                
                return q.list();
            }
        };
        Iterator iter = getHibernateTemplate().executeFind(callback).iterator();
        Integer incomeYear = null;
        
        if (iter.hasNext()) {
            Object row = iter.next();

            if (row != null) {
                incomeYear = (Integer) row;
            }

        }

        return incomeYear;
	}
	
	/**
	* This method returns the income years of verified income tests
	*/
	public List getIncomeYearsForVerifiedMT(EntityKey personId) throws DAOException {
	    // Collects every non-null income year in the order the query returns them; null rows are
	    // skipped and no rows yields an empty list rather than null.
	    Map contextData = new HashMap();
         
        contextData.put("personId", personId);
        HibernateCallback callback = new AbstractDAOAction(contextData) {
            public Object execute(Session session) {

                Query q = session.getNamedQuery("contEnrollment_GetMultiIncomeYearsForVerifiedIncomeTest");
                q.setParameter("personId", ((EntityKey) getContextData().get("personId")).getKeyValue());
                
                return q.list();
            }
        };
        Iterator iter = getHibernateTemplate().executeFind(callback).iterator();
        Integer incomeYear = null;
        ArrayList incomeYears = new ArrayList();
        
        while (iter.hasNext()) {
            Object row = iter.next();

            if (row != null) {
                incomeYear = (Integer) row;
                incomeYears.add(incomeYear);                                         
            }
        }

        return incomeYears;
	}
	
	/**
	* This method returns the income years of verified P8 enrollments
	*/
	public List getIncomeYearsForVerifiedP8(EntityKey personId) throws DAOException {
	    // Same collection as getIncomeYearsForVerifiedMT, run against the P8 query; the result is
	    // an empty list when nothing matches.
	    Map contextData = new HashMap();
        
        contextData.put("personId", personId);
        HibernateCallback callback = new AbstractDAOAction(contextData) {
            public Object execute(Session session) {

                Query q = session.getNamedQuery("contEnrollment_GetMultiIncomeYearsForVerifiedP8");
                q.setParameter("personId", ((EntityKey) getContextData().get("personId")).getKeyValue());
                
                return q.list();
            }
        };
        Iterator iter = getHibernateTemplate().executeFind(callback).iterator();
        Integer incomeYear = null;
        ArrayList incomeYears = new ArrayList();
        
        while (iter.hasNext()) {
            Object row = iter.next();

            if (row != null) {
                incomeYear = (Integer) row;
                incomeYears.add(incomeYear);                                         
            }
        }

        return incomeYears;
    }

	/**
	 * Returns the first row's two String columns as an array, or null when nothing matches. As in
	 * getPriorityGrpsForMostRecent, the person key value must be a BigDecimal.
	 */
	public String[] getMostRecentVerifiedEnrollmentPriorityGroups(EntityKey personId) throws DAOException {
		
	    Object[] results = null;
	    String[] priorityGrps = null;
	    
	    Iterator iter = findByNamedQueryAndNamedParam(getMostRecentVerifiedEnrollPriorityGrps_Query,
	            "personId", (BigDecimal) personId.getKeyValue()).iterator();
	              
	    if (iter.hasNext()) {
	        results = (Object[]) iter.next();
	        priorityGrps = new String[]{(String) results[0], (String) results[1]};
	    }
	    
	    return priorityGrps;        
	}	
	
	/**
	 * True when at least one income test matches the recheck query for the given relaxation
	 * percent.
	 */
	public boolean hasIncomeTestMeetingP8RecheckCriteria(EntityKey personId, float relaxPercent) throws DAOException {

		boolean exists = false;
		Map contextData = new HashMap();

        contextData.put("personId", personId);
        // The float is boxed into a Float to fit the context map and unboxed again for setFloat
        // inside the callback.
        contextData.put("relaxPercent", new Float(relaxPercent));
        
        HibernateCallback callback = new AbstractDAOAction(contextData) {
            public Object execute(Session session) {

                Query q = session.getNamedQuery("contEnrollment_hasIncomeTestMeetingP8RecheckCriteria");
                q.setParameter("personId", ((EntityKey) getContextData().get("personId")).getKeyValue());
                q.setFloat("relaxPercent",  ((Float) getContextData().get("relaxPercent")).floatValue());               
                
                return q.list();
            }
        };
        
        Iterator iter = getHibernateTemplate().executeFind(callback).iterator();
         
        if (iter.hasNext()) {
            exists = true;                 
        }
        
        return exists;
	}
	
	/**
	 * Same collection pattern as getIncomeYearsForVerifiedMT, using the historical query; null
	 * rows are skipped and an empty list is returned when nothing matches.
	 */
	public List getHistoricalIncomeYearsForVerifiedMT(EntityKey personId) throws DAOException {
        Map contextData = new HashMap();
          
         contextData.put("personId", personId);
         HibernateCallback callback = new AbstractDAOAction(contextData) {
             public Object execute(Session session) {

                 Query q = session.getNamedQuery("contEnrollment_GetHistoricalMultiIncomeYearsForVerifiedIncomeTest");
                 q.setParameter("personId", ((EntityKey) getContextData().get("personId")).getKeyValue());
                 
                 return q.list();
             }
         };
         Iterator iter = getHibernateTemplate().executeFind(callback).iterator();
         Integer incomeYear = null;
         ArrayList incomeYears = new ArrayList();
         
         while (iter.hasNext()) {
             Object row = iter.next();

             if (row != null) {
                 incomeYear = (Integer) row;
                 incomeYears.add(incomeYear);                                         
             }
         }

         return incomeYears;
	}
	
	/**
	 * True when the named query returns any row for the person.
	 */
	public boolean isVerifiedEnrollmentExistsforSvcConnPercent(EntityKey personId, Integer percent) throws DAOException {
		boolean exists = false;
		Map contextData = new HashMap();
		
		contextData.put("personId", personId);
		contextData.put("percent", percent);
		HibernateCallback callback = new AbstractDAOAction(contextData) {
			public Object execute(Session session) {
				
				Query q = session.getNamedQuery("contEnrollment_verifiedEnrollmentForSCAWP10");			
				q.setParameter("personId", ((EntityKey) getContextData().get("personId")).getKeyValue());
				
				return q.list();
			}
		};
		
		Iterator iter = getHibernateTemplate().executeFind(callback).iterator();
		
		if (iter.hasNext()) {
			exists = true;
		}
		
		return exists;
	}
		
	/**
	 * The date is carried under the context key dateParam and bound to the query parameter of the
	 * same name; true when any row comes back.
	 */
	public boolean hasAnyEnrollmentRecordBeforeDate(EntityKey personId, Date beforeDate) throws DAOException {
        boolean exists = false;
        Map contextData = new HashMap();
        
        contextData.put("personId", personId);
        contextData.put("dateParam", beforeDate);
        HibernateCallback callback = new AbstractDAOAction(contextData) {
           	public Object execute(Session session) {

            	Query q = session.getNamedQuery("contEnrollment_anyEnrollmentBefore");          	           	
            	q.setParameter("personId", ((EntityKey) getContextData().get("personId")).getKeyValue());
            	q.setParameter("dateParam", getContextData().get("dateParam"));
                
            	return q.list();
            }
        };
        
        Iterator iter = getHibernateTemplate().executeFind(callback).iterator();
        
        if (iter.hasNext()) {
        	exists = true;
        }
        
        return exists;
	}
	
	/**
	 * Unfiltered existence check: true when the person has any row from the verified-enrollment
	 * query.
	 */
	public boolean isVerifiedEnrollmentExists(EntityKey personId) throws DAOException {
		boolean exists = false;
        Map contextData = new HashMap();
         
         contextData.put("personId", personId);
         HibernateCallback callback = new AbstractDAOAction(contextData) {
             public Object execute(Session session) {

                 Query q = session.getNamedQuery("contEnrollment_verifiedEnrollment");
                 q.setParameter("personId", ((EntityKey) getContextData().get("personId")).getKeyValue());
                 return q.list();
             }
         };
         
         Iterator iter = getHibernateTemplate().executeFind(callback).iterator();
         
         if (iter.hasNext()) {
             exists = true;
         }
         
         return exists;
	}
	
	/**
	 * Maps the first row into an EEResultInfo: column 0 is the effective Timestamp, 1 the Integer
	 * override flag, 2 the group code and 3 the status code. Returns null when there are no rows.
	 */
	public EEResultInfo getMostRecentEnrollmentforContinuousEnrollment(EntityKey personId) throws DAOException {
        Map contextData = new HashMap();
        
        contextData.put("personId", personId);
        HibernateCallback callback = new AbstractDAOAction(contextData) {
           	public Object execute(Session session) {

            	Query q = session.getNamedQuery("contEnrollment_recentEnrollmentDataForCE");          	           	
            	q.setParameter("personId", ((EntityKey) getContextData().get("personId")).getKeyValue());
                
            	return q.list();
            }
        };
        Iterator iter = getHibernateTemplate().executeFind(callback).iterator();
         
        if (iter.hasNext()) {
        	EEResultInfo results = new EEResultInfo();
        	// The row must have at least four columns in exactly this order; reordering the
        	// query's select list requires changing these indices.
        	Object[] row = (Object[]) iter.next();
        	results.setEffectiveDate((Timestamp) row[0]);
        	results.setOverrideFlag((Integer)row[1]);
        	results.setGroupCode((String)row[2]);
        	results.setStatusCode((String)row[3]);
            return results;
        }
        
        return null;

	}

	/**
	 * Timestamp of the most recent CANCELLED_DECLINED enrollment, or null if the person never had
	 * one.
	 */
	private Date getDateForMostRecentCancelDeclineEnrollment(
			EntityKey personId)	throws DAOException {
	    
	    ChangeEvent changeEvent = getHistoryChangeEventForQuery(
				getMostRecentWStatus_Date_Query, personId,
				EnrollmentStatus.CODE_CANCELLED_DECLINED.getCode());
	    return changeEvent == null ? null : changeEvent.getTimeStamp();
	}	
	
	/**
	 * Timestamp of the most recent REJECTED_BELOW_ENROLLMENT_GROUP_THRESHOLD enrollment, or null
	 * if there was none.
	 */
	private Date getDateForMostRecentRejectedBelowThresholdEnrollment(
			EntityKey personId) throws DAOException {
	    
	    ChangeEvent changeEvent = getHistoryChangeEventForQuery(
				getMostRecentWStatus_Date_Query, personId,
				EnrollmentStatus.CODE_REJECTED_BELOW_ENROLLMENT_GROUP_THRESHOLD
						.getCode());
	    return changeEvent == null ? null : changeEvent.getTimeStamp();
	}	
	
	/**
	 * Timestamp of the most recent CLOSE_APPLICATION enrollment, or null if there was none.
	 */
	private Date getDateForMostRecentClosedApplicationEnrollment(
			EntityKey personId) throws DAOException {
	    
	    ChangeEvent changeEvent = getHistoryChangeEventForQuery(
				getMostRecentWStatus_Date_Query, personId,
				EnrollmentStatus.CODE_CLOSE_APPLICATION.getCode());
	    return changeEvent == null ? null : changeEvent.getTimeStamp();
	}
	
	
	/**
	 * The date is bound as dateParam, and the status is always VERIFIED.
	 */
	private Date getEffectiveDateForVerifiedEnrollmentAfter(EntityKey personId, final Date afterDate) {

	    // Returns the effective date of the first row, limited to one, or null when no verified
	    // enrollment follows the date.
	    Map contextData = new HashMap();
        
        contextData.put("personId", personId);
        contextData.put("afterDate", afterDate);
        HibernateCallback callback = new AbstractDAOAction(contextData) {
           	public Object execute(Session session) {

            	Query q = session.getNamedQuery(getEffectiveDateForEarliestAfter_Query);
            	q.setMaxResults(1);
            	q.setParameter("personId", ((EntityKey) getContextData().get("personId")).getKeyValue());
            	q.setParameter("status", EnrollmentStatus.CODE_VERIFIED.getCode());
            	q.setParameter("dateParam", getContextData().get("afterDate"));
                
            	return q.list();
            }
        };
        
        Iterator iter = getHibernateTemplate().executeFind(callback).iterator();
        
        Date effectiveDate = iter.hasNext() ? (Date) iter.next() : null;
        
        return effectiveDate;
	}
	
	/**
	 * Same shape as getEffectiveDateForVerifiedEnrollmentAfter but returns the enrollment date; a
	 * null result leads the caller to fall back to the current time.
	 */
	private Date getEnrollmentDateForVerifiedEnrollmentAfter(EntityKey personId,
			final Date afterDate) {

		Map contextData = new HashMap();
		contextData.put("personId", personId);
		contextData.put("afterDate", afterDate);
		HibernateCallback callback = new AbstractDAOAction(contextData) {
			public Object execute(Session session) {

				Query q = session.getNamedQuery(getEnDtForEarliestAfter_Query);
				q.setMaxResults(1);
				q.setParameter("personId", ((EntityKey) getContextData().get("personId")).getKeyValue());
				q.setParameter("status", EnrollmentStatus.CODE_VERIFIED.getCode());
				q.setParameter("dateParam", getContextData().get("afterDate"));

				return q.list();
			}
		};

		Iterator iter = getHibernateTemplate().executeFind(callback).iterator();

		Date enrollmentDate = iter.hasNext() ? (Date) iter.next() : null;

		return enrollmentDate;
	}
	
	/**
	 * Unlike the verified-only helpers, the status is supplied by the caller, which lets one query
	 * serve both the UNVERIFIED and the pending-eligibility lookups. Returns null when nothing
	 * follows the date.
	 */
	private Date getEnrollmentApplicationDateForSpecifiedStatusAfter(
			EntityKey personId, final Date afterDate,
			final String status) {

		Map contextData = new HashMap();
		contextData.put("personId", personId);
		contextData.put("afterDate", afterDate);
		contextData.put("status", status);
		
		HibernateCallback callback = new AbstractDAOAction(contextData) {
			public Object execute(Session session) {

				Query q = session.getNamedQuery(getAppDtForEarliestAfter_Query);
				q.setMaxResults(1);
				q.setParameter("personId", ((EntityKey) getContextData().get(
						"personId")).getKeyValue());
				q.setParameter("status", getContextData().get("status"));
				q.setParameter("dateParam", getContextData().get(
						"afterDate"));

				return q.list();
			}
		};

		Iterator iter = getHibernateTemplate().executeFind(callback).iterator();

		Date applicationDate = iter.hasNext() ? (Date) iter.next() : null;

		return applicationDate;
	}
		
	/**
	 * Whole-history counterpart of the helper above: the earliest application date for the given
	 * status with no cutoff, or null.
	 */
	private Date getEnrollmentApplicationDateForSpecifiedStatus(EntityKey personId,
			final String status) {

		Map contextData = new HashMap();
		contextData.put("personId", personId);
		contextData.put("status", status);
		
		HibernateCallback callback = new AbstractDAOAction(contextData) {
			public Object execute(Session session) {

				Query q = session.getNamedQuery(getAppDtForEarliestWStatus_Query);
				q.setMaxResults(1);
				q.setParameter("personId", ((EntityKey) getContextData().get("personId")).getKeyValue());
				q.setParameter("status", getContextData().get("status"));

				return q.list();
			}
		};

		Iterator iter = getHibernateTemplate().executeFind(callback).iterator();

		Date applicationDate = iter.hasNext() ? (Date) iter.next() : null;

		return applicationDate;
	}
		
	/**
	 * The first row is cast to EnrollmentDetermination, so this query must select the entity
	 * rather than a column; null when no verified enrollment follows the date.
	 */
	private EnrollmentDetermination getEnrollmentDeterminationForVerifiedEnrollmentAfter(
			EntityKey personId, final Date afterDate) {

		Map contextData = new HashMap();

		contextData.put("personId", personId);
		contextData.put("afterDate", afterDate);
		HibernateCallback callback = new AbstractDAOAction(contextData) {
			public Object execute(Session session) {

				Query q = session.getNamedQuery(getPrGrpForEarliestAfter_Query);
				q.setMaxResults(1);
				q.setParameter("personId", ((EntityKey) getContextData().get("personId")).getKeyValue());
				q.setParameter("status", EnrollmentStatus.CODE_VERIFIED.getCode());
				q.setParameter("dateParam", getContextData().get("afterDate"));

				return q.list();
			}
		};

		Iterator iter = getHibernateTemplate().executeFind(callback).iterator();

		EnrollmentDetermination enrollmentDetermination = iter.hasNext() ? (EnrollmentDetermination) iter
				.next()
				: null;

		return enrollmentDetermination;
	}
		
	/**
	 * Returns the two priority columns of the first row, or null when there is no row. Null
	 * columns become empty strings, so a non-null array never holds null elements.
	 */
	public String[] getEnrollmentPriorityBeforePH(EntityKey personId) throws DAOException {
		
		Object[] results = null;
	    String[] priority = null;
	    
	    Iterator iter = findByNamedQueryAndNamedParam(getPriorityGrpsBeforePH_Query,
	            "personId", (BigDecimal) personId.getKeyValue()).iterator();
	              
	    if (iter.hasNext()) {
	        results = (Object[])iter.next();
	        priority = new String[] {
					results[0] == null ? "" : (String) results[0],
					results[1] == null ? "" : (String) results[1]
					 };
	    }
	    
	    return priority;        

	}
	
	
	/**
	 * Earliest verified enrollment date across the whole history, or null; the enrollment-date
	 * caller turns null into the current time.
	 */
	private Date getEnrollmentDateForEarliestVerifiedEnrollment(
			EntityKey personId) {

	    Map contextData = new HashMap();
	      
	    contextData.put("personId", personId);
	    HibernateCallback callback = new AbstractDAOAction(contextData){
           	public Object execute(Session session) {
           	        		
            	Query q = session.getNamedQuery(getEnDtForEarliestWStatus_Query);
            	q.setMaxResults(1);
            	q.setParameter("personId", ((EntityKey) getContextData().get("personId")).getKeyValue());
            	q.setParameter("status", EnrollmentStatus.CODE_VERIFIED.getCode());
                            
            	return q.list();
            }
        };
        
        Iterator iter = getHibernateTemplate().executeFind(callback).iterator();
        
        Date enrollmentDate = iter.hasNext() ? (Date) iter.next() : null;
    
        return enrollmentDate;
	}
	
	/**
	 * Earliest verified effective date across the whole history, or null, which its caller returns
	 * as is.
	 */
	private Date getEffectiveDateForEarliestVerifiedEnrollment(
			EntityKey personId) {

	    Map contextData = new HashMap();
	      
	    contextData.put("personId", personId);
	    HibernateCallback callback = new AbstractDAOAction(contextData){
           	public Object execute(Session session) {
           	        		
            	Query q = session.getNamedQuery(getEffectiveDateForEarliestWStatus_Query);
            	q.setMaxResults(1);
            	q.setParameter("personId", ((EntityKey) getContextData().get("personId")).getKeyValue());
            	q.setParameter("status", EnrollmentStatus.CODE_VERIFIED.getCode());
                            
            	return q.list();
            }
        };
        
        Iterator iter = getHibernateTemplate().executeFind(callback).iterator();
        
        Date effectiveDate = iter.hasNext() ? (Date) iter.next() : null;
    
        return effectiveDate;
	}
	
	/**
	 * Earliest verified enrollment determination across the whole history, or null.
	 */
	private EnrollmentDetermination getEnrollmentDeterminationForEarliestVerifiedEnrollment(
			EntityKey personId) {

	    Map contextData = new HashMap();
	    
	    contextData.put("personId", personId);
	    HibernateCallback callback = new AbstractDAOAction(contextData){
           	public Object execute(Session session) {
           	        		
            	Query q = session.getNamedQuery(getPrGrpForEarliestWStatus_Query);
            	q.setMaxResults(1);
            	q.setParameter("personId", ((EntityKey) getContextData().get("personId")).getKeyValue());
            	q.setParameter("status", EnrollmentStatus.CODE_VERIFIED.getCode());
                            
            	return q.list();
            }
        };
        
        Iterator iter = getHibernateTemplate().executeFind(callback).iterator();
        
        EnrollmentDetermination enrollmentDetermination = iter.hasNext() ? 
        								(EnrollmentDetermination) iter.next() : null;
    
        return enrollmentDetermination;
    }


 /**
 * Check whether there is any verified enrollment for Medicaid eligibility
 */	
	public boolean isVerifiedEnrollmentExistsForMedicaidEligibility(
			EntityKey personId) {
		// True when the named query returns at least one row for the person. Unlike most public
		// methods here, it declares no DAOException.
		boolean exists = false;
		Map contextData = new HashMap();

		contextData.put("personId", personId);
		HibernateCallback callback = new AbstractDAOAction(contextData) {
			public Object execute(Session session) {

				Query q = session
						.getNamedQuery("contEnrollment_verifiedEnrollmentEligMedicaid");
				q.setParameter("personId", ((EntityKey) getContextData().get(
						"personId")).getKeyValue());

				return q.list();
			}
		};

		Iterator iter = getHibernateTemplate().executeFind(callback).iterator();

		if (iter.hasNext()) {
			exists = true;
		}

		return exists;
	}
	
	/*
	 * Gets the enrollment determination history that are associated
	 * with the given person id. Returns it as a list of objects
	 */
	public List getPersonEnrollmentDeterminationHistory(EntityKey personId) throws DAOException {
		// Delegates to the private helper, adding only the declared DAOException.
		return getEnrollmentDeterminationHistory(personId);
	}
	
	/*
	 * Gets the enrollment history that are associated with the given person
	 * id. Returns it as a list
	 */
	private List getEnrollmentDeterminationHistory(EntityKey personId) {
		// Runs the history query without a row limit and keeps every non-null row as an
		// EnrollmentDetermination, in the order returned; no rows yields an empty list.
		Map contextData = new HashMap();
	    contextData.put("personId", personId);
	    
	    HibernateCallback callback = new AbstractDAOAction(contextData) {
           	public Object execute(Session session) {
           	        		
            	Query q = session.getNamedQuery(getPersonEnrollHistory_Query);
            	q.setParameter("personId", ((EntityKey) getContextData().get("personId")).getKeyValue());
            	
            	return q.list();
            }
        };
        
        Iterator iter = getHibernateTemplate().executeFind(callback).iterator();
        
        List enrollmentDeterminations = new ArrayList();
        EnrollmentDetermination enrollmentDetermination = null;
        
        while (iter.hasNext()) {

            Object row = iter.next();
  
            if (row != null) {
            	enrollmentDetermination = (EnrollmentDetermination) row;
            	enrollmentDeterminations.add(enrollmentDetermination);
			}
        }
    
        return enrollmentDeterminations;
	}
	
	
	public boolean getPriorToEnrDetermHistory(EntityKey personId, Date beforeDate, Date recModifiedDate) throws DAOException {
		// Delegates to the private helper; the boolean says whether any matching history exists,
		// not what it contains.
		return getEnrDetermHistoryPriorToDate(personId, beforeDate, recModifiedDate);
	}
	

	/**
	 * True when the query returns any row for the person with VERIFIED status, given the before
	 * date and the record-modified date; the rows themselves are discarded.
	 */
	private boolean getEnrDetermHistoryPriorToDate(EntityKey personId, Date beforeDate, Date recModifiedDate) {
        Map contextData = new HashMap();
        
        contextData.put("personId", personId);
        contextData.put("dateParam", beforeDate);
        contextData.put("recModifiedDate", recModifiedDate);
        
        HibernateCallback callback = new AbstractDAOAction(contextData) {
           	public Object execute(Session session) {

            	Query q = session.getNamedQuery(getPriorToEnrollHistory_Query);          	           	
            	q.setParameter("personId", ((EntityKey) getContextData().get("personId")).getKeyValue());
            	q.setParameter("dateParam", getContextData().get("dateParam"));
            	q.setParameter("status", EnrollmentStatus.CODE_VERIFIED.getCode());
            	q.setParameter("recModifiedDate", getContextData().get("recModifiedDate"));

            	return q.list();
            }
        };
        
        List results = getHibernateTemplate().executeFind(callback);
        
        if (results.size() > 0) {
        	return true;
        }   
        
        return false;
	}
	
	/**
	 * Copies the first row of the initial-enrollment query into a new PriorEnrollmentRecords.
	 * Columns 0 to 3 are Timestamps and 4 to 13 Strings, so the query must return at least
	 * fourteen columns in this order. Returns null when there are no rows or the first row is
	 * null.
	 */
	public PriorEnrollmentRecords getInitialEnrollmentDeterminationHistory(EntityKey personId) throws DAOException{
		
		Map contextData = new HashMap();
         
        contextData.put("personId", personId);
        HibernateCallback callback = new AbstractDAOAction(contextData) {
            public Object execute(Session session) {

                Query q = session.getNamedQuery("enrollmentHistoryQuery_InitialEnrollments");
                q.setParameter("personId", ((EntityKey) getContextData().get("personId")).getKeyValue());
                
                return q.list();
            }
        };
        Iterator iter = getHibernateTemplate().executeFind(callback).iterator();
                
        if (iter.hasNext()) {
        	PriorEnrollmentRecords initialEnrollment = new PriorEnrollmentRecords();
            Object[] row = (Object[]) iter.next();

            if (row != null) {
            	initialEnrollment.setEnrollmentStartDate((Timestamp) row[0]);
            	initialEnrollment.setEnrollmentEndDate((Timestamp) row[1]);
            	initialEnrollment.setEnrollmentEffDate((Timestamp) row[2]);
            	initialEnrollment.setEnrollmentApplicationDate((Timestamp) row[3]);
            	initialEnrollment.setEnrollCategory((String) row[4]);
            	initialEnrollment.setInitialPrioritySub((String) row[5]);
            	initialEnrollment.setEnrollmentPriority((String) row[6]);
            	initialEnrollment.setEnrollmentStatus((String) row[7]);
            	initialEnrollment.setEnrollmentSource((String) row[8]);
            	initialEnrollment.setEGTType((String) row[9]);
            	initialEnrollment.setFacilityReceived((String) row[10]);
            	initialEnrollment.setPreferredFacility((String) row[11]);
            	initialEnrollment.setEGTPrioritySub((String) row[12]);
            	initialEnrollment.setEnrollmentDeterminationID((String) row[13]);
            	return initialEnrollment;
            }
        }
        
        return null;
		
	}
	
	/**
	 * Same fourteen-column mapping as getInitialEnrollmentDeterminationHistory, applied to the
	 * most-recent-enrollment query; the two queries must keep identical column orders for these
	 * indices to hold. Returns null when there are no rows or the first row is null.
	 */
	public PriorEnrollmentRecords getRecentEnrollmentDeterminationHistory(EntityKey personId) throws DAOException{
		
		Map contextData = new HashMap();
         
        contextData.put("personId", personId);
        HibernateCallback callback = new AbstractDAOAction(contextData) {
            public Object execute(Session session) {

                Query q = session.getNamedQuery("enrollmentHistoryQuery_MostRecentEnrollment");
                q.setParameter("personId", ((EntityKey) getContextData().get("personId")).getKeyValue());
                
                return q.list();
            }
        };
        Iterator iter = getHibernateTemplate().executeFind(callback).iterator();
                
        if (iter.hasNext()) {
        	PriorEnrollmentRecords recentEnrollment = new PriorEnrollmentRecords();
            Object[] row = (Object[]) iter.next();

            if (row != null) {
            	recentEnrollment.setEnrollmentStartDate((Timestamp) row[0]);
            	recentEnrollment.setEnrollmentEndDate((Timestamp) row[1]);
            	recentEnrollment.setEnrollmentEffDate((Timestamp) row[2]);
            	recentEnrollment.setEnrollmentApplicationDate((Timestamp) row[3]);
            	recentEnrollment.setEnrollCategory((String) row[4]);
            	recentEnrollment.setInitialPrioritySub((String) row[5]);
            	recentEnrollment.setEnrollmentPriority((String) row[6]);
            	recentEnrollment.setEnrollmentStatus((String) row[7]);
            	recentEnrollment.setEnrollmentSource((String) row[8]);
            	recentEnrollment.setEGTType((String) row[9]);
            	recentEnrollment.setFacilityReceived((String) row[10]);
            	recentEnrollment.setPreferredFacility((String) row[11]);
            	recentEnrollment.setEGTPrioritySub((String) row[12]);
            	recentEnrollment.setEnrollmentDeterminationID((String) row[13]);
            	return recentEnrollment;
            }
        }
        
        return null;
		
	}
	
}
