package gov.va.med.fw.service;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;

/**
 * Stand-in for the framework's base of Spring-managed components: a logger and a start-up hook.
 */
public abstract class AbstractComponent implements InitializingBean {

    protected final Log logger = LogFactory.getLog(getClass());

    public void afterPropertiesSet() {
    }
}
