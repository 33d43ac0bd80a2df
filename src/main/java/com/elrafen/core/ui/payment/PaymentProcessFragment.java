package com.elrafen.core.ui.payment;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.annotations.SerializedName;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.SetupIntentResult;
import com.stripe.android.model.CardParams;
import com.stripe.android.model.SetupIntent;
import com.stripe.android.model.StripeIntent;
import com.stripe.android.model.Token;
import com.stripe.stripeterminal.external.models.PaymentIntent;
import com.stripe.stripeterminal.external.models.Reader;
import com.stripe.stripeterminal.external.models.ReaderDisplayMessage;
import com.stripe.stripeterminal.external.models.ReaderInputOptions;
import com.stripe.stripeterminal.external.models.TerminalException;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.configs.URLConfiguration;
import com.elrafen.core.finance.wallet.ui.common.ACHCardDecorator;
import com.elrafen.core.finance.wallet.ui.common.CardListUtilsKt;
import com.elrafen.core.finance.wallet.ui.common.CardListView;
import com.elrafen.core.finance.wallet.ui.common.CardType;
import com.elrafen.core.finance.wallet.ui.common.PaymentCardDecorator;
import com.elrafen.core.finance.wallet.ui.common.UsageCheckRole;
import com.elrafen.core.finance.wallet.ui.common.viewholder.CardItemInfoViewHolder;
import com.elrafen.core.ui.payment.result.PaymentResultDialog;
import com.elrafen.core.viewmodels.BaseViewModel;
import com.elrafen.core.widgets.CardInputWidget;
import com.elrafen.dataviews.models.ClientModuleData;
import com.elrafen.finance.dialog.FNAddCreditCardDialog;
import com.elrafen.finance.model.PaymentMethod;
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.iinterface.IExtendedImageStatusListener;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.ImageLoader;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.payment.interfaces.IPaymentMethodInfo;
import com.elrafen.payment.model.CardInfo;
import com.elrafen.payment.provider.PaymentProvider;
import com.elrafen.pos.dialog.PosPaymentResultDialog;
import com.elrafen.pos.model.SaleOrder;
import com.vn.daltenor.commons.Logger;
import com.vn.daltenor.widget.Spinner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The ITokenProvider callbacks onTokenRegistered and onFailure only write to the log here; the
 * real payment result arrives through processPayment and EventBus messages.
 */
public abstract class PaymentProcessFragment extends BaseFragment implements PaymentProvider.ITokenProvider {

    /**
     * Labels the screen a payment was started from, with each constant carrying a human-readable
     * Gson serialized name.
     */
    public enum PaymentFlow {
        @SerializedName("Billing Manager")
        BILLING_MANAGER,
        @SerializedName("Billing Summary")
        BILLING_SUMMARY,
        @SerializedName("Account Info")
        ACCOUNT_INFO,
        @SerializedName("Financial Info")
        FINANCIAL_INFO;

        public String getSerializedName() {
            try {
                SerializedName annotation = getClass().getField(name()).getAnnotation(SerializedName.class);
                return annotation == null ? name() : annotation.value();
            } catch (NoSuchFieldException e) {
                return null;
            }
        }
    }

    /**
     * The payment kinds the screen can submit; the serialized name is the method string passed to
     * processPayment, e.g. CARD gives "CreditCard" and ACH gives "ECheck".
     */
    public enum ViewType {
        @SerializedName("Cash")
        CASH,
        @SerializedName("Check")
        CHECK,
        @SerializedName("CreditCard")
        CARD,
        @SerializedName("Invoice")
        INVOICE,
        @SerializedName("ECheck")
        ACH;

        /**
         * Same reflective lookup as PaymentFlow.getSerializedName, e.g. CHECK yields "Check" and
         * CASH yields "Cash".
         */
        public String getSerializedName() {
            try {
                SerializedName annotation = getClass().getField(name()).getAnnotation(SerializedName.class);
                return annotation == null ? name() : annotation.value();
            } catch (NoSuchFieldException e) {
                return null;
            }
        }
    }
    /**
     * Static, so one value is shared by every instance and outlives any single fragment; it starts
     * as BILLING_SUMMARY.
     */
    public static PaymentFlow currentPaymentFlow = PaymentFlow.BILLING_SUMMARY;

    public PaymentProcessFragment(){
        super();
    }
    /**
     * One-way progress of the checks made in onResume: the location service first, then the
     * runtime permission prompt, then nothing more.
     */
    private enum PermissionVerification{ LocationService, GrantPermission, Done }
    /**
     * Starts at the location check. It only moves forward, so the permission prompt is issued at
     * most once per fragment instance.
     */
    private PermissionVerification verifyingService = PermissionVerification.LocationService;
    protected TextView lblDollar;
    protected EditText txtNotes;
    protected ImageLoader imageLoader = CoreAppService.getInstance().getImageLoader();
    // TERMINAL VARIABLES
    protected List<Reader> readers;
    protected View ltTerminalProcess;
    protected View ltProcessingFree;
    protected View dividerProcessingFree;
    protected View btnStartTerminalProcess;
    protected TextView lblNoCardReaderFound;
    protected View btnScan;
    protected Spinner spinnerCardReaders;
    protected RadioButton rdoTerminalProcess;
    /**
     * Empty hook for subclasses that show an amount.
     */
    protected void setAmountText() {
    }

