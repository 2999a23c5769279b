package gov.va.med.fw.batchprocess;

import gov.va.med.fw.batchprocess.model.JobConfig;

import java.util.Properties;

/**
 * Stand-in for the framework's batch-process service: job configurations come from settings, where
 * "&lt;group&gt;.&lt;job&gt;.emailDistributionList" holds the job's e-mail distribution list.
 */
public class BatchProcessService {

    private Properties settings = new Properties();

    public JobConfig getJobConfig(String jobName, String jobGroupName) {
        String list = settings.getProperty(jobGroupName + "." + jobName + ".emailDistributionList");
        if (list == null) {
            return null;
        }
        JobConfig config = new JobConfig();
        config.setEmailDistributionList(list);
        return config;
    }

    public void setSettings(Properties settings) {
        this.settings = settings;
    }
}
