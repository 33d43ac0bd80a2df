/*
 * Binds the views of the account_finance_payment_fm layout to typed fields so callers reach them
 * directly instead of looking up ids again and again. Control flows from inflate, which inflates
 * the layout, into bind, which finds each required child by its R.id, and then into the private
 * constructor, which stores them in final fields. bind checks the children one after another and
 * stops at the first id that has no view, throwing with that id's resource name. So a binding
 * exists only when every listed view was found. Because every field is final, a binding always
 * points at the one hierarchy it was built from.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.core.finance.wallet.ui.common.CardListView;
import com.elrafen.core.widgets.CardInputWidget;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.controls.GMRadioButton;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.vn.daltenor.widget.Spinner;

/**
 * Every field is final and is assigned exactly once in the constructor. Every view field is
 * non-null because bind refuses to build the object if any lookup returns null. Implementing
 * ViewBinding lets generic code get the root through getRoot without knowing this concrete type.
 */
public final class AccountFinancePaymentFmBinding implements ViewBinding {
  /**
   * This is the root of the inflated layout. bind casts the view it receives to LinearLayout, so
   * the layout's top-level element must be a LinearLayout or construction fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four ODCompoundButton fields are btnACH, btnCard, btnCash and btnCheck. Each field type
   * must match the class used for that id in the layout, because bind casts the lookup result to
   * the declared type on assignment.
   */
  @NonNull
  public final ODCompoundButton btnACH;

  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final ODCompoundButton btnCard;

  @NonNull
  public final ODCompoundButton btnCash;

  @NonNull
  public final ODCompoundButton btnCheck;

  @NonNull
  public final GMButton btnProcessPayment;

  @NonNull
  public final ODButton btnScan;

  /**
   * Despite its name, this field is declared as a LinearLayout, so the element carrying this id in
   * the layout has to be a LinearLayout or a subclass of it. Only container and View methods are
   * available on it without a cast.
   */
  @NonNull
  public final LinearLayout btnStartTerminalProcess;

  @NonNull
  public final CardInputWidget cardInputView;

  @NonNull
  public final CheckBox chkSaveReaderCard;

  @NonNull
  public final CheckBox chkSkipFee;

  /**
   * This field is typed as plain View, as is empty, so any view class in the layout satisfies the
   * assignment in bind.
   */
  @NonNull
  public final View dividerProcessingFree;

  @NonNull
  public final View empty;

  @NonNull
  public final CardListView lSavedCards;

  @NonNull
  public final ODTextView lblAmountReceived;

  @NonNull
  public final ODTextView lblDollar;

  @NonNull
  public final ODTextView lblExtraFee;

  @NonNull
  public final ODTextView lblNoCardReaderFound;

  @NonNull
  public final ODTextView lblNoSavedCards;

  @NonNull
  public final ODTextView lblNotes;

  @NonNull
  public final ODTextView lblPaymentMethod;

  @NonNull
  public final ODTextView lblValidCheckNumber;

  @NonNull
  public final LinearLayout llCompletePayment;

  /**
   * The containers use two classes: RelativeLayout for ltCash, ltInputAmount and
   * ltTerminalProcess, and LinearLayout for the rest. Changing a container's class in the layout
   * means changing the field, the constructor parameter and the local variable in bind together.
   */
  @NonNull
  public final LinearLayout ltACH;

  @NonNull
  public final RelativeLayout ltCash;

  @NonNull
  public final LinearLayout ltCreditCard;

  @NonNull
  public final RelativeLayout ltInputAmount;

  @NonNull
  public final LinearLayout ltManuallyCard;

  @NonNull
  public final LinearLayout ltProcessingFree;

  @NonNull
  public final LinearLayout ltTabButtons;

  @NonNull
  public final RelativeLayout ltTerminalProcess;

  /**
   * This is one of three GMRadioButton fields. This class only stores them and sets no checked
   * state or listeners on any of them.
   */
  @NonNull
  public final GMRadioButton rdoManuallyCard;

  @NonNull
  public final GMRadioButton rdoSavedCard;

  @NonNull
  public final GMRadioButton rdoTerminalProcess;

  @NonNull
  public final NestedScrollView scrollCard;

  @NonNull
  public final ImageView showToolTip;

