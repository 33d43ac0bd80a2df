/*
 * Remote interface that @ApiService binds to the service named posService, used to start a
 * card-terminal payment for a sale cart.
 */
package com.elrafen.payment.service;

import com.elrafen.dataviews.supports.restapi.Param;
import com.elrafen.mainset.remoting.base.ApiService;
import com.elrafen.payment.model.TerminalPaymentIntentInfo;

@ApiService(name = "posService")
public interface IPaymentTerminalService {
    /**
     * Ties the intent to a sale cart and an account, with guest contact fields alongside;
     * skipProcessingFee is a boxed Boolean, so null can be passed as well as true or false.
     */
    TerminalPaymentIntentInfo createTerminalPaymentIntent(@Param("saleCartId") long saleCartId,
                                                          @Param("accountId") long accountId,
                                                          @Param("guestFirstName") String guestFirstName,
                                                          @Param("guestLastName") String guestLastName,
                                                          @Param("guestEmail") String guestEmail,
                                                          @Param("guestPhone") String guestPhone,
                                                          @Param("skipProcessingFee") Boolean skipProcessingFee);
}
