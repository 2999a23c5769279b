package gov.va.med.esr.service;

import gov.va.med.esr.common.model.ccn.CCNRegion;
import gov.va.med.fw.service.ServiceException;

import java.util.Date;
import java.util.List;

/**
 * Answers which CCN regions a contractor may serve.
 */
public interface ManageCcnRegionsService {

    /**
     * The regions served by contractors other than the one with this key (null for a new one)
     * whose dates overlap the period from startDate to endDate; a null date leaves that end open.
     */
    List<CCNRegion> findAllForbiddenRegions(Date startDate, Date endDate, String entityKeyValue) throws ServiceException;
}
