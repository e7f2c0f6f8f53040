/*
 * Used when Struts finds no configured result for a code. It asks the injected ResultBuilder for a
 * ResultConfig and turns that config into a Result with the injected ObjectFactory. Both fields
 * are filled by XWork injection, so the handler has to be created by the container. It never
 * supplies an action config.
 */
package com.jaldetec.lighturl.result;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ObjectFactory;
import com.opensymphony.xwork2.Result;
import com.opensymphony.xwork2.UnknownHandler;
import com.opensymphony.xwork2.XWorkException;
import com.opensymphony.xwork2.config.entities.ActionConfig;
import com.opensymphony.xwork2.config.entities.ResultConfig;
import com.opensymphony.xwork2.inject.Inject;

/**
 * Hands the result codes that no result is configured for to the {@link ResultBuilder}.
 */
public class LightURLUnknownHandler implements UnknownHandler {

    @Inject
    protected ObjectFactory objectFactory;
    @Inject
    protected ResultBuilder resultBuilder;

    /**
     * No action is invented for an unknown name.
     */
    public ActionConfig handleUnknownAction(String namespace, String actionName) throws XWorkException {
        // Null means this handler offers no action for the name.
        return null;
    }

    public Result handleUnknownResult(ActionContext actionContext, String actionName, ActionConfig actionConfig,
                                      String resultCode) throws XWorkException {
        ResultConfig resultConfig = resultBuilder.build(actionContext, actionName, actionConfig, resultCode);
        // No result code config took the code, so the code is left unhandled.
        if (resultConfig == null) {
            return null;
        }
        try {
            // The context map lets the factory build the result in the current request's context.
            return objectFactory.buildResult(resultConfig, actionContext.getContextMap());
        } catch (Exception e) {
            // Any failure, checked or not, is wrapped with the code in the message, so the log
            // shows which code failed.
            throw new XWorkException("Unable to build result for code [" + resultCode + "]", e);
        }
    }
}
