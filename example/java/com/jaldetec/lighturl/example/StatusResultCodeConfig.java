/*
 * Adds a "status:<code>" result code whose result is built on the "httpheader" result type.
 * initResultType reads that type once from the inherited results map and keeps it in a field.
 * isMatchedResult claims the code, and build passes the parsed code, the raw code and the kept
 * type to buildResultConfig. initResultType must run before build, because only initResultType
 * sets the field that build reads.
 */
package com.jaldetec.lighturl.example;

import com.jaldetec.lighturl.result.ResultCodeConfig;
import com.jaldetec.lighturl.result.ResultCodeUtils;
import com.jaldetec.lighturl.result.impl.AbstractResultCodeConfig;
import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.config.entities.ActionConfig;
import com.opensymphony.xwork2.config.entities.ResultConfig;
import com.opensymphony.xwork2.config.entities.ResultTypeConfig;

/**
 * A webapp's own result code: "status:410" answers with that HTTP status.
 */
public class StatusResultCodeConfig extends AbstractResultCodeConfig implements ResultCodeConfig {

    /**
     * Set only by initResultType and read by every build call.
     */
    private ResultTypeConfig httpHeaderResultTypeConfig;

    @Override
    public void initResultType() {
        httpHeaderResultTypeConfig = results.get("httpheader");
    }

    public boolean isMatchedResult(String resultCode) {
        // A code such as "status:410" matches, while a bare "410" does not.
        return resultCode.startsWith("status:");
    }

    public ResultConfig build(ActionContext actionContext, String actionName, ActionConfig actionConfig, String resultCode) {
        return buildResultConfig(ResultCodeUtils.parseResultCode(resultCode), resultCode, httpHeaderResultTypeConfig);
    }
}
