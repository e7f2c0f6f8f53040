package com.jaldetec.lighturl.config.impl;

import com.jaldetec.lighturl.config.EntityPrimaryKeyIdentifier;

import org.apache.commons.lang.StringUtils;

/**
 * When id parameter is numeric, it's a primary key.
 */
public class AutoIncrementPrimaryKeyIdentifier implements EntityPrimaryKeyIdentifier {
   public boolean isID(String key) {
      return StringUtils.isNumeric(key);
   }
}
