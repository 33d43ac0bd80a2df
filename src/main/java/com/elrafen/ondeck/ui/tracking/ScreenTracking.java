/*
 * Runtime-retained annotation that holds a required screen name and a list of event names, which
 * defaults to the single event "FirstShow".
 */
package com.elrafen.ondeck.ui.tracking;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ScreenTracking {
	String name();
	String[] events() default { "FirstShow" };
}
