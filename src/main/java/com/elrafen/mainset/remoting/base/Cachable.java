/*
 * A runtime-visible annotation holding a cache age, which defaults to zero.
 */
package com.elrafen.mainset.remoting.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Cachable {
    long cacheAge() default 0;
}
