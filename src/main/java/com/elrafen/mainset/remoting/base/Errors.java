/*
 * A runtime container holding an array of Error annotations.
 */
package com.elrafen.mainset.remoting.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Errors {
    Error[] value();
}
