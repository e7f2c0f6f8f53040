/*
 * Contract for one naming style: getKey derives the registry key, build creates the ActionMapping
 * to store under it, and match followed by get looks a request URI up in that style's registry.
 */
package com.jaldetec.lighturl.mapping;

import java.util.Map;

import org.apache.struts2.dispatcher.mapper.ActionMapping;

/**
 * Configure and initialize every {@link ActionMapping} according to urls' features.
 * 
 * 
 */
public interface ActionMappingHandler {

  boolean match(String requestURI, Map<String, ActionMapping> actionMappings);

  ActionMapping get(String requestURI, Map<String, ActionMapping> actionMappings);

  ActionMapping build(ActionConfigContainer actionConfigContainer, ActionConfigMapping actionConfigMapping);

  String getKey(String namespace, String actionName);

}
