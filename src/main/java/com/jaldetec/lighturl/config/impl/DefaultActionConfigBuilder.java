/*
 * Scans the given Java packages for action classes and groups them by a URL namespace derived from
 * each class's sub-package. It then builds one XWork PackageConfig per distinct combination of
 * Java package, parent package and namespace, and registers each class as an action under its
 * derived name, any aliases, and every URL declared by the Action and Actions annotations on its
 * methods. Each registration is also recorded as an ActionConfigContainer in a map keyed by Url
 * kind. That map is created with all six kinds up front and is threaded through every step. After
 * the package configs are added to the Configuration and the runtime configuration is rebuilt, the
 * containers are turned into ActionMappings, kind by kind in a fixed order. The result is stored
 * in the ServletContext.
 */
package com.jaldetec.lighturl.config.impl;

import com.jaldetec.lighturl.annotation.Actions;
import com.jaldetec.lighturl.annotation.ParentPackage;
import com.jaldetec.lighturl.config.ActionConfigBuilder;
import com.jaldetec.lighturl.config.ActionNameUnknownHandler;
import com.jaldetec.lighturl.config.ActionUrlBuilder;
import com.jaldetec.lighturl.mapping.ActionConfigContainer;
import com.jaldetec.lighturl.mapping.ActionConfigMapping;
import com.jaldetec.lighturl.mapping.ActionMappingBuilder;
import com.jaldetec.lighturl.mapping.ActionMappingHandler;
import com.jaldetec.lighturl.mapping.Url;
import com.jaldetec.lighturl.mapping.UrlMatcher;
import com.jaldetec.lighturl.mapping.UrlTemplate;
import com.opensymphony.xwork2.Action;
import com.opensymphony.xwork2.ObjectFactory;
import com.opensymphony.xwork2.config.Configuration;
import com.opensymphony.xwork2.config.ConfigurationException;
import com.opensymphony.xwork2.config.entities.PackageConfig;
import com.opensymphony.xwork2.inject.Inject;
import com.opensymphony.xwork2.util.ResolverUtil;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletContext;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.dispatcher.mapper.ActionMapping;

/**
 * 
 * Build action config by xwork api, support {@link Action} interface and action class with name end with 'Action'.
 * 
 * <br>This class use {@link ActionUrlBuilder} to build action names and namespaces, the build process contains
 * annotation build and no annotation build. An action named 'index' is also registered for its namespace.
 *
 * @see Actions
 * @see Action
 * @see ActionNameUnknownHandler
 */
public class DefaultActionConfigBuilder implements ActionConfigBuilder {

  private static final Log logger = LogFactory.getLog(DefaultActionConfigBuilder.class);

  /**
   * Supplies parent packages by name and receives the generated package configs, followed by a
   * single runtime rebuild.
   */
  @Inject
  private Configuration configuration;
  /**
   * Used only to check that each scanned class can be loaded; the returned class is discarded.
   */
  @Inject
  private ObjectFactory objectFactory;
  /**
   * Receives the finished ActionConfigMapping as a context attribute at the end of
   * buildActionConfigs.
   */
  @Inject
  private ServletContext servletContext;
  /**
   * Turns class simple names, sub-package paths and entity names into URL segments; getNamespace
   * and getActionName both depend on it.
   */
  @Inject
  private ActionUrlBuilder actionUrlBuilder;
  /**
   * Optional; when it stays null, no extra PACKAGE_NAMING aliases are created in
   * createAliasNamingActionConfigContainer.
   */
  private ActionNameUnknownHandler actionNameUnknownHandler;
  /**
   * Consulted only while viewActionMapping is true; its aliases become VIEW_NAMING containers.
   */
  @Inject("view")
  private ActionNameUnknownHandler viewActionNameHandler;
  /**
   * Looked up once per container to get the ActionMappingHandler for that container's Url kind.
   */
  @Inject
  private ActionMappingBuilder actionMappingBuilder;
  /**
   * Starts true, so view aliases are built unless the setter supplies a value that does not parse
   * as true.
   */
  private boolean viewActionMapping = true;

