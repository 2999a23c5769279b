package gov.va.med.esr.service.trigger;

/**
 * A trigger about CCN data.
 */
public interface CCNTrigger extends CommonTrigger {

    enum DataType {
        CCN
    }
}
