/*
 * Declares a runtime-visible parameter annotation whose required value names the argument, as used
 * on each IDataViewService method parameter.
 */
package com.elrafen.dataviews.supports.restapi;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER})
public @interface Param {
	String value();
}
