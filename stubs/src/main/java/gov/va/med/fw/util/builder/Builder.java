package gov.va.med.fw.util.builder;

/**
 * Stand-in for the framework's builder: makes one object from another.
 */
public interface Builder {

    Object build(Object input) throws BuilderException;
}
