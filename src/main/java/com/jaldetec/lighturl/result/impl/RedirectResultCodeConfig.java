/*
 * Handles "r:" and "redirect:" codes for the "redirect" result type, using the stripped remainder
 * as the target.
 */
package com.jaldetec.lighturl.result.impl;

import com.jaldetec.lighturl.result.ResultCodeConfig;
import com.jaldetec.lighturl.result.ResultCodeUtils;
import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.config.entities.ActionConfig;
import com.opensymphony.xwork2.config.entities.ResultConfig;
import com.opensymphony.xwork2.config.entities.ResultTypeConfig;

public class RedirectResultCodeConfig extends AbstractResultCodeConfig implements ResultCodeConfig {

    private ResultTypeConfig redirectResultTypeConfig;

    @Override
    public void initResultType() {
        redirectResultTypeConfig = results.get("redirect");
    }

    public boolean isMatchedResult(String resultCode) {
        return ResultCodeUtils.isRedirectResult(resultCode);
    }

    public ResultConfig build(ActionContext actionContext, String actionName, ActionConfig actionConfig, String resultCode) {
        resultCode = ResultCodeUtils.parseResultCode(resultCode);

        // An absolute path or a URL containing "://" is used as is. A relative target is joined to
        // the derived namespace, so "r:list" from an action in "/shop" gives "/shop/list", and
        // from a class directly in an action package gives "/list".
        String path = (resultCode.startsWith("/") || resultCode.contains("://")) ?
                resultCode :
                super.getNamespace(actionContext, actionName) + "/" + resultCode;
        // The stripped code also becomes the result's code, so "r:/login" yields a ResultConfig
        // named "/login".
        return super.buildResultConfig(path, resultCode, redirectResultTypeConfig);
    }
}
