package gov.va.med.esr.common.model.ee;

import gov.va.med.fw.model.AbstractKeyedEntity;

/**
 * A determination of a person's enrollment.
 */
public class EnrollmentDetermination extends AbstractKeyedEntity {

    private static final long serialVersionUID = 1L;
}