  /**
   * struts2 default parent package
   */
  private String defaultParentPackage = "struts-default";

  /**
   *
   * Parent package used for action classes without a {@link ParentPackage} annotation.
   *
   * @param defaultParentPackage defaultParentPackage name.
   */
  @Inject(value = "lighturl.action.default.parent.package", required = false)
  public void setDefaultParentPackage(String defaultParentPackage) {
    this.defaultParentPackage = defaultParentPackage;
  }

  /**
   *
   * If set, {@link ActionNameUnknownHandler#buildAlias(Class, String)}
   * creates additional aliases for each action class.
   *
   * @param actionNameUnknownHandler handler
   */
  @Inject(required = false)
  public void setActionNameUnknownHandler(ActionNameUnknownHandler actionNameUnknownHandler) {
    this.actionNameUnknownHandler = actionNameUnknownHandler;
  }

  @Inject(value = "lighturl.config.view.action.handle", required = false)
  public void setViewActionMapping(String viewActionMapping) {
    // Boolean.parseBoolean is true only for "true" in any letter case, so "yes", "1" or a null
    // value all turn view aliases off.
    this.viewActionMapping = Boolean.parseBoolean(viewActionMapping);
  }

  /**
   * Runs in three phases: scan and group classes, build configs and containers per class, then
   * publish both. Every per-class step shares the same packageConfigs and container maps.
   */
  @Override
  public void buildActionConfigs(String... actionPackages) {
    if (logger.isDebugEnabled()) {
      logger.debug("Loading action configurations from action packages "
                   + Arrays.asList(actionPackages));
    }
    // Insertion order is kept, so packages are later added to the Configuration in the order they
    // were first built.
    Map<String, PackageConfig> packageConfigs = new LinkedHashMap<String, PackageConfig>();
    Map<String, Set<Class<?>>> actionMapper = getPackageBasedActionMapper(actionPackages);
    // Every create method calls get(kind).add(...) without a null check, so all six kinds must
    // exist before the loop starts.
    Map<Url, Set<ActionConfigContainer>> actionConfigContainers = createActionConfigContainers();
    for (String actionClassNamespace : actionMapper.keySet()) {
      if (logger.isDebugEnabled()) {
        logger.debug("Processing all the action classes under package ["
                     + actionClassNamespace + "]");
      }
      for (Class<?> actionClass : actionMapper.get(actionClassNamespace)) {
        // Classes that share Java package, parent package and namespace get the same PackageConfig
        // instance back.
        PackageConfig packageConfig = buildPackageConfig(packageConfigs, actionClass, actionClassNamespace);
        if (logger.isDebugEnabled()) {
          logger.debug("Processing class ["
                       + actionClass.getName()
                       + "] in package ["
                       + actionClassNamespace + "]");
        }
        try {
          // Fails fast with a ConfigurationException naming the class if the object factory cannot
          // load it.
          objectFactory.getClassInstance(actionClass.getName());
        } catch (ClassNotFoundException e) {
          throw new ConfigurationException("Unable to load action class [" + actionClass.getName() + "]", e);
        }
        String actionName = getActionName(actionClass);
        // The package-naming container must be created first, because the namespace-naming
        // container reuses its ActionConfig.
        ActionConfigContainer packageNamingActionConfigContainer = createPackageNamingActionConfigContainer(
                packageConfig, actionClass.getName(), actionName, actionConfigContainers);
        createNamespaceNamingActionConfigContainer(packageConfig, actionName,
                                                   packageNamingActionConfigContainer, actionConfigContainers);
        createAliasNamingActionConfigContainer(packageConfig, actionClass, actionClassNamespace, actionConfigContainers);
        createAnnotationNamingActionConfigContainers(packageConfig, actionClass, actionConfigContainers);
      }
    }

    // Package configs must be in the runtime configuration before the mapping pass builds mappings
    // against them.
    addToRuntimeConfiguration(packageConfigs);
    addActionConfigContainersToActionConfigMapping(actionConfigContainers);
  }

