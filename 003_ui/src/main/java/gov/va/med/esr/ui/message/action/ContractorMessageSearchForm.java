package gov.va.med.esr.ui.message.action;

import gov.va.med.esr.common.model.person.id.VPIDEntityKeyImpl;
import gov.va.med.esr.common.util.CommonDateUtils;
import gov.va.med.esr.ui.common.util.DateUtils;
import gov.va.med.fw.ui.struts.AbstractForm;
import gov.va.med.fw.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;

public class ContractorMessageSearchForm extends AbstractForm {

	private static final long serialVersionUID = -3108745173340766342L;

	private String icn;
	/**
	 * Defaults to today, so validate() passes without other criteria until clear() empties it.
	 */
	private String transmissionDate = DateUtils.format(CommonDateUtils.getCurrentDate(), "MM/dd/yyyy");

	private String type;
	private String status;
	private String contractorId;
	private Boolean originEE;

	public boolean ignoreErrors = false;
	
	/**
	 * @return Returns the ignoreErrors.
	 */
	public boolean isIgnoreErrors() {
		return ignoreErrors;
	}
	/**
	 * @param ignoreErrors The ignoreErrors to set.
	 */
	public void setIgnoreErrors(boolean ignoreErrors) {
		this.ignoreErrors = ignoreErrors;
	}
	
	/**
	 * @return Returns the originEE.
	 */
	public Boolean getOriginEE() {
		return originEE;
	}
	/**
	 * @param originEE The originEE to set.
	 */
	public void setOriginEE(Boolean originEE) {
		this.originEE = originEE;
	}
	/**
	 * @return Returns the contractorId.
	 */
	public String getContractorId() {
		return contractorId;
	}
	/**
	 * @param contractorId The contractorId to set.
	 */
	public void setContractorId(String contractorId) {
		this.contractorId = contractorId;
	}

	/**
	 * @return Returns the icn.
	 */
	public String getIcn() {
		// normalize to the long VPID form
        if ( icn != null)
            icn = VPIDEntityKeyImpl.getLongVPID(icn);
        return icn;
	}
	/**
	 * @param icn The icn to set.
	 */
	public void setIcn(String icn) {
		this.icn = icn;
	}
	/**
	 * @return Returns the transmissionDate.
	 */
	public String getTransmissionDate() {
		return transmissionDate;
	}
	/**
	 * @param transmissionDate The transmissionDate to set.
	 */
	public void setTransmissionDate(String transmissionDate) {
		this.transmissionDate = transmissionDate;
	}
	/**
	 * @return Returns the type.
	 */
	public String getType() {
		return type;
	}
	/**
	 * @param type The type to set.
	 */
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * @return Returns the status.
	 */
	public String getStatus() {
		return status;
	}
	/**
	 * @param status The status to set.
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Returns the superclass result when it has errors or when any criterion is non-empty. Only
	 * when it has none and every criterion is empty is a new set returned with the single "any one
	 * required" error. originEE is not a criterion, and icn is checked as stored, not normalized.
	 */
	@Override
	public ActionErrors validate(ActionMapping mapping, HttpServletRequest req) {
		ActionErrors errors = super.validate(mapping, req);
		if( (errors!=null && !errors.isEmpty() ) || !StringUtils.isEmpty(transmissionDate) || !StringUtils.isEmpty(icn) || !StringUtils.isEmpty(status) || !StringUtils.isEmpty(type) || !StringUtils.isEmpty(contractorId) )
		{
			return errors;
		}
		// at least one search criterion is required
		errors = new ActionErrors();
        errors.add(ActionErrors.GLOBAL_MESSAGE,new ActionMessage("errors.searchCriteria.anyOneRequired"));
		return errors;
	}
	/**
	 * Sets transmissionDate to null rather than back to today, and leaves originEE unchanged.
	 */
	public void clear()
	{
		icn = null;
		transmissionDate = null;
		type = null;
		contractorId= null;
		status= null;
		ignoreErrors = false;
	}
}