  @NonNull
  public final Spinner spinnerCardReaders;

  @NonNull
  public final ODTextView tvCashCheckAmount;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvEmptyBottom;

  @NonNull
  public final ODTextView txtAmount;

  @NonNull
  public final ODTextView txtChargeAmount;

  /**
   * This is one of two ODEditText fields, together with txtNotes. The binding holds the view
   * itself, not a copy of its text, so reading text through this field always gives the current
   * contents.
   */
  @NonNull
  public final ODEditText txtCheckNumber;

  @NonNull
  public final ODTextView txtCustomerName;

  @NonNull
  public final ODEditText txtNotes;

  @NonNull
  public final ODTextView txtProcessingFee;

  @NonNull
  public final LinearLayout vCheckReferrence;

  /**
   * The constructor is private, so the only way to get an instance is through bind, which ensures
   * every argument was found non-null. The constructor does no checking of its own and only copies
   * the references.
   */
  private AccountFinancePaymentFmBinding(@NonNull LinearLayout rootView, @NonNull ODCompoundButton btnACH,
      @NonNull GMButton btnCancel, @NonNull ODCompoundButton btnCard, @NonNull ODCompoundButton btnCash,
      @NonNull ODCompoundButton btnCheck, @NonNull GMButton btnProcessPayment, @NonNull ODButton btnScan,
      @NonNull LinearLayout btnStartTerminalProcess, @NonNull CardInputWidget cardInputView,
      @NonNull CheckBox chkSaveReaderCard, @NonNull CheckBox chkSkipFee, @NonNull View dividerProcessingFree,
      @NonNull View empty, @NonNull CardListView lSavedCards, @NonNull ODTextView lblAmountReceived,
      @NonNull ODTextView lblDollar, @NonNull ODTextView lblExtraFee, @NonNull ODTextView lblNoCardReaderFound,
      @NonNull ODTextView lblNoSavedCards, @NonNull ODTextView lblNotes, @NonNull ODTextView lblPaymentMethod,
      @NonNull ODTextView lblValidCheckNumber, @NonNull LinearLayout llCompletePayment,
      @NonNull LinearLayout ltACH, @NonNull RelativeLayout ltCash, @NonNull LinearLayout ltCreditCard,
      @NonNull RelativeLayout ltInputAmount, @NonNull LinearLayout ltManuallyCard,
      @NonNull LinearLayout ltProcessingFree, @NonNull LinearLayout ltTabButtons,
      @NonNull RelativeLayout ltTerminalProcess, @NonNull GMRadioButton rdoManuallyCard,
      @NonNull GMRadioButton rdoSavedCard, @NonNull GMRadioButton rdoTerminalProcess,
      @NonNull NestedScrollView scrollCard, @NonNull ImageView showToolTip,
      @NonNull Spinner spinnerCardReaders, @NonNull ODTextView tvCashCheckAmount,
      @NonNull TextView tvEmpty, @NonNull TextView tvEmptyBottom, @NonNull ODTextView txtAmount,
      @NonNull ODTextView txtChargeAmount, @NonNull ODEditText txtCheckNumber,
      @NonNull ODTextView txtCustomerName, @NonNull ODEditText txtNotes,
      @NonNull ODTextView txtProcessingFee, @NonNull LinearLayout vCheckReferrence) {
    this.rootView = rootView;
    this.btnACH = btnACH;
    this.btnCancel = btnCancel;
    this.btnCard = btnCard;
    this.btnCash = btnCash;
    this.btnCheck = btnCheck;
    this.btnProcessPayment = btnProcessPayment;
    this.btnScan = btnScan;
    this.btnStartTerminalProcess = btnStartTerminalProcess;
    this.cardInputView = cardInputView;
    this.chkSaveReaderCard = chkSaveReaderCard;
    this.chkSkipFee = chkSkipFee;
    this.dividerProcessingFree = dividerProcessingFree;
    this.empty = empty;
    this.lSavedCards = lSavedCards;
    this.lblAmountReceived = lblAmountReceived;
    this.lblDollar = lblDollar;
    this.lblExtraFee = lblExtraFee;
    this.lblNoCardReaderFound = lblNoCardReaderFound;
    this.lblNoSavedCards = lblNoSavedCards;
    this.lblNotes = lblNotes;
    this.lblPaymentMethod = lblPaymentMethod;
    this.lblValidCheckNumber = lblValidCheckNumber;
    this.llCompletePayment = llCompletePayment;
    this.ltACH = ltACH;
    this.ltCash = ltCash;
    this.ltCreditCard = ltCreditCard;
    this.ltInputAmount = ltInputAmount;
    this.ltManuallyCard = ltManuallyCard;
    this.ltProcessingFree = ltProcessingFree;
    this.ltTabButtons = ltTabButtons;
    this.ltTerminalProcess = ltTerminalProcess;
    this.rdoManuallyCard = rdoManuallyCard;
    this.rdoSavedCard = rdoSavedCard;
    this.rdoTerminalProcess = rdoTerminalProcess;
    this.scrollCard = scrollCard;
    this.showToolTip = showToolTip;
    this.spinnerCardReaders = spinnerCardReaders;
    this.tvCashCheckAmount = tvCashCheckAmount;
    this.tvEmpty = tvEmpty;
    this.tvEmptyBottom = tvEmptyBottom;
    this.txtAmount = txtAmount;
    this.txtChargeAmount = txtChargeAmount;
    this.txtCheckNumber = txtCheckNumber;
    this.txtCustomerName = txtCustomerName;
    this.txtNotes = txtNotes;
    this.txtProcessingFee = txtProcessingFee;
    this.vCheckReferrence = vCheckReferrence;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the exact view that was passed to bind, already cast to LinearLayout. This narrows
    // the plain View that the ViewBinding interface declares.
    return rootView;
  }

