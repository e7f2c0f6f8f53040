package com.jaldetec.lighturl.example.entity;

/**
 * An entity: with lighturl.entity.package set, /goods/{id} is its view.
 */
public class Goods {

   private final String id;
   private final String name;

   public Goods(String id, String name) {
      this.id = id;
      this.name = name;
   }
}
