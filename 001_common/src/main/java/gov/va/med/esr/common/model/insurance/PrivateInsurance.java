package gov.va.med.esr.common.model.insurance;

/**
 * A policy of a private health insurer, such as those a CCN contractor reports in an OHI file.
 */
public class PrivateInsurance extends InsurancePolicy {

    private static final long serialVersionUID = 1L;
}
