package gov.va.med.esr.service.trigger;

/**
 * Where a trigger event goes, what it is about and how it is dispatched.
 */
public interface CommonTrigger {

    enum DestinationType {
        MESSAGING
    }

    enum TargetType {
        CCN
    }

    enum DispatchType {
        NOTIFY
    }
}
