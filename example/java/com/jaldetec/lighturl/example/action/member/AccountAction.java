package com.jaldetec.lighturl.example.action.member;

import com.jaldetec.lighturl.annotation.ParentPackage;

/**
 * GET /member/account: its parent package sends "login" to /about.
 */
@ParentPackage("members")
public class AccountAction {

   public String execute() {
      return "login";
   }
}
