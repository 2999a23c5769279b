package gov.va.med.fw.model;

/**
 * Stand-in for the framework's versioned entity: a keyed entity with an optimistic-lock version.
 */
public abstract class AbstractVersionedEntity extends AbstractKeyedEntity {

    private static final long serialVersionUID = 1L;

    private Integer version;

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }
}