  /**
   * A class that is neither abstract nor an interface is picked up if it implements Action or if
   * its simple name ends with "Action". Classes are grouped by the namespace from getNamespace.
   * Each group is a HashSet, so the order of classes within one namespace is not fixed.
   */
  protected Map<String, Set<Class<?>>> getPackageBasedActionMapper(String... actionPackages) {
    Map<String, Set<Class<?>>> packageBasedActionMapper = new HashMap<String, Set<Class<?>>>();
    ResolverUtil<Object> resolver = new ResolverUtil<Object>();
    // Only classes found under the given packages are tested; interfaces report the abstract
    // modifier, so the test also excludes them.
    resolver.find(new ResolverUtil.Test() {

      public boolean matches(Class type) {
        return !Modifier.isAbstract(type.getModifiers())
               && (Action.class.isAssignableFrom(type) || type.getSimpleName().endsWith("Action"));
      }
    }, actionPackages);
    for (Class<?> actionClass : resolver.getClasses()) {
      // The namespace comes from the class's Java package, so all classes of one package land in
      // the same group.
      String actionClassNamespace = getNamespace(actionClass.getPackage().getName(), actionPackages);
      if (packageBasedActionMapper.containsKey(actionClassNamespace)) {
        packageBasedActionMapper.get(actionClassNamespace).add(actionClass);
      } else {
        Set<Class<?>> classes = new HashSet<Class<?>>();
        classes.add(actionClass);
        packageBasedActionMapper.put(actionClassNamespace, classes);
      }
    }
    return packageBasedActionMapper;
  }

  /**
   * Builds the key "javaPackage#parentName#namespace". For example,
   * com.app.action.user.LoginAction with no annotation and namespace "/user" gives
   * "com.app.action.user#struts-default#/user". It throws a ConfigurationException when the parent
   * package is not already known to the Configuration.
   */
  protected PackageConfig buildPackageConfig(Map<String, PackageConfig> packageConfigs, Class<?> actionClass,
                                             String actionClassNamespace) {
    String actionPackage = actionClass.getPackage().getName();
    ParentPackage parent = actionClass.getAnnotation(ParentPackage.class);
    String parentName = parent == null ? defaultParentPackage : parent.value();
    PackageConfig parentPackage = configuration.getPackageConfig(parentName);
    if (parentPackage == null) {
      throw new ConfigurationException("Unable to locate parent package ["
                                       + parentName + "]");
    }
    String name = actionPackage + "#" + parentPackage.getName() + "#" + actionClassNamespace;
    PackageConfig packageConfig =
        packageConfigs.get(name);
    // Only the first class for a given key creates and stores the config; later classes reuse it,
    // so their actions accumulate in one package.
    if (packageConfig == null) {
      if (logger.isDebugEnabled()) {
        logger.debug("Created package config named ["
                     + name + "] with a namespace [" + actionClassNamespace + "]");
      }
      packageConfig = new PackageConfig();
      packageConfig.setName(name);
      packageConfig.setNamespace(actionClassNamespace);
      packageConfig.addParent(parentPackage);
      packageConfigs.put(name, packageConfig);
    }
    return packageConfig;
  }

  /**
   * Registers the class under its derived action name with no method name, adds the container to
   * the PACKAGE_NAMING set, and returns it so the caller can share its ActionConfig.
   */
  protected ActionConfigContainer createPackageNamingActionConfigContainer(PackageConfig packageConfig,
                                                                           String actionClassName,
                                                                           String actionName,
                                                                           Map<Url, Set<ActionConfigContainer>> actionConfigContainers) {
    ActionConfigContainer packageNamingActionConfigContainer =
        new ActionConfigContainer(Url.PACKAGE_NAMING, actionClassName,
                                  packageConfig.getName(), packageConfig.getNamespace(), actionName, null);
    packageConfig.addActionConfig(actionName, packageNamingActionConfigContainer.getActionConfig());
    actionConfigContainers.get(Url.PACKAGE_NAMING).add(packageNamingActionConfigContainer);
    return packageNamingActionConfigContainer;
  }

