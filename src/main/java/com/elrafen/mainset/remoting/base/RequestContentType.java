/*
 * A runtime annotation selecting a ContentType, which is form URL encoded unless stated otherwise.
 */
package com.elrafen.mainset.remoting.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface RequestContentType {
    ContentType contentType() default ContentType.FORM_URL_ENCODED;
}
