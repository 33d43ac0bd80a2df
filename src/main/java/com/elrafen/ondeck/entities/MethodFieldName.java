/*
 * An annotation kept at run time, so reflection can read the primary name and the optional
 * alternate names.
 */
package com.elrafen.ondeck.entities;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// service method field name
@Retention(RetentionPolicy.RUNTIME)
public @interface MethodFieldName {
    String name();

    /**
     * Defaults to an empty array when no alternates are given.
     */
    String[] alternate() default {};
}
