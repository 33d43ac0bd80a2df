/*
 * Turns the pos_gm_payment_fm layout into one object that holds a typed reference to each view the
 * code requires from it. Calls run from inflate to bind to the private constructor. inflate builds
 * the view tree. bind looks up every required child by id in a fixed order and, only when all
 * lookups succeed, passes the views by position to the constructor. If any view is absent, bind
 * throws a NullPointerException naming the first missing id, so a caller gets either a fully
 * populated binding or none. Instances hold only these references, and getRoot returns the
 * LinearLayout the lookups were made under.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.core.finance.wallet.ui.common.CardListView;
import com.elrafen.core.widgets.CardInputWidget;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.controls.GMRadioButton;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.vn.daltenor.widget.Spinner;

/**
 * Every field is final and set once by the private constructor, so views cannot be swapped after
 * binding. Changing the layout means changing the fields, the constructor parameters and the
 * lookups in bind together.
 */
public final class PosGmPaymentFmBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which satisfies the ViewBinding contract; it is
   * the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The public fields are sorted by id name, and the constructor parameters and the lookups in
   * bind use the same order.
   */
  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final ODCompoundButton btnCard;

  @NonNull
  public final ODCompoundButton btnCash;

  @NonNull
  public final ODCompoundButton btnCheck;

  @NonNull
  public final ODCompoundButton btnInvoice;

  @NonNull
  public final GMButton btnProcessPayment;

  @NonNull
  public final GMButton btnScan;

  @NonNull
  public final LinearLayout btnStartTerminalProcess;

  @NonNull
  public final CardInputWidget cardInputView;

  @NonNull
  public final GMCheckBox chkSaveReaderCard;

  @NonNull
  public final GMCheckBox chkSkipFee;

  @NonNull
  public final View empty;

  @NonNull
  public final ImageView icDuedateTip;

  @NonNull
  public final ImageView icEditDuedate;

  @NonNull
  public final CardListView lSavedCards;

  @NonNull
  public final GMTextView lbDuedate;

  @NonNull
  public final GMTextView lblAmountReceived;

  @NonNull
  public final GMTextView lblCheckNumber;

  @NonNull
  public final GMTextView lblDollar;

  @NonNull
  public final GMTextView lblExtraFee;

  @NonNull
  public final GMTextView lblGuest;

  @NonNull
  public final GMTextView lblNoCardReaderFound;

  @NonNull
  public final GMTextView lblNoSavedCards;

  @NonNull
  public final LinearLayout llCardNote;

  @NonNull
  public final LinearLayout llCompletePayment;

  @NonNull
  public final RelativeLayout llEditDuedate;

  @NonNull
  public final LinearLayout ltAmountReceived;

  @NonNull
  public final RelativeLayout ltCash;

  @NonNull
  public final RelativeLayout ltManuallyCard;

  @NonNull
  public final LinearLayout ltProcessingFree;

  @NonNull
  public final RelativeLayout ltTerminalProcess;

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

  /**
   * This is the imported com.vn.daltenor.widget.Spinner, not android.widget.Spinner, so its API is
   * that library's.
   */
  @NonNull
  public final Spinner spinnerCardReaders;

  @NonNull
  public final GMEditText tvCardNote;

  @NonNull
  public final GMTextView tvDuedateValue;

  @NonNull
  public final GMTextView txtAmount;

  @NonNull
  public final GMTextView txtChargeAmount;

  @NonNull
  public final GMTextView txtCheckNumber;

  @NonNull
  public final GMTextView txtCustomerName;

  @NonNull
  public final GMEditText txtNotes;

  @NonNull
  public final GMTextView txtProcessingFee;

  private PosGmPaymentFmBinding(@NonNull LinearLayout rootView, @NonNull GMButton btnCancel,
      @NonNull ODCompoundButton btnCard, @NonNull ODCompoundButton btnCash,
      @NonNull ODCompoundButton btnCheck, @NonNull ODCompoundButton btnInvoice,
      @NonNull GMButton btnProcessPayment, @NonNull GMButton btnScan,
      @NonNull LinearLayout btnStartTerminalProcess, @NonNull CardInputWidget cardInputView,
      @NonNull GMCheckBox chkSaveReaderCard, @NonNull GMCheckBox chkSkipFee, @NonNull View empty,
      @NonNull ImageView icDuedateTip, @NonNull ImageView icEditDuedate,
      @NonNull CardListView lSavedCards, @NonNull GMTextView lbDuedate,
      @NonNull GMTextView lblAmountReceived, @NonNull GMTextView lblCheckNumber,
      @NonNull GMTextView lblDollar, @NonNull GMTextView lblExtraFee, @NonNull GMTextView lblGuest,
      @NonNull GMTextView lblNoCardReaderFound, @NonNull GMTextView lblNoSavedCards,
      @NonNull LinearLayout llCardNote, @NonNull LinearLayout llCompletePayment,
      @NonNull RelativeLayout llEditDuedate, @NonNull LinearLayout ltAmountReceived,
      @NonNull RelativeLayout ltCash, @NonNull RelativeLayout ltManuallyCard,
      @NonNull LinearLayout ltProcessingFree, @NonNull RelativeLayout ltTerminalProcess,
      @NonNull GMRadioButton rdoManuallyCard, @NonNull GMRadioButton rdoSavedCard,
      @NonNull GMRadioButton rdoTerminalProcess, @NonNull NestedScrollView scrollCard,
      @NonNull ImageView showToolTip, @NonNull Spinner spinnerCardReaders,
      @NonNull GMEditText tvCardNote, @NonNull GMTextView tvDuedateValue,
      @NonNull GMTextView txtAmount, @NonNull GMTextView txtChargeAmount,
      @NonNull GMTextView txtCheckNumber, @NonNull GMTextView txtCustomerName,
      @NonNull GMEditText txtNotes, @NonNull GMTextView txtProcessingFee) {
    this.rootView = rootView;
    // The constructor only assigns; it checks neither null nor type and relies on bind having
    // found each view.
    this.btnCancel = btnCancel;
    this.btnCard = btnCard;
    this.btnCash = btnCash;
    this.btnCheck = btnCheck;
    this.btnInvoice = btnInvoice;
    this.btnProcessPayment = btnProcessPayment;
    this.btnScan = btnScan;
    this.btnStartTerminalProcess = btnStartTerminalProcess;
    this.cardInputView = cardInputView;
    this.chkSaveReaderCard = chkSaveReaderCard;
    this.chkSkipFee = chkSkipFee;
    this.empty = empty;
    this.icDuedateTip = icDuedateTip;
    this.icEditDuedate = icEditDuedate;
    this.lSavedCards = lSavedCards;
    this.lbDuedate = lbDuedate;
    this.lblAmountReceived = lblAmountReceived;
    this.lblCheckNumber = lblCheckNumber;
    this.lblDollar = lblDollar;
    this.lblExtraFee = lblExtraFee;
    this.lblGuest = lblGuest;
    this.lblNoCardReaderFound = lblNoCardReaderFound;
    this.lblNoSavedCards = lblNoSavedCards;
    this.llCardNote = llCardNote;
    this.llCompletePayment = llCompletePayment;
    this.llEditDuedate = llEditDuedate;
    this.ltAmountReceived = ltAmountReceived;
    this.ltCash = ltCash;
    this.ltManuallyCard = ltManuallyCard;
    this.ltProcessingFree = ltProcessingFree;
    this.ltTerminalProcess = ltTerminalProcess;
    this.rdoManuallyCard = rdoManuallyCard;
    this.rdoSavedCard = rdoSavedCard;
    this.rdoTerminalProcess = rdoTerminalProcess;
    this.scrollCard = scrollCard;
    this.showToolTip = showToolTip;
    this.spinnerCardReaders = spinnerCardReaders;
    this.tvCardNote = tvCardNote;
    this.tvDuedateValue = tvDuedateValue;
    this.txtAmount = txtAmount;
    this.txtChargeAmount = txtChargeAmount;
    this.txtCheckNumber = txtCheckNumber;
    this.txtCustomerName = txtCustomerName;
    this.txtNotes = txtNotes;
    this.txtProcessingFee = txtProcessingFee;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout reference on every call, the view under which all the public
    // fields were found.
    return rootView;
  }

  @NonNull
  public static PosGmPaymentFmBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there is nothing to attach to, so the inflated root gets no layout params
    // from a parent and is not added anywhere.
    return inflate(inflater, null, false);
  }

  /**
   * Requires a non-null parent when attachToParent is true, because the parent's addView is called
   * directly. With a null parent and false it behaves like the single-argument overload.
   */
  @NonNull
  public static PosGmPaymentFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root view, which bind needs,
    // whereas true would return parent. Passing parent still lets the inflater build matching
    // layout params for the root.
    View root = inflater.inflate(R.layout.pos_gm_payment_fm, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so it is already in parent when lookups start and
      // stays there if bind throws.
      parent.addView(root);
    }
    // Delegates all id lookups and the missing-view check to bind, so both inflate overloads share
    // its failure behaviour.
    return bind(root);
  }

  /**
   * Can also wrap a tree inflated elsewhere. rootView must contain every required id and must be a
   * LinearLayout. The lookups run before the cast, so a tree that is missing a view fails with
   * NullPointerException even if its root is also not a LinearLayout.
   */
  @NonNull
  public static PosGmPaymentFmBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported by name.
    int id;
    // Labelled block: each failed lookup breaks out of it to the error path below and skips the
    // constructor call. Control cannot fall off its end, because its last statement returns.
    missingId: {
      // findChildViewById searches the views below rootView, not rootView itself. Its result is
      // cast to the declared type on assignment, so a view with this id but another class raises
      // ClassCastException here instead of the missing-view error.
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

      id = R.id.btnInvoice;
      ODCompoundButton btnInvoice = ViewBindings.findChildViewById(rootView, id);
      if (btnInvoice == null) {
        break missingId;
      }

      id = R.id.btnProcessPayment;
      GMButton btnProcessPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnProcessPayment == null) {
        break missingId;
      }

      id = R.id.btnScan;
      GMButton btnScan = ViewBindings.findChildViewById(rootView, id);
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
      GMCheckBox chkSaveReaderCard = ViewBindings.findChildViewById(rootView, id);
      if (chkSaveReaderCard == null) {
        break missingId;
      }

      id = R.id.chkSkipFee;
      GMCheckBox chkSkipFee = ViewBindings.findChildViewById(rootView, id);
      if (chkSkipFee == null) {
        break missingId;
      }

      // Declared as a plain View, so any view class with this id is accepted and only its presence
      // is checked.
      id = R.id.empty;
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.icDuedateTip;
      ImageView icDuedateTip = ViewBindings.findChildViewById(rootView, id);
      if (icDuedateTip == null) {
        break missingId;
      }

      id = R.id.icEditDuedate;
      ImageView icEditDuedate = ViewBindings.findChildViewById(rootView, id);
      if (icEditDuedate == null) {
        break missingId;
      }

      id = R.id.lSavedCards;
      CardListView lSavedCards = ViewBindings.findChildViewById(rootView, id);
      if (lSavedCards == null) {
        break missingId;
      }

      id = R.id.lbDuedate;
      GMTextView lbDuedate = ViewBindings.findChildViewById(rootView, id);
      if (lbDuedate == null) {
        break missingId;
      }

      id = R.id.lblAmountReceived;
      GMTextView lblAmountReceived = ViewBindings.findChildViewById(rootView, id);
      if (lblAmountReceived == null) {
        break missingId;
      }

      id = R.id.lblCheckNumber;
      GMTextView lblCheckNumber = ViewBindings.findChildViewById(rootView, id);
      if (lblCheckNumber == null) {
        break missingId;
      }

      id = R.id.lblDollar;
      GMTextView lblDollar = ViewBindings.findChildViewById(rootView, id);
      if (lblDollar == null) {
        break missingId;
      }

      id = R.id.lblExtraFee;
      GMTextView lblExtraFee = ViewBindings.findChildViewById(rootView, id);
      if (lblExtraFee == null) {
        break missingId;
      }

      id = R.id.lblGuest;
      GMTextView lblGuest = ViewBindings.findChildViewById(rootView, id);
      if (lblGuest == null) {
        break missingId;
      }

      id = R.id.lblNoCardReaderFound;
      GMTextView lblNoCardReaderFound = ViewBindings.findChildViewById(rootView, id);
      if (lblNoCardReaderFound == null) {
        break missingId;
      }

      id = R.id.lblNoSavedCards;
      GMTextView lblNoSavedCards = ViewBindings.findChildViewById(rootView, id);
      if (lblNoSavedCards == null) {
        break missingId;
      }

      id = R.id.llCardNote;
      LinearLayout llCardNote = ViewBindings.findChildViewById(rootView, id);
      if (llCardNote == null) {
        break missingId;
      }

      id = R.id.llCompletePayment;
      LinearLayout llCompletePayment = ViewBindings.findChildViewById(rootView, id);
      if (llCompletePayment == null) {
        break missingId;
      }

      id = R.id.llEditDuedate;
      RelativeLayout llEditDuedate = ViewBindings.findChildViewById(rootView, id);
      if (llEditDuedate == null) {
        break missingId;
      }

      id = R.id.ltAmountReceived;
      LinearLayout ltAmountReceived = ViewBindings.findChildViewById(rootView, id);
      if (ltAmountReceived == null) {
        break missingId;
      }

      id = R.id.ltCash;
      RelativeLayout ltCash = ViewBindings.findChildViewById(rootView, id);
      if (ltCash == null) {
        break missingId;
      }

      id = R.id.ltManuallyCard;
      RelativeLayout ltManuallyCard = ViewBindings.findChildViewById(rootView, id);
      if (ltManuallyCard == null) {
        break missingId;
      }

      id = R.id.ltProcessingFree;
      LinearLayout ltProcessingFree = ViewBindings.findChildViewById(rootView, id);
      if (ltProcessingFree == null) {
        break missingId;
      }

      id = R.id.ltTerminalProcess;
      RelativeLayout ltTerminalProcess = ViewBindings.findChildViewById(rootView, id);
      if (ltTerminalProcess == null) {
        break missingId;
      }

      // The three GMRadioButtons are looked up independently. Nothing here groups or relates them,
      // so any mutual exclusion must come from the layout or the caller.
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
      Spinner spinnerCardReaders = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCardReaders == null) {
        break missingId;
      }

      id = R.id.tvCardNote;
      GMEditText tvCardNote = ViewBindings.findChildViewById(rootView, id);
      if (tvCardNote == null) {
        break missingId;
      }

      id = R.id.tvDuedateValue;
      GMTextView tvDuedateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDuedateValue == null) {
        break missingId;
      }

      id = R.id.txtAmount;
      GMTextView txtAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtAmount == null) {
        break missingId;
      }

      id = R.id.txtChargeAmount;
      GMTextView txtChargeAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtChargeAmount == null) {
        break missingId;
      }

      id = R.id.txtCheckNumber;
      GMTextView txtCheckNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtCheckNumber == null) {
        break missingId;
      }

      id = R.id.txtCustomerName;
      GMTextView txtCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (txtCustomerName == null) {
        break missingId;
      }

      id = R.id.txtNotes;
      GMEditText txtNotes = ViewBindings.findChildViewById(rootView, id);
      if (txtNotes == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the return below means every earlier lookup found its
      // view, so no argument passed to the constructor is null.
      id = R.id.txtProcessingFee;
      GMTextView txtProcessingFee = ViewBindings.findChildViewById(rootView, id);
      if (txtProcessingFee == null) {
        break missingId;
      }

      // This cast is the only check on the root's type. A root of another class throws
      // ClassCastException only after all lookups have succeeded.
      return new PosGmPaymentFmBinding((LinearLayout) rootView, btnCancel, btnCard, btnCash,
          btnCheck, btnInvoice, btnProcessPayment, btnScan, btnStartTerminalProcess, cardInputView,
          chkSaveReaderCard, chkSkipFee, empty, icDuedateTip, icEditDuedate, lSavedCards, lbDuedate,
          lblAmountReceived, lblCheckNumber, lblDollar, lblExtraFee, lblGuest,
          lblNoCardReaderFound, lblNoSavedCards, llCardNote, llCompletePayment, llEditDuedate,
          ltAmountReceived, ltCash, ltManuallyCard, ltProcessingFree, ltTerminalProcess,
          rdoManuallyCard, rdoSavedCard, rdoTerminalProcess, scrollCard, showToolTip,
          spinnerCardReaders, tvCardNote, tvDuedateValue, txtAmount, txtChargeAmount, txtCheckNumber,
          txtCustomerName, txtNotes, txtProcessingFee);
    }
    // Reached only through a break, with id still holding the lookup that failed. getResourceName
    // turns it into a name of the form package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if chkSkipFee and txtNotes were both absent, lookup stops at chkSkipFee because it
    // comes first, and only that name appears in the message. Once that view exists, the next bind
    // stops at txtNotes instead.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
