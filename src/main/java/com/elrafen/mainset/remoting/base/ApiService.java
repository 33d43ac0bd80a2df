/*
 * A type-level runtime annotation; ServiceFactory gives interfaces with a non-empty name an
 * APIRestInvocationHandler and all others a RemoteInvocationHandler.
 */
package com.elrafen.mainset.remoting.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiService {
    String name() default "";
}
