/*
 * Lists five kinds of service failure as plain constants.
 */
package com.elrafen.mainset.service;

public enum ServiceError {
    SERVICE_ERROR,
    TIME_OUT,
    LOGIN_WRONG_ACCOUNT,
    SAVE,
    SHARE
}
