package com.elrafen.mainset.util;

/**
 * Checks a value; throws ValidationException when it is not valid.
 */
public interface IValidator<T> {
    /**
     * Returns normally when the value passes; a failure is reported only by throwing
     * ValidationException.
     */
    void validate(T value) throws ValidationException;
}
