/*
 * Exception for a denied permission; it only passes the given message on to BaseException.
 */
package com.elrafen.mainset.service.exception;

import com.elrafen.mainset.remoting.exception.BaseException;

public class PermissionDeniedException extends BaseException {
    public PermissionDeniedException(String message) {
        super(message);
    }
}
