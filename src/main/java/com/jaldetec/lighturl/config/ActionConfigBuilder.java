package com.jaldetec.lighturl.config;

/**
 * Responsible for loading struts configurations via the Annotation on the Action class.
 *
 * <p/>配置加载器，根据配置情况生成{@code ActionConfig}。
 */
public interface ActionConfigBuilder {

   /**
    * Scanning the packages to load Configuration.
    *
    * <p/>将指定路径下符合要求的{@code ActionConfig}加载到{@code Configuraion}中。
    *
    * @param actionPackages   An array of packages
    */
   void buildActionConfigs(String... actionPackages);
}
