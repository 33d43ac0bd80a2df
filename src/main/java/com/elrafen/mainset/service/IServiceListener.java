/*
 * Callback pair: onSuccess receives typed data, onError a ServiceError plus throwable.
 */
package com.elrafen.mainset.service;

public interface IServiceListener<T> {
    void onSuccess(T data);
    void onError(ServiceError error, Throwable e);
}