  /**
   * This is shorthand for inflating with no parent and without attaching. With a null parent the
   * inflater has no container to build layout params from, so the root element's layout_
   * attributes are not applied until the view is added somewhere.
   */
  @NonNull
  public static AccountFinancePaymentFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it directly
   * with no null check.
   */
  @NonNull
  public static AccountFinancePaymentFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false for attaching. If it attached the view itself, it would
    // return parent instead of the layout's root, and bind needs the root. Passing parent here
    // still lets the inflater create fitting layout params.
    View root = inflater.inflate(R.layout.account_finance_payment_fm, parent, false);
    if (attachToParent) {
      // Attaching happens by hand, and only on request, so the view is added exactly once.
      parent.addView(root);
    }
    // bind runs after the view has been attached. If an id is missing, the exception is thrown
    // while the inflated view is already inside parent.
    return bind(root);
  }

  /**
   * Accepts any view inflated from this layout, not only one built by inflate. Each required id is
   * looked up under rootView in a fixed order, and the binding is built only when none of them is
   * missing.
   */
  @NonNull
  public static AccountFinancePaymentFmBinding bind(@NonNull View rootView) {
    // This variable is declared outside the labeled block so that after a break it still holds the
    // id of the lookup that failed. The code after the block turns that id into the error message.
    int id;
    // The labeled block works as a forward jump. Every break missingId leaves the block and skips
    // the return at its end, so reaching the code below the block means some lookup returned null.
    missingId: {
      // Example: if the layout has no view with this id, the check below breaks at once with id
      // equal to R.id.btnACH. None of the later lookups run, and the thrown message ends with
      // id/btnACH.
      id = R.id.btnACH;
      // The lookup result is cast to the declared local type. A view with the right id but the
      // wrong class throws ClassCastException here rather than producing null.
      ODCompoundButton btnACH = ViewBindings.findChildViewById(rootView, id);
      if (btnACH == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      GMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnCard;
      ODCompoundButton btnCard = ViewBindings.findChildViewById(rootView, id);
      if (btnCard == null) {
        break missingId;
      }

      id = R.id.btnCash;
      ODCompoundButton btnCash = ViewBindings.findChildViewById(rootView, id);
      if (btnCash == null) {
        break missingId;
      }

      id = R.id.btnCheck;
      ODCompoundButton btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.btnProcessPayment;
      GMButton btnProcessPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnProcessPayment == null) {
        break missingId;
      }

      id = R.id.btnScan;
      ODButton btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.btnStartTerminalProcess;
      LinearLayout btnStartTerminalProcess = ViewBindings.findChildViewById(rootView, id);
      if (btnStartTerminalProcess == null) {
        break missingId;
      }

      id = R.id.cardInputView;
      CardInputWidget cardInputView = ViewBindings.findChildViewById(rootView, id);
      if (cardInputView == null) {
        break missingId;
      }

      id = R.id.chkSaveReaderCard;
      CheckBox chkSaveReaderCard = ViewBindings.findChildViewById(rootView, id);
      if (chkSaveReaderCard == null) {
        break missingId;
      }

      id = R.id.chkSkipFee;
      CheckBox chkSkipFee = ViewBindings.findChildViewById(rootView, id);
      if (chkSkipFee == null) {
        break missingId;
      }

      id = R.id.dividerProcessingFree;
      View dividerProcessingFree = ViewBindings.findChildViewById(rootView, id);
      if (dividerProcessingFree == null) {
        break missingId;
      }

      // R is the module's own class imported at the top, so this is the layout's empty id and not
      // the platform's android.R.id.empty.
      id = R.id.empty;
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.lSavedCards;
      CardListView lSavedCards = ViewBindings.findChildViewById(rootView, id);
      if (lSavedCards == null) {
        break missingId;
      }

      id = R.id.lblAmountReceived;
      ODTextView lblAmountReceived = ViewBindings.findChildViewById(rootView, id);
      if (lblAmountReceived == null) {
        break missingId;
      }

      id = R.id.lblDollar;
      ODTextView lblDollar = ViewBindings.findChildViewById(rootView, id);
      if (lblDollar == null) {
        break missingId;
      }

      id = R.id.lblExtraFee;
      ODTextView lblExtraFee = ViewBindings.findChildViewById(rootView, id);
      if (lblExtraFee == null) {
        break missingId;
      }

      id = R.id.lblNoCardReaderFound;
      ODTextView lblNoCardReaderFound = ViewBindings.findChildViewById(rootView, id);
      if (lblNoCardReaderFound == null) {
        break missingId;
      }

      id = R.id.lblNoSavedCards;
      ODTextView lblNoSavedCards = ViewBindings.findChildViewById(rootView, id);
      if (lblNoSavedCards == null) {
        break missingId;
      }

      id = R.id.lblNotes;
      ODTextView lblNotes = ViewBindings.findChildViewById(rootView, id);
      if (lblNotes == null) {
        break missingId;
      }

      id = R.id.lblPaymentMethod;
      ODTextView lblPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (lblPaymentMethod == null) {
        break missingId;
      }

      id = R.id.lblValidCheckNumber;
      ODTextView lblValidCheckNumber = ViewBindings.findChildViewById(rootView, id);
      if (lblValidCheckNumber == null) {
        break missingId;
      }

      id = R.id.llCompletePayment;
      LinearLayout llCompletePayment = ViewBindings.findChildViewById(rootView, id);
      if (llCompletePayment == null) {
        break missingId;
      }

      id = R.id.ltACH;
      LinearLayout ltACH = ViewBindings.findChildViewById(rootView, id);
      if (ltACH == null) {
        break missingId;
      }

      id = R.id.ltCash;
      RelativeLayout ltCash = ViewBindings.findChildViewById(rootView, id);
      if (ltCash == null) {
        break missingId;
      }

      id = R.id.ltCreditCard;
      LinearLayout ltCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (ltCreditCard == null) {
        break missingId;
      }

      id = R.id.ltInputAmount;
      RelativeLayout ltInputAmount = ViewBindings.findChildViewById(rootView, id);
      if (ltInputAmount == null) {
        break missingId;
      }

      id = R.id.ltManuallyCard;
      LinearLayout ltManuallyCard = ViewBindings.findChildViewById(rootView, id);
      if (ltManuallyCard == null) {
        break missingId;
      }

      id = R.id.ltProcessingFree;
      LinearLayout ltProcessingFree = ViewBindings.findChildViewById(rootView, id);
      if (ltProcessingFree == null) {
        break missingId;
      }

      id = R.id.ltTabButtons;
      LinearLayout ltTabButtons = ViewBindings.findChildViewById(rootView, id);
      if (ltTabButtons == null) {
        break missingId;
      }

      id = R.id.ltTerminalProcess;
      RelativeLayout ltTerminalProcess = ViewBindings.findChildViewById(rootView, id);
      if (ltTerminalProcess == null) {
        break missingId;
      }

      id = R.id.rdoManuallyCard;
      GMRadioButton rdoManuallyCard = ViewBindings.findChildViewById(rootView, id);
      if (rdoManuallyCard == null) {
        break missingId;
      }

      id = R.id.rdoSavedCard;
      GMRadioButton rdoSavedCard = ViewBindings.findChildViewById(rootView, id);
      if (rdoSavedCard == null) {
        break missingId;
      }

      id = R.id.rdoTerminalProcess;
      GMRadioButton rdoTerminalProcess = ViewBindings.findChildViewById(rootView, id);
      if (rdoTerminalProcess == null) {
        break missingId;
      }

      id = R.id.scrollCard;
      NestedScrollView scrollCard = ViewBindings.findChildViewById(rootView, id);
      if (scrollCard == null) {
        break missingId;
      }

      id = R.id.showToolTip;
      ImageView showToolTip = ViewBindings.findChildViewById(rootView, id);
      if (showToolTip == null) {
        break missingId;
      }

      id = R.id.spinnerCardReaders;
      // Spinner here is com.vn.daltenor.widget.Spinner, not android.widget.Spinner; the layout must
      // use that class or the assignment throws ClassCastException.
      Spinner spinnerCardReaders = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCardReaders == null) {
        break missingId;
      }

      id = R.id.tvCashCheckAmount;
      ODTextView tvCashCheckAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvCashCheckAmount == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvEmptyBottom;
      TextView tvEmptyBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyBottom == null) {
        break missingId;
      }

      id = R.id.txtAmount;
      ODTextView txtAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtAmount == null) {
        break missingId;
      }

      id = R.id.txtChargeAmount;
      ODTextView txtChargeAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtChargeAmount == null) {
        break missingId;
      }

      id = R.id.txtCheckNumber;
      ODEditText txtCheckNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtCheckNumber == null) {
        break missingId;
      }

      id = R.id.txtCustomerName;
      ODTextView txtCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (txtCustomerName == null) {
        break missingId;
      }

      id = R.id.txtNotes;
      ODEditText txtNotes = ViewBindings.findChildViewById(rootView, id);
      if (txtNotes == null) {
        break missingId;
      }

      id = R.id.txtProcessingFee;
      ODTextView txtProcessingFee = ViewBindings.findChildViewById(rootView, id);
      if (txtProcessingFee == null) {
        break missingId;
      }

      // This is the last lookup. Passing the check below is the only way to reach the constructor
      // call, which means every id resolved.
      id = R.id.vCheckReferrence;
      LinearLayout vCheckReferrence = ViewBindings.findChildViewById(rootView, id);
      if (vCheckReferrence == null) {
        break missingId;
      }

      // This line is reached only when no break fired. The cast of rootView happens here, after
      // all the lookups. The arguments must follow the constructor's parameter order exactly: many
      // neighbours share a type, so swapping two of them would still compile and bind the wrong
      // views.
      return new AccountFinancePaymentFmBinding((LinearLayout) rootView, btnACH, btnCancel, btnCard,
          btnCash, btnCheck, btnProcessPayment, btnScan, btnStartTerminalProcess, cardInputView,
          chkSaveReaderCard, chkSkipFee, dividerProcessingFree, empty, lSavedCards,
          lblAmountReceived, lblDollar, lblExtraFee, lblNoCardReaderFound, lblNoSavedCards,
          lblNotes, lblPaymentMethod, lblValidCheckNumber, llCompletePayment, ltACH, ltCash,
          ltCreditCard, ltInputAmount, ltManuallyCard, ltProcessingFree, ltTabButtons,
          ltTerminalProcess, rdoManuallyCard, rdoSavedCard, rdoTerminalProcess, scrollCard,
          showToolTip, spinnerCardReaders, tvCashCheckAmount, tvEmpty, tvEmptyBottom, txtAmount,
          txtChargeAmount, txtCheckNumber, txtCustomerName, txtNotes, txtProcessingFee,
          vCheckReferrence);
    }
    // This line is reached only through a break, with id still set to the failed lookup.
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // which view was missing instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws rather than returning null, so the @NonNull return of bind always holds.
    // Only the first missing id in lookup order is reported, even when several views are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
