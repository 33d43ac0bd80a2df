/*
 * A runtime annotation for methods and types that holds a type, void.class when unset, and an
 * array of path strings, which is empty by default.
 */
package com.elrafen.mainset.remoting.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface Ignore{
    Class<?> type() default void.class;
    String []path() default {};
}
