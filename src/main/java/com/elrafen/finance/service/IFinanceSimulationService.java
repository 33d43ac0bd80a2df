/*
 * Declares one call on the service named financeSimulationService that starts a billing simulation
 * for a single account as of a given java.util.Date and returns a String, with BaseException
 * mapped to HTTP 400.
 */
package com.elrafen.finance.service;

import com.elrafen.dataviews.supports.restapi.Param;
import com.elrafen.mainset.remoting.base.ApiService;
import com.elrafen.mainset.remoting.base.Error;
import com.elrafen.mainset.remoting.exception.BaseException;

import java.net.HttpURLConnection;
import java.util.Date;

@ApiService(name = "financeSimulationService")
public interface IFinanceSimulationService {

    @Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_BAD_REQUEST)
    String startBillingSimulationForAccount(@Param(value = "accountId") long accountId,
                                            @Param(value = "simulatedDate") Date simulatedDate);
}
