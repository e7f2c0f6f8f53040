/*
 * Resolves request URIs that equal a stored key exactly. Keys come from the injected
 * ActionUrlBuilder applied to the action name, so the namespace plays no part in them; match is a
 * containsKey test and get copies the stored entry.
 */
package com.jaldetec.lighturl.mapping.impl;

import com.jaldetec.lighturl.config.ActionUrlBuilder;
import com.jaldetec.lighturl.mapping.ActionConfigContainer;
import com.jaldetec.lighturl.mapping.ActionConfigMapping;
import com.jaldetec.lighturl.mapping.ActionMappingHandler;
import com.opensymphony.xwork2.inject.Inject;

import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.dispatcher.mapper.ActionMapping;

/**
 * Full logical naming. Handle full naming logic in this class.
 * 
 */
public class FullNamingActionMappingHandler extends AbstractActionMappingHandler implements ActionMappingHandler {

  private static final Log logger = LogFactory.getLog(FullNamingActionMappingHandler.class);

  @Inject
  private ActionUrlBuilder actionUrlBuilder;

  @Override
  public boolean match(String requestURI, Map<String, ActionMapping> actionMappings) {
    // Plain string equality: a trailing slash or different case makes a different key.
    return actionMappings.containsKey(requestURI);
  }

  @Override
  public ActionMapping get(String requestURI, Map<String, ActionMapping> actionMappings) {
    // Assumes match returned true for the same URI; for an absent key actionMappings.get returns
    // null and the first getter throws NullPointerException.
    ActionMapping actionMapping = new ActionMapping();
    actionMapping.setNamespace(actionMappings.get(requestURI).getNamespace());
    actionMapping.setName(actionMappings.get(requestURI).getName());
    actionMapping.setMethod(actionMappings.get(requestURI).getMethod());
    return actionMapping;
  }

  @Override
  public ActionMapping build(ActionConfigContainer actionConfigContainer, ActionConfigMapping actionConfigMapping) {
    getKey(actionConfigContainer.getNamespace(), actionConfigContainer.getActionName());
    // The method is the config's, which ActionConfigContainer defaults to execute when built from
    // names; createActionMapping also maps null to execute.
    return createActionMapping(actionConfigContainer.getNamespace(),
        actionConfigContainer.getActionName(), actionConfigContainer.getActionConfig().getMethodName());
  }

  @Override
  public String getKey(String namespace, String actionName) {
    // The namespace argument is unused; the key depends only on actionName.
    return actionUrlBuilder.build(actionName);
  }

}
