/*
 * Runs a payment screen that takes cash, check or card payments, where a card payment comes from a
 * typed-in card, a saved card or a Bluetooth card reader. Lifecycle callbacks register the
 * fragment on the EventBus and for Bluetooth state broadcasts. The receiver turns those broadcasts
 * into bus messages that onEvent handles, so turning Bluetooth off leads to enabling it again, and
 * turning it on leads to a reader scan. Typed cards are tokenized through the Stripe client, and
 * every path ends in the processPayment hook with a method name and a parameter map. Several steps
 * are empty hooks here that a subclass fills in: saving payments, loading and deleting saved
 * cards, card input, client module data and Stripe setup.
 */
package com.elrafen.payment.fragment;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.annotations.SerializedName;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;
import com.stripe.stripeterminal.model.external.Reader;
import com.stripe.stripeterminal.model.external.TerminalException;
import com.elrafen.R;
import com.elrafen.dataviews.models.ClientModuleData;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.iinterface.IExtendedImageStatusListener;
import com.elrafen.ondeck.managers.OnDeckConfiguration;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.ImageLoader;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.payment.model.CardInfo;
import com.elrafen.payment.provider.PaymentProvider;
import com.elrafen.pos.dialog.PosEditSavedCardDialog;
import com.elrafen.pos.dialog.PosPaymentCreditCardDialog;
import com.elrafen.pos.dialog.PosPaymentResultDialog;
import com.elrafen.pos.model.SaleOrder;
import com.vn.daltenor.commons.Logger;
import com.vn.daltenor.widget.Spinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements ITokenProvider so PaymentProvider can report reader token registration through
 * onTokenRegistered and onFailure, which only log here.
 */
public class PaymentProcessFragment extends BaseFragment implements PaymentProvider.ITokenProvider {
    /**
     * Widgets are bound in initUIControls. btnCash, btnCheck, txtCheckNumber, txtNotes and ltCash
     * are not looked up there, so something else must assign them before onCardViewClicked,
     * processCashPayment or additionalCheckPaymentParams runs, or those calls throw
     * NullPointerException.
     */
    protected TextView lblDollar;
    protected ODCompoundButton btnCash;
    protected ODCompoundButton btnCheck;
    protected ODCompoundButton btnCard;
    protected View scrollCard;
    protected EditText txtCardName;
    protected EditText txtCheckNumber;
    protected EditText txtNotes;
    protected View ltTerminalProcess;
    protected View lblNoSavedCards;
    protected RadioButton rdoManuallyCard;
    protected RadioButton rdoSavedCard;
    protected RadioButton rdoTerminalProcess;
    protected ViewGroup ltCardTypes;
    protected ViewGroup ltSavedCards;
    protected View ltSavedCardsProcess;
    protected View ltManuallyCard;
    protected CheckBox chkSaveCard;
    protected CheckBox chkSaveReaderCard;
    protected Spinner spinnerCardReaders;
    protected TextView lblNoCardReaderFound;
    protected View btnScan;
    protected View scrollCardTypes;
    protected View btnStartTerminalProcess;
    protected View ltCash;
    /**
     * Never assigned in this class, yet getCardToken calls stripe.createToken. It must be set, for
     * example by an initStripe override, before a new-card payment is tokenized.
     */
    protected Stripe stripe;
    /**
     * Created lazily by initBluetoothAdapter and then reused by the scan, restart and re-enable
     * paths.
     */
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Static, so one value is shared by every instance. Nothing in this class changes it from
     * BILLING_SUMMARY.
     */
    public static PaymentFlow currentPaymentFlow = PaymentFlow.BILLING_SUMMARY;

    /**
     * Selects the payment method the screen is working in. Each constant's SerializedName value is
     * the method string handed to processPayment.
     */
    public enum ViewType {
        @SerializedName("Cash") CASH,
        @SerializedName("Check") CHECK,
        @SerializedName("CreditCard") CARD,
        @SerializedName("Invoice") INVOICE,
        @SerializedName("ECheck") ACH;

        public String getSerializedName(){
            try {
                // Enum constants are public static fields of their enum class, so getField(name())
                // reaches the constant's own annotation. For example, CARD yields "CreditCard" and
                // ACH yields "ECheck", and name() is used when no annotation is present.
                SerializedName annotation = getClass().getField(this.name()).getAnnotation(SerializedName.class);
                return annotation == null ? this.name() : annotation.value();
            } catch (NoSuchFieldException e) {
                // Reflection failure is reported as null, so processPayment would receive a null
                // method name.
                return null;
            }
        }
    }

    /**
     * Same annotation lookup as ViewType, giving display strings such as "Billing Summary" for
     * BILLING_SUMMARY.
     */
    public enum PaymentFlow{
        @SerializedName("Billing Manager") BILLING_MANAGER,
        @SerializedName("Billing Summary") BILLING_SUMMARY,
        @SerializedName("Account Info") ACCOUNT_INFO,
        @SerializedName("Financial Info") FINANCIAL_INFO;

        public String getSerializedName(){
            try {
                SerializedName annotation = getClass().getField(this.name()).getAnnotation(SerializedName.class);
                return annotation == null ? this.name() : annotation.value();
            } catch (NoSuchFieldException e) {
                return null;
            }
        }
    }

