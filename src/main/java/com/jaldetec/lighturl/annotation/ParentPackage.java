package com.jaldetec.lighturl.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Specifies the parent package that a <code>package</code> extends.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ParentPackage {
   String value();
}
