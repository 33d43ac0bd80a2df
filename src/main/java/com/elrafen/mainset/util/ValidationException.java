/*
 * Unchecked exception that only carries a message.
 */
package com.elrafen.mainset.util;

public class ValidationException extends RuntimeException {
    public ValidationException(String message) {
        super(message);
    }
}