    /**
     * Taken from the app service singleton when the fragment is constructed, and shared by the
     * saved-card and card-type image loads.
     */
    protected ImageLoader imageLoader = CoreAppService.getInstance().getImageLoader();
    /**
     * The card the current payment refers to. It is set by a saved-card selection, by the
     * POS_PAYMENT_CARD_INSERTED event, or rebuilt by processCardPayment. It is cleared for cash
     * and check, and passed to the result dialog on success.
     */
    protected CardInfo cardInfo;
    /**
     * Defaults to CARD, and only onCardViewClicked sets it in this class. onPaymentError and the
     * payment builders read it.
     */
    protected ViewType viewType = ViewType.CARD;
    protected Account account;
    /**
     * Forwarded to the reader payment dialog as "ChargeAmount". It is not assigned in this class.
     */
    protected double chargeAmount;
    /**
     * Last discovered reader list. It stays null until the first successful discovery, and the
     * unexpected-disconnect event empties it. onStart rebinds it when it is non-empty.
     */
    protected List<Reader> readers;
    /**
     * Counts automatic Bluetooth restarts after failed discovery. It is reset on success, on a
     * manual scan and when the terminal option is chosen.
     */
    protected int retryFindingReader = 0;
    /**
     * With a cap of 3, the first three discovery failures each restart Bluetooth (counter 1, 2,
     * 3). The fourth failure resets the counter to 0 and stops retrying.
     */
    private final int RETRY_TIME = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bus registration here pairs with unregistration in onDestroy, so events reach the
        // fragment even while its view is gone.
        EventBus.getDefault().register(this);
        initStripe();
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // The receiver is registered on the activity and must be unregistered with the same
        // instance in onDestroy. Otherwise it outlives the fragment.
        getActivity().registerReceiver(broadcastReceiver, filter);
        // Runs after Stripe setup and both registrations, so an override can rely on them.
        onPostCreate();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        getActivity().unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the reader session along with the view. The readers list survives, which is why
        // onStart can rebind it.
        PaymentProvider.getInstance().terminateTerminal();
    }

    @Override
    @Subscribe
    public void onEvent(MessageEvent event) {
        if (event.isMe("PERMISSION_REQUIRED")) {
            // The extra data is unboxed, so this branch needs a non-null Boolean.
            boolean isGranted = (Boolean) event.getExtraData();
            if (isGranted) {
                PaymentProvider.getInstance().initializeCardReader(this);
            } else {
                getHostActivity().gotoApplicationSettings("Permission Denied!\r\nLocation Permission is turn off. The payment via Card Reader will be disabled. Please go to Application Settings to turn it on");
            }
            // Re-reads the location permission so the terminal option matches the user's answer.
            rdoTerminalProcess.setVisibility(!isTerminalProcessEnabled() ? View.GONE : View.VISIBLE);
        } else if (event.isMe("TERMINAL_CONNECTION_STATUS_CHANGE")) {
            getActivity().runOnUiThread(()->
                    LogUtils.i("Payment Process: Reader connection status changed: " + event.getExtraData().toString()));

        } else if (event.isMe("TERMINAL_UNEXPECTED_READER_DISCONNECT")) {
            // Clearing the list makes onStart show the scan layout instead of a stale reader.
            readers = new ArrayList<>();
            setTerminalModeLayout(false);
            PaymentProvider.getInstance().terminateTerminal();
        } else if (event.isMe("POS_PAYMENT_FINISHED")) {
            Bundle bundle = new Bundle();
            // A SaleOrder means success and is shown together with the current cardInfo. Any other
            // extra data is cast to a String error message, and a non-String value would throw
            // ClassCastException.
            if (event.getExtraData() instanceof SaleOrder) {
                bundle.putSerializable("SaleOrder", (SaleOrder)event.getExtraData());
                bundle.putSerializable("CardInfo", cardInfo);
            } else {
                bundle.putString("ErrorMessage", (String)event.getExtraData());
            }
            CoreAppService.getInstance()
                    .getTUViewHelper()
                    .getViewNavigation()
                    .displayDialogFragment(bundle, "Payment Process",
                            PosPaymentResultDialog.class);
        } else if (event.isMe("POS_SAVED_CARD_CHANGED")) {
            // Rebuilds the saved-card list after a card changes.
            loadPreviousSavedCards();
        }  else if (event.isMe("POS_PAYMENT_CARD_INSERTED")) {
            // A card read by the reader replaces the selection, so the result dialog shows it.
            this.cardInfo = (CardInfo)event.getExtraData();
        }  else if (event.isMe("POS_FIND_READERS")) {
            findReaders();
        }  else if (event.isMe("POS_BLUE_TOOTH_OFF")) {
            // The adapter may not be created yet if this arrives before onStart. Enabling it leads
            // to STATE_ON, then POS_FIND_READERS, then findReaders, which completes the restart
            // begun by restartDeviceBluetooth.
            initBluetoothAdapter();
            if (!bluetoothAdapter.isEnabled()) {
                bluetoothAdapter.enable();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(this.getContext().getResources().getString(R.string.pos_process_payment_title).toUpperCase());
        // The layout id comes from an overridable hook, but the layout must contain the ids that
        // initUIControls dereferences without null checks.
        View view = inflater.inflate(getLayoutResourceId(), container, false);
        this.initUIControls(view);
        return view;
    }

    protected int getLayoutResourceId() {
        return R.layout.payment_process_fm;
    }

    /**
     * Hook called from onCreate before registration completes. Empty here.
     */
    protected void initStripe() {

    }

    /**
     * Hook run as the last step of onCreate. Empty here.
     */
    protected void onPostCreate() {

    }

    @Override
    protected void initUIControls(View view) {
        ltTerminalProcess = view.findViewById(R.id.ltTerminalProcess);
        lblNoSavedCards = view.findViewById(R.id.lblNoSavedCards);
        ltCardTypes = view.findViewById(R.id.ltCardTypes);
        ltSavedCards = view.findViewById(R.id.ltSavedCards);
        ltSavedCardsProcess = view.findViewById(R.id.ltSavedCardsProcess);
        ltManuallyCard = view.findViewById(R.id.ltManuallyCard);
        txtCardName = view.findViewById(R.id.txtCardName);
        scrollCard = view.findViewById(R.id.scrollCard);
        scrollCardTypes = view.findViewById(R.id.scrollCardTypes);
        chkSaveCard = view.findViewById(R.id.chkSave);
        chkSaveReaderCard = view.findViewById(R.id.chkSaveReaderCard);
        spinnerCardReaders = view.findViewById(R.id.spinnerCardReaders);
        lblNoCardReaderFound = view.findViewById(R.id.lblNoCardReaderFound);
        btnScan = view.findViewById(R.id.btnScan);
        // A manual scan resets the retry budget and starts with a Bluetooth restart, not a direct
        // discovery. The discovery runs once the adapter reports STATE_ON.
        btnScan.setOnClickListener((v)->{
            retryFindingReader = 0;
            restartDeviceBluetooth();
        });
        rdoManuallyCard = view.findViewById(R.id.rdoManuallyCard);
        rdoManuallyCard.setOnClickListener(v->onManuallyCardClicked());
        // Manual entry is the starting card source.
        rdoManuallyCard.setChecked(true);
        rdoSavedCard = view.findViewById(R.id.rdoSavedCard);
        rdoSavedCard.setOnClickListener(v->onSavedCardClicked());
        rdoTerminalProcess = view.findViewById(R.id.rdoTerminalProcess);
        rdoTerminalProcess.setOnClickListener((v)->onTerminalClicked());
        btnCard=  view.findViewById(R.id.btnCard);
        btnCard.setListener(this::onCardViewClicked);
        View btnComplete = view.findViewById(R.id.btnComplete);
        if(btnComplete != null) {
            btnComplete.setOnClickListener(v -> onCompleteButtonClicked());
        }
        view.findViewById(R.id.btnProcessPaymentNewCard).setOnClickListener(v->processNewCardPayment());
        view.findViewById(R.id.btnProcessPaymentSavedCard).setOnClickListener(v->processSavedCardPayment());
        view.findViewById(com.elrafen.ondeck.R.id.btnCancel).setOnClickListener(v->cancelPayment());
        btnStartTerminalProcess = view.findViewById(R.id.btnStartTerminalProcess);
        btnStartTerminalProcess.setOnClickListener(v->processTerminalPayment());
        // The terminal option is offered only while fine location permission is granted.
        rdoTerminalProcess.setVisibility(isTerminalProcessEnabled() ? View.VISIBLE : View.GONE);
        lblDollar = (TextView) view.findViewById(R.id.lblDollar);
        if(lblDollar != null) {
            lblDollar.setText(ApplicationDataManager.getCurrencySign());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Handler handler = new Handler();
        // showData is deferred by 100 ms. Because the Handler is created on the main thread,
        // runOnUiThread runs it immediately when it fires, and it still requires getActivity() to
        // be non-null.
        handler.postDelayed(() -> getActivity().runOnUiThread(() -> showData()), 100);
    }

    @Override
    public void onStart() {
        super.onStart();
        initBluetoothAdapter();
        // Saved-card controls start hidden and only reappear when showPreviousSavedCards is called
        // with results.
        rdoSavedCard.setVisibility(View.GONE);
        lblNoSavedCards.setVisibility(View.GONE);
        onStartProcessFlow();
        // Restores terminal mode from readers found before the view was recreated.
        if (readers != null && readers.size() > 0) {
            bindReaderList();
            setTerminalModeLayout(true);
        } else {
            setTerminalModeLayout(false);
        }
    }

    protected void showData() {
        // Resets the card source to manual entry, then lets onCardViewClicked switch to saved
        // cards if that radio is visible.
        this.onManuallyCardClicked();
        this.onCardViewClicked();
    }

    /**
     * The three card-source handlers each uncheck the other two radios and hide their panels, so
     * only one source panel is shown at a time.
     */
    protected void onSavedCardClicked() {
        this.rdoTerminalProcess.setChecked(false);
        this.ltTerminalProcess.setVisibility(View.GONE);
        this.rdoManuallyCard.setChecked(false);
        this.ltManuallyCard.setVisibility(View.GONE);
        this.ltSavedCards.setVisibility(View.VISIBLE);
        this.ltSavedCardsProcess.setVisibility(View.VISIBLE);
    }

    protected void onManuallyCardClicked() {
        this.rdoSavedCard.setChecked(false);
        this.ltSavedCards.setVisibility(View.GONE);
        this.ltSavedCardsProcess.setVisibility(View.GONE);
        this.rdoTerminalProcess.setChecked(false);
        this.ltTerminalProcess.setVisibility(View.GONE);
        this.ltManuallyCard.setVisibility(View.VISIBLE);
    }

    protected void onTerminalClicked() {
        this.rdoSavedCard.setChecked(false);
        this.ltSavedCards.setVisibility(View.GONE);
        this.ltSavedCardsProcess.setVisibility(View.GONE);
        this.rdoManuallyCard.setChecked(false);
        this.ltManuallyCard.setVisibility(View.GONE);
        this.ltTerminalProcess.setVisibility(View.VISIBLE);
        // Choosing the terminal gives discovery a fresh retry budget and starts scanning right
        // away.
        retryFindingReader = 0;
        findReaders();
    }

    /**
     * Hides both saved-card panels first and lets renderListSavedCards re-show them only if the
     * saved radio is checked. With no cards, both source radios are hidden and the "no saved
     * cards" label is shown instead.
     */
    protected void showPreviousSavedCards(List<CardInfo> accountCardTokens) {
        this.ltSavedCards.setVisibility(View.GONE);
        this.ltSavedCardsProcess.setVisibility(View.GONE);
        // Clearing first keeps repeated loads, such as after an edit, from duplicating cards.
        this.ltSavedCards.removeAllViews();
        if (accountCardTokens.size() == 0) {
            rdoSavedCard.setVisibility(View.GONE);
            rdoManuallyCard.setVisibility(View.GONE);
            lblNoSavedCards.setVisibility(View.VISIBLE);

        } else {
            rdoSavedCard.setVisibility(View.VISIBLE);
            rdoManuallyCard.setVisibility(View.VISIBLE);
            lblNoSavedCards.setVisibility(View.GONE);
            renderListSavedCards(accountCardTokens);
        }
    }

    protected void renderListSavedCards(List<CardInfo> accountCardTokens) {
        // Preselects the first card, so the list must be non-empty. showPreviousSavedCards only
        // calls this with at least one card.
        cardInfo = accountCardTokens.get(0);
        // The loop variable shadows the cardInfo field. Each view is bound to its own card.
        for (CardInfo cardInfo : accountCardTokens) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = (int)UIHelper.dpToPixel(10);
            ltSavedCards.addView(inflateSavedCardView(cardInfo), params);
        }
        // Re-shows the panels that showPreviousSavedCards hid when saved cards are the active
        // source.
        if (rdoSavedCard.isChecked()) {
            onSavedCardClicked();
        }
    }

    protected int getSavedCardResourceId() {
        return R.layout.pos_saved_card_item;
    }

    /**
     * Each card view carries its CardInfo as a tag. A click walks all sibling views, stores the
     * matching card in the field and gives only that view the blue border.
     */
    private View inflateSavedCardView(CardInfo cardInfo) {
        View view = View.inflate(getContext(), getSavedCardResourceId(), null);
        view.setTag(cardInfo);
        view.setOnClickListener((v)->{
            for (int i = 0;i<ltSavedCards.getChildCount();i++) {
                View savedCardView = ltSavedCards.getChildAt(i);
                CardInfo c = (CardInfo)savedCardView.getTag();
                if (cardInfo.equals(c)) {
                    this.cardInfo = c;
                }
                UIHelper.setImageBackground(savedCardView, UIHelper.getDrawable(getContext(), cardInfo.equals(c) ? R.drawable.rectangle_blue_border_fill_white : R.drawable.rectangle_gray_border_fill_white));

            }
        });
        // The starting border is blue only for the card equal to the current selection, which is
        // the first card right after renderListSavedCards.
        UIHelper.setImageBackground(view, UIHelper.getDrawable(getContext(), cardInfo.equals(this.cardInfo) ? R.drawable.rectangle_blue_border_fill_white : R.drawable.rectangle_gray_border_fill_white));
        ClientModuleData clientModuleData = getClientModuleData();
        if (clientModuleData != null) {
            // The logo and masked number are filled only when the card's type code is known.
            // Otherwise those views keep their layout defaults.
            ClientModuleData.CardType cardType = clientModuleData.getCardTypeByCode(cardInfo.getCardType());
            if (cardType != null) {
                ImageView imgCard = view.findViewById(R.id.imgCard);
                // Only onGot is used, and the image is requested at 60×40 dp.
                imageLoader.load(new IExtendedImageStatusListener() {
                    @Override
                    public void loading() {

                    }

                    @Override
                    public int width() {
                        return (int)UIHelper.dpToPixel(60);
                    }

                    @Override
                    public int height() {
                        return (int)UIHelper.dpToPixel(40);
                    }

                    @Override
                    public void build(RequestCreator r) {

                    }

                    @Override
                    public void onGot(Bitmap bitmap) {
                        imgCard.setImageBitmap(bitmap);

                    }

                    @Override
                    public void failed() {

                    }

                    @Override
                    public void loadWithTarget(Target target) {

                    }
                }, OnDeckConfiguration.getImageDomain() + cardType.getImage());

                TextView txtCard = view.findViewById(R.id.txtCard);
                txtCard.setText(getCardNumberText(cardInfo, cardType));
            }
        }
        TextView txtCardName = view.findViewById(R.id.txtName);
        txtCardName.setText(String.format("%s %s", cardInfo.getFirstName(), cardInfo.getLastName()));

        TextView txtExpiredDate = view.findViewById(R.id.txtDate);
        // %d does not pad, so month 3 shows as "3", not "03".
        txtExpiredDate.setText(String.format("EXPIRES: %d/%d", cardInfo.getExpM(), cardInfo.getExpY()));

        view.findViewById(R.id.imgDelete).setOnClickListener((v)->onDeleteSavedCard(cardInfo));
        view.findViewById(R.id.imgEdit).setOnClickListener((v)->onEditSavedCard(cardInfo));
        return view;
    }

    protected String getCardNumberText(CardInfo cardInfo, ClientModuleData.CardType cardType) {
        // A type named "Gold" with last4 "1234" gives "Gold **** 1234".
        return String.format("%s **** %s", cardType.getName(), cardInfo.getLast4());
    }

    protected void onDeleteSavedCard(CardInfo cardInfo) {
        // Asks for confirmation, then passes the account id and card id to the deleteSaveCard
        // hook. Cancel does nothing.
        DialogHelper.displayConfirmDialog(getActivity(),"Delete Existing Card",
                "Are you sure you want to delete this card?",
                UIHelper.getResourceString(getContext(),R.string.label_delete),
                UIHelper.getResourceString(getContext(), R.string.label_cancel),
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        deleteSaveCard(getAccountId(), cardInfo.getId());
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                });
    }

    /**
     * Opens the edit dialog with the card under "CardInfo". The POS_SAVED_CARD_CHANGED branch of
     * onEvent reloads the list.
     */
    protected void onEditSavedCard(CardInfo cardInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("CardInfo", cardInfo);
        CoreAppService.getInstance()
                .getTUViewHelper()
                .getViewNavigation()
                .displayDialogFragment(bundle, "Edit Card",
                        PosEditSavedCardDialog.class);
    }

    /**
     * Adds one logo per card type known to the client module data. Nothing happens when that data
     * is null, as it is in this class.
     */
    protected void showCardTypes() {
        ClientModuleData clientModuleData = getClientModuleData();
        if (clientModuleData == null) {
            return;
        }
        int w = (int)UIHelper.dpToPixel(50);
        int h = (int)UIHelper.dpToPixel(32);
        for(Map.Entry<Integer, ClientModuleData.CardType> entry : clientModuleData.getCardTypeMap().entrySet()) {
            ImageView imageView = new ImageView(this.getContext());
            imageLoader.load(new IExtendedImageStatusListener() {
                @Override
                public void loading() {

                }

                @Override
                public int width() {
                    return w;
                }

                @Override
                public int height() {
                    return h;
                }

                @Override
                public void build(RequestCreator r) {

                }

                @Override
                public void onGot(Bitmap bitmap) {
                    // Skips null or 1-pixel bitmaps, so a blank placeholder does not take a slot
                    // in the row.
                    if(bitmap == null || bitmap.getWidth() <= 1 || bitmap.getHeight() <= 1) {
                        return;
                    }
                    imageView.setImageBitmap(bitmap);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
                    params.rightMargin = (int) UIHelper.dpToPixel(5);
                    ltCardTypes.addView(imageView, params);
                }

                @Override
                public void failed() {

                }

                @Override
                public void loadWithTarget(Target target) {

                }
            }, OnDeckConfiguration.getImageDomain() + entry.getValue().getImage());
        }
    }

    /**
     * Switches to the card method and picks saved cards when that radio is visible, else manual
     * entry. performClick runs the radio's listener, so the matching panel handler runs too.
     */
    protected void onCardViewClicked() {
        viewType = ViewType.CARD;
        btnCard.setStatus(true);
        btnCheck.setStatus(false);
        btnCash.setStatus(false);
        this.ltCash.setVisibility(View.GONE);
        this.scrollCard.setVisibility(View.VISIBLE);
        if (rdoSavedCard.getVisibility() == View.VISIBLE) {
            rdoSavedCard.performClick();
        } else {
            rdoManuallyCard.performClick();
        }
        rdoTerminalProcess.setVisibility(!isTerminalProcessEnabled() ? View.GONE : View.VISIBLE);
    }

    /**
     * Opens the payment dialog only when a reader is connected and isConnectingToReader() is true.
     * Otherwise it connects the reader selected in the spinner, with findReaders as the retry
     * action.
     */
    private void processTerminalPayment() {
        if (PaymentProvider.getInstance().getConnectedReader() != null && PaymentProvider.getInstance().isConnectingToReader()) {
            openCreditCardPaymentProcessDialog();
        } else {
            connectReader((Reader) spinnerCardReaders.getSelectedItem(), this::findReaders);
        }
    }

    protected Account getAccount() {
        return account;
    }

    protected int getAccountId() {
        // Needs account to be set. This class never assigns it.
        return account.getId();
    }

    /**
     * Hook expected to fetch saved cards and call showPreviousSavedCards. Empty here.
     */
    protected void loadPreviousSavedCards(){

    }

    /**
     * Hook invoked after the delete confirmation. Empty here.
     */
    protected void deleteSaveCard(int accountId, long cardId) {

    }

    protected void onPaymentError(String errorMessage) {
        // Drops everything up to and including the first "--". For example, "E12 -- Card declined"
        // becomes "Card declined", and the advice that is added depends on whether the card method
        // is active.
        int pos = errorMessage.indexOf("--");
        if (pos >= 0) {
            errorMessage = errorMessage.substring(pos + 2).trim();
        }
        errorMessage += viewType == ViewType.CARD ? "\r\nPlease try with new card or different payment method.": "\r\nPlease try with different payment method.";
        showPaymentProcessError(errorMessage);
    }

    protected void showPaymentProcessError(String errorMessage) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shown on the UI thread. "Continue Sale" closes the hosting activity and, 100 ms
                // later, asks the main activity to return to POS sales. The cast requires
                // getMainActivity() to be a MainActivity.
                DialogHelper.displayConfirmDialog(getActivity(),"Payment incomplete", errorMessage, "Try again", null, null, "Continue Sale",() -> {
                    getActivity().finish();
                    new Handler().postDelayed(()-> {
                        ((MainActivity) getMainActivity()).backToScreen(Constants.MENU_ITEMS.POS_SALES);
                    }, 100);
                });
            }
        });
    }

    protected void processCashPayment() {
        // Clears any card so the result dialog does not show a card for a cash or check payment.
        this.cardInfo = null;
        String paymentMethod = viewType.getSerializedName();
                Map<String, Object> paramsData = new HashMap<>();
                paramsData.put("note", txtNotes.getText().toString());
                // Only the check method adds extra fields, such as the check number, to the note.
                if (viewType == ViewType.CHECK) {
                    Map<String, Object> additionalParams = additionalCheckPaymentParams();
                    if (additionalParams != null && additionalParams.size() > 0) {
                        paramsData.putAll(additionalParams);
                    }
                }
                processPayment(paymentMethod, paramsData);
    }

    protected Map<String, Object> additionalCheckPaymentParams() {
        Map<String, Object> params = new HashMap<>();
        // The check number is sent as typed, and an empty field gives an empty string.
        params.put("checkNumber", txtCheckNumber.getText().toString());
        return params;
    }

    /**
     * Hook that submits a payment. paymentType is a ViewType serialized name such as "Cash",
     * "Check" or "CreditCard". Empty here.
     */
    protected void processPayment(String paymentType, Map<String, Object> paramData) {

    }

    protected void processNewCardPayment() {
        // getCardManuallyInput returns null in this class, so unless it is overridden this path
        // always ends in the invalid-card error.
        Card card = getCardManuallyInput();
        if (card == null) {
            showPaymentProcessError("Invalid Card info! Please input correct Card info or use different payment method.");
            return;
        }
        String name = txtCardName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showPaymentProcessError("Name on card is missing! Please input correct Card info or use different payment method.");
            return;
        }

        // Rebuilds the card with the trimmed cardholder name before tokenizing, because the name
        // is entered separately from the card fields.
        getCardToken(card.toBuilder().name(name).build());
    }

    protected Card getCardManuallyInput() {
        return null;
    }

    /**
     * Shows a waiting screen, and both Stripe callbacks dismiss it. On success the card and token
     * go to the handler, and on error the Stripe message is shown with advice.
     */
    protected void getCardToken(Card card, IRequestCardTokenHandler requestCardTokenHandler) {
        this.displayWaitingScreen("Processing Payment");
        stripe.createToken(card, new TokenCallback() {
            @Override
            public void onSuccess(Token token) {
                dismissWaitingScreen();
                requestCardTokenHandler.onGetCardToken(card, token);
            }

            @Override
            public void onError(Exception error) {
                dismissWaitingScreen();
                error.printStackTrace();
                showPaymentProcessError(error.getMessage() + "\r\nPlease input correct Card info or use different payment method.");
            }
        });
    }

    public interface IRequestCardTokenHandler{
        void onGetCardToken(Card card, Token token);
    }

    /**
     * The default handler passes only the token id, plus the card for display details, to
     * processCardPayment.
     */
    protected void getCardToken (Card card) {
        this.getCardToken(card, new IRequestCardTokenHandler() {
            @Override
            public void onGetCardToken(Card card, Token token) {
                processCardPayment(token.getId(), card);
            }
        });
    }

    protected void processCardPayment(String tokenId, Card card) {
        // Builds a fresh card record for the result dialog. The source is INPUT when manual entry
        // is checked and SWIPE otherwise.
        cardInfo = new CardInfo();
        cardInfo.setCardSource(rdoManuallyCard.isChecked() ? CardInfo.CARD_SOURCE.INPUT : CardInfo.CARD_SOURCE.SWIPE);
        // getClientModuleData returns null in this class, so this line needs an override that
        // returns data. A brand with no matching type is stored as the raw brand instead of a
        // code.
        ClientModuleData.CardType cardType = getClientModuleData().getCardTypeByName(card.getBrand());
        if(cardType != null) {
            cardInfo.setCardType(cardType.getCode());
        } else {
            cardInfo.setBrand(card.getBrand());
        }

        cardInfo.setExpY(card.getExpYear());
        cardInfo.setExpM(card.getExpMonth());
        cardInfo.setLast4(card.getLast4());
        // The whole name on the card goes into the first-name field.
        cardInfo.setFirstName(card.getName());
        String paymentType = viewType.getSerializedName();
        Map<String, Object> paramsData = getNewCardPaymentInfoMap(tokenId);
        processPayment(paymentType, paramsData);
    }

    protected Map<String, Object> getNewCardPaymentInfoMap(String tokenId) {
        Map<String, Object> paramsData = new HashMap<>();
        // "cardTokenId" carries the Stripe token and "saveCard" carries the checkbox state.
        paramsData.put("cardTokenId", tokenId);
        paramsData.put("saveCard", chkSaveCard.isChecked());
        return paramsData;
    }

    protected void processSavedCardPayment() {
        // Validation hook, which always passes here. The steps below need cardInfo to be non-null,
        // and it is preselected when saved cards render.
        if (!validateSelectedSavedCard()) {
            return;
        }
        String paymentType = viewType.getSerializedName();
        Map<String, Object> paramData = getSavedCardPaymentInfoMap();
        // Marks the card as coming from file before the payment is submitted.
        cardInfo.setCardSource(CardInfo.CARD_SOURCE.FILE);
                processPayment(paymentType, paramData);
    }

    protected Map<String, Object> getSavedCardPaymentInfoMap() {
        Map<String, Object> paramsData = new HashMap<>();
        // The saved card is identified by its id under "accountCardTokenId".
        paramsData.put("accountCardTokenId", cardInfo.getId());
        return paramsData;
    }

    protected boolean validateSelectedSavedCard() {
        return true;
    }

    private void cancelPayment() {
        // Cancel just closes the hosting activity without submitting anything.
        getActivity().finish();
    }


    /**
     * Runs on every onStart. It sets the reader save-card option, reloads saved cards and prefills
     * the cardholder name, which requires getAccount() to be non-null.
     */
    protected void onStartProcessFlow() {
        this.chkSaveReaderCard.setVisibility(!supportSavingReaderCard() ? View.GONE : View.VISIBLE);
        this.loadPreviousSavedCards();
        txtCardName.setText(getAccount().getFullName());
    }

    protected boolean supportSavingReaderCard() {
        return false;
    }

    protected void setAmountText() {

    }

    private void setTerminalModeLayout(boolean isTerminalMode) {
        // Terminal mode shows the reader spinner and start button and hides the scan button and
        // label. INVISIBLE keeps their space, so the layout does not jump.
        lblNoCardReaderFound.setText("No card reader found!");
        btnScan.setVisibility(isTerminalMode ? View.INVISIBLE : View.VISIBLE);
        lblNoCardReaderFound.setVisibility(isTerminalMode ? View.INVISIBLE : View.VISIBLE);
        spinnerCardReaders.setVisibility(isTerminalMode ? View.VISIBLE : View.INVISIBLE);
        btnStartTerminalProcess.setVisibility(isTerminalMode ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Puts the UI into the scanning state, initializes the reader with this fragment as token
     * provider, stops any earlier discovery and starts a new one.
     */
    protected void findReaders() {
        setTerminalModeLayout(false);
        lblNoCardReaderFound.setText("Scanning readers...");
        btnScan.setVisibility(View.INVISIBLE);
        LogUtils.i("Payment Process findReaders starts");
        PaymentProvider.getInstance().initializeCardReader(this);
        try {
            // Errors from cancelling, such as when no discovery is running, are ignored so the new
            // scan still starts.
            PaymentProvider.getInstance().cancelDiscoveryReader();
        } catch (Exception ignored) {

        }
        PaymentProvider.getInstance().findReaders(new PaymentProvider.IDiscoverReader() {
            @Override
            public void onDiscoverReaders() {
            }

            @Override
            public void onSuccess(List<Reader> discoveredReaders) {
                LogUtils.i("Payment Process findReaders: success=" + discoveredReaders.size());
                // Success resets the retry budget and keeps a copy of the discovered list.
                retryFindingReader = 0;
                readers = new ArrayList<>(discoveredReaders);
                if (discoveredReaders.size() > 0) {
                    bindReaderList();
                    setTerminalModeLayout(true);
                } else {
                    setTerminalModeLayout(false);
                }
            }

            @Override
            public void onFailure(TerminalException e) {
                LogUtils.i("Discover Reader failed: " +e.getErrorMessage());
                getActivity().runOnUiThread(() -> {
                    lblNoCardReaderFound.setText("No card reader found!");
                    btnScan.setVisibility(View.VISIBLE);
                    // Each failure under the cap restarts Bluetooth, and the receiver's STATE_ON
                    // message then triggers findReaders again.
                    if (retryFindingReader < RETRY_TIME) {
                        retryFindingReader++;
                        restartDeviceBluetooth();
                    } else {
                        retryFindingReader = 0;
                    }
                });
            }
        });

    }

    /**
     * Labels each reader by its device type name, and anything that is not a Reader shows as
     * "Unknown". It selects the first reader, so the list must be non-empty, which both callers
     * check.
     */
    private void bindReaderList() {
        spinnerCardReaders.setValueProvider(new Spinner.IValueProvider() {
            @Override
            public String provide(int index, Object val) {
                if(val == null || (val instanceof Reader == false))
                {
                    return "Unknown";
                }
                return ((Reader)val).getDeviceType().name();
            }

            @Override
            public String provideSelected(int index, Object val) {
                return provide(index, val);
            }
        });
        spinnerCardReaders.setItems(readers.toArray());
        spinnerCardReaders.setSelectedItem(readers.get(0));
    }

    private void connectReader(Reader reader, Runnable findReaderJob) {
        // With no reader selected, a warning whose action reruns findReaderJob offers a rescan.
        if (reader == null) {
            LogUtils.i("Payment Process: No Reader selected!");
            getActivity().runOnUiThread(() -> DialogHelper.displayWarningDialog(getActivity(), "No reader found. Please try again!", () -> findReaderJob.run()));
            return;
        }
        displayWaitingScreen("Connecting to reader");
        // Connects behind a waiting screen. Success opens the payment dialog, and failure shows a
        // warning whose action rescans.
        PaymentProvider.getInstance().connectReader(reader, new PaymentProvider.IPaymentEvent<Reader>() {
            @Override
            public void onSuccess(Reader reader) {
                LogUtils.i("Payment Process: Reader Connected");
                dismissWaitingScreen();
                openCreditCardPaymentProcessDialog();
            }

            @Override
            public void onFailure(TerminalException e) {
                LogUtils.i("Payment Process: Reader fails!: " +e.getErrorMessage());
                getActivity().runOnUiThread(() -> {
                    dismissWaitingScreen();
                    DialogHelper.displayWarningDialog(getActivity(), "Cannot connect to the selected Reader. Please try again!", () -> findReaderJob.run());
                });
            }

        });
    }

    /**
     * Passes the account, the reader save-card choice and the charge amount under "Account",
     * "SaveCard" and "ChargeAmount".
     */
    protected void openCreditCardPaymentProcessDialog() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("Account", getAccount());
        bundle.putBoolean("SaveCard", chkSaveReaderCard.isChecked());
        bundle.putDouble("ChargeAmount", chargeAmount);
        CoreAppService.getInstance()
                .getTUViewHelper()
                .getViewNavigation()
                .displayDialogFragment(bundle, "Payment Process",
                        PosPaymentCreditCardDialog.class);
    }

    @Override
    public void onTokenRegistered(String token) {
        LogUtils.i("Payment Process: token registered");
    }

    @Override
    public void onFailure(String error) {
        LogUtils.i("Payment Process: Token Failed: " + error);
    }

    // ensure it initialized once
    private void initBluetoothAdapter() {
        // BluetoothManager.getAdapter returns null on a device without Bluetooth. The field then
        // stays null, and this guard queries again on the next call.
        if (bluetoothAdapter != null) return;
        final BluetoothManager bluetoothManager = (BluetoothManager) getActivity().getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
    }

    /**
     * Turns adapter state changes into bus messages: STATE_OFF posts POS_BLUE_TOOTH_OFF, whose
     * handler re-enables Bluetooth, and STATE_ON posts POS_FIND_READERS. Transitional states are
     * only logged.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // A missing extra defaults to ERROR, which matches no case and is ignored.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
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
     * Only disables the adapter and shows the scanning state. Re-enabling and the new scan come
     * from the receiver and the onEvent branches.
     */
    protected void restartDeviceBluetooth() {
        Logger.trace("Payment Process: restartDeviceBluetooth");
        lblNoCardReaderFound.setText("Scanning readers...");
        btnScan.setVisibility(View.INVISIBLE);
        initBluetoothAdapter();
        bluetoothAdapter.disable();
    }

    protected boolean isTerminalProcessEnabled() {
        // Fine location permission gates the terminal option. It is checked at view setup, after
        // the permission event and whenever the card method is chosen.
        return  ContextCompat.checkSelfPermission(this.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    protected ClientModuleData getClientModuleData() {
        // Hook for client module data. Returning null here skips card-type logos and saved-card
        // details, but processCardPayment needs a non-null result.
        return null;
    }

    public void onCompleteButtonClicked() {
        // Completing the sale submits the current non-card method, cash or check, through
        // processCashPayment.
        this.processCashPayment();
    }


    /**
     * Maps each view type to the finance payment method. INVOICE has no case and yields null.
     */
    protected com.elrafen.finance.model.PaymentMethod getPaymentMethodByViewType(ViewType viewType) {
        switch (viewType) {
            case ACH:
                return com.elrafen.finance.model.PaymentMethod.ECheck;
            case CARD:
                return com.elrafen.finance.model.PaymentMethod.CreditCard;
            case CASH:
                return com.elrafen.finance.model.PaymentMethod.Cash;
            case CHECK:
                return com.elrafen.finance.model.PaymentMethod.Check;
        }

        return null;

    }
}
