/*
 * Collects a cardholder name, a zip code and card details from a Stripe card input widget, checks
 * them, and hands the result to a listener as an EditCardInfo. Arguments supply the account id and
 * name, and setThisCard picks edit or add mode, which sets the title and the zip that fills the
 * field on each resume. Done runs validateOrUpdateCardInfo, and only when it passes does it build
 * an EditCardInfo from the current widget values, pass it to the listener and dismiss; Cancel only
 * dismisses. Text watchers hide the matching error labels as the user types. setThisCard must be
 * called before onCreateView, because the title is read from thisCard when the view is built.
 */
package com.elrafen.finance.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.stripe.android.model.Address;
import com.stripe.android.model.CardParams;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.elrafen.core.R;
import com.elrafen.core.databinding.FnAddCreditCardDlgBinding;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.managers.OnDeckConfiguration;
import com.elrafen.ondeck.ui.dialogs.BaseDialog;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.payment.interfaces.IPaymentMethodInfo;

import javax.annotation.Nullable;

public class FNAddCreditCardDialog extends BaseDialog {
    /**
     * Argument key for the account name that readArguments reads; it falls back to an empty
     * string, which leaves the name field untouched.
     */
    public static final String KEY_ACCOUNT_NAME = "kWLAccountName";

    private FnAddCreditCardDlgBinding binding;
    private int accountId;
    /**
     * Written from arguments or setAccountName, and copied into the name field on every resume
     * when it is non-empty.
     */
    private String accountName;
    /**
     * Null means a new card is being added; it is passed unchanged to the listener so add and edit
     * can be told apart.
     */
    @Nullable
    private IPaymentMethodInfo thisCard;

    /**
     * Value holder whose private fields are filled only by the outer dialog's buildCardInfo and
     * buildName, so it is read-only to callers.
     */
    public static class EditCardInfo {
        private long cardId;
        private String cardName;
        private String zipCode;
        private String cardNumber;
        private String cardCvc;
        private int expM;
        private int expY;
        private String fName;
        private String lName;
        private CardParams stripeCard;

        @Nullable
        private PaymentMethodCreateParams.Card card;

        public String getCardName() {
            return cardName;
        }

        /**
         * Splits at the first space: "Ann Marie Lee" gives first "Ann" and last "Marie Lee". With
         * no space the whole text is the first name and the last name is empty. A leading space ("
         * Ann") gives an empty first name and "Ann" as last.
         */
        private void buildName(String cardName) {
            this.cardName = cardName;
            int index = cardName.indexOf(" ");
            if (index >= 0) {
                fName = cardName.substring(0, index).trim();
                lName = cardName.substring(index).trim();
            } else {
                fName = cardName;
                lName = "";
            }
        }

        public String getZipCode() {
            return zipCode;
        }

        private void buildZipCode(String zipCode) {
            this.zipCode = zipCode;
        }

        /**
         * Prefers the last four digits from the Stripe card params when present, otherwise falls
         * back to cardNumber.
         */
        public String getCardNumber() {
            if (stripeCard != null) {
                return stripeCard.getLast4();
            }
            return cardNumber;
        }

        public long getCardId() {
            return cardId;
        }

        public CardParams getStripeCard() {
            return stripeCard;
        }

        @Nullable
        public PaymentMethodCreateParams.Card getPaymentMethodCardParams() {
            return card;
        }

        public int getExpM() {
            return expM;
        }

        public int getExpY() {
            return expY;
        }

        public String getFirstName() {
            return fName;
        }

        public String getLastName() {
            return lName;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must exist before initUIView, which reads its views.
        binding = FnAddCreditCardDlgBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        initUIView(view);
        return binding.getRoot();
    }

    protected void readArguments() {
        super.readArguments();
        // The value is cast to Integer and unboxed, so a missing "Account_Id" argument throws
        // NullPointerException; callers must always supply it.
        this.accountId = (Integer) getArguments().get("Account_Id");
        this.accountName = getArguments().getString(KEY_ACCOUNT_NAME, "");
    }

    private void initUIView(View view) {
        // "Cancel" button
        binding.btnCancel.setOnClickListener(this::handleDone);
        // Evaluated once at view creation, so a card set later does not change the title.
        setTitle(UIHelper.getResourceString(thisCard != null ? R.string.fn_title_edit_credit_card_dialog : R.string.fn_title_add_credit_card_dialog));

        binding.tvCardName.addTextChangedListener(getOnEditTextFocus(binding.tvCardName));
        binding.tvZipCode.addTextChangedListener(getOnEditTextFocus(binding.tvZipCode));
        binding.btnDone.setOnClickListener(this::handleDone);

        binding.ltCCUsages.setVisibility(View.GONE);

        binding.lblZipCode.setText(UIHelper.getResourceString(R.string.zip_code));
        // The widget's own postal field is off because the zip comes from tvZipCode and is
        // attached to the card params in buildCardInfo.
        binding.cardInputWidget.setPostalCodeEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the zip and name fields are overwritten each time the dialog
        // comes back to the foreground.
        initValueField();
    }

