/*
 * Logs, at info level, the class of the action about to run and the URI of the current servlet
 * request, then continues the invocation chain. It changes nothing in the request or the
 * invocation.
 */
package com.jaldetec.lighturl.interceptor;

import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.interceptor.AbstractInterceptor;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.ServletActionContext;

public class LightURLDeterminationInterceptor extends AbstractInterceptor {

    private static final long serialVersionUID = -2171027179446005923L;

    private static final Log logger = LogFactory.getLog(LightURLDeterminationInterceptor.class);

    @Override
    public String intercept(ActionInvocation invocation) throws Exception {

        HttpServletRequest request = ServletActionContext.getRequest();

        logger.info("Trying to invoke action class: [" + invocation.getAction().getClass() + "] for requestURI: " + request.getRequestURI());

        // Proceeds to the next interceptor or the action itself; the result code it produces is
        // returned unchanged.
        return invocation.invoke();
    }
}
