/*
 * Holds four values read from a single enrollment record: effective date, override flag, group
 * code and status code. RulesEnrollmentHistoryDAO.getMostRecentEnrollmentforContinuousEnrollment
 * returns this type to the rules. Any of the four may be left null.
 */
package gov.va.med.esr.service;

import java.io.Serializable;
import java.util.Date;

/**
 * The most recent enrollment of a person as the continuous-enrollment rules read it.
 */
public class EEResultInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Date effectiveDate;
    /**
     * The override flag is boxed, so null means not set and is different from 0.
     */
    private Integer overrideFlag;
    private String groupCode;
    private String statusCode;

    public Date getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(Date effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public Integer getOverrideFlag() {
        return overrideFlag;
    }

    public void setOverrideFlag(Integer overrideFlag) {
        this.overrideFlag = overrideFlag;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }
}
