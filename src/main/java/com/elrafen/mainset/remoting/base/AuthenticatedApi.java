/*
 * A runtime-visible annotation whose single flag, authenticated, defaults to true.
 */
package com.elrafen.mainset.remoting.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface AuthenticatedApi {
    boolean authenticated() default true;
}