  //index actions are also registered under their namespace
  protected void createNamespaceNamingActionConfigContainer(PackageConfig packageConfig,
                                                            String actionName,
                                                            ActionConfigContainer packageNamingActionConfigContainer,
                                                            Map<Url, Set<ActionConfigContainer>> actionConfigContainers) {
    // The comparison is exact and case-sensitive against the builder's output. This container adds
    // nothing to the package config; it only reuses the existing ActionConfig under the namespace
    // kind.
    if ("index".equals(actionName)) {
      ActionConfigContainer namespaceNamingActionConfigContainer =
          new ActionConfigContainer(Url.NAMESPACE_NAMING, packageConfig.getNamespace(),
                                    actionName, packageNamingActionConfigContainer.getActionConfig());
      actionConfigContainers.get(Url.NAMESPACE_NAMING).add(namespaceNamingActionConfigContainer);
    }
  }

  /**
   * Two independent alias sources exist. View aliases go to VIEW_NAMING, while aliases from the
   * optional unknown-name handler go to PACKAGE_NAMING. Every alias is also added to the package
   * config as its own action with no method name.
   */
  protected void createAliasNamingActionConfigContainer(PackageConfig packageConfig,
                                                        Class<?> actionClass,
                                                        String actionClassNamespace,
                                                        Map<Url, Set<ActionConfigContainer>> actionConfigContainers) {
    if (viewActionMapping) {
      List<String> viewActionNames = viewActionNameHandler.buildAlias(actionClass, actionClassNamespace);
      for (String alias : viewActionNames) {
        ActionConfigContainer aliasActionConfigContainer =
          new ActionConfigContainer(Url.VIEW_NAMING,
                                    actionClass.getName(), packageConfig.getName(), packageConfig.getNamespace(), alias, null);
        packageConfig.addActionConfig(alias, aliasActionConfigContainer.getActionConfig());
        actionConfigContainers.get(Url.VIEW_NAMING).add(aliasActionConfigContainer);
      }
    }
    // Runs whether or not view aliases were built, so one class can receive aliases from both
    // handlers.
    if (null != actionNameUnknownHandler) {
      List<String> actionNames = actionNameUnknownHandler.buildAlias(actionClass, actionClassNamespace);
      for (String alias : actionNames) {
        ActionConfigContainer aliasActionConfigContainer =
          new ActionConfigContainer(Url.PACKAGE_NAMING,
                                    actionClass.getName(), packageConfig.getName(), packageConfig.getNamespace(), alias, null);
        packageConfig.addActionConfig(alias, aliasActionConfigContainer.getActionConfig());
        actionConfigContainers.get(Url.PACKAGE_NAMING).add(aliasActionConfigContainer);
      }
    }
  }

  /**
   * Only methods declared on the class itself are scanned, not inherited ones. When a method
   * carries both annotations, the Actions branch wins and the single Action annotation is ignored.
   * The reflection order of methods is unspecified.
   */
  protected void createAnnotationNamingActionConfigContainers(PackageConfig packageConfig,
                                                              Class<?> actionClass,
                                                              Map<Url, Set<ActionConfigContainer>> actionConfigContainers) {
    for (Method method : actionClass.getDeclaredMethods()) {
      if (method.isAnnotationPresent(Actions.class)) {
        Actions actions = method.getAnnotation(Actions.class);
        for (com.jaldetec.lighturl.annotation.Action action : actions.value()) {
          createActionConfigContainerByAnnotation(action.value(), packageConfig, actionClass, method.getName(), actionConfigContainers);
        }
      } else if (method.isAnnotationPresent(com.jaldetec.lighturl.annotation.Action.class)) {
        com.jaldetec.lighturl.annotation.Action action = method.getAnnotation(com.jaldetec.lighturl.annotation.Action.class);
        createActionConfigContainerByAnnotation(action.value(), packageConfig, actionClass, method.getName(), actionConfigContainers);
      }
    }
  }

