package gov.va.med.fw.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Stand-in for the framework's entity key implementation: a BigDecimal identifier.
 */
public class SimpleEntityKey implements EntityKey {

    private static final long serialVersionUID = 1L;

    private final BigDecimal keyValue;

    public SimpleEntityKey(BigDecimal keyValue) {
        this.keyValue = keyValue;
    }

    public SimpleEntityKey(String keyValue) {
        this(new BigDecimal(keyValue));
    }

    public Serializable getKeyValue() {
        return keyValue;
    }

    public String getKeyValueAsString() {
        return keyValue.toString();
    }

    public boolean equals(Object o) {
        return o instanceof EntityKey && getKeyValueAsString().equals(((EntityKey) o).getKeyValueAsString());
    }

    public int hashCode() {
        return keyValue.hashCode();
    }

    public String toString() {
        return getKeyValueAsString();
    }
}
