package gov.va.med.fw.model;

import java.io.Serializable;

/**
 * Stand-in for the framework's entity key: the identifier of a stored entity.
 */
public interface EntityKey extends Serializable {

    Serializable getKeyValue();

    String getKeyValueAsString();
}