  /**
   * A URL is classified by the first test it passes, in this order: template, full path, then ant
   * path. A URL that passes none of the three is not registered at all.
   */
  protected void createActionConfigContainerByAnnotation(String url, PackageConfig packageConfig,
                                                         Class<?> actionClass, String methodName,
                                                         Map<Url, Set<ActionConfigContainer>> actionConfigContainers) {
    if (UrlMatcher.isTemplate(url)) {//template path like : /template/{id}
      ActionConfigContainer templateUrlActionConfigContainer =
          new ActionConfigContainer(Url.TEMPLATE_NAMING, actionClass.getName(),
                                    packageConfig.getName(), packageConfig.getNamespace(), url, methodName);
      packageConfig.addActionConfig(url, templateUrlActionConfigContainer.getActionConfig());
      Set<ActionConfigContainer> templateUrlNamingActionConfigContainers =
          actionConfigContainers.get(Url.TEMPLATE_NAMING);
      // Each new template is matched against the action names of templates already collected. A
      // match aborts the whole build, even across different classes and packages.
      UrlTemplate urlTemplate = new UrlTemplate(url);
      for (ActionConfigContainer container : templateUrlNamingActionConfigContainers) {
        if (urlTemplate.match(container.getActionName())) {
          throw new ConfigurationException("Find duplicated annotation config definition for action ["
                                           + container.getActionName() + "]" + " and ["
                                           + urlTemplate.get() + "]");
        }
      }
      // The container is added only after the check, so a template is never compared with itself.
      templateUrlNamingActionConfigContainers.add(templateUrlActionConfigContainer);
    } else if (UrlMatcher.isFull(url)) {//full path
      Set<ActionConfigContainer> fullUrlNamingActionConfigContainers = actionConfigContainers.get(Url.FULL_NAMING);
      ActionConfigContainer fullUrlActionConfigContainer =
          new ActionConfigContainer(Url.FULL_NAMING, actionClass.getName(),
                                    packageConfig.getName(), packageConfig.getNamespace(), url, methodName);
      packageConfig.addActionConfig(url, fullUrlActionConfigContainer.getActionConfig());
      fullUrlNamingActionConfigContainers.add(fullUrlActionConfigContainer);
    } else if (UrlMatcher.isAntPath(url)) {
      Set<ActionConfigContainer> antPathNamingActionConfigContainers = actionConfigContainers.get(Url.ANTPATH_NAMING);
      ActionConfigContainer antPathActionConfigContainer =
          new ActionConfigContainer(Url.ANTPATH_NAMING, actionClass.getName(),
                                    packageConfig.getName(), packageConfig.getNamespace(), url, methodName);
      packageConfig.addActionConfig(url, antPathActionConfigContainer.getActionConfig());
      antPathNamingActionConfigContainers.add(antPathActionConfigContainer);
    }
  }

  /**
   * Every package is added first, and the runtime configuration is rebuilt once at the end rather
   * than per package.
   */
  protected void addToRuntimeConfiguration(Map<String, PackageConfig> packageConfigs) {
    Set<String> packageNames = packageConfigs.keySet();
    for (String packageName : packageNames) {
      configuration.addPackageConfig(packageName, packageConfigs.get(packageName));
    }
    configuration.rebuildRuntimeConfiguration();
  }

