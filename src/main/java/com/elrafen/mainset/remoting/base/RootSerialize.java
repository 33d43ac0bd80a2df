/*
 * A runtime annotation with an includeRoot flag, true by default, and an optional name.
 */
package com.elrafen.mainset.remoting.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface RootSerialize {
    boolean includeRoot() default true;
    String name() default "";
}
