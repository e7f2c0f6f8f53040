/*
 * Turns a stream-style result code into a ResultConfig for the result type registered as "stream",
 * mapping the code's pipe-separated segments to result parameters by position. initResultType must
 * run before build, because build passes the cached type straight to buildResultConfig.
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

public class StreamResultCodeConfig extends AbstractResultCodeConfig implements ResultCodeConfig {

    protected ResultTypeConfig streamResultTypeConfig;

    @Override
    public void initResultType() {
        // Cached once, and stays null if the inherited results lookup has no "stream" entry.
        streamResultTypeConfig = results.get("stream");
    }

    public boolean isMatchedResult(String resultCode) {
        return ResultCodeUtils.isStreamResult(resultCode);
    }

    public ResultConfig build(ActionContext actionContext, String actionName, ActionConfig actionConfig, String resultCode) {

        Map<String, String> params = prepareParams(actionContext, actionName, actionConfig, resultCode);

        ResultConfig resultConfig = super.buildResultConfig("", resultCode, streamResultTypeConfig);

        // Parameters are added in the key order that the LinkedHashMap keeps.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            resultConfig.addParam(entry.getKey(), entry.getValue());
        }

        return resultConfig;

    }

    /**
     * Maps segments to keys by position. For example, "data|application/pdf" gives inputName=data
     * and contentType=application/pdf. Segments after the fifth are dropped, and keys with no
     * segment are left out of the map.
     */
    protected Map<String, String> prepareParams(ActionContext actionContext, String actionName, ActionConfig actionConfig, String resultCode) {

        // 定义参数Key，允许改动
        List<String> supportedParams = Arrays.asList("inputName", "contentType", "contentDisposition", "contentLength", "bufferSize");

        // 处理后的参数值
        String[] resultParams = StringUtils.split(ResultCodeUtils.parseResultCode(resultCode), "|");

        // 合并参数
        Map<String, String> params = new LinkedHashMap<String, String>();

        // StringUtils.split merges adjacent separators, so "a||b" yields two segments and b lands
        // in contentType, not contentDisposition.
        for (int i = 0; i < supportedParams.size(); i++) {
            if (i < resultParams.length) {
                params.put(supportedParams.get(i), resultParams[i]);
            }
        }

        return params;
    }

}
