/*
 * Holds the filters of a CCN service log search on top of the paging state that SearchQueryInfo
 * keeps. CCNServiceLogServiceImpl.search casts its argument to this type. When icn is set, search
 * looks up that person and writes the person's identifier into personId before the DAO runs the
 * query, so a set icn takes priority over any personId given.
 */
package gov.va.med.esr.service;

import gov.va.med.esr.common.model.lookup.CCNTransmissionStatusType;
import gov.va.med.esr.common.model.lookup.CCNTransmissionType;
import gov.va.med.fw.service.pagination.SearchQueryInfo;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Criteria of a CCN service log search. Criteria left null are not applied.
 */
public class CCNServiceLogCriteria extends SearchQueryInfo {

    private static final long serialVersionUID = 1L;

    /**
     * The person's ICN; search resolves it through PersonHelperService.getPersonByVPID, and an ICN
     * that matches no one returns an empty list without querying.
     */
    private String icn;
    /**
     * Search overwrites this field whenever icn is set, and the change stays on the caller's
     * criteria object.
     */
    private BigDecimal personId;
    /**
     * The contractor's identifier as a number.
     */
    private BigDecimal contractor;
    /**
     * Lookup objects, which callers obtain through LookupService by code.
     */
    private CCNTransmissionStatusType status;
    private CCNTransmissionType type;
    private Date transmissionDate;
    private Date startDate;
    /**
     * startDate and endDate are separate from transmissionDate; each one is applied only when it
     * is not null.
     */
    private Date endDate;

    public String getIcn() {
        return icn;
    }

    public void setIcn(String icn) {
        this.icn = icn;
    }

    public BigDecimal getPersonId() {
        return personId;
    }

    public void setPersonId(BigDecimal personId) {
        this.personId = personId;
    }

    public BigDecimal getContractor() {
        return contractor;
    }

    public void setContractor(BigDecimal contractor) {
        this.contractor = contractor;
    }

    public CCNTransmissionStatusType getStatus() {
        return status;
    }

    public void setStatus(CCNTransmissionStatusType status) {
        this.status = status;
    }

    public CCNTransmissionType getType() {
        return type;
    }

    public void setType(CCNTransmissionType type) {
        this.type = type;
    }

    public Date getTransmissionDate() {
        return transmissionDate;
    }

    public void setTransmissionDate(Date transmissionDate) {
        this.transmissionDate = transmissionDate;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }
}
