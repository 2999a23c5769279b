package gov.va.med.esr.messaging.builder.message;

import gov.va.med.esr.common.model.messaging.SiteIdentity;
import gov.va.med.esr.common.model.person.Person;
import gov.va.med.esr.service.trigger.IncomeYearTriggerEvent;
import gov.va.med.fw.hl7.InvalidSegmentException;
import gov.va.med.fw.service.AbstractComponent;

import java.util.List;

/**
 * Base of the Z10 message builders: the MSH segment and the segments every Z10 message carries.
 * The HL7 issue gives them their behaviour.
 */
public abstract class AbstractZ10Builder extends AbstractComponent {

    /**
     * The MSH segment of a message of this type to the site.
     */
    protected Object buildMSHSegment(SiteIdentity siteIdentity, String messageType) throws InvalidSegmentException {
        throw new UnsupportedOperationException("TODO: the HL7 issue");
    }

    /**
     * Appends to the segments those every Z10 message carries for the person and income year.
     */
    protected List buildCommonZ10Segments(List segments, Person person, SiteIdentity siteIdentity,
            IncomeYearTriggerEvent triggerEvent) throws InvalidSegmentException {
        throw new UnsupportedOperationException("TODO: the HL7 issue");
    }
}
