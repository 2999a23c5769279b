/*
 * Holds one person's row of the CCN extract as text, with one String per column. The constructor
 * fills it from the values an extract query selects, and the getters read it back when the row is
 * written. The constructor turns the person id into its decimal text and the date of birth into
 * yyyyMMdd, so those columns are already in file form. Apart from the constructor, setPerid is the
 * only member of this class that changes a column, so every column the constructor does not take
 * stays null.
 */
package gov.va.med.esr.common.batchprocess;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One row of the CCN extract file: a field per column of the header that
 * CCNProcessQueryProcessorImpl writes, in its order, each named as its column in lower case
 * without underscores (R_ST1 is rst1). Columns whose data the schema does not hold stay empty.
 */
public class CCNFileData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The person id as decimal text, for example 1234567 for a BigDecimal of that value; it is the
     * one column with a setter.
     */
    private String perid;
    private String icn;
    private String edipi;
    private String ssn;
    private String ln;
    private String fn;
    private String mn;
    /**
     * Date of birth as eight digits in yyyyMMdd form, or null when the query gave none.
     */
    private String dob;
    private String dod;
    private String gender;
    private String suf;
    private String addrtype;
    private String bai;
    private String st1;
    private String st2;
    private String st3;
    private String city;
    private String state;
    private String zip;
    private String zip4;
    private String country;
    private String adt;
    private String pfa;
    private String pcf;
    private String hpn;
    private String cpn;
    private String tstart;
    private String tend;
    private String apn;
    private String email;
    private String pfno;
    private String pfname;
    private String vce;
    private String vcedate;
    private String nlees;
    private String nleesdate;
    private String visngeo;
    private String stanogeo;
    private String stanageo;
    private String rst1;
    private String rst2;
    private String rst3;
    private String rcity;
    private String rstate;
    private String rzip;
    private String rzip4;
    private String rcountry;
    private String radt;
    private String rpfa;
    private String rpcf;
    private String pcplist;

    /**
     * A person's row, as the extract queries select it; the date of birth is written yyyyMMdd.
     */
    public CCNFileData(BigDecimal personId, String icn, String ssn, String lastName, String firstName,
            String middleName, Date dateOfBirth, String gender) {
        // personId must not be null, because toString on it would throw NullPointerException. A
        // BigDecimal with scale 0 prints as plain digits, while a negative scale would print in
        // exponent form such as 1E+3.
        perid = personId.toString();
        this.icn = icn;
        this.ssn = ssn;
        ln = lastName;
        fn = firstName;
        mn = middleName;
        // A null date stays null and never reaches format, which would throw. A new formatter is
        // built for each row, so no SimpleDateFormat with its mutable state is shared between
        // calls. The date is rendered in the default time zone, so 5 March 1950 gives 19500305.
        dob = dateOfBirth == null ? null : new SimpleDateFormat("yyyyMMdd").format(dateOfBirth);
        this.gender = gender;
    }

    public String getPerid() {
        return perid;
    }

    /**
     * Stores the text as given, without the BigDecimal conversion the constructor applies, so the
     * row writes it unchanged.
     */
    public void setPerid(String perid) {
        this.perid = perid;
    }

    public String getIcn() {
        return icn;
    }

    public String getEdipi() {
        return edipi;
    }

    public String getSsn() {
        return ssn;
    }

    public String getLn() {
        return ln;
    }

    public String getFn() {
        return fn;
    }

    public String getMn() {
        return mn;
    }

    /**
     * Returns the yyyyMMdd text made in the constructor, not a Date.
     */
    public String getDob() {
        return dob;
    }

    public String getDod() {
        return dod;
    }

    public String getGender() {
        return gender;
    }

    public String getSuf() {
        return suf;
    }

    public String getAddrtype() {
        return addrtype;
    }

    public String getBai() {
        return bai;
    }

    public String getSt1() {
        return st1;
    }

    public String getSt2() {
        return st2;
    }

    public String getSt3() {
        return st3;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getZip() {
        return zip;
    }

    public String getZip4() {
        return zip4;
    }

    public String getCountry() {
        return country;
    }

    public String getAdt() {
        return adt;
    }

    public String getPfa() {
        return pfa;
    }

    public String getPcf() {
        return pcf;
    }

    public String getHpn() {
        return hpn;
    }

    public String getCpn() {
        return cpn;
    }

    public String getTstart() {
        return tstart;
    }

    public String getTend() {
        return tend;
    }

    public String getApn() {
        return apn;
    }

    public String getEmail() {
        return email;
    }

    public String getPfno() {
        return pfno;
    }

    public String getPfname() {
        return pfname;
    }

    public String getVce() {
        return vce;
    }

    public String getVcedate() {
        return vcedate;
    }

    public String getNlees() {
        return nlees;
    }

    public String getNleesdate() {
        return nleesdate;
    }

    public String getVisngeo() {
        return visngeo;
    }

    public String getStanogeo() {
        return stanogeo;
    }

    public String getStanageo() {
        return stanageo;
    }

    public String getRst1() {
        return rst1;
    }

    public String getRst2() {
        return rst2;
    }

    public String getRst3() {
        return rst3;
    }

    public String getRcity() {
        return rcity;
    }

    public String getRstate() {
        return rstate;
    }

    public String getRzip() {
        return rzip;
    }

    public String getRzip4() {
        return rzip4;
    }

    public String getRcountry() {
        return rcountry;
    }

    public String getRadt() {
        return radt;
    }

    public String getRpfa() {
        return rpfa;
    }

    public String getRpcf() {
        return rpcf;
    }

    public String getPcplist() {
        return pcplist;
    }
}
