/*
 * Wraps the Stripe Terminal SDK in one shared instance that drives card-present payments from
 * reader setup to capture. Callers run initializeCardReader, findReaders and connectReader, then a
 * createPaymentIntent overload, createTerminalPaymentIntent, collectPayment, processPayment and
 * capturePayment; readReusableCard reads a card without charging it. The client secret of the
 * backend-created intent is kept in a field between createPaymentIntent and
 * createTerminalPaymentIntent, and each discovery, collection or card read keeps its Cancelable
 * for the cancel methods. Results return through the nested listener interfaces, SDK-wide events
 * go out through TerminalEventListener, and connection tokens come from TokenProvider.
 */
package com.elrafen.payment.provider;

import android.content.Context;
import android.text.TextUtils;

import com.stripe.stripeterminal.Terminal;
import com.stripe.stripeterminal.external.callable.BluetoothReaderListener;
import com.stripe.stripeterminal.external.callable.Callback;
import com.stripe.stripeterminal.external.callable.Cancelable;
import com.stripe.stripeterminal.external.callable.PaymentIntentCallback;
import com.stripe.stripeterminal.external.callable.PaymentMethodCallback;
import com.stripe.stripeterminal.external.callable.ReaderCallback;
import com.stripe.stripeterminal.external.models.ConnectionConfiguration;
import com.stripe.stripeterminal.external.models.DiscoveryConfiguration;
import com.stripe.stripeterminal.external.models.DiscoveryMethod;
import com.stripe.stripeterminal.external.models.PaymentIntent;
import com.stripe.stripeterminal.external.models.PaymentMethod;
import com.stripe.stripeterminal.external.models.ReadReusableCardParameters;
import com.stripe.stripeterminal.external.models.Reader;
import com.stripe.stripeterminal.external.models.ReaderDisplayMessage;
import com.stripe.stripeterminal.external.models.ReaderEvent;
import com.stripe.stripeterminal.external.models.ReaderInputOptions;
import com.stripe.stripeterminal.external.models.ReaderSoftwareUpdate;
import com.stripe.stripeterminal.external.models.TerminalException;
import com.stripe.stripeterminal.log.LogLevel;
import com.elrafen.core.CoreAppService;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.payment.model.PaymentResult;
import com.elrafen.payment.model.TerminalPaymentIntentInfo;
import com.elrafen.pos.business.POSDataManager;
import com.elrafen.pos.model.dataview.DataViewSaleAccount;

import java.util.List;

import javax.annotation.Nonnull;

public class PaymentProvider {
  /**
   * Created eagerly when the class loads, so getInstance never returns null and every caller
   * shares the location, engine, client secret and cancelables held below.
   */
  private static PaymentProvider _instance = new PaymentProvider();
  
  
  
  /**
   * Set only by initializeCardReader, where a null or empty identifier becomes an empty string;
   * connectReader passes it as the Bluetooth connection location, so initialization has to come
   * first.
   */
  @Nonnull
  private String stripeLocationId;
  /**
   * Starts as POS from the constructor, and it only affects token fetching when
   * initializeCardReader copies it into tokenProvider.
   */
  private PaymentProvider.ENGINE engine;
  /**
   * Handed to Terminal.initTerminal as the connection token provider; initializeCardReader fills
   * in its engine and listener before that happens.
   */
  private TokenProvider tokenProvider = new TokenProvider();
  //region cancelables
  private Cancelable discoveryCancelable = null;
  /**
   * Kept so cancelCollectingPaymentReader can stop an unfinished collectPayment;
   * reusableCancelable does the same for readReusableCard.
   */
  private Cancelable collectPaymentCancelable;
  private Cancelable reusableCancelable;
  //endregion
  
  private String clientSecret;
  
  /**
   * Passed to discovery as the simulated flag; with false, findReaders scans for physical
   * Bluetooth readers.
   */
  private static boolean IS_SIMULATED = false;
  
  private PaymentProvider() {
    engine = PaymentProvider.ENGINE.POS;
  }
  
  public static PaymentProvider getInstance() {
    return _instance;
  }
  
  private Context getContext() {
    return CoreAppService.getInstance().getApplicationContext();
  }
  
  /**
   * Entry point before any reader work: it records the location, points the token provider at the
   * given listener and the current engine, and then initializes the SDK.
   */
  public void initializeCardReader(ITokenProvider tokenProvider, String stripeLocationIdentifier) {
    stripeLocationId = TextUtils.isEmpty(stripeLocationIdentifier) ? "" : stripeLocationIdentifier;
    this.tokenProvider.setEngine(tokenProvider, this.engine);
    initTerminal();
  }
  
  public boolean isTerminalInitialized() {
    return Terminal.isInitialized();
  }
  
