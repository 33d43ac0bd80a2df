/*
 * A runtime annotation naming one or more filter classes, FilterOption by default, and a
 * Constants.CONDITION_TYPE, which is AND by default.
 */
package com.elrafen.mainset.remoting.base;

import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.FilterOption;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface FilterHelper {
    Class<?> [] filterClass() default {FilterOption.class};
    Constants.CONDITION_TYPE type() default Constants.CONDITION_TYPE.AND;
}
