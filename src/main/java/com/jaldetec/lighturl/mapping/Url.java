package com.jaldetec.lighturl.mapping;

/**
 * Determine which Url type of implement and filter.
 * Namespace: namespace naming
 * Full: full naming
 * Package: package naming
 * View: view naming
 * AntPath: ant-path logic naming
 * Template: url-template naming
 * 
 */
public enum Url {
  /**
   * Declaration order sets lookup priority and indexes the handler list.
   */
  NAMESPACE_NAMING, FULL_NAMING, PACKAGE_NAMING, VIEW_NAMING, ANTPATH_NAMING, TEMPLATE_NAMING
}
