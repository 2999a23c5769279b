package gov.va.med.esr.messaging.service.outbound;

import gov.va.med.fw.service.AbstractComponent;

/**
 * Base of the services that build an outbound message and send it.
 */
public abstract class AbstractOutboundProcessService extends AbstractComponent {
}
