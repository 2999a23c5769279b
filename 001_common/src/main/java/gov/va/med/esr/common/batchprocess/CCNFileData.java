package gov.va.med.esr.common.batchprocess;

import java.io.Serializable;

/**
 * One row of the CCN extract file.
 */
public class CCNFileData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String perid;

    public String getPerid() {
        return perid;
    }

    public void setPerid(String perid) {
        this.perid = perid;
    }
}