    @Override
    public void readArguments() {
        super.readArguments();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscription spans the whole
        // fragment lifetime rather than the view's.
        EventBus.getDefault().register(this);

        // Bluetooth adapter state changes are turned into POS_BLUE_TOOTH_OFF and POS_FIND_READERS
        // bus messages by broadcastReceiver; onDestroy unregisters it from the same activity.
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        getActivity().registerReceiver(broadcastReceiver, filter);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Recomputed on every resume because location settings or permissions may have changed
        // while the user was in another screen.
        rdoTerminalProcess.setVisibility(canMakePaymentWithTerminal() ? View.VISIBLE : View.GONE);

        if(isTerminalProcessEnabled()){
            // If GPS is off, the user is sent to location settings and the method returns without
            // advancing the state, so the check repeats on the next resume.
            if(verifyingService == PermissionVerification.LocationService) {
                if (!isLocationServiceEnabled()) {
                    getHostActivity().gotoLocationSettings("Location Services Disabled!\r\nLocation Services is turn off. The payment via Card Reader will be disabled. Please go to Location Settings to turn it on");
                    return;
                }
                // Location is on, so fall through to the permission step in this same call.
                verifyingService = PermissionVerification.GrantPermission;
            }
            // The state is set to Done before checkPermissions so that a resume caused by the
            // system permission dialog does not prompt again.
            if(verifyingService == PermissionVerification.GrantPermission) {
                verifyingService = PermissionVerification.Done;
                checkPermissions(true);
            }
        }
    }
    /**
     * Collects the permissions the terminal needs that are not yet granted. If any are missing it
     * either asks for them at runtime (true) or sends the user to the app settings page (false);
     * when none are missing it calls initTerminal. Nothing happens while GPS is off. For example,
     * on API 31 with fine location granted but neither Bluetooth permission, the request array is
     * [BLUETOOTH_CONNECT, BLUETOOTH_SCAN].
     */
    protected void checkPermissions(boolean shouldRequestPermissions) {
        if(!isLocationServiceEnabled()){ return; }

        ArrayList<String> permissions = new ArrayList<>();

        if(!isGranted(Manifest.permission.ACCESS_FINE_LOCATION)){
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // Android 12 required to handle permission runtime for bluetooth
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if(!isGranted(Manifest.permission.BLUETOOTH_CONNECT)) {
                permissions.add(Manifest.permission.BLUETOOTH_CONNECT);
            }
            if(!isGranted(Manifest.permission.BLUETOOTH_SCAN)) {
                permissions.add(Manifest.permission.BLUETOOTH_SCAN);
            }
        }

        // An early return keeps initTerminal from running until every listed permission is
        // granted.
        if (!permissions.isEmpty()) {
            if(shouldRequestPermissions) {
                String[] permissionArray = permissions.toArray(new String[permissions.size()]);
                // The result comes back to the activity under
                // Constants.APP_PERMISSIONS_REQUEST_LOCATION, not to this fragment.
                ActivityCompat.requestPermissions(getActivity(), permissionArray, Constants.APP_PERMISSIONS_REQUEST_LOCATION);
            }
            else {
                getHostActivity().gotoApplicationSettings(UIHelper.getResourceString(R.string.message_stripe_payment_location_permission_deny));
            }
            return;
        } else {
            initTerminal();
        }
    }
    /**
     * True only when the permission is currently held by the app.
     */
    private boolean isGranted(String permission){
        return ContextCompat.checkSelfPermission(getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }
    /**
     * Only the GPS provider counts, so a device with network location alone reads as disabled. A
     * null LocationManager or any exception from the query also yields false.
     */
    private boolean isLocationServiceEnabled(){
        boolean gps_enabled = false;
        LocationManager lm = (LocationManager)getContext().getSystemService(Context.LOCATION_SERVICE);
        try {
            if (lm != null) {
                gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            }
        } catch(Exception ex) {}
        return gps_enabled;
    }
    @Override
    public void onDestroy() {
        // Both registrations made in onCreate are undone here, before the superclass teardown.
        EventBus.getDefault().unregister(this);
        getActivity().unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tears down the terminal connection together with the view; the readers list survives so
        // onStart can show the spinner again.
        PaymentProvider.getInstance().terminateTerminal();
    }

    /**
     * Dispatches bus messages by their name.
     */
    @Override
    @Subscribe
    public void onEvent(MessageEvent messageEvent) {
        // Rechecks without prompting: missing permissions lead to the app settings page; otherwise
        // the terminal is initialized and the terminal radio may become visible.
        if(messageEvent.isMe("PERMISSION_REQUIRED")) {
            checkPermissions(false);
            rdoTerminalProcess.setVisibility(canMakePaymentWithTerminal() ? View.VISIBLE : View.GONE);
        }
        else if(messageEvent.isMe("TERMINAL_CONNECTION_STATUS_CHANGE")) {
            // The log call is posted to the UI thread.
            getActivity().runOnUiThread(() -> LogUtils.i("Payment Process: Reader connection status changed: " + messageEvent.getExtraData().toString()));
        }
        else if(messageEvent.isMe("TERMINAL_UNEXPECTED_READER_DISCONNECT")) {
            // Clears the reader list so a later onStart will not restore a stale spinner, then
            // shows the scan controls and releases the terminal.
            readers = new ArrayList<>();
            setTerminalModeLayout(false);
            PaymentProvider.getInstance().terminateTerminal();
        }
        else if(messageEvent.isMe("POS_PAYMENT_FINISHED")) {
            // A SaleOrder extra means the payment finished, and the result dialog gets the order
            // plus the preferred card, which must be Serializable. Any other extra is cast to a
            // String error message and becomes a failure bundle.
            Bundle bundle;
            if(messageEvent.getExtraData() instanceof SaleOrder){
                bundle = new Bundle();
                bundle.putSerializable("SaleOrder", (SaleOrder)messageEvent.getExtraData());
                bundle.putSerializable("CardInfo", (Serializable) paymentProcessViewModel.getPreferredCard());
            }
            else {
                bundle = PaymentResultDialog.createProcessingPaymentFailed((String)messageEvent.getExtraData());
            }

            CoreAppService.getInstance().getTUViewHelper()
                    .getViewNavigation()
                    .displayDialogFragment(getContext(), bundle,
                            UIHelper.getResourceString(R.string.label_payment_process), PosPaymentResultDialog.class);
        }
        else if(messageEvent.isMe("POS_PAYMENT_CARD_INSERTED")) {
            // The card read by the reader becomes the preferred card, so the finish handler above
            // can pass it to the result dialog.
            paymentProcessViewModel.setPreferredCard((CardInfo)messageEvent.getExtraData());
        }
        else if (messageEvent.isMe("POS_FIND_READERS")) {
            findReaders();
        }
        else if(messageEvent.isMe("POS_BLUE_TOOTH_OFF")) {
            // A Bluetooth-off broadcast is answered by switching it back on, which produces
            // STATE_ON and, through the receiver, a POS_FIND_READERS message.
            if(!bluetoothAdapter.isEnabled()) {
                bluetoothAdapter.enable();
            }
        }
        else if(messageEvent.isMe("TERMINAL_PAYMENT_INFO_COLLECTED_EVENT")) {
            // The extra is a map holding the method name under TERMINAL_PAYMENT_INFO_METHOD and
            // the payment fields under TERMINAL_PAYMENT_INFO_MAP. They are submitted on the UI
            // thread with end-to-end encryption set, and dropped if the fragment has no activity.
            Map map = (Map) messageEvent.getExtraData();
            String paymentMethod = (String)map.get("TERMINAL_PAYMENT_INFO_METHOD");
            Map paymentInfoMap = (Map)map.get("TERMINAL_PAYMENT_INFO_MAP");
            if(getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        processPayment(paymentMethod, paymentInfoMap, true);
                    }
                });
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title is set before inflating, upper-cased from the string resource.
        setTitle(getContext().getResources().getString(R.string.pos_process_payment_title).toUpperCase());
        View view = inflater.inflate(getLayoutResourceId(), container, false);
        initUIControls(view);
        return view;
    }

