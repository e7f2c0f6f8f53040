package com.jaldetec.lighturl.mapping.impl;

import org.apache.struts2.dispatcher.mapper.ActionMapping;

/**
 * Action Mapping Handler abstract class.
 * This is an internal use class.
 * 
 */
public abstract class AbstractActionMappingHandler {

  /**
   * Create an {@link ActionMapping} by namespace, action name and method.
   * 
   * @param namespace - namespace
   * @param actionName - action name
   * @param method - method name
   * @return {@link ActionMapping}
   */
  protected ActionMapping createActionMapping(String namespace, String actionName, String method) {
    ActionMapping actionMapping = new ActionMapping();
    actionMapping.setNamespace(namespace);
    actionMapping.setName(actionName);
    // Only null falls back to execute; an empty method name is kept as is, unlike in
    // ActionConfigContainer.
    actionMapping.setMethod(method != null ? method : "execute");
    return actionMapping;
  }
}
