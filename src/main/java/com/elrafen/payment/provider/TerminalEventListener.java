/*
 * Relays SDK-wide Stripe Terminal notifications to the rest of the app over the default EventBus.
 * Each handler logs the change, wraps the payload in a MessageEvent keyed by one of the string
 * constants and posts it. Subscribers filter on that key and cast the extra data to Reader,
 * ConnectionStatus or PaymentStatus. PaymentProvider registers an instance when it initializes the
 * Terminal.
 */
package com.elrafen.payment.provider;

import com.stripe.stripeterminal.external.callable.TerminalListener;
import com.stripe.stripeterminal.external.models.ConnectionStatus;
import com.stripe.stripeterminal.external.models.PaymentStatus;
import com.stripe.stripeterminal.external.models.Reader;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.ondeck.utilities.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class TerminalEventListener implements TerminalListener {
  
  /**
   * Event keys that subscribers match against; each handler below posts under the key that names
   * its event.
   */
  public static final String TERMINAL_CONNECTION_STATUS_CHANGE = "TERMINAL_CONNECTION_STATUS_CHANGE";
  public static final String TERMINAL_PAYMENT_STATUS_CHANGE = "TERMINAL_PAYMENT_STATUS_CHANGE";
  public static final String TERMINAL_REPORT_READER_EVENT = "TERMINAL_REPORT_READER_EVENT";
  public static final String TERMINAL_UNEXPECTED_READER_DISCONNECT = "TERMINAL_UNEXPECTED_READER_DISCONNECT";
  
  /**
   * Fires when a connected reader drops without a disconnectReader call; the Reader is attached so
   * subscribers can tell which device was lost.
   */
  @Override
  public void onUnexpectedReaderDisconnect(Reader reader) {
    LogUtils.i("TerminalEventListener: onUnexpectedReaderDisconnect=" + reader.getSerialNumber());
    MessageEvent messageEvent = new MessageEvent(TERMINAL_UNEXPECTED_READER_DISCONNECT);
    messageEvent.setExtraData(reader);
    EventBus.getDefault().post(messageEvent);
  }
  
  @Override
  public void onConnectionStatusChange(ConnectionStatus connectionStatus) {
    LogUtils.i("TerminalEventListener: onConnectionStatusChange="+connectionStatus.toString());
    MessageEvent messageEvent = new MessageEvent(TERMINAL_CONNECTION_STATUS_CHANGE);
    messageEvent.setExtraData(connectionStatus);
    EventBus.getDefault().post(messageEvent);
  }
  
  @Override
  public void onPaymentStatusChange(PaymentStatus paymentStatus) {
    LogUtils.i("TerminalEventListener: onPaymentStatusChange="+paymentStatus.toString());
    MessageEvent messageEvent = new MessageEvent(TERMINAL_PAYMENT_STATUS_CHANGE);
    messageEvent.setExtraData(paymentStatus);
    EventBus.getDefault().post(messageEvent);
  }
}
