package gov.va.med.fw.batchprocess.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the framework's stored job configuration: who is mailed the job's statistics.
 */
public class JobConfig {

    private String emailDistributionList;

    public String getEmailDistributionList() {
        return emailDistributionList;
    }

    public void setEmailDistributionList(String emailDistributionList) {
        this.emailDistributionList = emailDistributionList;
    }

    /**
     * The distribution list split at commas and semicolons, blanks left out.
     */
    public List getEmailsAsList() {
        List emails = new ArrayList();
        if (emailDistributionList != null) {
            for (String email : emailDistributionList.split("[,;]")) {
                if (email.trim().length() > 0) {
                    emails.add(email.trim());
                }
            }
        }
        return emails;
    }
}
