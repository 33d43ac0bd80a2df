/*
 * A runtime-visible annotation carrying a URI string, which defaults to "api/v1".
 */
package com.elrafen.mainset.remoting.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Api {
    String uri() default "api/v1";
}
