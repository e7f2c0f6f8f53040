/*
 * Resolves request URIs against ant-path style keys. Keys come from getKey, which passes the
 * action name to the injected ActionUrlBuilder; match and get test each stored key against the URI
 * with UrlMatcher.match in the map's iteration order.
 */
package com.jaldetec.lighturl.mapping.impl;

import com.jaldetec.lighturl.config.ActionUrlBuilder;
import com.jaldetec.lighturl.mapping.ActionConfigContainer;
import com.jaldetec.lighturl.mapping.ActionConfigMapping;
import com.jaldetec.lighturl.mapping.ActionMappingHandler;
import com.jaldetec.lighturl.mapping.UrlMatcher;
import com.opensymphony.xwork2.inject.Inject;

import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.dispatcher.mapper.ActionMapping;

/**
 * Ant-Path logical naming. Handle ant-path naming logic in this class.
 * 
 */
public class AntPathNamingActionMappingHandler extends AbstractActionMappingHandler implements ActionMappingHandler {

  private static final Log logger = LogFactory.getLog(AntPathNamingActionMappingHandler.class);

  @Inject
  private ActionUrlBuilder actionUrlBuilder;

  @Override
  public boolean match(String requestURI, Map<String, ActionMapping> actionMappings) {
    // Stops at the first key that matches.
    for (String key : actionMappings.keySet()) {
      if (UrlMatcher.match(key, requestURI)) {
        return true;
      }
    }

    return false;
  }

  @Override
  public ActionMapping get(String requestURI, Map<String, ActionMapping> actionMappings) {
    ActionMapping actionMapping = null;

    // There is no break, so when several keys match, the last one in iteration order wins.
    for (String key : actionMappings.keySet()) {
      if (UrlMatcher.match(key, requestURI)) {
        actionMapping = actionMappings.get(key);
      }
    }

    if (actionMapping != null) {
      // Copies namespace, name and method into a new ActionMapping, so the stored entry itself is
      // never handed out.
      ActionMapping mapping = new ActionMapping();
      mapping.setNamespace(actionMapping.getNamespace());
      mapping.setName(actionMapping.getName());
      mapping.setMethod(actionMapping.getMethod());
      return mapping;
    }

    // null means no key matched.
    return null;
  }

  @Override
  public ActionMapping build(ActionConfigContainer actionConfigContainer, ActionConfigMapping actionConfigMapping) {
    // Only namespace, action name and method go into the mapping; createActionMapping turns a null
    // method into "execute".
    getKey(actionConfigContainer.getNamespace(), actionConfigContainer.getActionName());
    return createActionMapping(actionConfigContainer.getNamespace(), actionConfigContainer.getActionName(),
        actionConfigContainer.getActionConfig().getMethodName());
  }

  @Override
  public String getKey(String namespace, String actionName) {
    return actionUrlBuilder.build(actionName);
  }
}
