/*
 * Trigger event carrying four routing enums that are fixed at construction. The superclass is
 * given the data type's name as the event name, for example "CCN" for DataType.CCN. A null data
 * type throws NullPointerException in the constructor.
 */
package gov.va.med.esr.service.trigger;

import gov.va.med.fw.service.trigger.TriggerEvent;

/**
 * Trigger event for a CCN file transfer; it is routed by its data type.
 */
public class CCNTriggerEvent extends TriggerEvent implements CCNTrigger {

    private static final long serialVersionUID = 1L;

    /**
     * All four fields are final and set only in the constructor, so an event never changes after
     * it is built.
     */
    private final DestinationType destinationType;
    private final TargetType targetType;
    private final DispatchType dispatchType;
    private final DataType dataType;

    public CCNTriggerEvent(DestinationType destinationType, TargetType targetType, DispatchType dispatchType, DataType dataType) {
        super(dataType.name());
        this.destinationType = destinationType;
        this.targetType = targetType;
        this.dispatchType = dispatchType;
        this.dataType = dataType;
    }

    public DestinationType getDestinationType() {
        return destinationType;
    }

    public TargetType getTargetType() {
        return targetType;
    }

    public DispatchType getDispatchType() {
        return dispatchType;
    }

    public DataType getDataType() {
        return dataType;
    }
}
