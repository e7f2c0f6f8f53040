/*
 * Lists a fixed pair of users; count and home are extra methods reached with '!', as in
 * /user/user-list!count.
 */
package com.jaldetec.lighturl.example.action.user;

import java.util.Arrays;
import java.util.List;

/**
 * GET /user/user-list, and its methods as /user/user-list!method.
 */
public class UserListAction {

   private final List<String> users = Arrays.asList("alice", "bob");

   public String execute() {
      return "success";
   }

   public String count() {
      // The "count" code finds user-count.jsp, which shows getCount, that is 2.
      return "count";
   }

   public String home() {
      // Chains to the index action of the same namespace, so the page of /user appears.
      return "c:index";
   }

   public List<String> getUsers() {
      return users;
   }

   public int getCount() {
      return users.size();
   }
}
