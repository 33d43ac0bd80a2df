/*
 * A runtime annotation holding one key and value pair, both of which are optional.
 */
package com.elrafen.mainset.remoting.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Header {
    String key() default "";
    String value() default "";
}
