package gov.va.med.esr.common.model.ccn;

import gov.va.med.esr.common.model.lookup.CCNContractorLookup;

import java.util.Date;

/**
 * A CCN contractor: its name, the dates it serves, its CCN code and, through the lookup it
 * extends, the regions it serves.
 */
public class CCNContractor extends CCNContractorLookup {

    private static final long serialVersionUID = 1L;

    private String contractorName;
    private Date startDate;
    private Date endDate;

    public String getContractorName() {
        return contractorName;
    }

    public void setContractorName(String contractorName) {
        this.contractorName = contractorName;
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
