package gov.va.med.fw.service.jms;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.List;

/**
 * Stand-in for the framework's description of a remote JMS queue: where its naming context is
 * and under which names its connection factory and queue are bound.
 */
public class QueueDescriptor implements Serializable {

    private static final long serialVersionUID = 1L;

    private Hashtable contextHashTable;
    private String contextName;
    private String factoryName;
    private List providerURLs;
    private String queueName;

    public void setContextHashTable(Hashtable contextHashTable) {
        this.contextHashTable = contextHashTable;
    }

    public void setContextName(String contextName) {
        this.contextName = contextName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public void setProviderURLs(List providerURLs) {
        this.providerURLs = providerURLs;
    }

    public void setQueueName(String queueName) {
        this.queueName = queueName;
    }
}