    /**
     * Subclasses may supply another layout, but it must contain every id that initUIControls looks
     * up or that lookup fails.
     */
    protected int getLayoutResourceId() {
        return R.layout.payment_process_fm;
    }

    protected View ltCash;
    protected EditText txtCheckNumber;
    // ODCompoundButton buttons
    protected ODCompoundButton btnCard;
    protected ODCompoundButton btnCheck;
    protected ODCompoundButton btnCash;
    // Payment
    protected View ltManuallyCard;
    protected View scrollCard;
    protected CardInputWidget cardInputView;
    // CHECK BOX
    protected CheckBox chkSaveReaderCard;
    // RADIO BUTTON
    protected RadioButton rdoManuallyCard;
    protected RadioButton rdoSavedCard;
    // CONTROLS
    protected View lblNoSavedCards;
    protected CardListView lSavedCards;
    protected ViewGroup ltCardTypes;
    /**
     * Binds the shared views and wires their listeners. The manual-card radio starts checked;
     * showData later applies the full panel state.
     */
    @Override
    protected void initUIControls(View view) {
        ltProcessingFree = view.findViewById(R.id.ltProcessingFree);
        dividerProcessingFree = view.findViewById(R.id.dividerProcessingFree);
        ltTerminalProcess = view.findViewById(R.id.ltTerminalProcess);
        lblNoSavedCards = view.findViewById(R.id.lblNoSavedCards);
        ltCardTypes = view.findViewById(R.id.ltCardTypes);

        ltManuallyCard = view.findViewById(R.id.ltManuallyCard);
        cardInputView = view.findViewById(R.id.cardInputView);
        cardInputView.setCardNameHint(UIHelper.getResourceString(R.string.credit_card_name));
        scrollCard = view.findViewById(R.id.scrollCard);

        chkSaveReaderCard = view.findViewById(R.id.chkSaveReaderCard);

        spinnerCardReaders = view.findViewById(R.id.spinnerCardReaders);
        lblNoCardReaderFound = view.findViewById(R.id.lblNoCardReaderFound);
        btnScan = view.findViewById(R.id.btnScan);
        // Scan resets the retry counter and turns Bluetooth off. The receiver then posts
        // POS_BLUE_TOOTH_OFF, onEvent re-enables the adapter, STATE_ON posts POS_FIND_READERS, and
        // findReaders runs.
        btnScan.setOnClickListener(v -> {
            retryFindingReader = 0;
            restartDeviceBluetooth();
        });

        rdoManuallyCard = view.findViewById(R.id.rdoManuallyCard);
        rdoManuallyCard.setOnClickListener(v -> {
            onManuallyCardClicked();
        });
        // Manual entry is the default before saved cards load.
        rdoManuallyCard.setChecked(true);
        rdoSavedCard = view.findViewById(R.id.rdoSavedCard);
        rdoSavedCard.setOnClickListener(v -> {
            onSavedCardClicked();
        });
        rdoTerminalProcess = view.findViewById(R.id.rdoTerminalProcess);
        rdoTerminalProcess.setOnClickListener(v -> {
            onTerminalClicked();
        });

        btnCard = view.findViewById(R.id.btnCard);
        // Card is the only payment-kind button wired here; the check and cash buttons are left to
        // subclasses.
        btnCard.setListener(this::onCardViewClicked);

        view.findViewById(R.id.btnProcessPayment).setOnClickListener(v -> onProcessPaymentButtonClicked());
        view.findViewById(R.id.btnCancel).setOnClickListener(v -> cancelPayment());

        btnStartTerminalProcess = view.findViewById(R.id.btnStartTerminalProcess);
        btnStartTerminalProcess.setOnClickListener(v -> processTerminalPayment());

        // Hidden unless terminal payments are enabled, GPS is on and all terminal permissions are
        // granted.
        rdoTerminalProcess.setVisibility(canMakePaymentWithTerminal() ? View.VISIBLE : View.GONE);

        lblDollar = view.findViewById(R.id.lblDollar);
        // The dollar label is optional in the layout, hence the null check.
        if (lblDollar != null) {
            lblDollar.setText(ApplicationDataManager.getCurrencySign());
        }
        lSavedCards = view.findViewById(R.id.lSavedCards);
        setupCardListView();
    }
    /**
     * Default false, which is passed to the card list and also makes renderListSavedCards skip
     * cards whose canUseCard is false.
     */
    protected boolean canPickErrorCard(){
        return false;
    }
    /**
     * Configures the saved-card list. Cards are shown without a usage checkbox, delete and edit
     * actions route to the confirm dialogs below, and both decorators mark the card matching the
     * preferred card's id. Selecting a card makes it the preferred card; deselection is ignored.
     */
    protected void setupCardListView() {
        lSavedCards.setCanPickError(canPickErrorCard());
        lSavedCards.setCheckRole(UsageCheckRole.HIDDEN);
        lSavedCards.addAction(CardListUtilsKt.PAYMENT_DELETE_CARD,
                data -> onDeleteSavedCard((CardInfo) data));
        lSavedCards.addAction(CardListUtilsKt.PAYMENT_EDIT_CARD,
                data -> onEditSavedCard((CardInfo) data));
        // ACH cards and all other cards get the same preferred-card marking. Action availability
        // is delegated to the subclass through enableCardAction.
        lSavedCards.registerCardDecorator(CardType.ACH, new ACHCardDecorator() {
                    @Override
            public void decorateCardItem(BaseViewHolder vh, IPaymentMethodInfo data) {
                super.decorateCardItem(vh, data);
                // With no preferred card yet, the preferred flag is left as the base decorator set
                // it.
                if(paymentProcessViewModel.getPreferredCard() != null) {
                    ((CardItemInfoViewHolder) vh).setPreferredStatus(data.getId() == paymentProcessViewModel.getPreferredCard().getId());
                }
            }

            @Override
            protected boolean canUseCardAction(int resId, IPaymentMethodInfo data) {
                return enableCardAction(resId, data);
            }
        });
        lSavedCards.registerCardDecorator(CardType.ALL, new PaymentCardDecorator() {
            @Override
            public void decorateCardItem(BaseViewHolder vh, IPaymentMethodInfo data) {
                super.decorateCardItem(vh, data);
                if(paymentProcessViewModel.getPreferredCard() != null) {
                    ((CardItemInfoViewHolder) vh).setPreferredStatus(data.getId() == paymentProcessViewModel.getPreferredCard().getId());
                }
            }

            @Override
            protected boolean canUseCardAction(int resId, IPaymentMethodInfo data) {
                return enableCardAction(resId, data);
            }
        });
        // The list is laid out inside the outer scroll container rather than scrolling on its own.
        lSavedCards.setCanScrollable(false);

        lSavedCards.setSelectionHandler((view, data, type, position, isAdd) -> {
            if (isAdd) {
                // Only additions update the preferred card, so the last card selected stays
                // preferred.
                paymentProcessViewModel.setPreferredCard(data);
            }
        }, true);
    }
    protected abstract void deleteSaveCard(int accountId, long cardId);
    protected abstract boolean enableCardAction(int resId, IPaymentMethodInfo data);
    protected abstract int getAccountId();
    protected abstract String getAccountName();

