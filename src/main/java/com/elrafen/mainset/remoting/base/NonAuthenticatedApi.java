/*
 * A type-level runtime annotation with an optional name, shaped like ApiService.
 */
package com.elrafen.mainset.remoting.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface NonAuthenticatedApi {
    String name() default "";
}
