/*
 * A runtime annotation describing an endpoint: a required uri, plus a method that defaults to GET,
 * a prefix, and traced and resetSession flags that default to false.
 */
package com.elrafen.mainset.remoting.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface EndPoint {
    String uri();
    ApiMethod method() default ApiMethod.GET;
    String prefix() default "";
    boolean traced() default false;
    boolean resetSession() default false;
}
