/*
 * Contract for turning an action's result code into a ResultConfig; LightURLResultBuilder returns
 * null when no config produced one.
 */
package com.jaldetec.lighturl.result;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.config.entities.ActionConfig;
import com.opensymphony.xwork2.config.entities.ResultConfig;

public interface ResultBuilder {

    ResultConfig build(ActionContext actionContext, String actionName, ActionConfig actionConfig, String resultCode);


}