  /**
   * Iterates the kinds in the insertion order set by createActionConfigContainers: namespace,
   * package, full, ant path, template, view. The conflict checks of later kinds therefore see the
   * mappings already put by earlier kinds.
   */
  protected void addActionConfigContainersToActionConfigMapping(
      Map<Url, Set<ActionConfigContainer>> actionConfigContainerMap) {
    ActionConfigMapping actionConfigMapping = new ActionConfigMapping();
    for (Iterator<Map.Entry<Url, Set<ActionConfigContainer>>> iter =
        actionConfigContainerMap.entrySet().iterator(); iter.hasNext();) {
      Map.Entry<Url, Set<ActionConfigContainer>> entry = iter.next();
      Url url = entry.getKey();
      Set<ActionConfigContainer> actionConfigContainers = entry.getValue();
      for (ActionConfigContainer container : actionConfigContainers) {
        ActionMappingHandler handler = actionMappingBuilder.getHandler(url);
        // The key depends on the kind's handler, so the same namespace and name can produce
        // different keys for different kinds.
        String key = handler.getKey(container.getNamespace(), container.getActionName());
        // These two kinds are put without any conflict check; a later put under an equal key is
        // left to ActionConfigMapping.
        if (url == Url.NAMESPACE_NAMING || url == Url.PACKAGE_NAMING) {
          ActionMapping actionMapping = handler.build(container, actionConfigMapping);
          actionConfigMapping.put(url, handler.getKey(container.getNamespace(), container.getActionName()),
                                  actionMapping);
        } else if (url == Url.FULL_NAMING) {
          // Clashes with namespace or package mappings are only logged; the annotated mapping is
          // still built and put below.
          if (actionConfigMapping.isNamespaceNaming(url, key)) {
            logger.warn("Find duplicated annotation action config ["
                        + key + "] of action class ["
                        + container.getActionConfig().getClassName()
                        + "] with " + "namespace actionConfig mapping.  "
                        + "The namespace actionConfig will have high priority.");
          }
          if (actionConfigMapping.isPackageNaming(url, key)) {
            logger.warn("Find duplicated annotation action config ["
                        + key + "] of action class ["
                        + container.getActionConfig().getClassName()
                        + "] with " + "package actionConfig mapping namespace.  "
                        + "This annotation actionConfig will have high priority.");
          }
          ActionMapping actionMapping = handler.build(container, actionConfigMapping);
          actionConfigMapping.put(url, handler.getKey(container.getNamespace(), container.getActionName()),
                                  actionMapping);
        } else if (url == Url.ANTPATH_NAMING) {
          if (actionConfigMapping.isNamespaceNaming(url, key)) {
            logger.warn("Find duplicated annotation action config ["
                        + key + "] of action class ["
                        + container.getActionConfig().getClassName()
                        + "] with " + "namespace actionConfig mapping.  "
                        + "The namespace actionConfig will have high priority.");
          }
          if (actionConfigMapping.isPackageNaming(url, key)) {
            logger.warn("Find duplicated annotation action config ["
                        + key + "] of action class ["
                        + container.getActionConfig().getClassName()
                        + "] with " + "package actionConfig mapping namespace.  "
                        + "This annotation actionConfig will have high priority.");
          }
          ActionMapping actionMapping = handler.build(container, actionConfigMapping);
          actionConfigMapping.put(url, handler.getKey(container.getNamespace(), container.getActionName()),
                                  actionMapping);
        } else if (url == Url.TEMPLATE_NAMING) {
          // String.matches treats the template key as a regular expression. Any stored
          // full-matched key that it matches throws a ConfigurationException.
          for (String fullMatchedKey : actionConfigMapping.getFullMatchedKeys()) {
            if (fullMatchedKey.matches(key)) {
              throw new ConfigurationException("Find duplicated annotation config definition [" + key + "] "
                                               + "with " + container.getUrl() + " url, namespace ["
                                               + container.getNamespace() + "] "
                                               + "and actionName [" + container.getActionName() + "]");
            }
          }
          ActionMapping actionMapping = handler.build(container, actionConfigMapping);
          actionConfigMapping.put(url, handler.getKey(container.getNamespace(), container.getActionName()),
                                  actionMapping);
        } else if (url == Url.VIEW_NAMING) {
          // Every container in this set was created with VIEW_NAMING, so container.getUrl() here
          // is the same kind as url.
          if (actionConfigMapping.getConvertedViewNamingKeys().contains(key)) {
            throw new ConfigurationException("Find duplicated annotation config definitation ["
                                             + key + "]" + "with " + Url.VIEW_NAMING + " url ["
                                             + container.getNamespace() + "/${id}]");
          }
          ActionMapping actionMapping = handler.build(container, actionConfigMapping);
          actionConfigMapping.put(container.getUrl(),
                                  handler.getKey(container.getNamespace(), container.getActionName()),
                                  actionMapping);
        }
      }
    }
    // Any mapping stored under this attribute is replaced, so each call publishes only the
    // mappings built in that call.
    servletContext.setAttribute("_ACTION_MAPPINGS", actionConfigMapping);
  }

