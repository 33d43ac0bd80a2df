/*
 * A runtime annotation with an optional body string; it is marked @Inherited, so subclasses of an
 * annotated class also report it.
 */
package com.elrafen.mainset.remoting.base;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface JsonBody {
    String body() default "";
}
