/*
 * Shows a saved payment card so that the name on the card and the expiry month and year can be
 * edited. The card comes in through the "CardInfo" argument in onCreateView. onStart fills the
 * fields from it, and saveCard checks the input before passing it to a hook. Subclasses supply the
 * module data used for the card-type lookup and the action that stores the edit.
 */
package com.elrafen.payment.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.stripe.android.model.Card;
import com.elrafen.R;
import com.elrafen.dataviews.models.ClientModuleData;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.iinterface.IExtendedImageStatusListener;
import com.elrafen.ondeck.managers.OnDeckConfiguration;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.dialogs.BaseDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.payment.model.CardInfo;
import com.elrafen.pos.dialog.PosEditSavedCardDialog;

public class EditSavedCardDialog extends BaseDialog {

    private EditText txtMonth;
    private EditText txtYear;
    private EditText txtCardName;
    private ImageView imgCard;
    private TextView txtCard;
    /**
     * The card being edited, read from the arguments on each onCreateView; saveCard uses its id.
     */
    private CardInfo cardInfo;

    /**
     * Checks are done in order and stop at the first failure, with a warning: name, month parse,
     * year parse, then expiry date.
     */
    private void saveCard() {
        String cardName = txtCardName.getText().toString().trim();
        if (TextUtils.isEmpty(cardName)) {
            DialogHelper.displayWarningDialog(BaseActivity.getInstance(), "Name on card is missing! Please input correct Card info.");
            return;
        }

        Integer expirationMonth;
        try {
            expirationMonth = Integer.parseInt(txtMonth.getText().toString());
        } catch (Exception ex) {
            DialogHelper.displayWarningDialog(BaseActivity.getInstance(), "Invalid card month! Please input correct Card info.");
            return;
        }

        Integer expirationYear;
        try {
            // The year field holds two digits, so 2000 is added back; "27" becomes 2027, mirroring
            // the modulo done in showCard.
            expirationYear = Integer.parseInt(txtYear.getText().toString()) + 2000;
        } catch (Exception ex) {
            DialogHelper.displayWarningDialog(BaseActivity.getInstance(), "Invalid card year! Please input correct Card info.");
            return;
        }


        // The number and CVC are left empty because only the expiry month and date are validated
        // here.
        Card stripeCard = Card.create("", expirationMonth, expirationYear, "");
        boolean valid = stripeCard.validateExpiryDate() && stripeCard.validateExpMonth();
        if (!valid) {
            DialogHelper.displayWarningDialog(BaseActivity.getInstance(), "Invalid card expiry date! Please input correct Card info.");
            return;
        }

        editAccountCardInfo(cardInfo.getId(), cardName, expirationMonth, expirationYear);
    }

    /**
     * Receives the checked values; this class does nothing with them, so a subclass must override
     * it for Done to save anything.
     */
    protected void editAccountCardInfo(long cardInfoId, String cardName, int expirationMonth, int expirationYear) {
    }

    public EditSavedCardDialog() {
        // The dialog name is taken from the POS subclass's simple name, whichever class is
        // created.
        this.dialogName = PosEditSavedCardDialog.class.getSimpleName();
    }

    @Override
    public void onDialogBackPressed() {
        super.onDialogBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The "CardInfo" argument must be present and hold a CardInfo, or later uses of cardInfo
        // fail.
        this.cardInfo = (CardInfo) getArguments().getSerializable("CardInfo");

        View view = inflater.inflate(R.layout.pos_edit_saved_card_dialog, container, false);
        this.imgCard = (ImageView) view.findViewById(R.id.imgCard);
        this.txtCard = (TextView) view.findViewById(R.id.txtCard);
        this.txtYear = (EditText) view.findViewById(R.id.txtYear);
        this.txtMonth = (EditText) view.findViewById(R.id.txtMonth);
        this.txtCardName = (EditText) view.findViewById(R.id.txtCardName);
        view.findViewById(com.elrafen.ondeck.R.id.btnDone).setOnClickListener((v) -> saveCard());
        view.findViewById(com.elrafen.ondeck.R.id.btnCancel).setOnClickListener((v) -> {
            dismiss();
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Filling the fields in onStart resets any unsaved edits each time the dialog starts
        // again.
        showCard();
    }

    private void showCard() {
        // The card-type lookup uses the module data a subclass returns. When no type matches the
        // code, the image and card label are left as they are, but the name and expiry fields are
        // still filled.
        ClientModuleData.CardType cardType = getClientModuleData().getCardTypeByCode(this.cardInfo.getCardType());
        if (cardType != null) {
            CoreAppService.getInstance().getImageLoader()
                    .load(new IExtendedImageStatusListener() {
                              @Override
                              public int width() {
                                  return (int) UIHelper.dpToPixel(60);
                              }

                              @Override
                              public int height() {
                                  return (int) UIHelper.dpToPixel(40);
                              }

                              @Override
                              public void build(RequestCreator requestCreator) {

                              }

                              @Override
                              public void loading() {

                              }

                              @Override
                              public void loadWithTarget(Target target) {

                              }

                              @Override
                              public void onGot(Bitmap bitmap) {
                                  imgCard.setImageBitmap(bitmap);
                              }

                              @Override
                              public void failed() {

                              }
                          },
                            OnDeckConfiguration.getImageDomain() + cardType.getImage());
            // Shows the type name and the last four digits, for example "<name> **** 1234".
            txtCard.setText(String.format("%s **** %s", cardType.getName(), this.cardInfo.getLast4()));
        }

        txtCardName.setText(String.format("%s %s", this.cardInfo.getFirstName(), this.cardInfo.getLastName()));
        // Pads the month to two digits, so 3 is shown as "03".
        txtMonth.setText(String.format("%02d", this.cardInfo.getExpM()));
        // Keeps only the years past 2000, so 2027 is shown as "27" and 2007 as "7"; saveCard adds
        // 2000 back.
        txtYear.setText(String.format("%d", this.cardInfo.getExpY() % 2000));
    }

    /**
     * Hook for subclasses that provide the card-type catalogue used by showCard.
     */
    protected ClientModuleData getClientModuleData() {
        return null;
    }


}