    /**
     * Set by subclasses; observeViewModel and most handlers dereference it.
     */
    protected PaymentProcessViewModel paymentProcessViewModel;
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observers are attached with the view lifecycle owner, so they stop when the view is
        // destroyed.
        observeViewModel(paymentProcessViewModel);
        (new Handler()).postDelayed(()-> getActivity().runOnUiThread(()-> showData()), 100);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The saved-card radio and its empty label stay hidden until the view model reports the
        // loaded cards through showPreviousSavedCards.
        rdoSavedCard.setVisibility(View.GONE);
        lblNoSavedCards.setVisibility(View.GONE);

        checkVisibleOrgMethods();
        onStartProcessFlow();

        // Restores the reader spinner when an earlier discovery found readers; otherwise the scan
        // controls are shown.
        if(readers != null && readers.size() > 0){
            bindReaderList();
            setTerminalModeLayout(true);
        }
        else {
            setTerminalModeLayout(false);
        }
    }

    @Override
    protected void observeViewModel(BaseViewModel viewModel) {
        super.observeViewModel(viewModel);

        // Each time cards load, the saved-card controls are refreshed.
        paymentProcessViewModel.getOnCardsLoaded().observe(getViewLifecycleOwner(), this::showPreviousSavedCards);
        // Completion of an edit flow. When onEditSavedCard has stored an original card, the new
        // payment method id replaces it; without one, nothing happens.
        paymentProcessViewModel.getOnConfirmSetupIntentCompleted().observe(getViewLifecycleOwner(), paymentMethod -> {
            if(paymentProcessViewModel.getOriginalCard() != null) {
                paymentProcessViewModel.editCard(paymentProcessViewModel.getOriginalCard(),
                        paymentProcessViewModel.editingCardInfo,
                        paymentMethod.id,
                        UIHelper.getResourceString(R.string.finance_edit_card_waiting_mes));
            }
        });
        // The view model supplies setup confirmation parameters and the library call launches
        // confirmation from the activity; its outcome returns through onActivityResult.
        paymentProcessViewModel.getOnConfirmSetupIntentStart().observe(getViewLifecycleOwner(), confirmSetupIntentParams -> {
            paymentProcessViewModel.getStripe().confirmSetupIntent(getActivity(), confirmSetupIntentParams);
        });
    }

    protected abstract void onStartProcessFlow();
    /**
     * Opens on card payment with manual entry; onCardViewClicked then switches to saved cards if
     * that radio is visible.
     */
    protected void showData() {
        onManuallyCardClicked();
        onCardViewClicked();
    }
    /**
     * The three radio handlers keep exactly one option checked and one panel visible; this one
     * shows the saved-card list.
     */
    protected void onSavedCardClicked() {
        rdoTerminalProcess.setChecked(false);
        ltTerminalProcess.setVisibility(View.GONE);

        rdoManuallyCard.setChecked(false);
        ltManuallyCard.setVisibility(View.GONE);

        lSavedCards.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the manual entry panel and unchecks the saved-card and terminal options.
     */
    protected void onManuallyCardClicked() {
        rdoSavedCard.setChecked(false);
        lSavedCards.setVisibility(View.GONE);

        rdoTerminalProcess.setChecked(false);
        ltTerminalProcess.setVisibility(View.GONE);

        ltManuallyCard.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the terminal panel and starts a fresh discovery with the retry count reset.
     */
    protected void onTerminalClicked() {
        rdoSavedCard.setChecked(false);
        lSavedCards.setVisibility(View.GONE);

        rdoManuallyCard.setChecked(false);
        ltManuallyCard.setVisibility(View.GONE);

        ltTerminalProcess.setVisibility(View.VISIBLE);
        retryFindingReader = 0;
        findReaders();
    }
    /**
     * With no cards, only manual entry is offered and the empty label is shown; the checked radio
     * is left unchanged.
     */
    protected void showPreviousSavedCards(List<CardInfo> cardInfos) {
        if(cardInfos.isEmpty()){
            rdoSavedCard.setVisibility(View.GONE);
            rdoManuallyCard.setVisibility(View.VISIBLE);
            lblNoSavedCards.setVisibility(View.VISIBLE);
            return;
        }
        rdoSavedCard.setVisibility(View.VISIBLE);
        rdoManuallyCard.setVisibility(View.VISIBLE);
        lblNoSavedCards.setVisibility(View.GONE);
        renderListSavedCards(cardInfos);
    }
    /**
     * Switches to card payment. performClick runs the chosen radio's listener, so the panels
     * follow the same exclusive logic as a user tap, preferring saved cards when they are
     * available.
     */
    protected void onCardViewClicked() {
        viewType = PaymentProcessFragment.ViewType.CARD;

        btnCard.setStatus(true);
        btnCheck.setStatus(false);
        btnCash.setStatus(false);

        ltCash.setVisibility(View.GONE);

        scrollCard.setVisibility(View.VISIBLE);

        if(rdoSavedCard.getVisibility() == View.VISIBLE){
            rdoSavedCard.performClick();
        }
        else {
            rdoManuallyCard.performClick();
        }
        rdoTerminalProcess.setVisibility(canMakePaymentWithTerminal() ? View.VISIBLE : View.GONE);
    }
    /**
     * Requires a non-empty list, since get(0) fails on an empty one; showPreviousSavedCards
     * returns early in that case. The chosen card is set as the list selection before the items
     * are set, and the items are copied into a new list.
     */
    protected void renderListSavedCards(List<CardInfo> cardInfos) {
        // Select the first usable card unless error cards can be picked; the preferred card wins over both
        CardInfo selectedCard = cardInfos.get(0);
        if (!canPickErrorCard()) {
            for (CardInfo cardInfo : cardInfos) {
                if (cardInfo.canUseCard()) {
                    selectedCard = cardInfo;
                    break;
                }
            }
        }
        if (paymentProcessViewModel.getPreferredCard() != null) {
            for (CardInfo cardInfo : cardInfos) {
                if (cardInfo.getId() == paymentProcessViewModel.getPreferredCard().getId()) {
                    selectedCard = cardInfo;
                    break;
                }
            }
        }
        // selectedCard is null only when the list's first element itself is null and nothing else
        // matched.
        if (selectedCard != null) {
            lSavedCards.setSelectedItems(new IPaymentMethodInfo[]{selectedCard});
        }
        lSavedCards.setItems(new ArrayList<>(cardInfos));
    }
    protected int getSavedCardResourceId() {
        return R.layout.pos_saved_card_item;
    }
    /**
     * Produces the brand name followed by the last four digits, e.g. a type named "X" with last4
     * "4242" gives "X **** 4242".
     */
    protected String getCardNumberText(CardInfo cardInfo, ClientModuleData.CardType cardType) {
        return String.format("%s **** %s", cardType.getName(), cardInfo.getLast4());
    }

    /**
     * Deletion happens only after the user confirms, and is delegated to the subclass with the
     * current account id and the card id; cancel does nothing.
     */
    protected void onDeleteSavedCard(final CardInfo data) {
        DialogHelper.displayConfirmDialog(getActivity(), "Delete Existing Card",
                "Are you sure you want to delete this card?",
                UIHelper.getResourceString(getContext(), R.string.label_delete),
                UIHelper.getResourceString(getContext(), R.string.label_cancel),
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        deleteSaveCard(getAccountId(), data.getId());
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                });
    }
    /**
     * After confirmation, opens the add-card dialog prefilled with this card. On save, the
     * original card and the new details are stored in the view model and setup confirmation
     * starts; the observer in observeViewModel then replaces the original card.
     */
    protected void onEditSavedCard(CardInfo data) {
        DialogHelper.displayConfirmDialog(getActivity(),
                "Are you sure to edit/replace this card?",
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        FNAddCreditCardDialog dlgAddCard = new FNAddCreditCardDialog();
                        dlgAddCard.setThisCard(data);
                        dlgAddCard.setListener((editCardInfo, newCardInfo) -> {
                            paymentProcessViewModel.setOriginalCard(data);
                            paymentProcessViewModel.setEditingCardInfo(newCardInfo);
                            paymentProcessViewModel.confirmPaymentSetup(newCardInfo, UIHelper.getResourceString(R.string.finance_add_card_waiting_mes));
                        });
                        Bundle args = new Bundle();
                        // The dialog reads the account from these keys.
                        args.putInt("Account_Id", getAccountId());
                        args.putString("kWLAccountName", getAccountName());
                        // Shown on the app's current activity rather than this fragment's.
                        DialogHelper.displayDialog(CoreAppService.getInstance().getCurrentActivity(), dlgAddCard, args);
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                });
    }
    /**
     * Adds one logo per card type from the client module data to ltCardTypes, sized 50 by 32 dp
     * with a 5 dp right gap. It does nothing when there is no module data. Logos are added as
     * their images arrive, and failed loads add nothing.
     */
    protected void showCardTypes() {
        if(getClientModuleData() == null) { return; }

        int width = (int) UIHelper.dpToPixel(50);
        int height = (int) UIHelper.dpToPixel(32);

        for (Map.Entry<String, ClientModuleData.CardType> entry : getClientModuleData().getCardTypeMap().entrySet()) {
            ImageView imageView = new ImageView(getContext());

            imageLoader.load(new IExtendedImageStatusListener() {
                @Override
                public int width() { return width; }
                @Override
                public int height() { return height; }
                @Override
                public void build(RequestCreator builder) {  }
                @Override
                public void loadWithTarget(Target target) { }
                @Override
                public void loading() { }
                @Override
                public void onGot(final Bitmap bitmap) {
                    // Images of 1 pixel or less in either dimension are skipped so placeholders do
                    // not take a slot.
                    if(bitmap != null && bitmap.getWidth() > 1 && bitmap.getHeight() > 1){
                        imageView.setImageBitmap(bitmap);

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                        params.rightMargin = (int) UIHelper.dpToPixel(5);
                        ltCardTypes.addView(imageView, params);
                    }
                }
                @Override
                public void failed() { }
            }, URLConfiguration.Companion.getExecutableUrl(entry.getValue().getImage()));
        }
    }
    /**
     * Default null; subclasses that take new card payments must override it, because
     * processCardPayment calls getCardTypeByName on the result.
     */
    protected ClientModuleData getClientModuleData() { return null; }
    protected abstract boolean isTerminalProcessEnabled();
    /**
     * The device's default Bluetooth adapter, read once when the fragment is constructed.
     */
    private BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Turns adapter state broadcasts into bus messages: off posts POS_BLUE_TOOTH_OFF and on posts
     * POS_FIND_READERS, while the transitional states are only logged.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // A missing extra defaults to ERROR, which matches no case and is only logged.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);

            LogUtils.i("Payment Process BluetoothAdapter: action:" + action + "  state:" + state);
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        LogUtils.i("Payment Process BluetoothAdapter: STATE_OFF");
                        EventBus.getDefault().post(new MessageEvent("POS_BLUE_TOOTH_OFF"));
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        LogUtils.i("Payment Process BluetoothAdapter: STATE_TURNING_OFF");
                        break;
                    case BluetoothAdapter.STATE_ON:
                        LogUtils.i("Payment Process BluetoothAdapter: STATE_ON");
                        EventBus.getDefault().post(new MessageEvent("POS_FIND_READERS"));
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        LogUtils.i("Payment Process BluetoothAdapter: STATE_TURNING_ON");
                        break;
                }
            }
        }
    };
    /**
     * Stops any discovery in progress; exceptions, e.g. when none is running, are swallowed so a
     * new search can always start.
     */
    protected void cancelDiscoveryReaders(){
        try{
            PaymentProvider.getInstance().cancelDiscoveryReader();
        } catch (Exception e) { }
    }
    /**
     * Starts a reader search. setTerminalModeLayout runs first because it resets the label, which
     * is then overwritten with the scanning text. Bluetooth is enabled if needed and the terminal
     * is initialized before discovery begins.
     */
    protected void findReaders() {
        setTerminalModeLayout(false);
        lblNoCardReaderFound.setText("Scanning readers...");
        btnScan.setVisibility(View.INVISIBLE);

        LogUtils.i("Payment Process findReaders starts");
        cancelDiscoveryReaders();
        if(!bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.enable();
        }
        initTerminal();
        PaymentProvider.getInstance().findReaders(new PaymentProvider.IDiscoverReader() {
            @Override
            public void onDiscoverReaders() {}
            @Override
            public void onSuccess(List<Reader> data) {
                // Results may arrive off the UI thread and after the fragment is detached, so both
                // are checked before touching views.
                if (getActivity() != null && isAdded()) {
                    getActivity().runOnUiThread(() -> {
                        LogUtils.i("Payment Process findReaders: success=" + data.size());
                        // A success, even with zero readers, resets the retry count for the next
                        // failure streak.
                        retryFindingReader = 0;
                        readers = new ArrayList<>(data);

                        if (data.size() > 0) {
                            bindReaderList();
                            setTerminalModeLayout(true);
                        } else {
                            setTerminalModeLayout(false);
                        }
                    });
                }
            }
            @Override
            public void onFailure(TerminalException e) {
                LogUtils.i("Discover Reader failed: " + e.getErrorMessage());
                if (getActivity() != null && isAdded()) {
                    getActivity().runOnUiThread(() -> {
                        lblNoCardReaderFound.setText("No card reader found!");
                        btnScan.setVisibility(View.VISIBLE);
                        // With RETRY_TIME 3, failures at counts 0, 1 and 2 each increment the
                        // count and restart Bluetooth, which leads back here through the receiver.
                        // The fourth consecutive failure resets the count and stops, so at most
                        // four searches run automatically.
                        if(retryFindingReader < RETRY_TIME) {
                            retryFindingReader++;
                            restartDeviceBluetooth();
                        }
                        else
                        {
                            retryFindingReader = 0;
                        }
                    });
                }
            }
        });
    }
    /**
     * Fills the spinner from readers, labelled by the reader's device type name ("Unknown" for
     * anything else), and selects the first reader. Callers invoke it only when readers is
     * non-empty.
     */
    private void bindReaderList() {
        spinnerCardReaders.setValueProvider(new Spinner.IValueProvider() {
            @Override
            public String provide(int position, Object data) {
                if(data != null && data instanceof Reader) {
                    return ((Reader)data).getDeviceType().name();
                }
                return "Unknown";
            }

            @Override
            public String provideSelected(int position, Object data) {
                return provide(position, data);
            }
        });
        spinnerCardReaders.setItems(readers.toArray(new Object[0]));
        spinnerCardReaders.setSelectedItem(readers.get(0));
    }

    /**
     * If the provider reports a connected reader and isConnectingToReader is true, the payment
     * dialog opens directly; otherwise the spinner's selected reader is connected, with
     * findReaders as the retry after any warning.
     */
    private void processTerminalPayment() {
        if(PaymentProvider.getInstance().getConnectedReader() != null && PaymentProvider.getInstance().isConnectingToReader()) {
            openProcessingTerminalPaymentDialog();
        }
        else {
            connectReader((Reader)spinnerCardReaders.getSelectedItem(), this::findReaders);
        }
    }
    protected abstract void openProcessingTerminalPaymentDialog();
    /**
     * Connects to the given reader behind a waiting screen. The first callback object only
     * dismisses that screen when the reader asks for input or shows a message, ignoring payment
     * results. The second opens the subclass's payment dialog on success, or shows a warning whose
     * button reruns findReaderJob.
     */
    private void connectReader(Reader reader, Runnable findReaderJob) {
        if(reader == null) {
            LogUtils.i("Payment Process: No Reader selected!");
            // A null reader means nothing is selected; the warning's button starts the retry job.
            getActivity().runOnUiThread(() -> DialogHelper.displayWarningDialog(getActivity(),
                    "No reader found. Please try again!",
                    () -> findReaderJob.run()));
            return;
        }

        displayWaitingScreen("Connecting to reader");
        PaymentProvider.getInstance().connectReader(reader, new PaymentProvider.ICollectPayment() {
                    @Override
                    public void onRequestReaderInput(@Nonnull ReaderInputOptions readerInputOptions) { dismissWaitingScreen(); }
                    @Override
                    public void onRequestReaderDisplayMessage(@Nonnull ReaderDisplayMessage readerDisplayMessage) {
                        LogUtils.i("Payment Process: Collect Payment-onRequestReaderDisplayMessage: " + readerDisplayMessage.toString());
                        dismissWaitingScreen();
                    }

                    @Override
                    public void onFailure(TerminalException e) { }

                    @Override
                    public void onSuccess(PaymentIntent data) { }
                },
                new PaymentProvider.IPaymentEvent<Reader>() {
                    @Override
                    public void onSuccess(Reader data) {
                        LogUtils.i("Payment Process: Reader Connected");
                        // A detached fragment ignores the connection result.
                        if(getActivity() == null) { return; }
                        getActivity().runOnUiThread(() -> {
                            dismissWaitingScreen();
                            openProcessingTerminalPaymentDialog();
                        });
                    }
                    @Override
                    public void onFailure(TerminalException e) {
                        LogUtils.i("Payment Process: Reader fails!: " + e.getErrorMessage());
                        if(getActivity() != null) {
                            getActivity().runOnUiThread(() -> {
                                dismissWaitingScreen();
                                DialogHelper.displayWarningDialog(getActivity(),
                                        "Cannot connect to the selected Reader. Please try again!\nReason: " +e.getErrorMessage(),
                                                () -> findReaderJob.run());
                            });
                        }
                    }
                });
    }
    /**
     * All three conditions must hold for the terminal option to be shown.
     */
    protected boolean canMakePaymentWithTerminal() { return isTerminalProcessEnabled() && isLocationServiceEnabled() && isLocationPermissionAllowed(); }
    /**
     * Checks the same permissions as checkPermissions, including the Bluetooth ones on API 31 and
     * above, but with no side effects; it returns true only when all are granted.
     */
    protected boolean isLocationPermissionAllowed() {
        ArrayList<String> permissions = new ArrayList<>();

        if(!isGranted(Manifest.permission.ACCESS_FINE_LOCATION)){
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // Android 12 required to handle permission runtime for bluetooth
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if(!isGranted(Manifest.permission.BLUETOOTH_CONNECT)) {
                permissions.add(Manifest.permission.BLUETOOTH_CONNECT);
            }
            if(!isGranted(Manifest.permission.BLUETOOTH_SCAN)) {
                permissions.add(Manifest.permission.BLUETOOTH_SCAN);
            }
        }

        return permissions.isEmpty();
    }
    private void cancelPayment() {
        // Finishes the host activity, not just this fragment.
        getActivity().finish();
    }

    /**
     * true shows the reader spinner and start button; false shows the scan button and "No card
     * reader found!". INVISIBLE keeps each view's space, so the layout does not shift between
     * modes.
     */
    private void setTerminalModeLayout(boolean mode) {
        lblNoCardReaderFound.setText("No card reader found!");
        btnScan.setVisibility(mode ? View.INVISIBLE : View.VISIBLE);
        lblNoCardReaderFound.setVisibility(mode ? View.INVISIBLE : View.VISIBLE);
        spinnerCardReaders.setVisibility(mode ? View.VISIBLE : View.INVISIBLE);
        btnStartTerminalProcess.setVisibility(mode ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Hook for subclasses; false here.
     */
    protected boolean supportSavingReaderCard() { return false; }
    /**
     * Hook that lets subclasses block the saved-card payment; always passes here.
     */
    protected boolean validateSelectedSavedCard() { return true; }
    protected abstract void initTerminal();
    /**
     * Receives the method string (a ViewType serialized name or the reader's method) and the data
     * map. The flag is true only for reader-collected payments.
     */
    protected abstract void processPayment(String paymentMethod, Map<String, Object> data, boolean isEndToEndEncrypting);

    @Override
    public void onTokenRegistered(String data) {
        LogUtils.i("Payment Process: Token registered");
    }

    @Override
    public void onFailure(String msg) {
        LogUtils.i("Payment Process: Token Failed: " + msg);
    }

    /**
     * onCardViewClicked sets CARD; the value picks branches in onProcessPaymentButtonClicked,
     * onPaymentError and the method string sent with payments.
     */
    protected PaymentProcessFragment.ViewType viewType = PaymentProcessFragment.ViewType.CARD;
    private final int RETRY_TIME = 3;
    /**
     * Counts consecutive failed searches against RETRY_TIME. It is reset by a success, the Scan
     * button, the terminal radio, or running out of retries.
     */
    protected int retryFindingReader = 0;
    /**
     * Only turns Bluetooth off; the receiver's off/on chain turns it back on and starts the next
     * search.
     */
    protected void restartDeviceBluetooth(){
        Logger.trace("Payment Process: restartDeviceBluetooth");
        lblNoCardReaderFound.setText("Scanning readers...");
        btnScan.setVisibility(View.INVISIBLE);
        bluetoothAdapter.disable();
    }

    /**
     * Hides the check and card buttons when the view model disallows them, and both processing-fee
     * views when fees are not supported; the cash button is not affected.
     */
    protected void checkVisibleOrgMethods() {
        UIHelper.setGoneView(btnCheck, !paymentProcessViewModel.isPaymentMethodVisible(ViewType.CHECK));
        UIHelper.setGoneView(btnCard, !paymentProcessViewModel.isPaymentMethodVisible(ViewType.CARD));
        UIHelper.setGoneView(dividerProcessingFree, !paymentProcessViewModel.isProcessingFeeSupport());
        UIHelper.setGoneView(ltProcessingFree, !paymentProcessViewModel.isProcessingFeeSupport());
    }

    /**
     * Always shown on the UI thread. "Try again" only closes the dialog, while "Continue Sale"
     * finishes the activity and, 100 ms later, returns the main activity to the POS sales screen.
     */
    protected void showPaymentProcessError(final String msg){
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogHelper.displayConfirmDialog(getActivity(), "Payment incomplete", msg,
                        "Try again", null, null,
                        "Continue Sale",
                        () -> {
                            getActivity().finish();
                            (new Handler()).postDelayed(() -> ((MainActivity)getMainActivity()).backToScreen(Constants.MENU_ITEMS.POS_SALES), 100);
                        });
            }
        });
    }

    /**
     * Drops everything up to and including the first "--", then adds advice that depends on the
     * payment kind. Example: "Gateway -- Card declined" becomes "Card declined" followed by the
     * advice to try a new card or another method.
     */
    protected void onPaymentError(String error) {
        int index = error.indexOf("--");
        if (index >= 0) {
            error = error.substring(index + "--".length()).trim();
        }

        if(viewType == ViewType.CARD) {
            error += "\r\nPlease try with new card or different payment method.";
        }
        else {
            error += "\r\nPlease try with different payment method.";
        }
        showPaymentProcessError(error);
    }

    /**
     * For card payments, a checked manual radio takes the new-card path and any other radio state
     * takes the saved-card path. Every other kind goes through processCashPayment, and the
     * analytics label is "cash" only for CASH and "check" for all others.
     */
    public void onProcessPaymentButtonClicked() {
        if(viewType == ViewType.CARD) {
            sendGoogleAnalyticsActionTracking("process_payment", "process_payment_cc", "",
                    CacheDataManager.getCurrentAccountMemberCount());
            if(rdoManuallyCard.isChecked()) {
                processNewCardPayment();
            }
            else {
                processSavedCardPayment();
            }
        }
        else {
            sendGoogleAnalyticsActionTracking("process_payment",
                    viewType == ViewType.CASH ? "process_payment_cash" : "process_payment_check", "",
                    CacheDataManager.getCurrentAccountMemberCount());
            processCashPayment();
        }
    }

    /**
     * Clears the preferred card so a card from an earlier attempt is not reported. For CHECK it
     * merges the extra check fields, e.g. {"note": "...", "checkNumber": "1001"} with method
     * "Check".
     */
    protected void processCashPayment() {
        paymentProcessViewModel.setPreferredCard(null);
        String paymentMethod = viewType.getSerializedName();
        Map<String, Object> data = new HashMap<>();
        data.put("note", txtNotes.getText().toString());
        if(viewType == ViewType.CHECK) {
            Map<String, Object> checkParams = additionalCheckPaymentParams();
            if(checkParams != null && checkParams.size() > 0) {
                data.putAll(checkParams);
            }
        }
        processPayment(paymentMethod, data, false);
    }

    /**
     * Subclasses may return null or an empty map to add nothing.
     */
    protected Map<String, Object> additionalCheckPaymentParams() {
        Map<String, Object> data = new HashMap<>();
        data.put("checkNumber", txtCheckNumber.getText().toString());
        return data;
    }

    /**
     * buildCard returns null for input it cannot build, and then nothing is submitted. The token
     * request is asynchronous, so the analytics event below fires before the payment itself.
     */
    protected void processNewCardPayment() {
        CardParams cardParams = cardInputView.buildCard();
        if(cardParams == null) { return; }

        getCardToken(cardParams);
        if(!cardInputView.isSavedCard()) {
            sendGoogleAnalyticsActionTracking("billing_summary_process_payment", "do_not_save_cc", "",
                    CacheDataManager.getCurrentAccountMemberCount());
        }
    }

    /**
     * Tokenizes the card behind a waiting screen that is dismissed on both outcomes. Success goes
     * to the handler; an error shows the payment error dialog with the library's message.
     */
    protected void getCardToken(final CardParams cardParams, IRequestCardTokenHandler handler) {
        displayWaitingScreen("Processing Payment");
        paymentProcessViewModel.getStripe().createCardToken(cardParams, new ApiResultCallback<Token>() {
            @Override
            public void onSuccess(@Nonnull Token token) {
                dismissWaitingScreen();
                handler.onGetCardToken(cardParams, token);
            }

            @Override
            public void onError(@Nonnull Exception e) {
                dismissWaitingScreen();
                e.printStackTrace();
                showPaymentProcessError(e.getMessage() + "\r\nPlease input correct Card info or use different payment method.");
            }
        });
    }

    /**
     * The default handler submits the card token as a new-card payment.
     */
    protected void getCardToken(final CardParams cardParams) {
        getCardToken(cardParams, new IRequestCardTokenHandler() {
            @Override
            public void onGetCardToken(CardParams card, Token token) {
                processCardPayment(token.getId(), card);
            }
        });
    }

    /**
     * Builds a fresh preferred card describing the entered card so the result can show it. The
     * source is INPUT when the manual radio is checked and SWIPE otherwise. The brand is stored as
     * a known card-type code when the client module data has one, or as the raw brand name when it
     * does not.
     */
    protected void processCardPayment(String token, final CardParams card) {
        paymentProcessViewModel.setPreferredCard(new CardInfo());
        paymentProcessViewModel.setCardSource(rdoManuallyCard.isChecked() ? PaymentProcessViewModel.CardSource.INPUT
                : PaymentProcessViewModel.CardSource.SWIPE);

        ClientModuleData.CardType cardType = getClientModuleData().getCardTypeByName(card.getBrand().name());
        CardInfo preferredCard = (CardInfo) paymentProcessViewModel.getPreferredCard();
        if(cardType != null) {
            preferredCard.setCardType(cardType.getCode());
        }
        else {
            preferredCard.setBrand(card.getBrand().name());
        }
        preferredCard.setLast4(card.getLast4());
        preferredCard.setFirstName(card.getName());

        Map<String, Object> data = getNewCardPaymentInfoMap(token);
        processPayment(viewType.getSerializedName(), data, false);
    }

    /**
     * saveCard reflects the widget's save option, so the card is stored with the account only when
     * the user asked.
     */
    protected Map<String, Object> getNewCardPaymentInfoMap(String token) {
        Map<String, Object> data = new HashMap<>();
        data.put("cardTokenId", token);
        data.put("saveCard", cardInputView.isSavedCard());
        return data;
    }

    /**
     * Uses the preferred card set through the list's selection handler; the source is FILE.
     */
    protected void processSavedCardPayment() {
        if(!validateSelectedSavedCard()) { return; }

        Map<String, Object> data = getSavedCardPaymentInfoMap();
        paymentProcessViewModel.setCardSource(PaymentProcessViewModel.CardSource.FILE);
        processPayment(viewType.getSerializedName(), data, false);
    }

    protected Map<String, Object> getSavedCardPaymentInfoMap() {
        Map<String, Object> data = new HashMap<>();
        // Needs a preferred card, since getId is called on it directly.
        data.put("accountCardTokenId", paymentProcessViewModel.getPreferredCard().getId());
        return data;
    }

    /**
     * Maps each view type to the finance PaymentMethod with the same meaning, falling back to
     * CreditCard in the default branch.
     */
    protected PaymentMethod getPaymentMethodByViewType(PaymentProcessFragment.ViewType viewType){
        switch (viewType) {
            case CASH: return PaymentMethod.Cash;
            case CHECK: return PaymentMethod.Check;
            case CARD: return PaymentMethod.CreditCard;
            case INVOICE: return PaymentMethod.Invoice;
            case ACH: return PaymentMethod.ECheck;
            default: return PaymentMethod.CreditCard;
        }
    }

    /**
     * Lets the host activity tell whether an activity result belongs to setup confirmation; false
     * when no library client exists.
     */
    public boolean isSetupIntentResult(int requestCode, Intent data){
        return paymentProcessViewModel.getStripe() != null && paymentProcessViewModel.getStripe().isSetupResult(requestCode, data);
    }

    /**
     * Callback given a successful card token together with the card it came from.
     */
    protected interface IRequestCardTokenHandler {
        void onGetCardToken(CardParams cardParams, Token token);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every activity result is handed to the library, which calls back only for its own setup
        // requests. A succeeded intent with a payment method completes the edit flow through the
        // view model; RequiresPaymentMethod shows the intent's last error, and any other status
        // shows a generic failure.
        paymentProcessViewModel.getStripe().onSetupResult(requestCode, data, new ApiResultCallback<SetupIntentResult>() {
            @Override
            public void onSuccess(SetupIntentResult result) {
                final SetupIntent setupIntent = result.getIntent();
                final StripeIntent.Status status = setupIntent.getStatus();
                if (status == StripeIntent.Status.Succeeded && setupIntent.getPaymentMethod() != null) {
                    paymentProcessViewModel.notifySetupIntentConfirmCompleted(setupIntent.getPaymentMethod());
                } else if(status == StripeIntent.Status.RequiresPaymentMethod){
                    showError(setupIntent.getLastSetupError().getMessage());
                }
                else {
                    showError("SetupIntent failed");
                }
            }

            @Override
            public void onError(@NonNull Exception e) {
                // Reached when the library itself fails to read the result.
                showError("Authentication confirmation failed!");
            }
        });
    }
}
