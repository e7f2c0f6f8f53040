/*
 * Serves a Goods built from the numeric id as JSON: the "j:" code names goods as root and sets
 * application/json, so /goods/42 gives {"id":"42","name":"goods 42"}.
 */
package com.jaldetec.lighturl.example.action.goods;

import com.jaldetec.lighturl.example.entity.Goods;
import com.opensymphony.xwork2.Action;

/**
 * GET /goods/{numeric id}, written as JSON.
 */
public class View implements Action {

   private String id;

   public String execute() {
      return "j:goods|application/json";
   }

   public Goods getGoods() {
      return new Goods(id, "goods " + id);
   }

   public void setId(String id) {
      this.id = id;
   }
}
