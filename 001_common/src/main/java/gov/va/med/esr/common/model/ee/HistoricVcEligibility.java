/*
 * Keyed entity holding three values with plain getters and setters: a BigDecimal person reference,
 * a BigDecimal currentVcEligibility reference and a VceStatusType lookup, with no logic joining
 * them.
 */
package gov.va.med.esr.common.model.ee;

import gov.va.med.esr.common.model.lookup.VceStatusType;
import gov.va.med.fw.model.AbstractKeyedEntity;

import java.math.BigDecimal;

public class HistoricVcEligibility extends AbstractKeyedEntity {

	private static final long serialVersionUID = -3132964532145885299L;
	/**
	 * Stores only a number, so setting it links no Person object.
	 */
	private BigDecimal person;
	private BigDecimal currentVcEligibility;
	private VceStatusType vceStatusType;
	
	public HistoricVcEligibility() {
	}
	public BigDecimal getPerson() {
		return person;
	}

	public void setPerson(BigDecimal person) {
		this.person = person;
	}

	public BigDecimal getCurrentVcEligibility() {
		return currentVcEligibility;
	}

	public void setCurrentVcEligibility(BigDecimal currentVcEligibility) {
		this.currentVcEligibility = currentVcEligibility;
	}

	public VceStatusType getVceStatusType() {
		return vceStatusType;
	}

	public void setVceStatusType(VceStatusType vceStatusType) {
		this.vceStatusType = vceStatusType;
	}
	
	

}
