package com.jaldetec.lighturl.config.impl;

import com.jaldetec.lighturl.config.ActionNameUnknownHandler;
import com.jaldetec.lighturl.config.ActionUrlBuilder;
import com.opensymphony.xwork2.inject.Inject;
import com.opensymphony.xwork2.util.ResolverUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Builds view aliases for action classes whose simple name is 'View'.
 *
 * If an entity package is configured and the namespace has a single level (e.g. /goods),
 * the alias is '{namespace}-view' when the namespace matches an entity of that package.
 * Otherwise the alias is 'view'.
 *
 */
public class DefaultViewActionNameHandler implements ActionNameUnknownHandler {

  private static final Log logger = LogFactory.getLog(DefaultViewActionNameHandler.class);

  /**
   * The entity class package.
   */
  @Inject(value = "lighturl.entity.package", required = false)
  private String entityPackage;

  @Inject
  private ActionUrlBuilder actionUrlBuilder;

  @Override
  public List<String> buildAlias(Class<?> actionClass, String namespace) {
    List<String> result = new ArrayList<String>();
    // Only classes in a named package whose simple name is View get aliases. Every other class
    // gets an empty list.
    if (actionClass.getName().endsWith(".View")) {
      // With an entity package set, only a single-level namespace such as "/goods" can get an
      // alias. If no entity matches, the result is empty and no "view" alias is added.
      if (entityPackage != null && StringUtils.countMatches(namespace, "/") == 1 && !namespace.equals("/")) {
        List<String> entities = getEntityAlias();
        if (entities.contains(namespace.substring(1))) {
          result.add(namespace.substring(1) + "-view");
        }
      } else {
        result.add("view");
      }
    }
    return result;
  }

  /**
   * Scans every class in the entity package on each call. Names go through actionUrlBuilder so
   * they can be compared with namespace segments.
   */
  protected List<String> getEntityAlias() {
    List<String> entities = new ArrayList<String>();
    ResolverUtil<Object> resolver = new ResolverUtil<Object>();
    resolver.find(new ResolverUtil.Test() {

      @Override
      public boolean matches(Class type) {
        return true;
      }
    }, entityPackage);
    Set<Class<?>> entityClasses = resolver.getClasses();
    for (Class<?> entityClass : entityClasses) {
      String entityClassName = entityClass.getName().substring(entityClass.getName().lastIndexOf(".") + 1);
      entities.add(actionUrlBuilder.build(entityClassName));
    }
    return entities;
  }
}
