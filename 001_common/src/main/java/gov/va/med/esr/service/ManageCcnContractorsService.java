package gov.va.med.esr.service;

import gov.va.med.esr.common.model.ccn.CCNContractor;
import gov.va.med.esr.common.model.ccn.CCNRegionState;
import gov.va.med.fw.service.ServiceException;

import java.util.List;

/**
 * Keeps the CCN contractors, the regions each serves, and the region of each state.
 */
public interface ManageCcnContractorsService {

    /**
     * Every contractor, by name.
     */
    List<CCNContractor> findAllContractors() throws ServiceException;

    /**
     * True unless a contractor other than the one with this key (null for a new one) has the code.
     */
    boolean ensureCcnCodeIsUnique(String ccnCode, String entityKeyValue) throws ServiceException;

    /**
     * Stores a new contractor serving the regions whose keys are given comma-separated.
     */
    void add(CCNContractor contractor, String selectedRegions) throws ServiceException;

    /**
     * Stores a changed contractor; it then serves exactly the regions whose keys are given
     * comma-separated.
     */
    void update(CCNContractor contractor, String selectedRegions) throws ServiceException;

    /**
     * Puts the state in the region with this key.
     */
    void updateRegionStatePair(CCNRegionState regionState, String regionKey) throws ServiceException;
}
