/*
 * Resolves URIs against url templates such as "/users/${id}" stored under regex keys. getKey turns
 * the action name into its regex via UrlTemplate, match tests the whole URI with String.matches,
 * and get copies the matched entry and then fills its params by pairing the template's
 * placeholders with the URI's segments.
 */
package com.jaldetec.lighturl.mapping.impl;

import com.jaldetec.lighturl.mapping.ActionConfigContainer;
import com.jaldetec.lighturl.mapping.ActionConfigMapping;
import com.jaldetec.lighturl.mapping.ActionMappingHandler;
import com.jaldetec.lighturl.mapping.UrlTemplate;

import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.dispatcher.mapper.ActionMapping;

/**
 * Url-Template naming. Handle url-template naming logic in this class.
 * 
 */
public class UrlTemplateNamingActionMappingHandler extends AbstractActionMappingHandler implements ActionMappingHandler {

  private static final Log logger = LogFactory.getLog(UrlTemplateNamingActionMappingHandler.class);

  @Override
  public boolean match(String requestURI, Map<String, ActionMapping> actionMappings) {
    for (String key : actionMappings.keySet()) {
      // String.matches needs the whole URI to match, so "/users/[^\s^/]+" accepts "/users/42" but
      // not "/users/42/edit".
      if (requestURI.matches(key)) {
        return true;
      }
    }

    return false;
  }

  @Override
  public ActionMapping get(String requestURI, Map<String, ActionMapping> actionMappings) {
    ActionMapping actionMapping = null;

    for (String key : actionMappings.keySet()) {
      if (requestURI.matches(key)) {
        // There is no break, so the last matching key in iteration order wins.
        actionMapping = actionMappings.get(key);
      }
    }

    if (actionMapping != null) {
      ActionMapping mapping = new ActionMapping();
      mapping.setNamespace(actionMapping.getNamespace());
      mapping.setName(actionMapping.getName());
      mapping.setMethod(actionMapping.getMethod());
      // The stored name is the raw template, since build uses the action name as is; e.g. name
      // "/users/${id}" and URI "/users/42" give params {id=42}.
      UrlTemplate urlTemplate = new UrlTemplate(mapping.getName(), requestURI);
      mapping.setParams(urlTemplate.getParams());
      return mapping;
    }

    return null;
  }

  @Override
  public ActionMapping build(ActionConfigContainer actionConfigContainer, ActionConfigMapping actionConfigMapping) {
    getKey(actionConfigContainer.getNamespace(), actionConfigContainer.getActionName());
    return createActionMapping(actionConfigContainer.getNamespace(), actionConfigContainer.getActionName(),
        actionConfigContainer.getActionConfig().getMethodName());
  }

  @Override
  public String getKey(String namespace, String actionName) {
    UrlTemplate urlTemplate = new UrlTemplate(actionName);
    // Each segment is prefixed with a slash, so keys begin with "/" and only URIs starting with
    // "/" match them.
    return urlTemplate.getTemplate();
  }

}
