/*
 * Handles "c:" and "chain:" codes by splitting the remainder into a namespace and an action name
 * for the "chain" result type. An absolute target such as "/shop/list" is split at its last slash.
 * A relative name chains within the current action's derived namespace.
 */
package com.jaldetec.lighturl.result.impl;

import com.jaldetec.lighturl.result.ResultCodeConfig;
import com.jaldetec.lighturl.result.ResultCodeUtils;
import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.config.entities.ActionConfig;
import com.opensymphony.xwork2.config.entities.ResultConfig;
import com.opensymphony.xwork2.config.entities.ResultTypeConfig;

import java.util.HashMap;
import java.util.Map;

public class ActionChainResultCodeConfig extends AbstractResultCodeConfig implements ResultCodeConfig {

    private ResultTypeConfig actionChainResultTypeConfig;

    @Override
    public void initResultType() {
        actionChainResultTypeConfig = results.get("chain");
    }

    public boolean isMatchedResult(String resultCode) {
        return ResultCodeUtils.isActionChainResult(resultCode);
    }

    public ResultConfig build(ActionContext actionContext, String actionName, ActionConfig actionConfig, String resultCode) {
        Map<String, String> params = new HashMap<String, String>();

        // From here on resultCode holds the stripped target, not the prefixed code.
        resultCode = ResultCodeUtils.parseResultCode(resultCode);

        if (resultCode.startsWith("/")) {
            int lastSlash = resultCode.lastIndexOf("/");
            // "c:/login" gives namespace "/" and action "login", while "c:/shop/admin/list" gives
            // "/shop/admin" and "list".
            if (lastSlash == 0) {
                params.put("namespace", "/");
                params.put("actionName", resultCode.substring(1));
            }
            else {
                params.put("namespace", resultCode.substring(0, lastSlash));
                params.put("actionName", resultCode.substring(lastSlash + 1));
            }
        } else {
            // A relative code chains within the current action's derived namespace, which is null
            // when no action package matches. A class directly in one ("") chains in the root "/".
            String namespace = super.getNamespace(actionContext, actionName);
            params.put("namespace", "".equals(namespace) ? "/" : namespace);
            params.put("actionName", resultCode);
        }
        // The stripped target serves as both the path and the result's code, so "c:login" yields a
        // ResultConfig named "login". The namespace and actionName entries override same-named
        // defaults.
        return super.buildResultConfig(resultCode, resultCode, actionChainResultTypeConfig, params);
    }
}
