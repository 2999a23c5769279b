/*
 * Pairs an entity key with the time it changed; both fields are final and set only by the
 * constructor. equals and hashCode are not overridden, so two events compare by identity.
 */
package gov.va.med.esr.service.impl;

import gov.va.med.fw.model.EntityKey;

import java.io.Serializable;
import java.util.Date;

/**
 * A change to an entity at a moment in time.
 */
public class ChangeEvent implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Date timeStamp;
    private final EntityKey entityKey;

    public ChangeEvent(Date timeStamp, EntityKey entityKey) {
        this.timeStamp = timeStamp;
        this.entityKey = entityKey;
    }

    public Date getTimeStamp() {
        return timeStamp;
    }

    public EntityKey getEntityKey() {
        return entityKey;
    }

    public String toString() {
        // Prints, for example, ChangeEvent[<key> at <date>], using each value's own toString; a
        // null field prints as null.
        return "ChangeEvent[" + entityKey + " at " + timeStamp + "]";
    }
}
