package com.jaldetec.lighturl.config;

/**
 * Build url by url template.
 */
public interface ActionUrlBuilder {

   /**
    * Generate the url(simple path) by the url with parameters place holder.
    *
    * @param url the url
    * @return    The actual url
    */
   String build(String url);

   /**
    * Judge whether the url is url template.
    *
    * @param url the url
    * @return    whether the url is a url template
    */
   boolean isUrlTemplate(String url);
}
