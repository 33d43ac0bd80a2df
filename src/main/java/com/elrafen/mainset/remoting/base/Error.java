/*
 * A runtime annotation pairing an integer code with a BaseException subclass; Errors groups
 * several of them.
 */
package com.elrafen.mainset.remoting.base;

import com.elrafen.mainset.remoting.exception.BaseException;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Error {
    int code();
    Class<? extends BaseException> clazz();
}
