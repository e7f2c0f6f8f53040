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

   @Action("/about")
   public String about() {
      text = "LightURL example";
      return "t:";
   }

   @Actions({@Action("/hi"), @Action("/hello")})
   public String greet() {
      return "c:/user/user-list";
   }

   @Action("/files/**")
   public String file() {
      inputStream = new ByteArrayInputStream(("file " + ServletActionContext.getRequest().getRequestURI()).getBytes());
      return "s:inputStream|text/plain";
   }

   @Action("/users/${id}/edit")
   public String edit() {
      text = "editing user " + id;
      return "t:";
   }

   @Action("/old-users")
   public String moved() {
      return "r:/user/user-list";
   }

   @Action("/old/about")
   public String movedAbout() {
      return "r:about";
   }

   @Action("/gone")
   public String gone() {
      return "status:410";
   }

   public void setId(String id) {
      this.id = id;
   }

   public String getText() {
      return text;
   }

   public InputStream getInputStream() {
      return inputStream;
   }
}
