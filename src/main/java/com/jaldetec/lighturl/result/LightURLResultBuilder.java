/*
 * Turns the result code returned by an action into a ResultConfig by offering it to an ordered
 * chain of ResultCodeConfig instances. The first config whose prefix test accepts the code and
 * whose build returns non-null wins. The built-in configs are injected by name, and extra ones
 * come from a comma-separated list of class names that the ObjectFactory instantiates. The custom
 * configs sit after the dispatcher and before the prefix-based built-ins, so they see
 * colon-prefixed codes before chain, stream, text, json and redirect do.
 */
package com.jaldetec.lighturl.result;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ObjectFactory;
import com.opensymphony.xwork2.config.ConfigurationException;
import com.opensymphony.xwork2.config.entities.ActionConfig;
import com.opensymphony.xwork2.config.entities.ResultConfig;
import com.opensymphony.xwork2.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Default ResultBuilder implementation. It's straightforward to
 * customize your own result types by injections.
 */
public class LightURLResultBuilder implements ResultBuilder {

    private static final Log logger = LogFactory.getLog(LightURLResultBuilder.class);

    /**
     * Used by registerCustomizedResultCodeConfig to instantiate each named class.
     */
    @Inject
    protected ObjectFactory objectFactory;
    //registered ResultCodeConfig instances
    @Inject("dispatcher")
    protected ResultCodeConfig dispatcherResultCodeConfig;
    @Inject("redirect")
    protected ResultCodeConfig redirectResultCodeConfig;
    @Inject("json")
    protected ResultCodeConfig jsonResultCodeConfig;
    @Inject("chain")
    protected ResultCodeConfig actionChainResultCodeConfig;
    @Inject("stream")
    protected ResultCodeConfig streamResultCodeConfig;
    @Inject("text-string")
    protected ResultCodeConfig textStringResultCodeConfig;

    //customized ResultCodeConfig instances
    protected List<ResultCodeConfig> customizedResultCodeConfigs = new ArrayList<ResultCodeConfig>();

    /**
     * This method is executed by injection of the constant named "lighturl.result.code.configs", e.g:
     * &lt;constant name="lighturl.result.code.configs"
     * value="com.demo.SimpleObjectResultCodeConfig,com.demo.SimpleTextResultCodeConfig"/&gt;
     *
     * @param configs Customized ResultCodeConfig instances with an comma separated List of fully qualified class names.
     */
    @Inject(required = false, value = "lighturl.result.code.configs")
    public void registerCustomizedResultCodeConfig(String configs) {
        // Commas and the whitespace around them separate names; for example, "a.B , c.D" yields
        // "a.B" and "c.D".
        String[] classes = configs.split("\\s*[,]\\s*");
        for (String className : classes) {
            try {
                ResultCodeConfig resultCodeConfig = (ResultCodeConfig) objectFactory.buildBean(className, null);
                customizedResultCodeConfigs.add(resultCodeConfig);
            } catch (Exception e) {
                // Any failure, including a class that does not implement ResultCodeConfig, since
                // that cast error is caught here too, aborts configuration and names the class.
                throw new ConfigurationException("Unable to instantiate ResultCodeConfig: " + className, e);
            }
        }

    }

    public ResultConfig build(ActionContext actionContext, String actionName, ActionConfig actionConfig, String resultCode) {
        ResultConfig resultConfig = null;
        // The list is rebuilt on every call from the injected fields, so each call gets its own
        // list.
        List<ResultCodeConfig> configs = setupResultCodeConfigs();

        for (ResultCodeConfig config : configs) {
            // A rejected config is skipped, and one that accepts but builds null lets the later
            // configs try.
            if (!config.isMatchedResult(resultCode)) {
                continue;
            }
            resultConfig = config.build(actionContext, actionName, actionConfig, resultCode);
            if (resultConfig != null) {
                break;
            }
        }
        // Null when no config accepted the code or every accepting one returned null.
        return resultConfig;
    }

    /**
     * Order decides precedence because build stops at the first non-null config. The dispatcher
     * accepts only codes without a colon, so it never competes with the prefixed formats. Custom
     * configs placed before the built-in prefixed ones can take over their prefixes.
     */
    protected List<ResultCodeConfig> setupResultCodeConfigs() {
        List<ResultCodeConfig> configs = new ArrayList<ResultCodeConfig>();
        //ordered appendence
        configs.add(dispatcherResultCodeConfig);
        if(!customizedResultCodeConfigs.isEmpty()) {
            configs.addAll(customizedResultCodeConfigs);
        }
        configs.add(actionChainResultCodeConfig);
        configs.add(streamResultCodeConfig);
        configs.add(textStringResultCodeConfig);
        configs.add(jsonResultCodeConfig);
        configs.add(redirectResultCodeConfig);
        return configs;
    }

}
