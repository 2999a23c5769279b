package gov.va.med.fw.model.lookup;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the framework's lookup code constant: each subclass instance registers its code
 * string so that it can be found again by class and code.
 */
public abstract class AbstractCode implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final Map<Class, Map<String, AbstractCode>> CODES = new HashMap<Class, Map<String, AbstractCode>>();

    private final String code;

    protected AbstractCode(String code) {
        this.code = code;
        synchronized (CODES) {
            Map<String, AbstractCode> byCode = CODES.get(getClass());
            if (byCode == null) {
                byCode = new HashMap<String, AbstractCode>();
                CODES.put(getClass(), byCode);
            }
            byCode.put(code, this);
        }
    }

    /**
     * The registered code of the class with this value, or null.
     */
    protected static AbstractCode getCode(Class codeClass, String code) {
        synchronized (CODES) {
            Map<String, AbstractCode> byCode = CODES.get(codeClass);
            return byCode == null ? null : byCode.get(code);
        }
    }

    public String getCode() {
        return code;
    }

    /**
     * The name of a code constant is its code value.
     */
    public String getName() {
        return code;
    }

    public String toString() {
        return code;
    }
}
