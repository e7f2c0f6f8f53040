package com.jaldetec.lighturl.mapping;

import java.util.regex.Pattern;

/**
 * Tells the kinds of annotated URLs apart and matches ant-style paths.
 */
public abstract class UrlMatcher {

  /**
   * A URL holding a ${...} placeholder, e.g. /users/${id}/edit.
   */
  public static boolean isTemplate(String url) {
    return url.matches(".*\\$\\{[^}]+\\}.*");
  }

  /**
   * A plain absolute path, e.g. /a/full/path.
   */
  public static boolean isFull(String url) {
    return url.startsWith("/") && !isTemplate(url) && !isAntPath(url);
  }

  /**
   * A path with *, ** or ?, e.g. /files/**.
   */
  public static boolean isAntPath(String url) {
    return url.contains("*") || url.contains("?");
  }

  /**
   * Ant-style match: ? is one character, * any characters within one segment, ** any number of
   * segments.
   */
  public static boolean match(String pattern, String path) {
    StringBuilder regex = new StringBuilder();
    for (int i = 0; i < pattern.length(); i++) {
      char c = pattern.charAt(i);
      if (pattern.startsWith("/**", i)) {
        regex.append("(/.*)?");
        i += 2;
      } else if (pattern.startsWith("**", i)) {
        regex.append(".*");
        i++;
      } else if (c == '*') {
        regex.append("[^/]*");
      } else if (c == '?') {
        regex.append("[^/]");
      } else {
        regex.append(Pattern.quote(String.valueOf(c)));
      }
    }
    return path.matches(regex.toString());
  }
}
