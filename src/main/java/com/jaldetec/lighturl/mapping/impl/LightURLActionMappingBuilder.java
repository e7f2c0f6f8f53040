/*
 * Resolves a request URI to an ActionMapping by trying each naming style in turn. The injected
 * handlers, registered under the names namespace, full, package, view, ant-path and url-template,
 * are put in a list in the same order as the Url constants, so url.ordinal() picks the handler for
 * each registry held by ActionConfigMapping. build asks each handler to match and then get;
 * getHandler returns the handler for one Url type through the same pairing.
 */
package com.jaldetec.lighturl.mapping.impl;

import com.jaldetec.lighturl.mapping.ActionConfigMapping;
import com.jaldetec.lighturl.mapping.ActionMappingBuilder;
import com.jaldetec.lighturl.mapping.ActionMappingHandler;
import com.jaldetec.lighturl.mapping.Url;
import com.opensymphony.xwork2.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.dispatcher.mapper.ActionMapping;

/**
 * Build light url action mapping to storage in {@link ActionConfigMapping}.
 * 
 * 
 */
public class LightURLActionMappingBuilder implements ActionMappingBuilder {

  private static final Log logger = LogFactory.getLog(LightURLActionMappingBuilder.class);

  @Inject(value = "namespace")
  private ActionMappingHandler namespaceNamingActionMappingHandler;

  @Inject(value = "full")
  private ActionMappingHandler fullNamingActionMappingHandler;

  @Inject(value = "package")
  private ActionMappingHandler packageNamingActionMappingHandler;

  @Inject(value = "view")
  private ActionMappingHandler viewNamingActionMappingHandler;

  @Inject(value = "ant-path")
  private ActionMappingHandler antPathNamingActionMappingHandler;

  @Inject(value = "url-template")
  private ActionMappingHandler urlTemplateNamingActionMappingHandler;

  @Override
  public ActionMapping build(String requestURI, ActionConfigMapping actionConfigMapping) {
    ActionMapping actionMapping = null;
    List<ActionMappingHandler> handlers = setupActionMappingHandlers();

    // Precedence follows the enum order: namespace, full, package, view, ant-path, then
    // url-template, so a URI that is both a namespace key and a package key resolves as namespace
    // naming.
    for (Url url : Url.values()) {
      ActionMappingHandler handler = handlers.get(url.ordinal());
      Map<String, ActionMapping> mappings = actionConfigMapping.getActionMappings(url);
      if (handler.match(requestURI, mappings)) {
        actionMapping = handler.get(requestURI, mappings);
        // A handler may match yet return null from get; the loop then moves on to the next type.
        if (actionMapping != null) {
          logger.info("Successfully find actionMapping: [ namespace: " + actionMapping.getNamespace() + ", actionName: "
              + actionMapping.getName() + ", method: " + actionMapping.getMethod() + ", params: "
              + actionMapping.getParams() + " ] for requestURI: " + requestURI);
          return actionMapping;
        }
      }
    }

    // null when no type produced a mapping.
    return actionMapping;
  }

  @Override
  public ActionMappingHandler getHandler(Url url) {
    // The list is rebuilt on each call and holds only references to the injected handlers.
    List<ActionMappingHandler> handlers = setupActionMappingHandlers();
    return handlers.get(url.ordinal());
  }

  /**
   * Using injection to assembly list.
   * 
   * @return list of action mapping handlers
   */
  protected List<ActionMappingHandler> setupActionMappingHandlers() {
    // Index i must hold the handler for Url.values()[i]; a Url constant without a handler here
    // makes handlers.get(url.ordinal()) throw IndexOutOfBoundsException.
    List<ActionMappingHandler> handlers = new ArrayList<ActionMappingHandler>();
    // sequence is important for mapping handler
    handlers.add(namespaceNamingActionMappingHandler);
    handlers.add(fullNamingActionMappingHandler);
    handlers.add(packageNamingActionMappingHandler);
    handlers.add(viewNamingActionMappingHandler);
    handlers.add(antPathNamingActionMappingHandler);
    handlers.add(urlTemplateNamingActionMappingHandler);
    return handlers;
  }

}
