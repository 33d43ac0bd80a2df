/*
 * Wraps billing and payment-utility service calls in Invoker tasks so screens can create, edit,
 * delete, send or refund invoices and payments, and ask whether a refund is allowed. Each static
 * request method builds a Task whose operate gets a service from ServiceFactory and returns the
 * service's reply. Where a body is needed, operate first turns the entity into a
 * PostEntities.Billing wrapped in a JSONStringParam. The task's onPrepare, updateUI and
 * handleErrorInUI then pass the start, the result and the error message to an optional
 * DataManagerListener. Billing client module data is loaded through the application data managers
 * and kept in one static field that all callers share.
 */
package com.elrafen.ondeck.businesses;

import com.elrafen.dataviews.models.ClientModuleData;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.request.JSONStringParam;
import com.elrafen.mainset.service.request.PostEntities;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.AccountBalance;
import com.elrafen.ondeck.entities.Billing;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.Invoice;
import com.elrafen.ondeck.entities.InvoiceType;
import com.elrafen.ondeck.entities.Payment;
import com.elrafen.ondeck.services.IBillingService;
import com.elrafen.ondeck.services.IPaymentUtilService;
import com.elrafen.ondeck.ui.dialogs.SelectFilterDialog;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BillingDataManager {
    /**
     * Posts a new invoice for the invoice's account, and a credit invoice goes up with its amount
     * negated. When listener is null every callback is skipped but the request still runs, and the
     * watcher is handed to Invoker unchanged.
     */
    public static void createNewInvoice(final Invoice invoice, final BaseDataManager.DataManagerListener<Billing> listener, IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, Billing>() {
            @Override
            public Billing operate(Void... voids) throws Exception {
                IBillingService service = ServiceFactory.get(IBillingService.class);
                PostEntities.Billing apiModel = new PostEntities.Billing(invoice);
                // Only the request body is negated and the Invoice keeps its own amount. A credit
                // of 50.0 is posted as -50.0, while any other invoice type is sent as built.
                if (invoice.getInvoiceType() == InvoiceType.CREDIT) {
                    apiModel.setAmount(-1 * apiModel.getAmount());
                }
                return service.createNewInvoice(invoice.getAccountID(), new JSONStringParam(apiModel));
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(Billing response) {
                if (listener != null) {
                    listener.onResponse(response);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) {
                    listener.onError(e.getMessage());
                }
                // Returns true in every case, whether or not a listener received the message.
                return true;
            }
        }, watcher);
    }

    /**
     * Posts a new payment for the payment's account with a body built from the payment unchanged,
     * and passes the returned Billing to the listener the same way createNewInvoice does.
     */
    public static void createNewPayment(final Payment payment, final BaseDataManager.DataManagerListener<Billing> listener, IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, Billing>() {
            @Override
            public Billing operate(Void... voids) throws Exception {
                IBillingService service = ServiceFactory.get(IBillingService.class);
                return service.createNewPayment(payment.getAccountID(), new JSONStringParam(new PostEntities.Billing(payment)));
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(Billing response) {
                if (listener != null) {
                    listener.onResponse(response);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) {
                    listener.onError(e.getMessage());
                }
                return true;
            }
        }, watcher);
    }

    /**
     * Same flow as createNewPayment, but the body goes to editPayment for the payment's account.
     */
    public static void updatePayment(final Payment payment, final BaseDataManager.DataManagerListener<Billing> listener, IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, Billing>() {
            @Override
            public Billing operate(Void... voids) throws Exception {
                IBillingService service = ServiceFactory.get(IBillingService.class);
                return service.editPayment(payment.getAccountID(), new JSONStringParam(new PostEntities.Billing(payment)));
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(Billing response) {
                if (listener != null) {
                    listener.onResponse(response);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) {
                    listener.onError(e.getMessage());
                }
                return true;
            }
        }, watcher);
    }

    /**
     * Deletes a payment. The service replies with a String rather than a Billing, so both the Task
     * and the listener are typed on String.
     */
    public static void deletePayment(final Payment payment, final BaseDataManager.DataManagerListener<String> listener, IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, String>() {
            @Override
            public String operate(Void... voids) throws Exception {
                IBillingService service = ServiceFactory.get(IBillingService.class);
                PostEntities.Billing apiModel = new PostEntities.Billing(payment);
                // Replaces the body amount with the payment's amount rounded to two decimals:
                // 10.456 is formatted as "10.46" and parsed back to 10.46f. Locale.US keeps the
                // dot as separator, because text such as "10,46" from another locale would make
                // Float.parseFloat throw NumberFormatException.
                apiModel.setAmount(Float.parseFloat(String.format(Locale.US, "%.2f", payment.getAmount())));
                return service.deletePayment(payment.getAccountID(), new JSONStringParam(apiModel));
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(String response) {
                if (listener != null) {
                    listener.onResponse(response);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) {
                    listener.onError(e.getMessage());
                }
                return true;
            }
        }, watcher);
    }

    /**
     * Deletes an invoice, sending its amount rounded to two decimals. Unlike createNewInvoice,
     * this path applies no sign change for credit invoices.
     */
    public static void deleteInvoice(final Invoice invoice, final BaseDataManager.DataManagerListener<String> listener, IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, String>() {
            @Override
            public String operate(Void... voids) throws Exception {
                IBillingService service = ServiceFactory.get(IBillingService.class);
                PostEntities.Billing apiModel = new PostEntities.Billing(invoice);
                // Copies the invoice amount into the body explicitly, so the rounding below always
                // starts from invoice.getAmount() whatever the constructor put there.
                apiModel.setAmount(invoice.getAmount());

                // Same two-decimal round trip as in deletePayment: 99.999 becomes "100.00" and
                // then 100.0f.
                apiModel.setAmount(Float.parseFloat(String.format(Locale.US, "%.2f", apiModel.getAmount())));
                return service.deleteInvoice(invoice.getAccountID(), new JSONStringParam(apiModel));
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(String response) {
                if (listener != null) {
                    listener.onResponse(response);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) {
                    listener.onError(e.getMessage());
                }
                return true;
            }
        }, watcher);
    }

    /**
     * Asks the billing service to send the invoice for the given account id; only the id goes out,
     * with no request body.
     */
    public static void sendInvoice(final int accountId, final BaseDataManager.DataManagerListener<Billing> listener, IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, Billing>() {
            @Override
            public Billing operate(Void... voids) throws Exception {
                IBillingService service = ServiceFactory.get(IBillingService.class);
                return service.sendInvoice(accountId);
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(Billing response) {
                if (listener != null) {
                    listener.onResponse(response);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) {
                    listener.onError(e.getMessage());
                }
                return true;
            }
        }, watcher);
    }

    /**
     * Refunds a credit-card payment through refundPayment. The payment is posted as a Billing body
     * built the same way as in createNewPayment.
     */
    public static void createNewCreditCardPaymentRefund(final Payment payment, final BaseDataManager.DataManagerListener<Billing> listener, IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, Billing>() {
            @Override
            public Billing operate(Void... voids) throws Exception {
                IBillingService service = ServiceFactory.get(IBillingService.class);
                return service.refundPayment(payment.getAccountID(), new JSONStringParam(new PostEntities.Billing(payment)));
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(Billing response) {
                if (listener != null) {
                    listener.onResponse(response);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) {
                    listener.onError(e.getMessage());
                }
                return true;
            }
        }, watcher);
    }

    /**
     * Instance method that loads account balances through ApplicationDataManager with needCache
     * passed through, and reports to a BillingLoadingListener instead of a DataManagerListener.
     */
    public void getAccountBalances(boolean needCache, final CustomizedFilter filter, final BillingDataManager.BillingLoadingListener listener, IProgressWatcher watcher) {
        ApplicationDataManager.getAccountBalances(needCache, new ApplicationDataManager.ApplicationDataManagerListener<List<AccountBalance>>() {
            public void loadDataOnPrepare() {
            }

            public void loadDataOnFinish(List<AccountBalance> response) {
                if (listener != null) {
                    listener.onDidLoadAccountBalances((List<Account>) null);
                }

            }

            // The error code is dropped and only the message reaches the listener. The message is
            // logged with no throwable attached, even when no listener is set.
            public void loadDataOnError(String errorCode, String errorMessage) {
                if (listener != null) {
                    listener.onFailLoadData(errorMessage);
                }

                LogUtil.e(errorMessage, (Throwable) null);
            }
        }, watcher);
    }

    /**
     * Reads the selected filter from CacheDataManager for the BILLING_FILTER type, the same type
     * createFilterDialog gives the dialog.
     */
    public CustomizedFilter getSelectedFilter() {
        return CacheDataManager.getUserCustomizedSelectedFilter(Constants.FILTER_TYPE.BILLING_FILTER);
    }

    public SelectFilterDialog createFilterDialog() {
        return new SelectFilterDialog(Constants.FILTER_TYPE.BILLING_FILTER);
    }

    /**
     * Callback for getAccountBalances: onDidLoadAccountBalances is called on success and
     * onFailLoadData with the error message on failure.
     */
    public interface BillingLoadingListener {
        void onDidLoadAccountBalances(List<Account> accounts);

        void onFailLoadData(String errorMessage);
    }

    /**
     * Billing client module data shared by every caller in the process. It stays null until
     * setClientModuleData runs, which either loadClientModuleData overload does on success.
     */
    private static ClientModuleData clientModuleData;

    public static ClientModuleData getClientModuleData() {
        return clientModuleData;
    }

    public static void setClientModuleData(ClientModuleData data) {
        clientModuleData = data;
    }

    /**
     * Loads the billing module data through the KApplicationDataManager companion with no listener
     * or watcher, and stores the result through setClientModuleData.
     */
    public static void loadClientModuleData() {
        KApplicationDataManager.Companion.loadClientModuleData(Constants.ClientModuleNames.BILLING.getSerializedName(), (data)->{
            setClientModuleData(data);
            // The callback must hand back a value; it returns null because only storing the data
            // matters here.
            return null;
        });
    }

    /**
     * Loads the billing module data through ApplicationDataManager and stores it before the
     * caller's listener hears of it.
     */
    public static void loadClientModuleData(final BaseDataManager.DataManagerListener<ClientModuleData> listener, IProgressWatcher watcher) {
        ApplicationDataManager.loadClientModuleData(Constants.ClientModuleNames.BILLING.getSerializedName(), new BaseDataManager.DataManagerListener<ClientModuleData>() {
            // The wrapper ignores onPrepare, so the caller's listener never receives onPrepare
            // from this method.
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(ClientModuleData response) {
                // Stored first, so a listener that calls getClientModuleData() inside onResponse
                // already sees the new data.
                setClientModuleData(response);
                if (listener != null) {
                    listener.onResponse(response);
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (listener != null) {
                    listener.onError(errorMessage);
                }
            }
        }, watcher);
    }

    /**
     * Asks the payment utility service, not the billing service, whether a refund is allowed for a
     * transaction id, and passes the Boolean to the listener.
     */
    public static void isRefundAllowedByTransactionId(final String transactionId, final BaseDataManager.DataManagerListener<Boolean> listener, IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, Boolean>() {
            @Override
            public Boolean operate(Void... voids) throws Exception {
                IPaymentUtilService service = ServiceFactory.get(IPaymentUtilService.class);
                return service.isRefundAllowedByTransactionId(transactionId);
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(Boolean response) {
                if (listener != null) {
                    listener.onResponse(response);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) {
                    listener.onError(e.getMessage());
                }
                return true;
            }
        }, watcher);
    }

    /**
     * Same check as isRefundAllowedByTransactionId, keyed by the transaction date instead of its
     * id.
     */
    public static void isRefundAllowedByTransactionDate(final Date transactionDate, final BaseDataManager.DataManagerListener<Boolean> listener, IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, Boolean>() {
            @Override
            public Boolean operate(Void... voids) throws Exception {
                IPaymentUtilService service = ServiceFactory.get(IPaymentUtilService.class);
                return service.isRefundAllowedByTransactionDate(transactionDate);
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(Boolean response) {
                if (listener != null) {
                    listener.onResponse(response);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) {
                    listener.onError(e.getMessage());
                }
                return true;
            }
        }, watcher);
    }

}
