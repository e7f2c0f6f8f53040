package com.jaldetec.lighturl.example.action.user;

/**
 * GET /user: the index of its namespace.
 */
public class IndexAction {

   public String execute() {
      return "success";
   }
}
