package com.jaldetec.lighturl.config.impl;

import com.jaldetec.lighturl.config.ActionUrlBuilder;
import com.jaldetec.lighturl.mapping.UrlMatcher;

/**
 * Turns class, package and entity names into their URL form: the 'Action' suffix is dropped and
 * the camel-case words are lower-cased and joined by '-', e.g. UserListAction gives user-list.
 * Text already in URL form (holding '/' or '.') comes back unchanged.
 */
public class DefaultActionUrlBuilder implements ActionUrlBuilder {

  private static final String ACTION_SUFFIX = "Action";

  public String build(String url) {
    if (url.contains("/") || url.contains(".")) {
      return url;
    }
    String name = url.endsWith(ACTION_SUFFIX) && url.length() > ACTION_SUFFIX.length()
        ? url.substring(0, url.length() - ACTION_SUFFIX.length()) : url;
    return name.replaceAll("([a-z0-9])([A-Z])", "$1-$2").toLowerCase();
  }

  public boolean isUrlTemplate(String url) {
    return UrlMatcher.isTemplate(url);
  }
}
