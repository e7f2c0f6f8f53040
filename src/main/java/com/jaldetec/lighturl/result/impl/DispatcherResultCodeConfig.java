/*
 * Resolves plain result codes, those without a colon, to a template located by convention under a
 * base location and the action's namespace directory. For each extension in the order jsp, ftl, vm
 * it probes three file names, checking the servlet context first and then the class path. It
 * builds a config of the matching result type for the first file found. If nothing is found in a
 * non-root namespace, it retries once with the last namespace segment and a dash prefixed to the
 * file names.
 */
package com.jaldetec.lighturl.result.impl;

import com.jaldetec.lighturl.result.ResultCodeConfig;
import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.config.entities.ActionConfig;
import com.opensymphony.xwork2.config.entities.ResultConfig;
import com.opensymphony.xwork2.config.entities.ResultTypeConfig;
import com.opensymphony.xwork2.inject.Inject;

import java.net.MalformedURLException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.ServletContext;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.util.ClassLoaderUtils;

/**
 * Renders according to the convention-over-configuration principle.
 */
public class DispatcherResultCodeConfig extends AbstractResultCodeConfig implements ResultCodeConfig {

    private static final Log logger = LogFactory.getLog(DispatcherResultCodeConfig.class);

    @Inject
    protected ServletContext servletContext;

    /**
     * Root of every template lookup; determinePath adds a trailing slash if it is missing.
     */
    protected String baseResultLocation = "/";

    /**
     * Insertion order fixes the probe order: jsp first, then ftl, then vm.
     */
    protected Map<String, ResultTypeConfig> dispatchResults = new LinkedHashMap<String, ResultTypeConfig>();

    @Override
    public void initResultType() {
        dispatchResults.put("jsp", results.get("dispatcher"));
        dispatchResults.put("ftl", results.get("freemarker"));
        dispatchResults.put("vm", results.get("velocity"));
    }

    public boolean isMatchedResult(String resultCode) {
        // Any colon anywhere in the code excludes it, so plain codes such as "success" are the
        // only ones handled here.
        return !resultCode.contains(":");
    }

    public ResultConfig build(ActionContext actionContext, String actionName, ActionConfig actionConfig, String resultCode) {
        String namespace = super.getNamespace(actionContext, actionName);
        String pathPrefix = determinePath(namespace);//prefix of the final resource path

        // File names use the name derived from the action class through ActionUrlBuilder, not the
        // actionName argument.
        String actionClassName = super.getActionName(actionConfig.getClassName());

        ResultConfig resultConfig = doBuild(pathPrefix, namespace, actionClassName, resultCode);

        // For example, namespace "/shop/admin" first searches "/shop/admin/", then
        // "/shop/admin/admin-". The root namespace ("" or "/") and a class outside the action
        // packages (null) get no retry.
        if (resultConfig == null && StringUtils.isNotEmpty(namespace) && !"/".equals(namespace)) {
            // retry with the last namespace segment as a file name prefix
            String lastNamespacePackage = namespace.substring(namespace.lastIndexOf("/") + 1);
            // For example, the prefix "/shop/admin/" becomes "/shop/admin/admin-", so the first
            // probe turns into "/shop/admin/admin-<action>-success.jsp".
            pathPrefix = pathPrefix + lastNamespacePackage + "-";
            resultConfig = doBuild(pathPrefix, namespace, actionClassName, resultCode);
        }

        return resultConfig;
    }

    /**
     * Examples: null or "/" give "/"; "/shop/admin" gives "/shop/admin/"; "" gives "/".
     */
    protected String determinePath(String namespace) {

        String finalPrefix = baseResultLocation;

        if (!finalPrefix.endsWith("/")) {
            finalPrefix = finalPrefix + "/";
        }

        if (namespace == null || "/".equals(namespace)) {
            namespace = "";
        }

        if (namespace.length() > 0) {
            if (namespace.startsWith("/")) {
                namespace = namespace.substring(1);
            }

            if (!namespace.endsWith("/")) {
                namespace = namespace + "/";
            }
        }
        return finalPrefix + namespace;
    }

    protected ResultConfig doBuild(String pathPrefix, String namespace, String actionName, String resultCode) {
        String path;
        ResultConfig resultConfig = null;

        // The extension is the outer loop, so a jsp with the generic "<action>.jsp" name beats an
        // ftl with the specific "<action>-<code>.ftl" name.
        for (String ext : dispatchResults.keySet()) {
            
            if (logger.isDebugEnabled()) {
                // Debug label only; a null namespace prints as "null".
                String action = namespace + "/" + actionName;
                logger.debug(new StringBuilder().append("Trying to locate result for action [").append(action).append("] with an file extension of [")
                        .append(ext).append("] in the directory [").append(pathPrefix).append("] ")
                        .append("and a result code of [").append(resultCode).append("]").toString());
            }

            // With prefix "/shop/", action name "user" and code "success", the probes are
            // "/shop/user-success.jsp", then "/shop/success.jsp", then "/shop/user.jsp".
            path = connect(pathPrefix, actionName, "-", resultCode, ".", ext);
            resultConfig = buildPathBasedResultConfig(path, resultCode, dispatchResults.get(ext));
            if (resultConfig != null) {
                if (logger.isDebugEnabled()) {
                    logger.debug("Find Resource [" + actionName + "-" + resultCode + "." + ext + "] in the directory [" + pathPrefix + "] ");
                }
                break;
            }

            path = connect(pathPrefix, resultCode, ".", ext);
            resultConfig = buildPathBasedResultConfig(path, resultCode, dispatchResults.get(ext));
            if (resultConfig != null) {
                if (logger.isDebugEnabled()) {
                    logger.debug("Find Resource [" + resultCode + "." + ext + "] in the directory [" + pathPrefix + "] ");
                }
                break;
            }

            path = connect(pathPrefix, actionName, ".", ext);
            resultConfig = buildPathBasedResultConfig(path, resultCode, dispatchResults.get(ext));
            if (resultConfig != null) {
                if (logger.isDebugEnabled()) {
                    logger.debug("Find Resource [" + actionName + "." + ext + "] in the directory [" + pathPrefix + "] ");
                }
                break;
            }
        }
        return resultConfig;
    }

    protected ResultConfig buildPathBasedResultConfig(String path, String resultCode, ResultTypeConfig config) {
        try {
            // The servlet context is probed first, so a web application file takes precedence over
            // a class path file with the same path.
            if (servletContext.getResource(path) != null) {
                if (logger.isDebugEnabled()) {
                    logger.debug("Found Resource:" + path);
                }
                return buildResultConfig(path, resultCode, config);
            }

            // Class loader paths carry no leading slash, so "/shop/x.jsp" is probed as
            // "shop/x.jsp"; the config still records the original path.
            String classLoaderPath = path.startsWith("/") ? path.substring(1, path.length()) : path;

            if (ClassLoaderUtils.getResource(classLoaderPath, getClass()) != null) {
                if (logger.isDebugEnabled()) {
                    logger.debug("Found Resource:" + path);
                }
                return buildResultConfig(path, resultCode, config);
            }
        } catch (MalformedURLException e) {
            // A malformed path only logs a warning and returns null, so the next candidate is
            // tried.
            logger.warn("Unable to parse template path: " + path + ", skipping...");
        }
        return null;
    }

    /**
     * Plain concatenation with no separators added; callers pass "-" and "." themselves.
     */
    private String connect(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
