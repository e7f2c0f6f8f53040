/*
 * Bundles what a handler needs to register one action: the Url naming type, the namespace, the
 * action name and the xwork ActionConfig. Handlers read the namespace and name to build their keys
 * and read the config's method name when creating the ActionMapping. The fields are set only by
 * the constructors and have no setters.
 */
package com.jaldetec.lighturl.mapping;

import com.opensymphony.xwork2.config.entities.ActionConfig;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * LightURL action config container.
 * This is an internal use class, don't change it.
 * 
 */
public class ActionConfigContainer {

  private static final Log logger = LogFactory.getLog(ActionConfigContainer.class);

  private Url url;
  private String namespace;
  private String actionName;
  private ActionConfig actionConfig;

  public ActionConfigContainer(Url url, String namespace, String actionName, ActionConfig actionConfig) {
    this.url = url;
    this.namespace = namespace;
    this.actionName = actionName;
    this.actionConfig = actionConfig;
  }

  /**
   * Builds its ActionConfig from class, package and method names instead of taking one ready-made;
   * actionClass and packageName are kept only inside that config.
   */
  public ActionConfigContainer(Url url, String actionClass, String packageName, String namespace, String actionName,
      String methodName) {
    this.url = url;
    this.namespace = namespace;
    this.actionName = actionName;
    this.actionConfig = createActionConfig(actionClass, packageName, namespace, actionName, methodName);
  }

  /**
   * Create {@link ActionConfig} by action class，package name.
   * 
   * @param actionClass - action class
   * @param packageName - package name
   * @param namespace - namespace
   * @param actionName - action name
   * @param methodName - method name
   * @return {@link ActionConfig}
   */
  protected ActionConfig createActionConfig(String actionClass, String packageName, String namespace, String actionName,
      String methodName) {
    // Only class name, package name and method name are set on the config; namespace and action
    // name appear only in the debug message.
    final ActionConfig actionConfig = new ActionConfig();
    actionConfig.setClassName(actionClass);
    actionConfig.setPackageName(packageName);
    // StringUtils.isEmpty is true for both null and "", so either falls back to execute, e.g.
    // methodName "" gives method "execute" while "list" is kept.
    if (StringUtils.isEmpty(methodName)) {
      actionConfig.setMethodName("execute");
    } else {
      actionConfig.setMethodName(methodName);
    }

    // The guard skips building the message string when debug logging is off.
    if (logger.isDebugEnabled()) {
      logger.debug(new StringBuilder().append("Creating action config for class [").append(actionClass)
          .append("], name [").append(actionName).append("] ").append("and package name [").append(packageName)
          .append("] in namespace [").append(namespace).append("]").toString());
    }

    return actionConfig;
  }

  public Url getUrl() {
    return url;
  }

  public String getNamespace() {
    return namespace;
  }

  public String getActionName() {
    return actionName;
  }

  public ActionConfig getActionConfig() {
    return actionConfig;
  }

}
