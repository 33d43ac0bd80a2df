/*
 * Declares the remote calls registered as the waiverService API: counting an account's required
 * agreements that are not yet signed, fetching one agreement a member has signed, and saving
 * signed waiver data, with each argument bound by its @Param name.
 */
package com.elrafen.ondeck.services;

import com.elrafen.dataviews.supports.restapi.Param;
import com.elrafen.mainset.remoting.base.ApiService;
import com.elrafen.mainset.remoting.exception.BaseException;
import com.elrafen.ondeck.entities.Agreement;
import com.elrafen.ondeck.entities.SignedData;
import java.net.HttpURLConnection;

@ApiService(name = "waiverService")
public interface IWaiverService {
    int countRequiredUnsignedAgreements(@Param("accountId") int accountId);

    Agreement getMemberSignedAgreementDetail(@Param("agreementKey") String agreementKey,
                                             @Param("memberId") int memberId);

    /**
     * Failures of this call are declared as BaseException with HTTP status 400.
     */
    @com.elrafen.mainset.remoting.base.Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_BAD_REQUEST)
    Agreement updateSignedWaiver(@Param("signedData") SignedData signedData);
}
