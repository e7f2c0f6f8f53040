package com.jaldetec.lighturl.mapping;

import org.apache.struts2.dispatcher.mapper.ActionMapping;

/**
 * Configure every {@link ActionMapping} to storage in {@link ActionConfigMapping}.
 * Configure collaborators to deal with every action mapping configuration.
 * This is an internal use class.
 * 
 */
public interface ActionMappingBuilder {

  /**
   * Resolves a request URI against the stored mappings; the default implementation returns null
   * when nothing matches.
   */
  ActionMapping build(String requestURI, ActionConfigMapping actionConfigMapping);

  ActionMappingHandler getHandler(Url url);

}
