/*
 * Keeps the signed-in account's finance state in static fields and wraps each finance,
 * payment-processing and data-view call in an asynchronous Task. Most calls follow the same steps:
 * onPrepare is forwarded to the caller's listener, operate calls a service obtained from
 * ServiceFactory, and updateUI passes the result on or turns a null result into onError. Several
 * calls also write shared caches that the synchronous checks further down read: the wallet, the
 * account finance info, the team finance flag and the client module data. Order matters.
 * getFinanceLayerSupport must finish before the auto-pay checks mean anything.
 * loadClientModuleData must finish before the payment-method and admin flags stop returning false,
 * and the wallet must be loaded or restored before the local card-list edits run.
 */
package com.elrafen.finance.business;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.stripe.android.model.CardParams;
import com.stripe.android.model.Token;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.models.paging.PagingResult;
import com.elrafen.core.utilities.CommonServiceHandlers;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.models.ClientModuleData;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.dataviews.services.ExtraResult;
import com.elrafen.dataviews.services.IDataViewService;
import com.elrafen.dataviews.services.PaginatedResponse;
import com.elrafen.finance.dialog.FNAddCreditCardDialog;
import com.elrafen.finance.model.ACHInfo;
import com.elrafen.finance.model.AccountDetailWithPayment;
import com.elrafen.finance.model.AccountFinanceInfo;
import com.elrafen.finance.model.AccountLedgerInfo;
import com.elrafen.finance.model.AccountLedgerItem;
import com.elrafen.finance.model.BillingSimulationRequisiteData;
import com.elrafen.finance.model.BillingSimulationResult;
import com.elrafen.finance.model.BulkCreationParam;
import com.elrafen.finance.model.BulkCreationResult;
import com.elrafen.finance.model.ChargeBulkCreationParam;
import com.elrafen.finance.model.ChargeInfo;
import com.elrafen.finance.model.ChargeRequisiteData;
import com.elrafen.finance.model.Credit;
import com.elrafen.finance.model.CreditBulkCreationParam;
import com.elrafen.finance.model.CreditCardInfo;
import com.elrafen.finance.model.CreditInfo;
import com.elrafen.finance.model.CreditRequisiteData;
import com.elrafen.finance.model.FinancialAction;
import com.elrafen.finance.model.FinancialAdminType;
import com.elrafen.finance.model.FinancialItem;
import com.elrafen.finance.model.FinancialItemType;
import com.elrafen.finance.model.IFinancialItem;
import com.elrafen.finance.model.PaymentBulkCreationParam;
import com.elrafen.finance.model.PaymentInfo;
import com.elrafen.finance.model.PaymentMethod;
import com.elrafen.finance.model.PaymentRequisiteData;
import com.elrafen.finance.model.PaymentSetting;
import com.elrafen.finance.model.ProcessingFeeResult;
import com.elrafen.finance.model.RefundInfo;
import com.elrafen.finance.model.RefundRequisiteData;
import com.elrafen.finance.model.RequisiteData;
import com.elrafen.finance.model.TeamFinanceInfo;
import com.elrafen.finance.model.Wallet;
import com.elrafen.finance.service.IFinanceAccountService;
import com.elrafen.finance.service.IFinanceCommonService;
import com.elrafen.finance.service.IFinanceDataService;
import com.elrafen.finance.service.IFinancePaymentProcessingService;
import com.elrafen.finance.service.IFinanceService;
import com.elrafen.finance.service.IFinanceSimulationService;
import com.elrafen.finance.service.IStripeIntegrationService;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.NetworkResponse;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.remoting.exception.BaseException;
import com.elrafen.mainset.remoting.invacationhandler.RemoteInvocationHandler;
import com.elrafen.mainset.service.request.JSONStringParam;
import com.elrafen.mainset.util.JobRequestUtils;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager.DataManagerListener;
import com.elrafen.ondeck.businesses.BaseDataManager.DataTypeManagerListener;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.KApplicationDataManager;
import com.elrafen.ondeck.entities.AccountDetail;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.managers.PersistenceManager;
import com.elrafen.ondeck.services.IFinanceStatusService;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.CommonHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.payment.interfaces.ICardInfo;
import com.elrafen.payment.model.CardInfo;
import com.elrafen.payment.model.PaymentVerification;
import com.elrafen.payment.model.TerminalPaymentIntentInfo;
import com.elrafen.payment.service.IAsyncWorkerManager;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Every member is static, so the cached fields act as one shared copy for the whole process, seen
 * by every screen that calls into this class. Nothing here synchronizes access to them.
 */
public class FinanceDataManager {
    /**
     * Spec ids for finance data views; of these, only FINANCIAL_OVERVIEW_SPEC_ID is used in this
     * class, by getFinancialOverViewData, which passes it to DataViewManager.getDataList.
     */
    public static final String FINANCIAL_OVERVIEW_SPEC_ID = "financial-overview";
    public static final String FINANCIAL_ACCOUNT_LEDGER_SPEC_ID = "financial-account-ledger";
    public static final String FINANCIAL_PAYMENT_SUMMARY_SPEC_ID = "financial-payment-summary";
    /**
     * Set by both loadClientModuleData overloads and by setClientModuleData, and cleared by
     * clearData. While it is null, the payment-method flags, the processing-fee flag, hasStripeKey
     * and the admin checks that read it all return false.
     */
    private static ClientModuleData clientModuleData;
    /**
     * Written only through setBillingSimulationRequisiteData. getRequisiteData deserializes this
     * type for VIEW_BILLING_SIMULATION but only hands it to its listener and does not store it
     * here.
     */
    private static BillingSimulationRequisiteData billingSimulationRequisiteData;
    /**
     * Stays null until getFinanceLayerSupport gets an active answer from the status service. Every
     * call to that method resets it to null first, so its presence is what hasFinanceLayerEngine
     * and isBillingManagerEnabled test.
     */
    private static TeamFinanceInfo teamFinance;
    /**
     * Replaced wholesale by getMyWalletInfo, saveMyEpmConfig and restoreAccountWallet. The local
     * card methods instead change its credit card list in place and then persist the whole wallet.
     */
    private static Wallet accountWallet;
    /**
     * Holds the last result delivered to startBillingSimulationForAccount's inner listener; it is
     * kept until the next simulation result replaces it.
     */
    private static BillingSimulationResult billingSimulationResult;

    public static BillingSimulationResult getBillingSimulationResult() {
        return billingSimulationResult;
    }
    public static BillingSimulationRequisiteData getBillingSimulationRequisiteData() {
        return billingSimulationRequisiteData;
    }

    public static void setBillingSimulationRequisiteData(BillingSimulationRequisiteData billingSimulationRequisiteData) {
        FinanceDataManager.billingSimulationRequisiteData = billingSimulationRequisiteData;
    }

    /**
     * Filled by getMyFinanceInfo in its updateUI step, and refreshed inside operate after a
     * successful addCardToAccount or deleteAccountCard. hasBalanceDue and hasCreditCardOnFile read
     * it and return false while it is null.
     */
    private static AccountFinanceInfo accountFinanceInfo;

    public static AccountFinanceInfo getAccountFinanceInfo() {
        return accountFinanceInfo;
    }

    /**
     * Only a strictly positive balance counts, so a zero or negative (credit) balance reports no
     * balance due.
     */
    public static boolean hasBalanceDue() {
        return accountFinanceInfo != null && accountFinanceInfo.getBalanceDue() > 0;
    }

    /**
     * The card count is consulted only when auto-pay setup is required. Otherwise the answer is
     * false even if cards exist, and that in turn makes isEnableAddCreditCard true for the current
     * account.
     */
    public static boolean hasCreditCardOnFile() {
        if (!isAutoPaymentSetupRequired()) return false;
        return accountFinanceInfo != null && accountFinanceInfo.getCardCount() > 0;
    }

    /**
     * Follows the same gate as hasCreditCardOnFile. For example, with getCardCount() of 2 and
     * auto-pay not required the result is 0; with auto-pay required it is 2. A count of 0 gives 0
     * either way.
     */
    public static int getAccountCardCount() {
        return hasCreditCardOnFile() ? accountFinanceInfo.getCardCount() : 0;
    }

    /**
     * True only when the given id is the current logged-in account and hasCreditCardOnFile is
     * false. Another account's id always gives false, whatever its cards.
     */
    public static boolean isEnableAddCreditCard(int accountId) {
        return CacheDataManager.getCurrentLoggedInAccountId() == accountId && !hasCreditCardOnFile();
    }

    /**
     * The && short-circuit means teamFinance is dereferenced only after hasFinanceLayerEngine has
     * confirmed it is non-null.
     */
    public static boolean isAutoPaymentSetupRequired() {
        return hasFinanceLayerEngine() && teamFinance.isAutoPaySetupRequired();
    }

    public static Wallet getAccountWallet() {
        return accountWallet;
    }

