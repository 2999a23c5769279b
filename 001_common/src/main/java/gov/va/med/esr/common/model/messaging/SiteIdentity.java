package gov.va.med.esr.common.model.messaging;

import java.io.Serializable;

/**
 * The site a message is exchanged with.
 */
public class SiteIdentity implements Serializable {

    private static final long serialVersionUID = 1L;
}
