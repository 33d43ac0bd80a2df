/*
 * A runtime annotation for parameters and fields: a required name, plus postBody and split flags
 * that are both false by default.
 */
package com.elrafen.mainset.remoting.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Map;

@Target({ElementType.PARAMETER, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Param {
    // Fields in an annotation type are implicitly static and final, so this is a constant that is
    // always null, not a member that can be set.
    Map<String, String> headers = null;

    String name();
    boolean postBody() default false;
    boolean split() default false;
}
