package gov.va.med.esr.service;

import gov.va.med.esr.common.model.ccn.CCNRegionState;
import gov.va.med.fw.service.ServiceException;

import java.util.List;

/**
 * Reads the region of each state.
 */
public interface CcnRegionAndRegionStateService {

    /**
     * Every state with its region, by state name.
     */
    List<CCNRegionState> findAllRegionStates() throws ServiceException;
}
