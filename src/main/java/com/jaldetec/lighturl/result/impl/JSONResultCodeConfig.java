/*
 * Handles "j:" and "json:" codes for the "json" result type, reading option values by position
 * from a pipe-separated remainder. The values are added as params on top of the type's defaults,
 * and no path is set.
 */
package com.jaldetec.lighturl.result.impl;

import com.jaldetec.lighturl.result.ResultCodeConfig;
import com.jaldetec.lighturl.result.ResultCodeUtils;
import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.config.entities.ActionConfig;
import com.opensymphony.xwork2.config.entities.ResultConfig;
import com.opensymphony.xwork2.config.entities.ResultTypeConfig;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class JSONResultCodeConfig extends AbstractResultCodeConfig implements ResultCodeConfig {

    private ResultTypeConfig jsonResultTypeConfig;

    @Override
    public void initResultType() {
        jsonResultTypeConfig = results.get("json");
    }

    public boolean isMatchedResult(String resultCode) {
        return ResultCodeUtils.isJSONResult(resultCode);
    }

    public ResultConfig build(ActionContext actionContext, String actionName, ActionConfig actionConfig, String resultCode) {
        Map<String, String> params = prepareParams(actionContext, actionName, actionConfig, resultCode);
        // An empty path leaves the type's default parameter at its configured value.
        ResultConfig resultConfig = super.buildResultConfig("", resultCode, jsonResultTypeConfig);
        // Params added after construction replace defaults of the same name.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            resultConfig.addParam(entry.getKey(), entry.getValue());
        }
        return resultConfig;
    }

    protected Map<String, String> prepareParams(ActionContext actionContext, String actionName, ActionConfig actionConfig, String resultCode) {
        // Position fixes the meaning: "j:data|text/plain|true" sets root=data,
        // contentType=text/plain and enableGZIP=true. Values beyond the seventh are ignored.
        List<String> supportedParams = Arrays.asList("root", "contentType", "enableGZIP", "ignoreHierarchy", "enumAsBean", "noCache", "excludeNullProperties");
        // commons-lang split drops empty tokens, so "j:a||true" yields two values and "true"
        // becomes contentType. A bare "j:" yields no params.
        String[] resultParams = StringUtils.split(ResultCodeUtils.parseResultCode(resultCode), "|");
        Map<String, String> params = new LinkedHashMap<String, String>();

        for (int i = 0; i < supportedParams.size(); i++) {
            if (i < resultParams.length) {
                params.put(supportedParams.get(i), resultParams[i]);
            }
        }
        return params;
    }
}
