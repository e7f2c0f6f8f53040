/*
 * Shared base for the result code configs. init is run by container injection: it loads the
 * default parent package's result types and the action package prefixes, then calls the subclass's
 * initResultType so it can pick its own types from that map. getNamespace derives a namespace from
 * the running action's class relative to the first matching action package. The two
 * buildResultConfig overloads merge a result type's default params with a path and extra params
 * into a new ResultConfig.
 */
package com.jaldetec.lighturl.result.impl;

import com.jaldetec.lighturl.config.ActionUrlBuilder;
import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.config.Configuration;
import com.opensymphony.xwork2.config.ConfigurationException;
import com.opensymphony.xwork2.config.entities.PackageConfig;
import com.opensymphony.xwork2.config.entities.ResultConfig;
import com.opensymphony.xwork2.config.entities.ResultTypeConfig;
import com.opensymphony.xwork2.inject.Inject;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public abstract class AbstractResultCodeConfig {

    protected Configuration configuration;

    protected PackageConfig parentPackage;

    protected ActionUrlBuilder actionUrlBuilder;

    /**
     * Result types of the parent package, keyed by type name such as "dispatcher" or "redirect";
     * subclasses look these names up in initResultType.
     */
    protected Map<String, ResultTypeConfig> results;

    protected String[] actionPackages;

    public abstract void initResultType();

    @Inject
    public void init(@Inject Configuration configuration,
                     @Inject ActionUrlBuilder actionUrlBuilder,
                     @Inject("lighturl.action.default.parent.package") String defaultParentPackage,
                     @Inject("lighturl.action.packages") String actionPackages) {

        this.configuration = configuration;
        // The parent package is resolved by name, and an unknown name fails startup just below.
        this.parentPackage = configuration.getPackageConfig(defaultParentPackage);

        if (parentPackage == null) {
            throw new ConfigurationException("Unknown default parent package [" + defaultParentPackage + "]");
        }

        this.actionUrlBuilder = actionUrlBuilder;
        this.results = parentPackage.getAllResultTypeConfigs();
        // For example, "com.demo.action, com.demo.web" yields two prefixes.
        this.actionPackages = actionPackages.split("\\s*[,]\\s*");

        // This runs last so that subclasses can read results.
        initResultType();
    }

    public String getNamespace(ActionContext actionContext, String actionName) {
        // The namespace comes from the class of the executing action instance; actionName is not
        // used.
        String action = actionContext.getActionInvocation().getAction().getClass().getName();

        for (String actionPackage : actionPackages) {
            // The appended dot keeps "com.demo.action" from matching "com.demo.actions.X", and the
            // first matching package wins.
            if (action.startsWith(actionPackage + ".")) {
                // Example: package "com.demo.action" and class
                // "com.demo.action.shop.admin.UserAction" give ".shop.admin", which becomes
                // "/shop/admin". A class directly in the package gives "".
                int begin = actionPackage.length();
                int end = action.lastIndexOf(".");
                return action.substring(begin, end).replaceAll("[.]", "/");
            }
        }
        // Null when no action package matches; callers treat null and "" separately.
        return null;
    }

    protected String getActionName(String actionClassName) {
        int lastDotIndex = actionClassName.lastIndexOf(".");
        // For example, "com.demo.action.UserAction" passes "UserAction" to ActionUrlBuilder, which
        // decides the resulting name.
        return actionUrlBuilder.build(actionClassName.substring(lastDotIndex + 1));
    }

    protected ResultConfig buildResultConfig(String path,
                                             String resultCode,
                                             ResultTypeConfig config) {
        String resultClass = config.getClazz();
        Map<String, String> params = new LinkedHashMap<String, String>();

        if (config.getParams() != null) {
            params.putAll(config.getParams());
        }

        // The path goes into the type's default parameter only when it is non-empty, so an empty
        // path leaves that parameter at its configured default. A later put replaces a default of
        // the same name.
        if (config.getDefaultResultParam() != null && StringUtils.isNotEmpty(path)) {
            params.put(config.getDefaultResultParam(), path);
        }

        return new ResultConfig(resultCode, resultClass, params);
    }

    protected ResultConfig buildResultConfig(String path,
                                             String resultCode,
                                             ResultTypeConfig config,
                                             Map<String, String> params) {
        String resultClass = config.getClazz();
        Map<String, String> parameters = new LinkedHashMap<String, String>();

        if (config.getParams() != null) {
            parameters.putAll(config.getParams());
        }

        // This overload stores the path even when it is empty or null, and the explicit params
        // then override both the defaults and the path; LinkedHashMap keeps insertion order.
        if (config.getDefaultResultParam() != null) {
            parameters.put(config.getDefaultResultParam(), path);
        }

        parameters.putAll(params);

        return new ResultConfig(resultCode, resultClass, parameters);
    }
}
