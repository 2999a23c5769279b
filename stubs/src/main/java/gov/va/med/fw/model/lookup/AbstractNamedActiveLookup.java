package gov.va.med.fw.model.lookup;

/**
 * Stand-in for the framework's lookup that can be switched off.
 */
public abstract class AbstractNamedActiveLookup extends AbstractNamedLookup {

    private static final long serialVersionUID = 1L;

    private Boolean isActive;

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }
}
