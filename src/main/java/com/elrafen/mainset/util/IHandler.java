package com.elrafen.mainset.util;

/**
 * Receives a value once it is ready.
 */
public interface IHandler<T> {
    /**
     * The interface fixes neither the thread nor the number of calls; the caller decides both.
     */
    void handle(T data);
}
