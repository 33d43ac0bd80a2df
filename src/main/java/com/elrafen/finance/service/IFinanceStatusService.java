/*
 * Declares one no-argument call, isActive, on the service named financeStatusService, returning a
 * primitive boolean, with BaseException mapped to HTTP 400.
 */
package com.elrafen.finance.service;

import com.elrafen.mainset.remoting.base.ApiService;
import com.elrafen.mainset.remoting.base.Error;
import com.elrafen.mainset.remoting.exception.BaseException;

import java.net.HttpURLConnection;

@ApiService(name = "financeStatusService")
public interface IFinanceStatusService {

    @Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_BAD_REQUEST)
    boolean isActive();
}
