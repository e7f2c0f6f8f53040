/*
 * Resolves URIs formed by joining a namespace and an action name. getKey builds that path, match
 * tests it exactly, and get returns a new ActionMapping copied from the stored namespace, name and
 * method.
 */
package com.jaldetec.lighturl.mapping.impl;

import com.jaldetec.lighturl.mapping.ActionConfigContainer;
import com.jaldetec.lighturl.mapping.ActionConfigMapping;
import com.jaldetec.lighturl.mapping.ActionMappingHandler;

import java.util.Map;

import org.apache.struts2.dispatcher.mapper.ActionMapping;

/**
 * Package naming. Handle package naming logic in this class.
 * 
 */
public class PackageNamingActionMappingHandler extends AbstractActionMappingHandler implements ActionMappingHandler {

  @Override
  public boolean match(String requestURI, Map<String, ActionMapping> actionMappings) {
    return actionMappings.containsKey(requestURI);
  }

  @Override
  public ActionMapping get(String requestURI, Map<String, ActionMapping> actionMappings) {
    ActionMapping actionMapping = new ActionMapping();
    // Assumes match returned true; an absent key makes get return null and the getter throws
    // NullPointerException.
    actionMapping.setNamespace(actionMappings.get(requestURI).getNamespace());
    actionMapping.setName(actionMappings.get(requestURI).getName());
    actionMapping.setMethod(actionMappings.get(requestURI).getMethod());
    return actionMapping;
  }

  @Override
  public ActionMapping build(ActionConfigContainer actionConfigContainer, ActionConfigMapping actionConfigMapping) {
    getKey(actionConfigContainer.getNamespace(), actionConfigContainer.getActionName());
    return createActionMapping(actionConfigContainer.getNamespace(), actionConfigContainer.getActionName(),
        actionConfigContainer.getActionConfig().getMethodName());
  }

  @Override
  public String getKey(String namespace, String actionName) {
    // Adds a slash only when the namespace lacks one: "/admin" and "list" give "/admin/list", "/"
    // and "list" give "/list".
    return namespace.endsWith("/") ? namespace + actionName : namespace + "/" + actionName;
  }
}
