/*
 * Remote interface that @ApiService binds to the service named posPaymentService. It covers
 * listing, editing and deleting an account's stored cards, fetching a card-reader connection
 * token, and capturing a terminal payment by its id; each @Param name is the key the argument is
 * sent under.
 */
package com.elrafen.payment.service;

import com.elrafen.dataviews.supports.restapi.Param;
import com.elrafen.mainset.remoting.base.ApiService;
import com.elrafen.mainset.remoting.exception.BaseException;
import com.elrafen.payment.model.CardInfo;
import com.elrafen.payment.model.PaymentResult;

import java.net.HttpURLConnection;
import java.util.List;

@ApiService(name = "posPaymentService")
public interface IPaymentService {

    CardInfo editAccountCardInfo(@Param("accountCardTokenId") long accountCardTokenId, @Param("name") String name, @Param("expM") int expM, @Param("expY") int expY);

    List<CardInfo> listAccountCards(@Param("accountId") long accountId);

    /**
     * deleteAccountCard is the only method here whose HTTP 400 reply is mapped to BaseException,
     * through the Error annotation.
     */
    @com.elrafen.mainset.remoting.base.Error(code = HttpURLConnection.HTTP_BAD_REQUEST, clazz = BaseException.class)
    boolean deleteAccountCard(@Param("accountId") long accountId, @Param("accountCardTokenId") long accountCardTokenId);

    String getTerminalReaderConnectionToken();

    PaymentResult captureTerminalPayment(@Param("paymentId") String paymentId);
}
