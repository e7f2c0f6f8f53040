package com.jaldetec.lighturl.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The Annotation indicates that the method is the client request.
 *
 * <p/>Attribute {@code value} indicates the URL.
 *
 * <p/>The Annotation can be placed on the Method. So the Configuration of the
 * {@code Action} in Struts can be replaced by this.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Action {
   /**
    * URL template for the Action.
    *
    * @return   URL template or URL
    */
   String value();
}
