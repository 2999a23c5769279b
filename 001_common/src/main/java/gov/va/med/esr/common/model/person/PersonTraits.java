package gov.va.med.esr.common.model.person;

import java.io.Serializable;

/**
 * The identity traits of a person.
 */
public class PersonTraits implements Serializable {

    private static final long serialVersionUID = 1L;
}