    private void disableCardInputAutoSuggestions(ViewGroup parentView) {
        // Turns off keyboard word suggestions for every nested EditText.
        for (int i = 0; i < parentView.getChildCount(); i++) {
            View childView = parentView.getChildAt(i);
            if (childView instanceof EditText) {
                EditText editTextView = (EditText) childView;
                editTextView.setInputType(editTextView.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            } else if (childView instanceof ViewGroup) {
                disableCardInputAutoSuggestions((ViewGroup) childView);
            }
        }
    }

    private void initValueField() {

        // An id of -1 is handled like no card: the signed-in user's account zip is used instead of
        // the card's stored zip.
        if (thisCard == null || thisCard.getId() == -1) {
            binding.tvZipCode.setText(CacheDataManager.getCurrentUserAccountDetail().getZip());
        }else {
            binding.tvZipCode.setText(thisCard.getZip());
        }
        if(!TextUtils.isEmpty(accountName))
            binding.tvCardName.setText(accountName);
    }

    /**
     * The name is checked first; the card params are checked only if the name passed, and the
     * brand only if the params exist, so at most one card error shows. The zip check always runs,
     * so its error can appear together with the others.
     */
    private boolean validateOrUpdateCardInfo() {
        boolean isValid = true;

        if(TextUtils.isEmpty(binding.tvCardName.getText())){
            isValid = false;
            getView().findViewById(R.id.tvValCardName).setVisibility(View.VISIBLE);
        }else{
            getView().findViewById(R.id.tvValCardName).setVisibility(View.GONE);
        }

        CardParams stripeCard = binding.cardInputWidget.getCardParams();

        TextView tvValCardInfo = getView().findViewById(R.id.tvValCardInfo);
        if(isValid){
            // getCardParams gives null when the widget cannot produce valid card params.
            isValid = stripeCard != null;
            tvValCardInfo.setText("The card info must be valid.");
            tvValCardInfo.setVisibility(stripeCard != null ? View.GONE : View.VISIBLE);
        }

        if(isValid){
            // Reached only while isValid is still true, which guarantees stripeCard is non-null
            // here.
            isValid = !OnDeckConfiguration.isUnsupportedCreditCardBrand(stripeCard.getBrand().name());
            if(!isValid) {
                tvValCardInfo.setText("The card brand is not supported.");
                tvValCardInfo.setVisibility(View.VISIBLE);
            }
        }

        TextView tvValZipCode = getView().findViewById(R.id.tvValZipCode);
        String zip = getZipCode();
        if(Utils.isInvalidZipCode(zip, true, true)){
            isValid = false;
            tvValZipCode.setVisibility(View.VISIBLE);
            // An empty zip gets its own message; any other rejected value gets the generic one.
            tvValZipCode.setText(TextUtils.isEmpty(zip) ? "The zip code can not be empty." : "Invalid zip code.");
        } else {
            tvValZipCode.setVisibility(View.GONE);
        }

        return isValid;
    }

    /**
     * Builds a watcher bound to one field, and only afterTextChanged does any work.
     */
    private TextWatcher getOnEditTextFocus(final View sender) {

        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Guards against the view being gone when a text change fires.
                if(getView() == null)
                    return;
                if(sender.getId() == R.id.tvCardName) {
                    // Editing the name also clears the card info error, because that error is only
                    // shown after the name check passes.
                    getView().findViewById(R.id.tvValCardInfo).setVisibility(View.GONE);
                    getView().findViewById(R.id.tvValCardName).setVisibility(View.GONE);
                } else if(sender.getId() == R.id.tvZipCode) {
                    getView().findViewById(R.id.tvValZipCode).setVisibility(View.GONE);
                }
            }
        };
    }

    /**
     * Shared by both buttons and told apart by identity with btnDone. A failed validation keeps
     * the dialog open with its error labels showing.
     */
    private void handleDone(View view) {
        boolean isCancel = true;

        if(view == binding.btnDone){
            isCancel = false;
            if(validateOrUpdateCardInfo()) {
                if(listener != null) {
                    listener.onCreditCardUpdated(thisCard, buildCardInfo());
                }
                dismiss();
            }
        }

        if(isCancel) {
            dismiss();

        }
    }

    public void setThisCard(@Nullable IPaymentMethodInfo thisCard) {
        this.thisCard = thisCard;
    }

    public FNAddCreditCardDialogListener getListener() {
        return listener;
    }

    public void setListener(FNAddCreditCardDialogListener listener) {
        this.listener = listener;
    }

    private FNAddCreditCardDialogListener listener;

    public void setAccountName(String accountName){
        this.accountName = accountName;
    }

    private String getZipCode(){
        return binding.tvZipCode.getText().toString();
    }

    /**
     * Reads the widget again rather than reusing the params from validation. cardId is -1 for a
     * new card.
     */
    private EditCardInfo buildCardInfo() {
        EditCardInfo cardInfo = new EditCardInfo();
        cardInfo.cardId = thisCard == null ? -1 : thisCard.getId();
        cardInfo.buildName(binding.tvCardName.getText().toString());
        cardInfo.buildZipCode(getZipCode());

        // card parameters from the input widget
        final CardParams stripeCard = binding.cardInputWidget.getCardParams();

        if (stripeCard != null) {
            stripeCard.setName(cardInfo.cardName);
            String postalCode = getZipCode();
            // After validation in handleDone the zip has already passed this check, so the address
            // is attached on that path.
            if (!Utils.isInvalidZipCode(postalCode, true, true)) {
                Address.Builder builder = new Address.Builder();
                builder.setPostalCode(postalCode);
                Address address = builder.build();
                stripeCard.setAddress(address);
            }
            cardInfo.stripeCard = stripeCard;
        }

        // The payment method card params are read from the widget separately from the CardParams
        // above.
        cardInfo.card = binding.cardInputWidget.getPaymentMethodCard();
        return cardInfo;
    }

    public interface FNAddCreditCardDialogListener {
        void onCreditCardUpdated(@Nullable IPaymentMethodInfo thisCard, EditCardInfo cardInfo);
    }

}
