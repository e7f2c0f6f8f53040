/*
 * Parses slash-separated URL templates whose segments may hold ${name} placeholders. The
 * one-argument constructor turns a template into a regex key in which each placeholder segment
 * becomes [^\s^/]+; the two-argument constructor also pairs each placeholder name with the segment
 * at the same position in a concrete URL, filling params. match compares another template segment
 * by segment. One leading and one trailing slash are stripped before splitting, and
 * StringUtils.split drops empty tokens, so "//" adds no segment.
 */
package com.jaldetec.lighturl.mapping;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Url template with placeholder parts.
 * e.g. /users/${user}/photos/${id}
 * 
 */
public class UrlTemplate {

  private String urlTemplate;
  private String template;
  private String[] parts;
  private Map<String, String> params = new HashMap<String, String>();

  public UrlTemplate(String urlTemplate) {
    // Math.max keeps end at least begin, so "/" gives begin 1 and end 0 raised to 1, an empty
    // substring, no segments and an empty template.
    int begin = urlTemplate.startsWith("/") ? 1 : 0;
    int end = Math.max(begin, urlTemplate.endsWith("/") ? urlTemplate.length() - 1 : urlTemplate.length());
    String[] temps = StringUtils.split(urlTemplate.substring(begin, end), "/");
    StringBuffer sb = new StringBuffer();
    for (String temp : temps) {
      sb.append("/");
      if (temp.contains("${")) {
        // Matches one segment of one or more characters other than whitespace, '^' and '/', e.g.
        // "/users/${user}/photos/${id}" yields "/users/[^\s^/]+/photos/[^\s^/]+".
        sb.append("[^\\s^/]+");
      } else {
        sb.append(temp);
      }
    }
    this.urlTemplate = urlTemplate;
    this.template = sb.toString();
    this.parts = temps;
  }

  public UrlTemplate(String urlTemplate, String url) {

    int beginTemplate = urlTemplate.startsWith("/") ? 1 : 0;
    int endTemplate = Math.max(beginTemplate, urlTemplate.endsWith("/") ? urlTemplate.length() - 1 : urlTemplate.length());
    String[] tempTemplates = StringUtils.split(urlTemplate.substring(beginTemplate, endTemplate), "/");

    int begin = url.startsWith("/") ? 1 : 0;
    int end = Math.max(begin, url.endsWith("/") ? url.length() - 1 : url.length());
    String[] temps = StringUtils.split(url.substring(begin, end), "/");

    StringBuffer sb = new StringBuffer();
    // Walks the template's segments; url must have at least as many segments, or temps[i] throws
    // ArrayIndexOutOfBoundsException.
    for (int i = 0; i < tempTemplates.length; i++) {
      sb.append("/");
      if (tempTemplates[i].contains("${")) {
        sb.append("[^\\s^/]+");
        // Strips the leading "${" and the last character, so "${user}" gives key "user"; with
        // "/users/${user}" and "/users/bob" params gets user=bob.
        String key = tempTemplates[i].substring(2, tempTemplates[i].length() - 1);
        params.put(key, temps[i]);
      } else {
        sb.append(tempTemplates[i]);
      }
    }
    this.urlTemplate = urlTemplate;
    this.template = sb.toString();
    // Here parts holds the concrete URL's segments, not the template's.
    this.parts = temps;
  }

  public boolean match(String urlTemplate) {
    int begin = urlTemplate.startsWith("/") ? 1 : 0;
    int end = Math.max(begin, urlTemplate.endsWith("/") ? urlTemplate.length() - 1 : urlTemplate.length());
    final String[] temps = StringUtils.split(urlTemplate.substring(begin, end), "/");
    // Different segment counts never match.
    if (temps.length != parts.length) {
      return false;
    }
    for (int i = 0; i < temps.length; i++) {
      // A segment pair passes if either side starts with "${" or both are equal, e.g. "/a/${x}"
      // matches "/a/1" but not "/b/1".
      if (!temps[i].startsWith("${") && !parts[i].startsWith("${") && !temps[i].equals(parts[i])) {
        return false;
      }
    }
    return true;
  }

  public String get() {
    return urlTemplate;
  }

  public String[] getParts() {
    return parts;
  }

  public String getTemplate() {
    return template;
  }

  public Map<String, String> getParams() {
    return params;
  }

}
