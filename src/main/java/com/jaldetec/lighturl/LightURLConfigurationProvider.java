/*
 * Plugs annotation-based action loading into the XWork configuration lifecycle. The container
 * injects a comma-separated package list through the setter. loadPackages later hands the split
 * list to the injected ActionConfigBuilder, which does the scanning. The other lifecycle methods
 * do nothing, and needsReload returns false.
 */
package com.jaldetec.lighturl;

import com.jaldetec.lighturl.config.ActionConfigBuilder;
import com.opensymphony.xwork2.config.Configuration;
import com.opensymphony.xwork2.config.ConfigurationException;
import com.opensymphony.xwork2.config.ConfigurationProvider;
import com.opensymphony.xwork2.inject.ContainerBuilder;
import com.opensymphony.xwork2.inject.Inject;
import com.opensymphony.xwork2.util.location.LocatableProperties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Configuration Provider for {@code Action} with {@code Annotation}.
 *
 * <p/>The Provider will put the {@code ActionConfig} to the configuration which is
 * created by configuration manager.
 */
public class LightURLConfigurationProvider implements ConfigurationProvider {

   private final static Log logger = LogFactory.getLog(LightURLConfigurationProvider.class);

   @Inject
   private ActionConfigBuilder actionConfigBuilder;

   private String[] actionPackages;

   @Inject("lighturl.action.packages")
   public void setActionPackages(String actionPackages) {
      // Splits on commas with any surrounding whitespace, e.g. "a.web , b.web" becomes ["a.web",
      // "b.web"]. The injected value must be non-null.
      this.actionPackages = actionPackages.split("\\s*[,]\\s*");
   }

   public void destroy() {
   }

   public void init(Configuration configuration) throws ConfigurationException {
   }

   public void loadPackages() throws ConfigurationException {
      // 加载package中的actionConfig
      actionConfigBuilder.buildActionConfigs(actionPackages);
   }

   public boolean needsReload() {
      // The configuration manager is never prompted by this provider to reload, so changes in
      // scanned classes are not picked up.
      return false;
   }

   public void register(ContainerBuilder containerBuilder,
                        LocatableProperties properties) throws ConfigurationException {
   }
}
