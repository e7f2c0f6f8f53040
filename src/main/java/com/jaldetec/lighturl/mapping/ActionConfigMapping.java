/*
 * Keeps one registry per Url naming type, each mapping a lookup key to the ActionMapping it
 * resolves to. The constructor creates an empty map for every Url value, so getActionMappings
 * returns a map, never null, for any enum constant, and LinkedHashMap keeps keys in registration
 * order, which the handlers' loops follow. put fills the registries; the key views and
 * isNamespaceNaming/isPackageNaming let callers check a key against the namespace and package
 * registries.
 */
package com.jaldetec.lighturl.mapping;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.dispatcher.mapper.ActionMapping;

/**
 * Storage every Action Config Mappings.
 * This is an internal use class. Don't change it.
 * 
 */
public class ActionConfigMapping {

  private static final Log logger = LogFactory.getLog(ActionConfigMapping.class);

  private Map<Url, Map<String, ActionMapping>> actionMappings = new HashMap<Url, Map<String, ActionMapping>>();

  public ActionConfigMapping() {
    for (Url url : Url.values()) {
      actionMappings.put(url, new LinkedHashMap<String, ActionMapping>());
    }
  }

  /**
   * Returns the live map rather than a copy, so changes made through it affect this registry.
   */
  public Map<String, ActionMapping> getActionMappings(Url url) {
    return actionMappings.get(url);
  }

  /**
   * Merges the keys of the namespace, package and full naming registries into a new set; a key
   * present in more than one appears once.
   */
  public Set<String> getFullMatchedKeys() {
    Set<String> keys = new HashSet<String>();
    keys.addAll(actionMappings.get(Url.NAMESPACE_NAMING).keySet());
    keys.addAll(actionMappings.get(Url.PACKAGE_NAMING).keySet());
    keys.addAll(actionMappings.get(Url.FULL_NAMING).keySet());
    return keys;
  }

  public Set<String> getConvertedViewNamingKeys() {
    Set<String> keys = new HashSet<String>();
    for (String key : actionMappings.get(Url.VIEW_NAMING).keySet()) {
      // Keeps everything up to and including the last slash and appends a one-segment regex, e.g.
      // "/user/list" becomes "/user/[^\s^/]+"; a key with no slash has lastIndexOf -1 and becomes
      // the bare pattern.
      keys.add(key.substring(0, key.lastIndexOf("/") + 1) + "[^\\s^/]+");
    }
    return keys;
  }

  public boolean put(Url url, String key, ActionMapping actionMapping) {
    Map<String, ActionMapping> mappings = actionMappings.get(url);

    // a key already set for this url type cannot be overridden
    if (mappings.containsKey(key)) {
      // The first entry stays in place and the false result tells the caller the key was taken.
      return false;
    }
    if (logger.isDebugEnabled()) {
      logger.debug("Creating " + url + " ActionConfigMapping with key [" + key + "], namespace ["
          + actionMapping.getNamespace() + "] and actionName [" + actionMapping.getName() + "]");
    }
    mappings.put(key, actionMapping);
    return true;
  }

  public boolean isNamespaceNaming(Url url, String key) {
    // For full naming the key must equal a namespace key exactly.
    if (url == Url.FULL_NAMING) {
      return actionMappings.get(Url.NAMESPACE_NAMING).containsKey(key);
    }

    // For ant-path naming each namespace key is tried with UrlMatcher.match and the first hit
    // returns true; every other Url type gives false.
    if (url == Url.ANTPATH_NAMING) {
      for (String namespaceNamingKey : actionMappings.get(Url.NAMESPACE_NAMING).keySet()) {
        if (UrlMatcher.match(key, namespaceNamingKey)) {
          return true;
        }
      }
    }

    return false;
  }

  public boolean isPackageNaming(Url url, String key) {
    // Same checks as isNamespaceNaming, made against the package naming registry.
    if (url == Url.FULL_NAMING) {
      return actionMappings.get(Url.PACKAGE_NAMING).containsKey(key);
    }

    if (url == Url.ANTPATH_NAMING) {
      for (String packageNamingKey : actionMappings.get(Url.PACKAGE_NAMING).keySet()) {
        if (UrlMatcher.match(key, packageNamingKey)) {
          return true;
        }
      }
    }

    return false;
  }

}
