/*
 * Builds an ORUZ10 HL7 message for one person and site. It puts an MSH segment first, adds the
 * common Z10 segments from the parent builder, and wraps the list in a Message. The Object[] entry
 * point unpacks positional arguments and hands them to the typed build, which checks its inputs
 * and turns segment and message errors into BuilderException.
 */
package gov.va.med.esr.messaging.builder.message;

import gov.va.med.esr.common.model.messaging.SiteIdentity;
import gov.va.med.esr.common.model.person.Person;
import gov.va.med.esr.service.trigger.IncomeYearTriggerEvent;
import gov.va.med.esr.service.trigger.PersonTriggerEvent;
import gov.va.med.fw.hl7.InvalidMessageException;
import gov.va.med.fw.hl7.InvalidSegmentException;
import gov.va.med.fw.hl7.Message;
import gov.va.med.fw.util.builder.BuilderException;

import java.util.ArrayList;
import java.util.List;

/**
  * This class will be used to build ORUZ10 HL7 message.
  *
  */
public class ORUZ10Builder extends AbstractZ10Builder {

	private static final long serialVersionUID = 8591856396150528870L;

	/**
	 * Reads positions 0, 1 and 3 of the array, so the array must hold at least four elements. A
	 * shorter array throws ArrayIndexOutOfBoundsException, and a wrong type throws
	 * ClassCastException.
	 */
	public Message build(Object[] args) throws BuilderException{	
		return build((Person)args[0],(SiteIdentity)args[1], 
				(PersonTriggerEvent)args[3]);
	}

	
	/**
	  * This method will build an instance of ORUZ10 message
	  * from the MSH segment and the common Z10 segments.
	  * 
	  * @return HL7 message instance ORUZ10
	  */
	public Message build(Person person,SiteIdentity siteIdentity,
			PersonTriggerEvent personTriggerEvent) 
							throws BuilderException {
		if (person ==null || siteIdentity== null || personTriggerEvent== null )
			throw new BuilderException("Invalid input parameters to build an a ORUZ04 message "); 
		
		Message message = null;

		List segments = new ArrayList();
		try {
			// The MSH segment is added first so that it heads the segment list handed to the Z10
			// builder.
			segments.add(super.buildMSHSegment(siteIdentity, "ORUZ10"));
			
			// The trigger event is cast to IncomeYearTriggerEvent. Any other PersonTriggerEvent
			// type fails here with a ClassCastException, which neither catch below handles.
			segments = super.buildCommonZ10Segments(segments, person, 
						siteIdentity,(IncomeYearTriggerEvent)personTriggerEvent);

		message = new Message (segments,"ORUZ10",true);	
		}catch(InvalidSegmentException me) {
			throw new BuilderException("Failed to build ORUZ10 message due to an segment exception ",me);
			
		}catch(InvalidMessageException me) {
			throw new BuilderException("Failed to build ORUZ10 message due to an exception ",me);
		}
		
		// message is non-null here, because every failure above has already thrown.
		if (super.logger.isDebugEnabled()) {
			super.logger.debug("ORUZ10 Message = "+message.getMessageData());
		}
		return message;
	}		
}
