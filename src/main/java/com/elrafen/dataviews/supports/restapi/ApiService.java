/*
 * Declares a runtime-visible, type-level annotation carrying an optional service name, empty by
 * default, as used on IDataViewService.
 */
package com.elrafen.dataviews.supports.restapi;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface ApiService {
	String name() default "";
}
