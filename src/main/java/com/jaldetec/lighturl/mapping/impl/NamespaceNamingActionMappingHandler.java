/*
 * Treats a namespace itself as a URL: the key is the namespace, and a matching request is sent to
 * the action named index in that namespace, using the stored method.
 */
package com.jaldetec.lighturl.mapping.impl;

import com.jaldetec.lighturl.mapping.ActionConfigContainer;
import com.jaldetec.lighturl.mapping.ActionConfigMapping;
import com.jaldetec.lighturl.mapping.ActionMappingHandler;

import java.util.Map;

import org.apache.struts2.dispatcher.mapper.ActionMapping;

/**
 * Namespace naming. Handle namespace naming logic in this class.
 * 
 */
public class NamespaceNamingActionMappingHandler extends AbstractActionMappingHandler implements ActionMappingHandler {

  @Override
  public boolean match(String requestURI, Map<String, ActionMapping> actionMappings) {
    return actionMappings.containsKey(requestURI);
  }

  @Override
  public ActionMapping get(String requestURI, Map<String, ActionMapping> actionMappings) {
    ActionMapping actionMapping = new ActionMapping();
    // The request URI becomes the namespace and the action name is fixed, e.g. "/admin" maps to
    // action index in namespace "/admin"; only the method comes from the stored entry, which must
    // exist or get throws NullPointerException.
    actionMapping.setNamespace(requestURI);
    actionMapping.setName("index");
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
    // actionName is ignored, so every action in one namespace yields the same key and
    // ActionConfigMapping.put keeps only the first.
    return namespace;
  }

}
