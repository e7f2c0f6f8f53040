package com.jaldetec.lighturl.config;

import java.util.List;

/**
 * Knows how to resolve action urls or alias when the default resolver can't be found.
 *
 * <p/>当Action中的url模板没有指定时实际处理方式
 */
public interface ActionNameUnknownHandler {

   /**
    * Builds all the aliases possible from an action class name
    *
    * @param actionClass  The action class
    * @param namespace    The namespace of the action class
    * @return A list of aliases
    */

   List<String> buildAlias(final Class<?> actionClass, final String namespace);
}