  /**
   * Can be called more than once, because the SDK is initialized only when it is not already; all
   * of the caught throwables, including ExceptionInInitializerError, are printed and nothing
   * propagates to the caller.
   */
  public void initTerminal() {
    try {
      LogUtils.i("Payment Process: initializeCardReader stripeLocationId:" + stripeLocationId + "  engine:" + engine.name());
      if (!Terminal.isInitialized())
        Terminal.initTerminal(getContext(), LogLevel.VERBOSE, tokenProvider, new TerminalEventListener());
      // Runs on every call, even right after a fresh initialization, so cached credentials are
      // dropped and the SDK fetches a new connection token through tokenProvider when it next
      // needs one.
      terminateTerminal();
    } catch (TerminalException e) {
      e.printStackTrace();
    } catch (IllegalStateException e) {
      e.printStackTrace();
    } catch (ExceptionInInitializerError e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Only clears cached credentials; it neither disconnects a reader nor tears down the SDK, and it
   * does nothing when Terminal was never initialized.
   */
  public void terminateTerminal() {
    try {
      LogUtils.i("Payment Process: clearCachedCredentials");
      if (Terminal.isInitialized())
        Terminal.getInstance().clearCachedCredentials();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  
  public void findReaders(final IDiscoverReader listener) {
    // Stops any earlier scan first, since discoveryCancelable is about to be overwritten and that
    // scan would otherwise keep running with no handle left to cancel it.
    cancelDiscoveryReader();
    if (!Terminal.isInitialized())
      initTerminal();
    
    DiscoveryConfiguration config = new DiscoveryConfiguration(0, DiscoveryMethod.BLUETOOTH_SCAN, IS_SIMULATED);
    // The lambda receives every updated list of nearby readers while scanning; the Callback
    // reports once, when discovery ends or fails, through onDiscoverReaders or onFailure.
    discoveryCancelable = Terminal.getInstance().discoverReaders(config,
      readers -> listener.onSuccess(readers),
      new Callback() {
        @Override
        public void onSuccess() {
          listener.onDiscoverReaders();
        }
        
        @Override
        public void onFailure(@Nonnull TerminalException e) {
          listener.onFailure(e);
        }
      });
    
  }
  
  
  /**
   * The collectPayment listener given here stays attached to the reader for the whole connection,
   * so it receives the input and display prompts for every later collection; the listener passed
   * to collectPayment itself only gets the outcome.
   */
  public void connectReader(Reader reader, ICollectPayment collectPayment, final IPaymentEvent<Reader> paymentEvent) {
    LogUtils.i("Payment Process: connectReader, reader: " + reader + "  its location:" + reader.getLocation());
    
    Terminal.getInstance().connectBluetoothReader(reader,
      new ConnectionConfiguration.BluetoothConnectionConfiguration(stripeLocationId),
      new BluetoothReaderListener() {
        // Software update, low battery and reader event notifications are not acted on; only the
        // input and display prompts are forwarded.
        @Override
        public void onStartInstallingUpdate(@Nonnull ReaderSoftwareUpdate readerSoftwareUpdate, Cancelable cancelable) {
        }
        
        @Override
        public void onReportReaderSoftwareUpdateProgress(float v) {
        }
        
        @Override
        public void onFinishInstallingUpdate(ReaderSoftwareUpdate update, TerminalException e) {
        }
        
        @Override
        public void onReportLowBatteryWarning() {
        }
        
        
        @Override
        public void onRequestReaderInput(@Nonnull ReaderInputOptions readerInputOptions) {
          collectPayment.onRequestReaderInput(readerInputOptions);
        }
        
        @Override
        public void onRequestReaderDisplayMessage(@Nonnull ReaderDisplayMessage readerDisplayMessage) {
          collectPayment.onRequestReaderDisplayMessage(readerDisplayMessage);
        }
        
        @Override
        public void onReportAvailableUpdate(@Nonnull ReaderSoftwareUpdate readerSoftwareUpdate) {
        }
        
        @Override
        public void onReportReaderEvent(@Nonnull ReaderEvent readerEvent) {
        }
      },
      new ReaderCallback() {
        // paymentEvent hears only the outcome of the connection attempt.
        @Override
        public void onSuccess(final Reader reader) {
          paymentEvent.onSuccess(reader);
        }
        
        @Override
        public void onFailure(@Nonnull TerminalException e) {
          paymentEvent.onFailure(e);
        }
      }
    );
  }
  
  /**
   * The outcome is only logged, so callers learn of the disconnect through the connection status
   * events posted by TerminalEventListener.
   */
  public void disconnectReader() {
    Terminal.getInstance().disconnectReader(new Callback() {
      @Override
      public void onSuccess() {
        LogUtils.i("Payment Process: disconnectReader success");
      }
      
      @Override
      public void onFailure(@Nonnull TerminalException e) {
        LogUtils.i("Payment Process: disconnectReader fail");
      }
    });
  }
  
  public Reader getConnectedReader() {
    return Terminal.getInstance().getConnectedReader();
  }
  
  /**
   * Gives true while a reader is connecting or connected, and false when no reader is connected.
   */
  public boolean isConnectingToReader() {
    // Compares enum names as strings, so any other status, such as NOT_CONNECTED, gives false.
    String status = Terminal.getInstance().getConnectionStatus().name();
    return "CONNECTING".equals(status) || "CONNECTED".equals(status);
  }
  
  /**
   * POS variant: the backend builds the intent from the cart id and the sale account's name, email
   * and phone, and a progress watcher is shown while it works.
   */
  public void createPaymentIntent(DataViewSaleAccount account, boolean needProcessingFee, long shopCartId, BaseDataManager.DataManagerListener<TerminalPaymentIntentInfo> listener) {
    POSDataManager.createTerminalPaymentIntent(shopCartId, account.getId(), 
      account.getFirstName(),
      account.getLastName(),
      account.getEmail(),
      account.getPhoneHome(), 
      needProcessingFee, new BaseDataManager.DataManagerListener<TerminalPaymentIntentInfo>() {
      @Override
      public void onResponse(TerminalPaymentIntentInfo response) {
        // A missing response or an empty client secret is reported as an error and leaves the
        // previous clientSecret untouched, because createTerminalPaymentIntent cannot retrieve an
        // intent without a secret.
        if(response == null || TextUtils.isEmpty(response.getClientSecret())){
          LogUtils.e("No Payment intent found");
          listener.onError("No Payment intent found");
          return;
        }
        // Stored for createTerminalPaymentIntent, which reads this field instead of taking a
        // parameter; the next successful intent overwrites it.
        clientSecret = response.getClientSecret();
        listener.onResponse(response);
      }
      @Override
      public void onPrepare() {
      }
      
      @Override
      public void onError(String errorMsg) {
        listener.onError(errorMsg);
      }
    }, BaseActivity.getInstance().getDefaultProgressWatcher("Creating intent"));
  }
  
  /**
   * Finance variant: it applies the same checks and clientSecret handling as the POS overload, but
   * the backend gets an amount, device and currency for the customer account instead of a cart.
   */
  public void createPaymentIntent(long customerAccountId, double price, String device, String currency, final BaseDataManager.DataManagerListener<TerminalPaymentIntentInfo> listener) {
    FinanceDataManager.createTerminalPaymentIntent(customerAccountId, device, price, currency, 
      new BaseDataManager.DataManagerListener<TerminalPaymentIntentInfo>() {
        @Override
        public void onResponse(TerminalPaymentIntentInfo response) {
          if(response == null || TextUtils.isEmpty(response.getClientSecret())){
            LogUtils.e("No Payment intent found");
            listener.onError("No Payment intent found");
            return;
          }
          clientSecret = response.getClientSecret();
          listener.onResponse(response);
        }
        @Override
        public void onPrepare() {
        }
        
        @Override
        public void onError(String errorMsg) {
          listener.onError(errorMsg);
        }
      }, BaseActivity.getInstance().getDefaultProgressWatcher("Creating intent"));
  }
  
  /**
   * Fetches the SDK PaymentIntent for the clientSecret saved by the last successful
   * createPaymentIntent; the intent passed to onSuccess is the one collectPayment expects.
   */
  public void createTerminalPaymentIntent(final IPaymentEvent<PaymentIntent> listener) {
    Terminal.getInstance().retrievePaymentIntent(clientSecret, new PaymentIntentCallback() {
      @Override
      public void onSuccess(PaymentIntent paymentIntent) {
        listener.onSuccess(paymentIntent);
      }
      
      @Override
      public void onFailure(TerminalException e) {
        listener.onFailure(e);
      }
    });
  }
  
  /**
   * Waits on the connected reader for a card, and the handle is kept so
   * cancelCollectingPaymentReader can abort while no card has been presented; the intent returned
   * on success is then passed to processPayment.
   */
  public void collectPayment(PaymentIntent paymentIntent, final ICollectPayment listener) {
    collectPaymentCancelable = Terminal.getInstance().collectPaymentMethod(paymentIntent, new PaymentIntentCallback() {
      @Override
      public void onSuccess(PaymentIntent paymentIntent) {
        listener.onSuccess(paymentIntent);
      }
      
      @Override
      public void onFailure(TerminalException e) {
        listener.onFailure(e);
      }
    });
  }
  
  /**
   * Authorizes the collected payment method through the SDK; the money is captured separately
   * afterwards by capturePayment.
   */
  public void processPayment(PaymentIntent paymentIntent, final ICollectPayment listener) {
    Terminal.getInstance().processPayment(paymentIntent, new PaymentIntentCallback() {
      @Override
      public void onSuccess(PaymentIntent paymentIntent) {
        paymentIntent.getCharges().size();
        listener.onSuccess(paymentIntent);
      }
      
      @Override
      public void onFailure(TerminalException e) {
        listener.onFailure(e);
      }
    });
  }
  
  /**
   * Capture happens on the backend through POSDataManager using only the intent id, with a
   * progress watcher shown while it saves, and the result comes back as a PaymentResult.
   */
  public void capturePayment(PaymentIntent paymentIntent, final BaseDataManager.DataManagerListener<PaymentResult> listener) {
    
    POSDataManager.captureTerminalPayment(paymentIntent.getId(), listener,
      BaseActivity.getInstance().getDefaultProgressWatcher("Saving payment"));
  }
  
  /**
   * Cancels the intent through the SDK; success and failure reach the same ICollectPayment
   * callbacks that collection uses.
   */
  public void cancelPayment(PaymentIntent paymentIntent, final ICollectPayment listener){
    Terminal.getInstance().cancelPaymentIntent(paymentIntent, new PaymentIntentCallback() {
      @Override
      public void onSuccess(PaymentIntent paymentIntent) {
        paymentIntent.getCharges().size();
        listener.onSuccess(paymentIntent);
      }
      
      @Override
      public void onFailure(TerminalException e) {
        listener.onFailure(e);
      }
    });
  }
  
  /**
   * Uses default parameters and hands the PaymentMethod read from the card to the listener;
   * reusableCancelable lets cancelCollectingReusableCard stop the read.
   */
  public void readReusableCard(ICollectReusableCard listener) {
    ReadReusableCardParameters parameters = new ReadReusableCardParameters.Builder().build();
    reusableCancelable = Terminal.getInstance().readReusableCard(parameters, new PaymentMethodCallback() {
      @Override
      public void onSuccess(PaymentMethod value) {
        listener.onSuccess(value);
      }
      
      @Override
      public void onFailure(TerminalException e) {
        listener.onFailure(e);
      }
    });
  }
  
  /**
   * Shared by the three cancel methods: a null task, meaning that operation was never started, is
   * skipped, and the result of cancelling is only logged under taskName.
   */
  private void cancelTask(Cancelable task, String taskName) {
    if (task != null) {
      task.cancel(new Callback() {
        @Override
        public void onSuccess() {
          LogUtils.i("Payment Process: Cancel success " + taskName);
        }
        
        @Override
        public void onFailure(@Nonnull TerminalException e) {
          LogUtils.i("Payment Process: Cancel failed " + taskName);
        }
      });
    }
  }
  
  public void cancelDiscoveryReader() {
    cancelTask(discoveryCancelable, "discoveryCancelable");
  }
  
  public void cancelCollectingPaymentReader() {
    cancelTask(collectPaymentCancelable, "collectPaymentCancelable");
  }
  
  public void cancelCollectingReusableCard() {
    cancelTask(reusableCancelable, "reusableCancelable");
  }

  //region interface

  public interface IPaymentEvent<T> {
    void onSuccess(T value);
    
    void onFailure(TerminalException e);
  }
  
  public interface IRequestReader {
    void onRequestReaderInput(@Nonnull ReaderInputOptions readerInputOptions);
    
    void onRequestReaderDisplayMessage(@Nonnull ReaderDisplayMessage readerDisplayMessage);
  }
  
  /**
   * Discovery listener: onSuccess gets each updated reader list, and onDiscoverReaders marks the
   * end of discovery.
   */
  public interface IDiscoverReader extends IPaymentEvent<List<Reader>> {
    void onDiscoverReaders();
  }
  
  /**
   * Used both for reader prompts during connectReader and for the intent results of
   * collectPayment, processPayment and cancelPayment.
   */
  public interface ICollectPayment extends IPaymentEvent<PaymentIntent>, IRequestReader {
  }
  
  public interface ICollectReusableCard extends IPaymentEvent<PaymentMethod>, IRequestReader {
  }
  
  /**
   * Receives each connection token that TokenProvider fetches.
   */
  public interface ITokenProvider {
    void onTokenRegistered(String token);
    void onFailure(String message);
  }
  //endregion

  public enum ENGINE{
    POS,
    FINANCE
  }
  
  /**
   * Must be called before initializeCardReader to change which backend supplies connection tokens;
   * a later change never reaches tokenProvider.
   */
  public void setEngine(ENGINE engine) {
    this.engine = engine;
  }
}
