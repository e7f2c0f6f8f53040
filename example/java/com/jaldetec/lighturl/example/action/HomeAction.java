/*
 * Maps several URLs, by annotation or by scanning, to methods that fill the text or inputStream
 * properties and return prefixed result codes. The result builders read those codes, and the
 * getters expose what the results write. The setters receive id and to before a method runs.
 */
package com.jaldetec.lighturl.example.action;

import com.jaldetec.lighturl.annotation.Action;
import com.jaldetec.lighturl.annotation.Actions;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.apache.struts2.ServletActionContext;

/**
 * Answers the annotated URLs of the example.
 */
public class HomeAction {

   private String id;
   private String text;
   private InputStream inputStream;
   private String to;

   @Action("/about")
   public String about() {
      text = "LightURL example";
      // With "t:" the text property is written, and the tests see it as text/html.
      return "t:";
   }

   @Actions({@Action("/hi"), @Action("/hello")})
   public String greet() {
      // Both annotated URLs chain to the same user list, so /hi and /hello give the same page.
      return "c:/user/user-list";
   }

   @Action("/files/**")
   public String file() {
      // The body echoes the request URI, so /files/a/b/c yields "file /files/a/b/c".
      inputStream = new ByteArrayInputStream(("file " + ServletActionContext.getRequest().getRequestURI()).getBytes());
      // "s:" streams the inputStream property, and the part after '|' is used as the content type.
      return "s:inputStream|text/plain";
   }

   @Action("/users/${id}/edit")
   public String edit() {
      text = "editing user " + id;
      return "t:";
   }

   /**
    * The action "/home", found by scanning, written as JSON.
    */
   public String execute() {
      text = "LightURL example";
      return "j:";
   }

   /**
    * Chains to the action named by the "to" parameter, e.g. "home" or "/home".
    */
   @Action("/back")
   public String back() {
      return "c:" + to;
   }

   @Action("/old-users")
   public String moved() {
      return "r:/user/user-list";
   }

   @Action("/old/about")
   public String movedAbout() {
      // The relative target resolves under the action's namespace, so /old/about redirects to
      // /about and not to /old/about.
      return "r:about";
   }

   @Action("/gone")
   public String gone() {
      // Only StatusResultCodeConfig matches this code, and it answers with HTTP 410.
      return "status:410";
   }

   public void setId(String id) {
      this.id = id;
   }

   public void setTo(String to) {
      this.to = to;
   }

   public String getText() {
      return text;
   }

   public InputStream getInputStream() {
      return inputStream;
   }
}
