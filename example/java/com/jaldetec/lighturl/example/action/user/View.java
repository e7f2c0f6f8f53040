/*
 * Takes the numeric last URL segment through setId and returns success, so /user/42 shows "User
 * 42".
 */
package com.jaldetec.lighturl.example.action.user;

import com.opensymphony.xwork2.Action;

/**
 * GET /user/{numeric id}.
 */
public class View implements Action {

   private String id;

   public String execute() {
      return SUCCESS;
   }

   public String getId() {
      return id;
   }

   public void setId(String id) {
      this.id = id;
   }
}
