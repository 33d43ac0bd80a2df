/*
 * Reports whether a request finished successfully.
 */
package com.elrafen.mainset.iiterface;

public interface IRequestStatusProvider {
    boolean isSuccess();
}
