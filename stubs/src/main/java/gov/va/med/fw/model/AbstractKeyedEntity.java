package gov.va.med.fw.model;

import gov.va.med.fw.security.UserPrincipal;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Stand-in for the framework's keyed entity: a BigDecimal identifier, its entity key, and who
 * created and changed the entity when.
 */
public abstract class AbstractKeyedEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private BigDecimal identifier;
    private Date createdOn;
    private Date modifiedOn;
    private UserPrincipal modifiedBy;

    public BigDecimal getIdentifier() {
        return identifier;
    }

    public void setIdentifier(BigDecimal identifier) {
        this.identifier = identifier;
    }

    /**
     * Null until the entity has an identifier.
     */
    public EntityKey getEntityKey() {
        return identifier == null ? null : new SimpleEntityKey(identifier);
    }

    public Date getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(Date createdOn) {
        this.createdOn = createdOn;
    }

    public Date getModifiedOn() {
        return modifiedOn;
    }

    public void setModifiedOn(Date modifiedOn) {
        this.modifiedOn = modifiedOn;
    }

    public UserPrincipal getModifiedBy() {
        return modifiedBy;
    }

    public void setModifiedBy(UserPrincipal modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    protected void buildToString(ToStringBuilder builder) {
        builder.append("identifier", identifier);
    }

    public String toString() {
        ToStringBuilder builder = new ToStringBuilder(this);
        buildToString(builder);
        return builder.toString();
    }
}
