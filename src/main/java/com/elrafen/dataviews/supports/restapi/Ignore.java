package com.elrafen.dataviews.supports.restapi;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Using Ignore annotation for field name (get/set), or method name
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface Ignore {
	// Slash-separated paths into the result; "@item" stands for each element of a list.
	String[] path() default {};
	Class<?> type() default void.class;
}
