/*
 * Declares two calls on the service named stripeIntegrationService: rejecting a payment intent by
 * its String id, and paging through payment verifications.
 */
package com.elrafen.finance.service;

import com.elrafen.core.models.paging.PagingResult;
import com.elrafen.dataviews.supports.restapi.Param;
import com.elrafen.mainset.remoting.base.ApiService;
import com.elrafen.payment.model.PaymentVerification;

@ApiService(name = "stripeIntegrationService")
public interface IStripeIntegrationService {
     boolean rejectPaymentIntent(@Param(value = "id") String id);

     /**
      * Paged by offset and limit here, while IFinanceDataService posts a JSON filter to the same
      * getPaymentVerificationList path.
      */
     PagingResult<PaymentVerification> getPaymentVerificationList(@Param(value = "offset") int offset,
                                                                                          @Param(value = "limit") int limit);
}