  /**
   * LinkedHashMap and LinkedHashSet fix both the order of kinds and the insertion order of
   * containers within each kind, which the mapping pass depends on.
   */
  private Map<Url, Set<ActionConfigContainer>> createActionConfigContainers() {
    Map<Url, Set<ActionConfigContainer>> actionConfigContainers = new LinkedHashMap<Url, Set<ActionConfigContainer>>();
    actionConfigContainers.put(Url.NAMESPACE_NAMING, new LinkedHashSet<ActionConfigContainer>());
    actionConfigContainers.put(Url.PACKAGE_NAMING, new LinkedHashSet<ActionConfigContainer>());
    actionConfigContainers.put(Url.FULL_NAMING, new LinkedHashSet<ActionConfigContainer>());
    actionConfigContainers.put(Url.ANTPATH_NAMING, new LinkedHashSet<ActionConfigContainer>());
    actionConfigContainers.put(Url.TEMPLATE_NAMING, new LinkedHashSet<ActionConfigContainer>());
    actionConfigContainers.put(Url.VIEW_NAMING, new LinkedHashSet<ActionConfigContainer>());
    return actionConfigContainers;
  }

  /**
   * The first action package that is the class package or one of its parents decides the
   * namespace. An exact match gives "/". A subpackage gives "/" plus actionUrlBuilder.build(rest),
   * with dots turned into slashes. For example, "com.app.action" with "com.app.action.user.admin"
   * builds from "user.admin". No match gives "".
   */
  private String getNamespace(String actionClassPackage, String... actionPackages) {
    String namespace = "";
    for (String actionPackage : actionPackages) {
      // Requiring the trailing dot stops "com.app.actions" from counting as a subpackage of
      // "com.app.action".
      if (actionClassPackage.equals(actionPackage) || actionClassPackage.startsWith(actionPackage + ".")) {
        if (actionClassPackage.equals(actionPackage)) {
          namespace = "/";
        } else {
          // Because startsWith succeeded, indexOf returns 0, so this is the prefix length plus
          // one. For "com.app.action" that is 15, leaving "user.admin".
          int indexOfDot = actionClassPackage.indexOf(actionPackage) + actionPackage.length() + 1;
          // An empty remainder leaves the namespace as "" instead of "/".
          if (StringUtils.isNotEmpty(actionClassPackage.substring(indexOfDot))) {
            // Dots in the builder's output become path separators; if it returns "user.admin", the
            // namespace is "/user/admin".
            String convertedNamespace = actionUrlBuilder.build(actionClassPackage.substring(indexOfDot));
            namespace = "/" + convertedNamespace.replace('.', '/');
          }
        }
        // The first matching package wins. If the list holds "com.app" before "com.app.action",
        // classes in the inner package get namespaces relative to "com.app".
        break;
      }
    }
    return namespace;
  }

  /**
   * Takes the text after the last dot of the binary class name, so a nested class keeps its "$"
   * part. For example, "com.app.action.LoginAction" passes "LoginAction" to the builder.
   */
  private String getActionName(Class<?> actionClass) {
    int lastDotIndex = actionClass.getName().lastIndexOf(".");
    return actionUrlBuilder.build(actionClass.getName().substring(lastDotIndex + 1));
  }

}