    public static boolean hasFinanceLayerEngine() {
        return teamFinance != null;
    }

    /**
     * Fire-and-forget load through the Kotlin manager; the result only updates clientModuleData,
     * and no caller is told about success or failure.
     */
    public static void loadClientModuleData() {
        // The lambda returns null because the Kotlin callback type expects a return value.
        KApplicationDataManager.Companion.loadClientModuleData(Constants.ClientModuleNames.FINANCE.getSerializedName(), clientModuleData -> {
            FinanceDataManager.clientModuleData = clientModuleData;
            return null;
        });
    }

    /**
     * Variant that reports back to the caller. The caller's onPrepare is never invoked because the
     * inner listener's onPrepare is empty. onResponse and onError are forwarded.
     */
    public static void loadClientModuleData(final BaseDataManager.DataManagerListener<ClientModuleData> listener, IProgressWatcher progressWatcher) {
        final String clientModuleName = Constants.ClientModuleNames.FINANCE.getSerializedName();
        ApplicationDataManager.loadClientModuleData(clientModuleName, new DataManagerListener<ClientModuleData>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(ClientModuleData responseData) {
                // Stored before the caller is notified, so code inside the caller's onResponse
                // already sees the new flags through the static getters.
                clientModuleData = responseData;
                if (listener != null) {
                    listener.onResponse(responseData);
                }
            }

            @Override
            public void onError(String message) {
                if (listener != null) {
                    listener.onError(message);
                }
            }
        }, progressWatcher);
    }

    /**
     * Loads ledger info for one member through IFinanceService. A null response is reported as an
     * error with a fixed message, so onResponse never receives null.
     */
    public static void getAccountLedgerInfo(int memberId, final BaseDataManager.DataManagerListener<AccountLedgerInfo> listener,
                                            IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, AccountLedgerInfo>() {
            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public AccountLedgerInfo operate(Void... voids) throws Exception {
                IFinanceService service = ServiceFactory.get(IFinanceService.class);
                return service.getAccountLedgerInfo(memberId);
            }

            @Override
            public void updateUI(AccountLedgerInfo accountLedgerInfo) {
                if (accountLedgerInfo != null) {
                    if (listener != null) {
                        listener.onResponse(accountLedgerInfo);
                    }
                } else {
                    // Routing the null case through handleErrorInUI gives the listener the same
                    // onError path that a thrown exception would take.
                    handleErrorInUI(new Throwable("Loading account ledger info failed!"));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Loads one page of ledger rows for a saved view. fromIndex is the row offset and pageSize the
     * row count, as passed to the data view service's list call; getPageSize gives a suitable page
     * size.
     */
    public static void getAccountFinancialLedger(final SavedView savedView, final int fromIndex, final int pageSize, final BaseDataManager.DataManagerListener<PaginatedResponse.PaginatedExtraResponse<AccountLedgerItem, ExtraResult.SummaryExtra>> listener,
            IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, PaginatedResponse.PaginatedExtraResponse<AccountLedgerItem, ExtraResult.SummaryExtra>>() {
            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public PaginatedResponse.PaginatedExtraResponse<AccountLedgerItem, ExtraResult.SummaryExtra> operate(Void... voids) throws Exception {
                IDataViewService service = ServiceFactory.get(IDataViewService.class);
                // The optimized filter map, the view's sort order wrapped by Arrays.asList and its
                // excluded field names are passed through unchanged.
                Map<String, Object> filterMap = savedView.getOptimizedFilterMap();

                // The item type comes from whatever the data view service returns for the view's spec id.
                PaginatedResponse.PaginatedExtraResponse<AccountLedgerItem, ExtraResult.SummaryExtra> result = service.<AccountLedgerItem, ExtraResult.SummaryExtra>list(savedView.getSpecId(), filterMap, fromIndex, pageSize, Arrays.asList(savedView.getSortedBy()), savedView.getExcludedFieldNames());
                return result;
            }

            @Override
            public void updateUI(PaginatedResponse.PaginatedExtraResponse<AccountLedgerItem, ExtraResult.SummaryExtra> result) {
                if (result != null) {
                    if (listener != null) {
                        listener.onResponse(result);
                    }
                } else {
                    handleErrorInUI(new Throwable("Loading account ledger info failed!"));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Synchronous form of the ledger query. It runs on the caller's thread and lets any exception
     * from the service reach the caller, so it must be called off the UI thread and inside the
     * caller's own error handling. T is chosen by the caller and is not checked against the
     * returned rows.
     */
    public static <T extends AccountLedgerItem> PaginatedResponse.PaginatedExtraResponse<T, ExtraResult.SummaryExtra> getAccountFinancialLedger(SavedView savedView, int fromIndex, int pageSize) {
        IDataViewService service = ServiceFactory.get(IDataViewService.class);
        Map<String, Object> filterMap = savedView.getOptimizedFilterMap();
        PaginatedResponse.PaginatedExtraResponse<T, ExtraResult.SummaryExtra> result = service.<T, ExtraResult.SummaryExtra>list(savedView.getSpecId(), filterMap, fromIndex, pageSize, Arrays.asList(savedView.getSortedBy()), savedView.getExcludedFieldNames());
        return result;
    }

    public static ClientModuleData getClientModuleData() {
        return clientModuleData;
    }

    public static void setClientModuleData(ClientModuleData clientModuleData) {
        FinanceDataManager.clientModuleData = clientModuleData;
    }

    /**
     * Only the client module data is dropped. The wallet, account finance info, team finance flag
     * and billing simulation caches keep their values.
     */
    public static void clearData() {
        clientModuleData = null;
    }

    /**
     * Adds the card to the in-memory wallet and writes the wallet to local storage; no server call
     * is made. accountWallet and its card list must already be loaded, or operate throws and the
     * listener gets onError.
     */
    public static void addNewCreditCard(CreditCardInfo creditCardInfo, final BaseDataManager.DataManagerListener<CreditCardInfo> listener,
            IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, CreditCardInfo>() {
            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public CreditCardInfo operate(Void... voids) throws Exception {
                accountWallet.getCreditCardInfoList().add(creditCardInfo);
                persistAccountWallet();
                return creditCardInfo;
            }

            @Override
            public void updateUI(CreditCardInfo result) {
                // The result is the card that was passed in, so this branch sees null only when
                // the caller passed a null card.
                if (result != null) {
                    if (listener != null) {
                        listener.onResponse(result);
                    }
                } else {
                    handleErrorInUI(new Throwable("Loading account ledger info failed!"));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Replaces a card already in the wallet, or appends it if it is not found, and then persists
     * the wallet locally without a server call.
     */
    public static void editCreditCard(CreditCardInfo creditCardInfo, final BaseDataManager.DataManagerListener<CreditCardInfo> listener,
            IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, CreditCardInfo>() {
            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public CreditCardInfo operate(Void... voids) throws Exception {
                // indexOf compares with CreditCardInfo.equals, so whether an edited card replaces
                // its old entry or is added as a duplicate depends on how that class defines
                // equality.
                int indexOf = accountWallet.getCreditCardInfoList().indexOf(creditCardInfo);
                if (indexOf >= 0) {
                    accountWallet.getCreditCardInfoList().set(indexOf, creditCardInfo);
                } else {
                    accountWallet.getCreditCardInfoList().add(creditCardInfo);
                }
                persistAccountWallet();
                return creditCardInfo;
            }

            @Override
            public void updateUI(CreditCardInfo result) {
                if (result != null) {
                    if (listener != null) {
                        listener.onResponse(result);
                    }
                } else {
                    handleErrorInUI(new Throwable("Loading account ledger info failed!"));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Local-only removal from the wallet's card list, followed by a write of the wallet to local
     * storage.
     */
    public static void removeCreditCard(CreditCardInfo creditCardInfo, final BaseDataManager.DataManagerListener<Void> listener,
            IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, Void>() {
            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public Void operate(Void... voids) throws Exception {
                // List.remove(Object) drops the first equal element and does nothing if none is
                // found. The wallet is persisted in both cases.
                accountWallet.getCreditCardInfoList().remove(creditCardInfo);
                persistAccountWallet();
                return null;
            }

            @Override
            public void updateUI(Void result) {
                // The result type is Void, so a successful removal is always reported as
                // onResponse(null).
                if (listener != null) {
                    listener.onResponse(null);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * The storage key joins the remembered email, the team alias and the role:
     * "AccountWallet_<email>_<alias>_<role>". A wallet is therefore kept apart per login, team and
     * role, and restoreAccountWallet must build the same key to find it.
     */
    public static void persistAccountWallet() {
        // With no current team nothing is written, because the role in the key comes from the
        // current team's authorization.
        if (CacheDataManager.getCurrentTeam() != null) {
            String accountWalletJsonText = CommonHelper.getGson().toJson(accountWallet);
            PersistenceManager.putString(String.format("%s_%s_%s_%s", "AccountWallet", ApplicationDataManager.getRememberEmailFromReference(),
                    CacheDataManager.getCurrentLoggedInTeamAlias(), CacheDataManager.getCurrentTeam().getAuthorization().getRole()), accountWalletJsonText);
        }
    }

    /**
     * Reads the wallet saved by persistAccountWallet for the current login, team and role. It
     * returns null without touching accountWallet when no team is selected.
     */
    public static Wallet restoreAccountWallet() {
        if (CacheDataManager.getCurrentTeam() == null) {
            return null;
        }

        String accountWalletJsonText = PersistenceManager.getString(String.format("%s_%s_%s_%s", "AccountWallet", ApplicationDataManager.getRememberEmailFromReference(),
                CacheDataManager.getCurrentLoggedInTeamAlias(), CacheDataManager.getCurrentTeam().getAuthorization().getRole()));
        // Overwrites the in-memory wallet with whatever is decoded, so a restore discards unsaved
        // in-memory changes.
        accountWallet = CommonHelper.getGson().fromJson(accountWalletJsonText, new TypeToken<Wallet>() {
        }.getType());

        return accountWallet;
    }

    /**
     * Uses the data table spec's fixed page size when it is positive, and 20 otherwise. For
     * example, a spec with fixedPageSize 50 gives 50, while a missing spec or fixedPageSize 0
     * gives 20.
     */
    public static int getPageSize(String savedViewConfigId) {
        // get configured size
        DataTableViewSpecification dataSpec = DataViewManager.getDataTableViewSpecificationMap().get(savedViewConfigId);
        if(dataSpec != null && dataSpec.getFixedPageSize() > 0){
            return dataSpec.getFixedPageSize();
        }

        // default page size is 20
        return 20;
    }

    /**
     * Loads one financial item by id and picks the service method from financeType. T is chosen by
     * the caller and must match that type (for example a charge class for CHARGE); the cast is
     * unchecked, so a mismatch surfaces only where the listener uses the object.
     */
    public static <T extends FinancialItem> void getFinanceInfo(long idValue, FinancialItemType financeType, final BaseDataManager.DataManagerListener<T> listener,
            IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, T>() {
            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public T operate(Void... voids) throws Exception {
                IFinanceService service = ServiceFactory.get(IFinanceService.class);

                FinancialItem result;

                // Each item type maps to its own getter. Any other FinancialItemType leaves result
                // null, which updateUI reports as "Load Info failed!".
                switch (financeType) {
                    case CHARGE:
                        result = service.getCharge(idValue);
                        break;
                    case PAYMENT:
                        result = service.getPayment(idValue);
                        break;
                    case CREDIT:
                        result = service.getCredit(idValue);
                        break;
                    case REFUND:
                        result = service.getRefund(idValue);
                        break;
                    case PAYMENT_REVERSAL:
                        result = service.getPaymentReversal(idValue);
                        break;
                    default:
                        result = null;
                        break;
                }

                return (T) result;
            }

            @Override
            public void updateUI(T result) {
                if (result != null) {
                    if (listener != null) {
                        listener.onResponse(result);
                    }
                } else {
                    handleErrorInUI(new Throwable("Load Info failed!"));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    // region new finance payment processing , get List Account Cards
    public static void listAccountCards(final long accountId,final boolean includeCC, final boolean includeACH, final BaseDataManager.DataManagerListener<List<CardInfo>> progressHandler
            ,IProgressWatcher progressWatcher) {
        // Lists the account's stored payment methods; the flags choose whether credit cards and
        // ACH accounts are included. The response, even a null one, is passed to onResponse
        // unchanged.
        Invoker.invoke(new Task<Void, List<CardInfo>>() {
            @Override
            public void onPrepare() {
                if (progressHandler != null) {
                    progressHandler.onPrepare();
                }
            }

            @Override
            public List<CardInfo> operate(Void... voids) throws Exception {
                IFinancePaymentProcessingService service = ServiceFactory.get(IFinancePaymentProcessingService.class);
                return service.listAccountCards(accountId, includeCC, includeACH);
            }

            @Override
            public void updateUI(List<CardInfo> result) {
                if (progressHandler != null) {
                    progressHandler.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (progressHandler != null) {
                    progressHandler.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }
    // endregion

    // region new finance requisite data, requisite payment data, requisite refund
    public static void getRequisiteData(final FinancialAction financialAction, Map<String,Object> requisiteDataInputMap
            , final BaseDataManager.DataManagerListener<RequisiteData> progressHandler
            , IProgressWatcher progressWatcher) {
        // Fetches the requisite data needed to start a financial action and deserializes the raw
        // JSON into the model that matches that action.
        Invoker.invoke(new Task<Void, RequisiteData>() {
            @Override
            public void onPrepare() {
                if (progressHandler != null) {
                    progressHandler.onPrepare();
                }
            }

            @Override
            public RequisiteData operate(Void... voids) throws Exception {
                IFinanceService financeService = ServiceFactory.get(IFinanceService.class);
                // The action's toString() value is sent as the action name, and the input map is
                // passed unchanged.
                JsonElement jsonObject = financeService.getRequisiteData(financialAction.toString(), requisiteDataInputMap);

                Type requisiteDataType = null;
                // Only these five actions have a target type. For any other action no type is set,
                // operate returns null, and the listener gets an error.
                switch (financialAction) {
                    case NEW_CHARGE:
                        requisiteDataType = new TypeToken<ChargeRequisiteData>() {
                        }.getType();
                        break;
                    case NEW_CREDIT:
                        requisiteDataType = new TypeToken<CreditRequisiteData>() {
                        }.getType();
                        break;
                    case NEW_REFUND:
                        requisiteDataType = new TypeToken<RefundRequisiteData>() {
                        }.getType();
                        break;
                    case NEW_PAYMENT:
                        requisiteDataType = new TypeToken<PaymentRequisiteData>() {
                        }.getType();
                        break;
                    case VIEW_BILLING_SIMULATION:
                        requisiteDataType = new TypeToken<BillingSimulationRequisiteData>() {
                        }.getType();
                        break;
                    default:
                        break;

                }
                if (requisiteDataType != null) {
                    // Uses the remoting layer's deserializing Gson rather than the plain one, so
                    // the JSON is read with the same configuration as other service responses.
                    Gson deserializeGson = RemoteInvocationHandler.createDeserializeGson();
                    return deserializeGson.fromJson(jsonObject, requisiteDataType);
                }

                return null;
            }

            @Override
            public void updateUI(RequisiteData result) {
                if (result != null) {
                    if (progressHandler != null) {
                        progressHandler.onResponse(result);
                    }
                } else {
                    // The same message is used whatever the action, so the text names
                    // PaymentRequisiteData even for a charge or credit.
                    handleErrorInUI(new Throwable("Loading PaymentRequisiteData failed!"));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (progressHandler != null) {
                    progressHandler.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Asks the server for the payment total including the processing fee, for the given charges,
     * account, amount and payment method. The listener receives that total, or onError when the
     * server returns nothing.
     */
    public static void calculateProcessingFee(final List<FinancialItem> appliedChargeAmounts, final int accountId, final double totalAmount, final PaymentMethod paymentMethod,
            final BaseDataManager.DataManagerListener<Double> progressHandler, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, Double>() {
            @Override
            public void onPrepare() {
                if (progressHandler != null) {
                    progressHandler.onPrepare();
                }
            }

            @Override
            public Double operate(Void... voids) throws Exception {
                IFinanceService financeService = ServiceFactory.get(IFinanceService.class);
                // The payment map carries only accountId and amount, and processParams carries
                // only the payment method's serialized name.
                Map<String, Object> payment = new HashMap<>();
                payment.put("accountId",accountId);
                payment.put("amount",totalAmount);
                Map<String, Object> processParams = new HashMap<>();
                processParams.put("paymentMethod",paymentMethod.getSerializedName());


                // Each item's amount is overwritten with its apply amount before the request is
                // sent. This change stays on the caller's objects after the call; for example, an
                // item with amount 100 and applyAmount 40 is left with amount 40.
                for (FinancialItem financialItem : appliedChargeAmounts) {
                    financialItem.setAmount(financialItem.getApplyAmount());
                }
                ProcessingFeeResult result = financeService.calculateProcessingFee(appliedChargeAmounts, payment, processParams);
                // Only the total amount from the fee result is returned; other fields of
                // ProcessingFeeResult are dropped.
                if (result != null) {
                    return result.getTotalAmount();
                }

                return null;
            }

            @Override
            public void updateUI(Double result) {
                if (result != null) {
                    if (progressHandler != null) {
                        progressHandler.onResponse(result);
                    }
                } else {
                    handleErrorInUI(new Throwable("Loading PaymentRequisiteData failed!"));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (progressHandler != null) {
                    progressHandler.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }
    // endregion

    public static void getAccountWithPaymentInfo(int accountId, final BaseDataManager.DataManagerListener<AccountDetailWithPayment> progressHandler, IProgressWatcher progressWatcher) {
        // Loads the account detail together with its payment information. A null response becomes
        // onError with a fixed message.
        Invoker.invoke(new Task<Void, AccountDetailWithPayment>() {
            @Override
            public void onPrepare() {
                if (progressHandler != null) {
                    progressHandler.onPrepare();
                }
            }

            @Override
            public AccountDetailWithPayment operate(Void... voids) throws Exception {
                IFinancePaymentProcessingService service = ServiceFactory.get(IFinancePaymentProcessingService.class);
                return service.getAccountWithPaymentInfo(accountId);
            }

            @Override
            public void updateUI(AccountDetailWithPayment result) {
                if (result != null) {
                    if (progressHandler != null) {
                        progressHandler.onResponse(result);
                    }
                } else {
                    handleErrorInUI(new Throwable("Loading AccountDetailWithPayment failed!"));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (progressHandler != null) {
                    progressHandler.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Sends a payment with the charges it applies to, and returns the raw NetworkResponse for the
     * caller to interpret.
     */
    public static void makePayment(final List<FinancialItem> appliedChargeAmounts, final Map<String, Object> payment, final Map<String, Object> processParams
            , final BaseDataManager.DataManagerListener<NetworkResponse> progressHandler, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, NetworkResponse>() {
            @Override
            public void onPrepare() {
                if (progressHandler != null) {
                    progressHandler.onPrepare();
                }
            }

            @Override
            public NetworkResponse operate(Void... voids) throws Exception {
                IFinanceDataService service = ServiceFactory.get(IFinanceDataService.class,true);
                Gson gson = RemoteInvocationHandler.createSerializingGson();
                // A LinkedHashMap keeps the keys in insertion order, so the body is serialized as
                // appliedChargeAmounts, payment, processParams.
                Map<String, Object> requestMap = new LinkedHashMap<>();
                requestMap.put("appliedChargeAmounts", appliedChargeAmounts);
                requestMap.put("payment", payment);
                requestMap.put("processParams", processParams);
                // The map goes through the remoting layer's serializing Gson and is then parsed
                // into a JSONObject, because the service method takes a JSONObject, not the Java
                // objects.
                String bodyString = gson.toJson(requestMap);
                JSONObject jsonObject = new JSONObject(bodyString);
                return service.makePayment(jsonObject);
            }

            @Override
            public void updateUI(NetworkResponse result) {
                if (result != null) {
                    if (progressHandler != null) {
                        progressHandler.onResponse(result);
                    }
                } else {
                    handleErrorInUI(new Throwable("Loading PaymentRequisiteData failed!"));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (progressHandler != null) {
                    progressHandler.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Queries the state of an asynchronous server worker identified by workerId, sending the
     * cookie along. The raw NetworkResponse is returned for the caller to read.
     */
    public static void queryWorkerState(@Nonnull String workerId, @Nonnull String cookie, final BaseDataManager.DataManagerListener<NetworkResponse> progressHandler
            , IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, NetworkResponse>() {
            @Override
            public void onPrepare() {
                if (progressHandler != null) {
                    progressHandler.onPrepare();
                }
            }

            @Override
            public NetworkResponse operate(Void... voids) throws Exception {
                IAsyncWorkerManager service = ServiceFactory.get(IAsyncWorkerManager.class,true);
                JSONObject params = new JSONObject();

                // The worker id goes in the request under the key "uuid".
                params.put("uuid", workerId);
                return service.getWorkerState(params,cookie);
            }

            @Override
            public void updateUI(NetworkResponse result) {
                if (result != null) {
                    if (progressHandler != null) {
                        progressHandler.onResponse(result);
                    }
                } else {
                    handleErrorInUI(new Throwable("Loading worker failed!"));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (progressHandler != null) {
                    progressHandler.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Sends the user's replies to a message raised by an asynchronous worker. Only success or
     * failure reaches the listener, not the response body.
     */
    public static void replyMessageRequest(String workerId, String messageId, Map<String, Object> repliedMessages, String cookie, final BaseDataManager.DataManagerListener<Void> progressHandler
            , IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, NetworkResponse>() {
            @Override
            public void onPrepare() {
                if (progressHandler != null) {
                    progressHandler.onPrepare();
                }
            }

            @Override
            public NetworkResponse operate(Void... voids) throws Exception {
                IAsyncWorkerManager service = ServiceFactory.get(IAsyncWorkerManager.class,true);
                Gson gson = RemoteInvocationHandler.createSerializingGson();
                // The body keys are uuid, messageId and map. The replies are serialized with the
                // remoting Gson and then turned into a JSONObject, as makePayment does.
                Map<String, Object> requestMap = new LinkedHashMap<>();
                requestMap.put("uuid", workerId);
                requestMap.put("messageId", messageId);
                requestMap.put("map", repliedMessages);
                String bodyString = gson.toJson(requestMap);
                JSONObject jsonObject = new JSONObject(bodyString);
                return service.replyMessageRequest(jsonObject,cookie);
            }

            @Override
            public void updateUI(NetworkResponse result) {
                if (result != null) {
                    if (progressHandler != null) {
                        // A non-null response counts as success and is reported as
                        // onResponse(null). The listener's Void type carries no data.
                        progressHandler.onResponse(null);
                    }
                } else {
                    handleErrorInUI(new Throwable("Loading worker failed!"));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (progressHandler != null) {
                    progressHandler.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    // region new finance payment processing , delete & update card
    public static void deleteAccountCard(final long accountId, final long accountCardTokenId
            ,final BaseDataManager.DataManagerListener<Boolean> progressHandler, IProgressWatcher progressWatcher) {
        // Deletes a stored card or bank token from the account. When the server reports success,
        // the account finance info is reloaded in the same operate step, so card-count checks
        // reflect the deletion.
        Invoker.invoke(new Task<Void, Boolean>() {
            @Override
            public void onPrepare() {
                if (progressHandler != null) {
                    progressHandler.onPrepare();
                }
            }

            @Override
            public Boolean operate(Void... voids) throws Exception {
                IFinancePaymentProcessingService service = ServiceFactory.get(IFinancePaymentProcessingService.class);
                boolean result = service.deleteAccountCard(accountId, accountCardTokenId);
                // The refresh runs only on true, so a refused delete leaves accountFinanceInfo
                // unchanged.
                if(result) {
                    IFinanceAccountService memberFinanceService = ServiceFactory.get(IFinanceAccountService.class);
                    accountFinanceInfo = memberFinanceService.getMyFinanceInfo();
                }
                return result;
            }

            @Override
            public void updateUI(Boolean result) {
                // Both true and false are delivered through onResponse, so callers must check the
                // value to tell a refused delete from a successful one.
                if (progressHandler != null) {
                    progressHandler.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (progressHandler != null) {
                    progressHandler.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Updates the cardholder name and expiry month and year of a stored card by its token id. The
     * updated CardInfo, or null, goes straight to onResponse.
     */
    public static void editAccountCardInfo(final long accountCardTokenId, final String name, final int expM, final int expY
            , final DataManagerListener<CardInfo> progressHandler, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, CardInfo>() {
            @Override
            public void onPrepare() {
                if (progressHandler != null) {
                    progressHandler.onPrepare();
                }
            }

            @Override
            public CardInfo operate(Void... voids) throws Exception {
                IFinancePaymentProcessingService service = ServiceFactory.get(IFinancePaymentProcessingService.class);
                return service.editAccountCardInfo(accountCardTokenId,name, expM,expY);
            }

            @Override
            public void updateUI(CardInfo result) {
                if (progressHandler != null) {
                    progressHandler.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (progressHandler != null) {
                    progressHandler.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Updates the stored ACH details for the given token id and passes the returned ACHInfo, which
     * may be null, to onResponse.
     */
    public static void editAccountAchInfo(final long accountCardTokenId, final ACHInfo achInfo, final DataManagerListener<ACHInfo> progressHandler, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, ACHInfo>() {
            @Override
            public void onPrepare() {
                if (progressHandler != null) {
                    progressHandler.onPrepare();
                }
            }

            @Override
            public ACHInfo operate(Void... voids) throws Exception {
                IFinancePaymentProcessingService service = ServiceFactory.get(IFinancePaymentProcessingService.class);
                return service.editAccountAchInfo(accountCardTokenId, achInfo);
            }

            @Override
            public void updateUI(ACHInfo result) {
                if (progressHandler != null) {
                    progressHandler.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (progressHandler != null) {
                    progressHandler.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }
    // end region


    // region new finance payment processing , manage card
    public static void addSetupIntent(final BaseDataManager.DataManagerListener<String> progressHandler, IProgressWatcher progressWatcher) {
        // Requests a setup intent and passes the returned string to the listener. This task
        // defines no onPrepare, so the listener's onPrepare is never called here.
        Invoker.invoke(new Task<Void, String>() {

            @Override
            public String operate(Void... voids) throws Exception {
                IFinancePaymentProcessingService service = ServiceFactory.get(IFinancePaymentProcessingService.class);
                return service.addSetupIntent();
            }

            @Override
            public void updateUI(String result) {
                if (progressHandler != null) {
                    progressHandler.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (progressHandler != null) {
                    progressHandler.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Attaches a tokenized card to the account with the extra body fields built by
     * collectCardInfo. On a non-null result the account finance info is reloaded, so
     * hasCreditCardOnFile and getAccountCardCount see the new card.
     */
    public static void addCardToAccount(final long accountId, final String cardToken, Map<String, Object> bodyParams, final DataManagerListener<CardInfo> progressHandler
            , IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, CardInfo>() {
            @Override
            public void onPrepare() {
                if (progressHandler != null) {
                    progressHandler.onPrepare();
                }
            }

            @Override
            public CardInfo operate(Void... voids) throws Exception {
                IFinancePaymentProcessingService service = ServiceFactory.get(IFinancePaymentProcessingService.class);
                CardInfo cardInfo=service.addCardToAccount(accountId, cardToken, bodyParams);
                // A null CardInfo skips the refresh and is still passed to onResponse, not
                // onError.
                if(cardInfo!=null)
                {
                    IFinanceAccountService memberFinanceService = ServiceFactory.get(IFinanceAccountService.class);
                    accountFinanceInfo = memberFinanceService.getMyFinanceInfo();
                }
                return cardInfo;
            }

            @Override
            public void updateUI(CardInfo result) {
                if (progressHandler != null) {
                    progressHandler.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (progressHandler != null) {
                    progressHandler.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Sends edited card data for the account; isReplaced is forwarded to the service unchanged.
     * Any result, including null, goes to onResponse.
     */
    public static void editAccountCreditCardInfo(final long accountId, final CardInfo cardInfo, boolean isReplaced
        ,DataManagerListener<CardInfo> progressHandler, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, CardInfo>() {
            @Override
            public void onPrepare() {
                if (progressHandler != null) {
                    progressHandler.onPrepare();
                }
            }

            @Override
            public CardInfo operate(Void... voids) throws Exception {
                IFinancePaymentProcessingService service = ServiceFactory.get(IFinancePaymentProcessingService.class);
                return service.editAccountCreditCardInfo(accountId, cardInfo,isReplaced);
            }

            @Override
            public void updateUI(CardInfo result) {
                if (progressHandler != null) {
                    progressHandler.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (progressHandler != null) {
                    progressHandler.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Shorthand for editAccountCreditCardInfo with isReplaced set to true.
     */
    public static void updateAccountCreditCardInfo(final long accountId, final CardInfo cardInfo, DataManagerListener<CardInfo> progressHandler, IProgressWatcher progressWatcher) {
        editAccountCreditCardInfo(accountId, cardInfo, true,progressHandler, progressWatcher);
    }


    // getAccountRequisitePaymentData
    public static void getAccountRequisitePaymentData(final BaseDataManager.DataManagerListener<PaymentRequisiteData> progressHandler
            , IProgressWatcher progressWatcher) {
        // Loads the current account's payment requisite data through the account service. A null
        // response becomes onError.
        Invoker.invoke(new Task<Void, PaymentRequisiteData>() {
            @Override
            public void onPrepare() {
                if (progressHandler != null) {
                    progressHandler.onPrepare();
                }
            }

            @Override
            public PaymentRequisiteData operate(Void... voids) throws Exception {
                IFinanceAccountService memberFinanceService = ServiceFactory.get(IFinanceAccountService.class);
                return memberFinanceService.getRequisitePaymentData();
            }

            @Override
            public void updateUI(PaymentRequisiteData result) {
                if (result != null) {
                    if (progressHandler != null) {
                        progressHandler.onResponse(result);
                    }
                } else {
                    handleErrorInUI(new Throwable("Loading PaymentRequisiteData failed!"));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (progressHandler != null) {
                    progressHandler.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }


    // getMyWalletInfo
    public static void getMyWalletInfo(final BaseDataManager.DataManagerListener<Wallet> progressHandler
            , IProgressWatcher progressWatcher) {
        // Loads the current account's wallet. A non-null wallet replaces accountWallet and is
        // written to local storage before the listener hears of it; a null one leaves the cache
        // unchanged and is reported as an error.
        Invoker.invoke(new Task<Void, Wallet>() {
            @Override
            public void onPrepare() {
                if (progressHandler != null) {
                    progressHandler.onPrepare();
                }
            }

            @Override
            public Wallet operate(Void... voids) throws Exception {
                IFinanceAccountService memberFinanceService = ServiceFactory.get(IFinanceAccountService.class);
                Wallet result = memberFinanceService.getMyWalletInfo();
                if (result != null) {
                    accountWallet = result;
                    persistAccountWallet();
                }

                return result;
            }

            @Override
            public void updateUI(Wallet result) {
                if (result != null) {
                    if (progressHandler != null) {
                        progressHandler.onResponse(result);
                    }
                } else {
                    handleErrorInUI(new Throwable("Loading Wallet failed!"));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (progressHandler != null) {
                    progressHandler.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    // getMyfinancialInfo
    public static void getMyFinanceInfo(final BaseDataManager.DataManagerListener<AccountFinanceInfo> progressHandler
            , IProgressWatcher progressWatcher) {
        // Loads the current account's finance summary, such as balance due and card count, which
        // hasBalanceDue and hasCreditCardOnFile read.
        Invoker.invoke(new Task<Void, AccountFinanceInfo>() {
            @Override
            public void onPrepare() {
                if (progressHandler != null) {
                    progressHandler.onPrepare();
                }
            }

            @Override
            public AccountFinanceInfo operate(Void... voids) throws Exception {
                IFinanceAccountService memberFinanceService = ServiceFactory.get(IFinanceAccountService.class);
                return memberFinanceService.getMyFinanceInfo();
            }

            @Override
            public void updateUI(AccountFinanceInfo result) {
                if (result != null) {
                    // The cache is written in updateUI, not in operate, and only for a non-null
                    // result, so a failed load keeps the previous value.
                    accountFinanceInfo = result;
                    if (progressHandler != null) {
                        progressHandler.onResponse(result);
                    }
                } else {
                    handleErrorInUI(new Throwable("Loading AccountFinanceInfo failed!"));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (progressHandler != null) {
                    progressHandler.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    // saveMyEpmConfig
    public static void saveMyEpmConfig(final DataManagerListener<Wallet> progressHandler, IProgressWatcher progressWatcher) {
        // Saves the EPM config currently held in accountWallet, then reloads the wallet so the
        // cache matches the server.
        Invoker.invoke(new Task<Void, Wallet>() {
            @Override
            public void onPrepare() {
                if (progressHandler != null) {
                    progressHandler.onPrepare();
                }
            }

            @Override
            public Wallet operate(Void... voids) throws Exception {
                IFinanceAccountService memberFinanceService = ServiceFactory.get(IFinanceAccountService.class);
                // Callers change accountWallet's EPM config before calling, since that object is
                // what gets sent. accountWallet must not be null here.
                memberFinanceService.saveMyEpmConfig(accountWallet.getEpmConfig());

                // A non-null reload replaces and persists the cached wallet. A null reload keeps
                // the old wallet and is still passed to onResponse as null.
                Wallet result = memberFinanceService.getMyWalletInfo();
                if (result != null) {
                    accountWallet = result;
                    persistAccountWallet();
                }

                return result;
            }

            @Override
            public void updateUI(Wallet result) {
                if (progressHandler != null) {
                    progressHandler.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (progressHandler != null) {
                    progressHandler.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    //endregion

    public static void makeCreationCreditCard(String cardToken, long accountId
            , FNAddCreditCardDialog.EditCardInfo editedCard, ICreateCreditCardHandler handler) {
        // Adapts the DataManagerListener callbacks to ICreateCreditCardHandler. On success the
        // handler gets (card, null), and on failure (null, message).
        DataManagerListener<CardInfo> listener = new DataManagerListener<CardInfo>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(CardInfo data) {
                if (handler != null) {
                    handler.onDidCreatedCard(data, null);
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (handler != null) {
                    handler.onDidCreatedCard(null, errorMessage);
                }
            }
        };

        // No progress watcher is passed, so the caller handles any progress display itself.
        addCardToAccount(accountId, cardToken, collectCardInfo(editedCard, accountId, cardToken), listener, null);
    }

    /**
     * Builds the body for addCardToAccount. expM, expY, last4 and zip come from the edited card,
     * id is the account id, and paymentMethodId is the card token.
     */
    public static Map<String, Object> collectCardInfo(FNAddCreditCardDialog.EditCardInfo editCardInfo, long accountId, String cardToken) {
        Map<String, Object> bodyParams = new HashMap<String, Object>();
        bodyParams.put("expM", editCardInfo.getExpM());
        bodyParams.put("expY", editCardInfo.getExpY());
        bodyParams.put("last4", editCardInfo.getCardNumber());
        bodyParams.put("id", accountId);
        bodyParams.put("paymentMethodId", cardToken);
        bodyParams.put("zip", editCardInfo.getZipCode());
        return bodyParams;
    }

    /**
     * Callback that receives the Stripe card parameters together with the token created from them.
     */
    public interface IRequestCardTokenHandler {
        void onGetCardToken(CardParams cardSource, Token token);
    }

    /**
     * Result callback for makeCreationCreditCard. errorCode carries the error message text and is
     * null on success. cardInfo is null on failure and can also be null on success if the service
     * returned null.
     */
    public interface ICreateCreditCardHandler {
        void onDidCreatedCard(CardInfo cardInfo, String errorCode);
    }

    /**
     * Asks the status service whether the finance layer is active and records the answer as the
     * presence of teamFinance. A new TeamFinanceInfo is created with default values, so
     * checkTeamAutoSetupRequired has to run afterwards for the auto-pay flag to mean anything.
     */
    public static void getFinanceLayerSupport(BaseDataManager.DataManagerListener<Boolean> progressListener) {
        // Cleared before the request, so while the request runs and after a failure
        // hasFinanceLayerEngine reports false.
        teamFinance = null;
        Invoker.invoke(new Task<Void, Boolean>() {
            @Override
            public Boolean operate(Void... voids) throws Exception {
                IFinanceStatusService financeService = ServiceFactory.get(IFinanceStatusService.class);
                return financeService.isActive();
            }

            @Override
            public void updateUI(Boolean isActive) {
                // An inactive answer leaves teamFinance null. Only an active one creates it.
                if (isActive) {
                    teamFinance = new TeamFinanceInfo();
                }
                if (progressListener != null) {
                    progressListener.onResponse(isActive);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (progressListener != null) {
                    // Errors reach the listener with an empty message, so callers cannot show the
                    // cause.
                    progressListener.onError("");
                }
                return true;
            }
        }, (IProgressWatcher) null);
    }

    /**
     * Wraps lbl as a clickable, ununderlined blue link whose target is the team's web page URL
     * from CacheDataManager. runnable must be non-null because it is called on every click.
     */
    public static SpannableString getClickableAccountFlUrl(Context context, String lbl, final Runnable runnable) {
        final String baseUrl = ServiceFactory.URL;
        final String itemUrl = CacheDataManager.getWebPageTeamUrl();
        return UIHelper.makeClickableString(lbl, itemUrl, new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The runnable runs before the browser is opened, so the caller can react, for
                // example by closing a dialog, before control leaves the app.
                runnable.run();
                UIHelper.openWebLink(context, itemUrl);
            }

            // The span colors the text with the app's primary blue and removes the underline that
            // ClickableSpan would otherwise draw.
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(UIHelper.getResourceColor(R.color.primary_blue));
                ds.setUnderlineText(false);
            }
        });
    }

    /**
     * Loads one page of the financial overview view through DataViewManager with the overview spec
     * id, and forwards all three callbacks unchanged.
     */
    public static <T extends IFinancialItem> void getFinancialOverViewData(SavedView savedView, final int page, final int pageSize
            , final DataManagerListener<PaginatedResponse.PaginatedExtraResponse<T
                , ExtraResult.BaseSummaryExtra>> progressHandler, IProgressWatcher progressWatcher) {
        DataViewManager.getDataList(FINANCIAL_OVERVIEW_SPEC_ID, savedView, page, pageSize, new DataManagerListener<PaginatedResponse.PaginatedExtraResponse<T, ExtraResult.BaseSummaryExtra>>() {
            @Override
            public void onPrepare() {
                if (progressHandler != null) {
                    progressHandler.onPrepare();
                }
            }

            @Override
            public void onResponse(PaginatedResponse.PaginatedExtraResponse<T, ExtraResult.BaseSummaryExtra> data) {
                if (progressHandler != null) {
                    progressHandler.onResponse(data);
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (progressHandler != null) {
                    progressHandler.onError(errorMessage);
                }
            }
        }, progressWatcher);
    }

    /**
     * Saves a charge through the finance service and passes the saved ChargeInfo, or null, to
     * onResponse.
     */
    public static void saveCharge(final ChargeInfo chargeInfo, final DataManagerListener<ChargeInfo> progressHandler, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, ChargeInfo>() {
            @Override
            public void onPrepare() {
                if (progressHandler != null) {
                    progressHandler.onPrepare();
                }
            }

            @Override
            public ChargeInfo operate(Void... voids) throws Exception {
                IFinanceService service = ServiceFactory.get(IFinanceService.class);
                return service.saveCharge(chargeInfo);
            }

            @Override
            public void updateUI(ChargeInfo result) {
                if (progressHandler != null) {
                    progressHandler.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (progressHandler != null) {
                    progressHandler.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Issues a refund applied to the given charge amounts. The service takes the applied amounts
     * first and the refund second. The resulting list, or null, goes to onResponse.
     */
    public static void issueRefund(final RefundInfo refundInfo,
                                   final List<Map<String, Object>> appliedChargeAmounts, final DataManagerListener<List<RefundInfo>> progressHandler, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, List<RefundInfo>>() {
            @Override
            public void onPrepare() {
                if (progressHandler != null) {
                    progressHandler.onPrepare();
                }
            }

            @Override
            public List<RefundInfo> operate(Void... voids) throws Exception {
                IFinanceService service = ServiceFactory.get(IFinanceService.class);
                return service.issueRefund(appliedChargeAmounts, refundInfo);
            }

            @Override
            public void updateUI(List<RefundInfo> result) {
                if (progressHandler != null) {
                    progressHandler.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (progressHandler != null) {
                    progressHandler.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Issues a credit applied to the given charge amounts; as with issueRefund, the service takes
     * the applied amounts before the credit. The list of resulting CreditInfo goes to onResponse.
     */
    public static void issueCredit(final Credit creditInfo, final List<Map<String, Object>> appliedChargeAmounts,
                                   final DataManagerListener<List<CreditInfo>> progressHandler, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, List<CreditInfo>>() {
            @Override
            public void onPrepare() {
                if (progressHandler != null) {
                    progressHandler.onPrepare();
                }
            }

            @Override
            public List<CreditInfo> operate(Void... voids) throws Exception {
                IFinanceService service = ServiceFactory.get(IFinanceService.class);
                return service.issueCredit(appliedChargeAmounts, creditInfo);
            }

            @Override
            public void updateUI(List<CreditInfo> result) {
                if (progressHandler != null) {
                    progressHandler.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (progressHandler != null) {
                    progressHandler.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Sends an edited credit item. The service's CreditInfo reply goes to onResponse without a
     * null check.
     */
    public static void updateCredit(final FinancialItem creditInfo,
                                    final DataManagerListener<CreditInfo> progressHandler, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, CreditInfo>() {

            @Override
            public void onPrepare() {
                if (progressHandler != null) {
                    progressHandler.onPrepare();
                }
            }

            @Override
            public CreditInfo operate(Void... voids) throws Exception {
                IFinanceService service = ServiceFactory.get(IFinanceService.class);
                return service.updateCredit(creditInfo);
            }

            @Override
            public void updateUI(CreditInfo result) {
                if (progressHandler != null) {
                    progressHandler.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (progressHandler != null) {
                    progressHandler.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Sends an edited payment item. The PaymentInfo reply, or null, goes to onResponse.
     */
    public static void updatePayment(final FinancialItem paymentInfo,
                                     final DataManagerListener<PaymentInfo> progressHandler, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, PaymentInfo>() {

            @Override
            public void onPrepare() {
                if (progressHandler != null) {
                    progressHandler.onPrepare();
                }
            }

            @Override
            public PaymentInfo operate(Void... voids) throws Exception {

                IFinanceService service = ServiceFactory.get(IFinanceService.class);
                return service.updatePayment(paymentInfo);
            }

            @Override
            public void updateUI(PaymentInfo result) {
                if (progressHandler != null) {
                    progressHandler.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (progressHandler != null) {
                    progressHandler.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Emails payment setup instructions for the given ids. The service's string reply is ignored:
     * any completion without an exception is reported as (true, null), and a failure as (false,
     * message).
     */
    public static void sendPaymentSetupGuidelineViaEmail(final List<String> ids,
                                                         final CommonServiceHandlers.ISimpleProcessDataHandler<Boolean> handler, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, String>() {

            @Override
            public String operate(Void... voids) throws Exception {

                IFinanceService service = ServiceFactory.get(IFinanceService.class);
                return service.sendPaymentSetupGuidelineViaEmail(ids);
            }

            @Override
            public void updateUI(String result) {
                if (handler != null) {
                    handler.onDidProcessData(true, null);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (handler != null) {
                    handler.onDidProcessData(false, throwable.getMessage());
                }
                return false;
            }
        }, progressWatcher);
    }

    /**
     * Emails account statements for the given ids and reports success or failure to the handler
     * the same way as sendPaymentSetupGuidelineViaEmail.
     */
    public static void sendAccountStatementsViaEmail(final List<String> ids,
                                                     final CommonServiceHandlers.ISimpleProcessDataHandler<Boolean> handler, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, String>() {

            @Override
            public String operate(Void... voids) throws Exception {

                IFinanceService service = ServiceFactory.get(IFinanceService.class);
                return service.sendAccountStatementsViaEmail(ids);
            }

            @Override
            public void updateUI(String result) {
                if (handler != null) {
                    handler.onDidProcessData(true, null);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (handler != null) {
                    handler.onDidProcessData(false, throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }
    /**
     * Fetches every id that matches the saved view. It reports (ids, null) on success and (null,
     * message) on failure; the listener's onPrepare does nothing.
     */
    public static void listAllIds(SavedView savedView, CommonServiceHandlers.IListCompletion<Long> progressHandler, IProgressWatcher progressWatcher) {
        DataViewManager.listAllIds(savedView, new DataManagerListener<List<Long>>() {

            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(List<Long> data) {
                if (progressHandler != null) {
                    progressHandler.onDidLoadList(data, null);
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (progressHandler != null) {
                    progressHandler.onDidLoadList(null, errorMessage);
                }
            }
        }, progressWatcher);
    }

    /**
     * Loads the payment settings for one account and passes the result, including null, to
     * onResponse.
     */
    public static void getPaymentSettings(final int accountId, final DataManagerListener<PaymentSetting> progressHandler, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, PaymentSetting>() {
            @Override
            public PaymentSetting operate(Void... voids) {
                IFinancePaymentProcessingService service = ServiceFactory.get(IFinancePaymentProcessingService.class);
                return service.getPaymentSettings(accountId);
            }

            @Override
            public void updateUI(PaymentSetting paymentSetting) {
                if (progressHandler != null) {
                    progressHandler.onResponse(paymentSetting);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (progressHandler != null) {
                    progressHandler.onError(throwable.getMessage());
                }
                return false;
            }
        }, progressWatcher);
    }

    /**
     * Runs a bulk creation as a server job through JobRequestUtils and waits for its data result,
     * which is delivered to progressHandler typed as BR. The service call is chosen by the
     * parameter's runtime class.
     */
    public static <BP extends BulkCreationParam, BR extends BulkCreationResult> void bulkCreationAction(BP bulkParam, DataTypeManagerListener<BR> progressHandler, IProgressWatcher progressWatcher) {
        JobRequestUtils.sendJobRequestWaitDataResult(() -> {
            IFinanceService service = ServiceFactory.get(IFinanceService.class);
            if (bulkParam instanceof ChargeBulkCreationParam) {
                return service.bulkNewCharges((ChargeBulkCreationParam) bulkParam);
            } else if (bulkParam instanceof CreditBulkCreationParam) {
                return service.bulkIssueCredits((CreditBulkCreationParam) bulkParam);
            } else if (bulkParam instanceof PaymentBulkCreationParam) {
                return service.bulkMakePayments((PaymentBulkCreationParam) bulkParam);
            }
            // A parameter that is none of the three known subclasses produces a null job result.
            // The caller must pass one of them.
            return null;
        }, progressHandler, progressWatcher);
    }

    /**
     * Deletes a credit by id. The service's reply goes to onResponse and any exception to onError.
     */
    public static void deleteCredit(int creditId, DataManagerListener<CreditInfo> progressHandler, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, CreditInfo>() {
            @Override
            public CreditInfo operate(Void... voids) throws Exception {
                return ServiceFactory.get(IFinanceService.class).deleteCredit(creditId);
            }

            @Override
            public void updateUI(CreditInfo creditInfo) {
                if (progressHandler != null) {
                    progressHandler.onResponse(creditInfo);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (progressHandler != null) {
                    progressHandler.onError(throwable.getMessage());
                }
                return false;
            }
        }, progressWatcher);
    }

    /**
     * Deletes a charge by id and reports back in the same way as deleteCredit.
     */
    public static void deleteCharge(int chargeId, DataManagerListener<ChargeInfo> progressHandler, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, ChargeInfo>() {
            @Override
            public ChargeInfo operate(Void... voids) throws Exception {
                return ServiceFactory.get(IFinanceService.class).deleteCharge(chargeId);
            }

            @Override
            public void updateUI(ChargeInfo chargeInfo) {
                if (progressHandler != null) {
                    progressHandler.onResponse(chargeInfo);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (progressHandler != null) {
                    progressHandler.onError(throwable.getMessage());
                }
                return false;
            }
        }, progressWatcher);
    }

    /**
     * Deletes a payment by id and reports back in the same way as deleteCredit.
     */
    public static void deletePayment(int paymentId, DataManagerListener<PaymentInfo> progressHandler, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, PaymentInfo>() {
            @Override
            public PaymentInfo operate(Void... voids) throws Exception {
                return ServiceFactory.get(IFinanceService.class).deletePayment(paymentId);
            }

            @Override
            public void updateUI(PaymentInfo paymentInfo) {
                if (progressHandler != null) {
                    progressHandler.onResponse(paymentInfo);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (progressHandler != null) {
                    progressHandler.onError(throwable.getMessage());
                }
                return false;
            }
        }, progressWatcher);
    }

    /**
     * Returns the first card whose id equals preferredCardId, or null. An id of 0 or an empty or
     * null list gives null without searching; for example, id 7 in a list with ids 3 and 7 returns
     * the second card.
     */
    public static ICardInfo getPreferredCardInList(int preferredCardId, List<CardInfo> accountCardList) {
        ICardInfo result = null;
        if (preferredCardId != 0 && !CollectionUtils.isEmpty(accountCardList)) {
            for (ICardInfo cardInfo : accountCardList) {
                if (cardInfo.getId() == preferredCardId) {
                    result = cardInfo;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * The three payment-method flags below all read the cached module data and return false until
     * it is loaded.
     */
    public static boolean isACHPaymentEnabled() {
        return clientModuleData != null && clientModuleData.isAchPaymentEnabled();
    }

    public static boolean isCheckPaymentEnabled() {
        return clientModuleData != null && clientModuleData.isCheckSupported();
    }

    public static boolean isCreditCardPaymentEnabled() {
        return clientModuleData != null && clientModuleData.isCreditCardPaymentEnabled();
    }

    /**
     * True when the team takes more than one of card, ACH and check payments.
     */
    public static boolean hasMultiplePaymentMethod() {
        // Counts each enabled method once. For example, card and check enabled with ACH disabled
        // gives 2, so true, while card alone gives 1, so false.
        int count = 0;
        if (isCreditCardPaymentEnabled()) count++;
        if (isACHPaymentEnabled()) count++;
        if (isCheckPaymentEnabled()) count++;
        return count > 1;
    }

    /**
     * True only when the module data is loaded and says processing fees should be shown.
     */
    public static boolean isProcessingFeeAvailable() {
        return clientModuleData != null && clientModuleData.isProcessingFeeVisible();
    }

    /**
     * CreditCard, Check and ECheck follow their module flags; ECheck is tied to ACH. Any other
     * method, such as Cash, is always visible.
     */
    public static boolean checkVisiblePaymentMethod(PaymentMethod method) {
        switch (method) {
            case CreditCard:
                return isCreditCardPaymentEnabled();
            case Check:
                return isCheckPaymentEnabled();
            case ECheck:
                return isACHPaymentEnabled();
            default:
                return true;
        }
    }

    /**
     * When module data is loaded it decides alone. Before that, the account-level admin flag from
     * CacheDataManager is used as a fallback.
     */
    public static boolean isFinanceAdminView() {
        if (clientModuleData != null) {
            return clientModuleData.isFullFinancialAdmin();
        }
        return CacheDataManager.isCurrentAccountFinancialAdmin();
    }

    /**
     * Needs both an active finance layer (teamFinance set) and the financial-admin flag from the
     * module data. Either one missing gives false.
     */
    public static boolean isBillingManagerEnabled() {
        if (teamFinance == null) {
            return false;
        }
        return clientModuleData != null && clientModuleData.isFinancialAdmin();
    }

    /**
     * Accepts either financial admin or limited access, whereas canDoTransactionAsAdmin checks the
     * full-admin flag instead of isFinancialAdmin.
     */
    public static boolean isBillingSummaryAsAdminType() {
        return clientModuleData != null && (clientModuleData.isFinancialAdmin() || clientModuleData.isFinancialLimitedAccess());
    }

    /**
     * Full financial admin or limited access allows transactions. A null module data gives false,
     * with no account-level fallback as in isFinanceAdminView.
     */
    public static boolean canDoTransactionAsAdmin() {
        return clientModuleData != null && (clientModuleData.isFullFinancialAdmin() || clientModuleData.isFinancialLimitedAccess());
    }

    /**
     * Looks up the member's financial-admin option in the cached select options by its id, then
     * asks the FinancialAdminType whether that option's id matches. A null member or unknown
     * option gives false.
     */
    public static boolean matchFinancialAdminTypeAccount(AccountDetail currentMember, FinancialAdminType type) {
        if (currentMember != null) {
            FilterOption option = CacheDataManager.getSelectOptions().getFinancialAdminTypeById(currentMember.getFinancialAdmin());
            if (option != null && type.matchType(option.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates a payment intent for a card terminal sale.
     */
    public static void createTerminalPaymentIntent(final long accountId, final String refId, final double amount, final String currency, final BaseDataManager.DataManagerListener<TerminalPaymentIntentInfo> listener, IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, TerminalPaymentIntentInfo>() {
            @Override
            public void onPrepare() {
                if (listener != null)
                    listener.onPrepare();
            }

            @Override
            public TerminalPaymentIntentInfo operate(Void... voids) throws Exception {
                IFinancePaymentProcessingService service = ServiceFactory.get(IFinancePaymentProcessingService.class);
                // The service takes amount first, then accountId, refId and currency, which is a
                // different order from this method's parameters.
                return service.createTerminalPaymentIntent(amount, accountId, refId, currency);
            }

            @Override
            public void updateUI(TerminalPaymentIntentInfo terminalPaymentIntentInfo) {
                if (listener != null) {
                    if (terminalPaymentIntentInfo != null) {
                        listener.onResponse(terminalPaymentIntentInfo);
                    } else {
                        // A null intent is reported with a fixed error message, so onResponse
                        // never receives null.
                        listener.onError("Payment Failed! -- Sale Cart Id not found!");
                    }
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }
        }, watcher);
    }

    /**
     * Bulk actions follow the same rule as isFinanceAdminView, including its fallback when module
     * data is not loaded.
     */
    public static boolean isBulkActionsSupported() {
        return FinanceDataManager.isFinanceAdminView();
    }

    /**
     * True only when the module data has team payment info with a non-empty Stripe API key.
     */
    public static boolean hasStripeKey() {
        return clientModuleData != null && clientModuleData.getTeamPaymentInfo() != null
                && !TextUtils.isEmpty(clientModuleData.getTeamPaymentInfo().getStripeAPIKey());
    }

    /**
     * Starts a billing simulation job for one account and date through JobRequestUtils. The inner
     * listener caches the result in billingSimulationResult before forwarding it.
     */
    public static void startBillingSimulationForAccount(final int accountId, Date majorDate, final BaseDataManager.DataManagerListener<BillingSimulationResult> listener, IProgressWatcher watcher) {
        BaseDataManager.DataTypeManagerListener<BillingSimulationResult> listnerIn = new DataTypeManagerListener<BillingSimulationResult>() {
            @Override
            public Class<BillingSimulationResult> getType() {
                return BillingSimulationResult.class;
            }

            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public void onResponse(BillingSimulationResult data) {
                // Cached before the caller's listener runs, so getBillingSimulationResult already
                // returns this result inside its onResponse.
                billingSimulationResult = data;
                if (listener != null) {
                    listener.onResponse(data);
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (listener != null) {
                    listener.onError(errorMessage);
                }
            }
        };

        JobRequestUtils.sendJobRequestWaitDataResult(() -> {
            IFinanceSimulationService service = ServiceFactory.get(IFinanceSimulationService.class);
            return service.startBillingSimulationForAccount(accountId, majorDate);
        }, listnerIn, watcher);
    }

    /**
     * Returns "" for an empty name or when module data is not loaded. Otherwise it returns the
     * title of the matching payment method from module data, and any exception during the lookup,
     * such as an unknown key, falls back to the name itself.
     */
    public static String paymentMethodTitle(String paymentMethodTypeSerializedName) {//Payment Method Type to User readable text
        if (!TextUtils.isEmpty(paymentMethodTypeSerializedName) && getClientModuleData() != null) {
            try {
                String text = clientModuleData.getPaymentMethods().get(paymentMethodTypeSerializedName).getTitle();
                // For credit cards, phones show the short label "Card" and tablets the full title.
                // For example, "CreditCard" on a phone returns "Card".
                if (paymentMethodTypeSerializedName.toUpperCase().equalsIgnoreCase("CREDITCARD")) {
                    boolean isTablet = Utils.isTablet(CoreAppService.getInstance().getApplicationContext());
                    return isTablet ? text : "Card";
                }
                return text;
            } catch (Exception e) {

            }
            return paymentMethodTypeSerializedName;
        }
        return "";
    }

    /**
     * Cash and check both count as cash here, matched case-insensitively against their serialized
     * names. An empty or null name gives false.
     */
    public static boolean isPaymentByCash(String paymentMethodTypeSerializedName) {
        if (!TextUtils.isEmpty(paymentMethodTypeSerializedName)) {
            return paymentMethodTypeSerializedName.equalsIgnoreCase(PaymentMethod.Cash.getSerializedName())
                    || paymentMethodTypeSerializedName.equalsIgnoreCase(PaymentMethod.Check.getSerializedName());
        }
        return false;
    }

    /**
     * Loads one page of payment verifications by offset and limit, parses it from the raw
     * response, and also announces the count on the EventBus.
     */
    public static void getPaymentVerificationList(int offset, int limit, final DataManagerListener<PagingResult<PaymentVerification>> listener
        , IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, NetworkResponse>() {
            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public NetworkResponse operate(Void... voids) throws Exception {
                IFinanceDataService service = ServiceFactory.get(IFinanceDataService.class,true);
                JSONObject params = new JSONObject();

                try {
                    params.put("offset", offset);
                    params.put("limit", limit);
                }catch (Exception e){

                }
                return service.getPaymentVerificationList(new JSONStringParam(params));
            }

            @Override
            public void updateUI(NetworkResponse result) {
                if (result != null) {

                    // The response JSON is parsed into a PagingResult using a TypeToken so that
                    // the generic item type is kept.
                    PagingResult<PaymentVerification> paymentVerificationStateResponse=
                        (PagingResult<PaymentVerification>) result.parseJsonObject(new TypeToken<PagingResult<PaymentVerification>>() {
                        }.getType());

                    if (listener != null) {
                        listener.onResponse(paymentVerificationStateResponse);
                    }


                    // The count is posted as a sticky event after the listener is called, even
                    // when no listener was given. Subscribers that register later still receive
                    // the most recent count, and 0 is posted if parsing gave null.
                    MessageEvent event = new MessageEvent("PAYMENT_VERIFICATION_LOADED");
                    event.setExtraData(paymentVerificationStateResponse != null? paymentVerificationStateResponse.getCount() : 0);
                    EventBus.getDefault().postSticky(event);

                } else {
                    handleErrorInUI(new Throwable("Loading Payment Verification List failed!"));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }
        }, watcher);
    }

    /**
     * Rejects a pending payment intent by its member intent id through the Stripe integration
     * service. A null reply becomes onError.
     */
    public static void rejectPaymentVerification(String memberPaymentIntentId, final DataManagerListener<Boolean> listener, IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, Boolean>() {
            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public Boolean operate(Void... voids) throws Exception {
                IStripeIntegrationService service = ServiceFactory.get(IStripeIntegrationService.class);
                return service.rejectPaymentIntent(memberPaymentIntentId);
            }

            @Override
            public void updateUI(Boolean result) {
                if (result != null) {
                    if (listener != null) {
                        listener.onResponse(result);
                    }
                } else {
                    handleErrorInUI(new Throwable("Reject Payment Verification failed!"));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }
        }, watcher);
    }

    /**
     * Asks the server whether the team requires auto-pay setup and stores the answer in
     * teamFinance. It must be called after getFinanceLayerSupport has created teamFinance, because
     * operate writes to it directly.
     */
    public static void checkTeamAutoSetupRequired(final DataManagerListener<Boolean> listener, IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, Boolean>() {
            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public Boolean operate(Void... voids) {
                // The flag is reset to false before the request, so a failed or null reply leaves
                // auto-pay not required instead of keeping an older value.
                teamFinance.setAutoPaySetupRequired(false);

                IFinanceCommonService financeService = ServiceFactory.get(IFinanceCommonService.class);
                return financeService.autoPaySetupRequired("");
            }

            @Override
            public void updateUI(Boolean result) {
                if (result != null) {
                    // Only a non-null reply updates the flag. isAutoPaymentSetupRequired, and
                    // through it hasCreditCardOnFile, change as soon as this runs.
                    teamFinance.setAutoPaySetupRequired(result);
                    if (listener != null) {
                        listener.onResponse(result);
                    }
                } else {
                   handleErrorInUI(new BaseException("NullResponse"));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }

        },watcher);
    }

    /**
     * Always returns true, whatever the cached data.
     */
    public static boolean isSupportAdminMode() {
        return true;
    }

}
