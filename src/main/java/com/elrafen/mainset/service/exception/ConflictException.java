/*
 * Exception for a conflict, built with an empty message by default or with a given one.
 */
package com.elrafen.mainset.service.exception;

import com.elrafen.mainset.remoting.exception.BaseException;

public class ConflictException extends BaseException {

    public ConflictException() {
        super("");
    }

    public ConflictException(String message) {
        super(message);
    }
}
