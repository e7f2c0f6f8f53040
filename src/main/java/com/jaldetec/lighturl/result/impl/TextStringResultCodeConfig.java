/*
 * Builds the result config for text-string codes, reusing the inherited positional parameter
 * mapping but binding to the "text-string" result type.
 */
package com.jaldetec.lighturl.result.impl;

import com.jaldetec.lighturl.result.ResultCodeUtils;
import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.config.entities.ActionConfig;
import com.opensymphony.xwork2.config.entities.ResultConfig;
import com.opensymphony.xwork2.config.entities.ResultTypeConfig;

import java.util.Map;

public class TextStringResultCodeConfig extends StreamResultCodeConfig {

    /**
     * Always overrides any contentType segment, since build puts it after prepareParams has filled
     * the map.
     */
    private String defaultContentType = "text/html";

    protected ResultTypeConfig textStringResultTypeConfig;

    @Override
    public void initResultType() {
        // Only the text-string type is cached here; the inherited stream type field is left unset.
        textStringResultTypeConfig = results.get("text-string");
    }

    @Override
    public boolean isMatchedResult(String resultCode) {
        return ResultCodeUtils.isTextStringResult(resultCode);
    }

    @Override
    public ResultConfig build(ActionContext actionContext, String actionName, ActionConfig actionConfig, String resultCode) {

        Map<String, String> params = prepareParams(actionContext, actionName, actionConfig, resultCode);

        // Replacing an existing key keeps its original place in the LinkedHashMap, so parameter
        // order is unchanged.
        params.put("contentType", defaultContentType);

        ResultConfig resultConfig = super.buildResultConfig("", resultCode, textStringResultTypeConfig);

        for (Map.Entry<String, String> entry : params.entrySet()) {
            resultConfig.addParam(entry.getKey(), entry.getValue());
        }

        return resultConfig;

    }

}
