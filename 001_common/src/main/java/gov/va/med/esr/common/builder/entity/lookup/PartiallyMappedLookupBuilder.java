package gov.va.med.esr.common.builder.entity.lookup;

import gov.va.med.fw.util.builder.Builder;
import gov.va.med.fw.util.builder.BuilderException;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps the codes its map holds to their values; any other code gives null.
 */
public class PartiallyMappedLookupBuilder implements Builder {

    private Map codeMap = new HashMap();

    public Object build(Object code) throws BuilderException {
        return codeMap.get(code);
    }

    public Map getCodeMap() {
        return codeMap;
    }

    public void setCodeMap(Map codeMap) {
        this.codeMap = codeMap;
    }
}
