package gov.va.med.fw.model.lookup;

import gov.va.med.fw.model.AbstractKeyedEntity;

/**
 * Stand-in for the framework's lookup entity: a stored code with a name and a description. Two
 * lookups of the same class are equal when their codes are.
 */
public abstract class AbstractNamedLookup extends AbstractKeyedEntity {

    private static final long serialVersionUID = 1L;

    private String code;
    private String name;
    private String description;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean equals(Object o) {
        return o == this || o != null && o.getClass() == getClass() && code != null
                && code.equals(((AbstractNamedLookup) o).getCode());
    }

    public int hashCode() {
        return code == null ? 0 : code.hashCode();
    }
}
