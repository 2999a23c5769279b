/*
 * Declares the read operations for CCN service log entries, the entries received back for them,
 * file transfers, service data and historic snapshots, on top of the generic DAOOperations.
 * Several lookups come in pairs, one by raw BigDecimal identifier and one by EntityKey. Every
 * method reports persistence failures as DAOException.
 */
package gov.va.med.esr.common.persistent.ccn;

import gov.va.med.esr.common.model.ccn.CCNFileTransfer;
import gov.va.med.esr.common.model.ccn.CCNContractor;
import gov.va.med.esr.common.model.ccn.CCNReceivedServiceLogEntry;
import gov.va.med.esr.common.model.ccn.CCNServiceData;
import gov.va.med.esr.common.model.ccn.CCNServiceLogEntry;
import gov.va.med.esr.common.model.comms.HistoricGeocodeStation;
import gov.va.med.esr.common.model.ee.HistoricVcEligibility;
import gov.va.med.esr.common.model.lookup.CCNTransmissionStatusType;
import gov.va.med.esr.common.model.lookup.CCNTransmissionType;
import gov.va.med.esr.common.model.party.HistoricAddress;
import gov.va.med.esr.common.model.person.HistoricPreferredFacility;
import gov.va.med.esr.common.model.person.Person;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.persistent.DAOOperations;
import gov.va.med.fw.persistent.MaxRecordsExceededException;
import gov.va.med.fw.service.pagination.SearchQueryInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the CCN service log, its acknowledgements, file transfers and the historic
 * snapshots sent with them.
 */
public interface CCNServiceLogDAO extends DAOOperations {

    /**
     * Paired with the EntityKey form below; findLogEntry, findReceivedData and findLogEntryData
     * follow the same id-or-key pattern.
     */
    List findByLogEntryId(BigDecimal logEntryId) throws DAOException;

    List findByLogEntryKey(EntityKey logEntryKey) throws DAOException;

    CCNServiceLogEntry findLogEntry(BigDecimal logEntryId) throws DAOException;

    CCNServiceLogEntry findLogEntryByKey(EntityKey logEntryKey) throws DAOException;

    /**
     * Overloaded further down with a BigDecimal contractor id; passing a bare null literal is
     * ambiguous between the two and does not compile without a cast.
     */
    ArrayList<CCNReceivedServiceLogEntry> findReceivedServicLogEntriesForContractor(EntityKey contractorKey) throws DAOException;

    ArrayList<CCNReceivedServiceLogEntry> findReceivedServiceLogEntriesForLogEntry(EntityKey logEntryKey) throws DAOException;

    ArrayList<CCNReceivedServiceLogEntry> findReceivedServiceLogEntriesForPerson(EntityKey personEntityKey) throws DAOException;

    ArrayList<CCNServiceLogEntry> findServiceLogEntriesForPerson(EntityKey personEntityKey) throws DAOException;

    /**
     * Together with findServiceData, these are the only methods here declared to throw
     * MaxRecordsExceededException, and both are driven by a SearchQueryInfo.
     */
    List find(SearchQueryInfo criteria) throws DAOException, MaxRecordsExceededException;

    List findServiceData(SearchQueryInfo criteria) throws DAOException, MaxRecordsExceededException;

    /**
     * Takes the numeric id of the transmission type, whereas the parameter queries below take
     * lookup objects.
     */
    ArrayList<CCNServiceLogEntry> findServiceLogEntriesByTransmissionType(BigDecimal transmissionTypeId) throws DAOException;

    ArrayList<CCNServiceLogEntry> findServiceLogEntriesByTransmissionStatusType(BigDecimal transmissionStatusId) throws DAOException;

    /**
     * The date arrives as a String, and this interface fixes no format for it.
     */
    List findServiceLogEntriesByTransmissionDate(String transmitDate) throws DAOException;

    /**
     * Takes five filters; the overload below drops the date and contractor, and Java picks between
     * them by argument count.
     */
    List getServiceLogEntriesByParameters(String transmitDate, CCNContractor contractor, Person person, CCNTransmissionStatusType transmissionStatusType, CCNTransmissionType transmissionType) throws DAOException;

    /**
     * Takes an EntityKey, as the file-status query below does.
     */
    CCNFileTransfer findFileTransferById(EntityKey fileTransferKey) throws DAOException;

    List findFileTransfersByFilename(String filename) throws DAOException;

    List findFileTransfersByFileStatus(EntityKey fileStatus) throws DAOException;

    List getServiceLogEntriesByParameters(Person person, CCNTransmissionStatusType transmissionStatusType, CCNTransmissionType transmissionType) throws DAOException;

    /**
     * Uses the same person and status filters as the three-argument overload, without a
     * transmission type.
     */
    List getServiceLogEntriesByParametersAllUnsent(Person person, CCNTransmissionStatusType transmissionStatusType) throws DAOException;

    List getServiceLogEntriesByParametersSentEligible(Person person, CCNTransmissionStatusType transmissionStatusType) throws DAOException;

    List findReceivedDataByEntryId(BigDecimal logEntryId) throws DAOException;

    /**
     * The historic snapshot lookups take a String key, unlike the BigDecimal and EntityKey keys
     * elsewhere in this interface.
     */
    HistoricAddress getHistoricAddressData(String idKey) throws DAOException;

    HistoricVcEligibility getHistoricEligibilityData(String idKey) throws DAOException;

    HistoricPreferredFacility getHistoricPrefFacilityData(String idKey) throws DAOException;

    HistoricGeocodeStation getHistoricGeoStationData(String idKey) throws DAOException;

    List findReceivedDataByLogEntryKey(EntityKey logEntryKey) throws DAOException;

    CCNServiceData findLogEntryData(BigDecimal logEntryId) throws DAOException;

    CCNServiceData findLogEntryDataByKey(EntityKey logEntryKey) throws DAOException;

    CCNTransmissionStatusType getStatusType(BigDecimal typeId) throws DAOException;

    CCNReceivedServiceLogEntry findReceivedDataById(BigDecimal id) throws DAOException;

    CCNServiceLogEntry findByReceivedLogEntry(BigDecimal id) throws DAOException;

    ArrayList<CCNReceivedServiceLogEntry> findReceivedServicLogEntriesForContractor(BigDecimal contractorId) throws DAOException;

    /**
     * Returns strings from the query named by queryName; which names are valid is not fixed here.
     */
    ArrayList<String> getContractors(String queryName) throws DAOException;
}
