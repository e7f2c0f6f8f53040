package com.jaldetec.lighturl.config;

/**
 * Identify the request id params is the primary key, which binds to the parameter in the action method.
 *
 * <p/>
 * The id field of the entity used in the url, but is not the primary key.
 */
public interface EntityPrimaryKeyIdentifier {
   boolean isID(String parameterKey);
}
