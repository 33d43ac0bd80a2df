/*
 * Supplies Stripe Terminal connection tokens from one of two backend services, chosen by the
 * engine that PaymentProvider sets. The SDK calls fetchConnectionToken whenever it needs a token.
 * The chosen service returns it, the SDK callback receives it, and the registered ITokenProvider
 * listener is then told about the same token. setEngine must run first, as initializeCardReader
 * does, so both fields are set.
 */
package com.elrafen.payment.provider;

import com.stripe.stripeterminal.external.callable.ConnectionTokenCallback;
import com.stripe.stripeterminal.external.callable.ConnectionTokenProvider;
import com.elrafen.finance.service.IFinancePaymentProcessingService;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.payment.service.IPaymentService;

import javax.annotation.Nonnull;

public class TokenProvider implements ConnectionTokenProvider{
  protected PaymentProvider.ITokenProvider tokenProviderListener;
  private PaymentProvider.ENGINE engine;
  public void setEngine(PaymentProvider.ITokenProvider listener, PaymentProvider.ENGINE engine){
    this.tokenProviderListener = listener;
    this.engine = engine;
  }
  
  @Override
  public void fetchConnectionToken(@Nonnull ConnectionTokenCallback connectionTokenCallback) {
    // Only POS selects the POS service; FINANCE, or an engine that was never set, falls through to
    // the finance service.
    if(engine == PaymentProvider.ENGINE.POS){
      fetchConnectionTokenForPOSEngine(connectionTokenCallback);
    }
    else
      fetchConnectionTokenForFinanceEngine(connectionTokenCallback);
  
  }
  
  private void fetchConnectionTokenForPOSEngine(final ConnectionTokenCallback connectionTokenCallback) {
    // The service call returns the token directly, so it runs on the calling thread before the SDK
    // callback gets the result.
    String token = ServiceFactory.get(IPaymentService.class).getTerminalReaderConnectionToken();
    LogUtils.i("Payment Process: fetchConnectionToken of POS");
    connectionTokenCallback.onSuccess(token);
    tokenProviderListener.onTokenRegistered(token);
  }
  
  private void fetchConnectionTokenForFinanceEngine(final ConnectionTokenCallback connectionTokenCallback) {
    String token = ServiceFactory.get(IFinancePaymentProcessingService.class).getTerminalReaderConnectionToken();
    LogUtils.i("Payment Process: fetchConnectionToken of Finance");
    connectionTokenCallback.onSuccess(token);
    tokenProviderListener.onTokenRegistered(token);
  }
  
}
