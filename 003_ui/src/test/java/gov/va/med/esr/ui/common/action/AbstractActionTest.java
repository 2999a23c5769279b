package gov.va.med.esr.ui.common.action;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletContext;

import org.apache.struts.Globals;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.action.ActionServlet;
import org.apache.struts.util.MessageResources;
import org.hibernate.SessionFactory;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.transaction.annotation.Transactional;

/**
 * Base of the screen tests: the program's contexts as a web application, its Struts servlet
 * started from WEB-INF as Jetty starts it, and requests posted to it as a browser would. Each test
 * runs in a transaction that is rolled back.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration(locations = "classpath*:esr/*-context.xml")
@Transactional
public abstract class AbstractActionTest {

    private static ActionServlet servlet;

    @Autowired
    protected ServletContext servletContext;
    @Autowired
    protected SessionFactory sessionFactory;

    protected MockHttpSession session;
    protected MockHttpServletRequest request;

    @Before
    public void startServlet() throws Exception {
        if (servlet == null) {
            MockServletConfig config = new MockServletConfig(servletContext, "action");
            config.addInitParameter("config", "/WEB-INF/struts-config.xml");
            servlet = new ActionServlet();
            servlet.init(config);
        }
        session = new MockHttpSession(servletContext);
    }

    /**
     * Posts the name-value pairs to the path in the test's session; returns the page it forwards to.
     */
    protected String post(String path, String... params) throws Exception {
        request = new MockHttpServletRequest(servletContext, "POST", path);
        request.setServletPath(path);
        request.setSession(session);
        for (int i = 0; i < params.length; i += 2) {
            request.addParameter(params[i], params[i + 1]);
        }
        MockHttpServletResponse response = new MockHttpServletResponse();
        servlet.service(request, response);
        sessionFactory.getCurrentSession().flush();
        return response.getForwardedUrl();
    }

    /**
     * The texts of the error (or, with false, information) messages the page shows.
     */
    protected List<String> messages(boolean errors) {
        MessageResources resources = (MessageResources) servletContext.getAttribute(Globals.MESSAGES_KEY);
        ActionMessages messages = (ActionMessages) request.getAttribute(errors ? Globals.ERROR_KEY : Globals.MESSAGE_KEY);
        List<String> texts = new ArrayList<String>();
        for (Iterator it = messages == null ? new ArrayList().iterator() : messages.get(); it.hasNext();) {
            ActionMessage message = (ActionMessage) it.next();
            texts.add(resources.getMessage(message.getKey(), message.getValues()));
        }
        return texts;
    }
}
