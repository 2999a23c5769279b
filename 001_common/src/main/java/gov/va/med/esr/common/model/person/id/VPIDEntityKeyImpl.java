package gov.va.med.esr.common.model.person.id;

/**
 * The VPID of a person. A person is stored under the long form of the VPID: the short form (the
 * ICN, such as 1012345678V123456) with six zeros before and after it.
 */
public class VPIDEntityKeyImpl {

    private static final String PAD = "000000";
    private static final int LONG_LENGTH = 29;

    /**
     * The long form of a short VPID; a long or empty one is returned unchanged (trimmed).
     */
    public static String getLongVPID(String vpid) {
        String value = vpid.trim();
        return value.length() == 0 || value.length() >= LONG_LENGTH ? value : PAD + value + PAD;
    }
}
