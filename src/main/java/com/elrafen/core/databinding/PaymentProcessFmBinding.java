/*
 * Builds and holds references to the views of the payment_process_fm layout: a LinearLayout root
 * plus 28 descendants that mix platform widgets, app widgets such as CardInputWidget and
 * CardListView, and controls from two component libraries. The inflate overloads create the tree
 * and pass its root to bind. bind looks up each id in a fixed order, using the declared type as
 * the cast target, and calls the private constructor only if every lookup succeeds, so a binding
 * never holds a null field. Callers reach the views through public final fields that are set once
 * and never reassigned.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public final class PaymentProcessFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnCancel and btnProcessPayment are GMButton while btnScan is ODButton; each layout element
   * must match its declared class or a subclass, or bind fails with a ClassCastException at the
   * assignment.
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
  public final GMButton btnProcessPayment;

  @NonNull
  public final ODButton btnScan;

  /**
   * Typed as a LinearLayout, so the element with this id must be a LinearLayout or subclass; the
   * generic lookup in bind casts on assignment and throws otherwise.
   */
  @NonNull
  public final LinearLayout btnStartTerminalProcess;

  @NonNull
  public final CardInputWidget cardInputView;

  @NonNull
  public final CheckBox chkSaveReaderCard;

  /**
   * Declared as plain View, so bind accepts an element of any view class under this id.
   */
  @NonNull
  public final View empty;

  @NonNull
  public final CardListView lSavedCards;

  @NonNull
  public final ODTextView lblAmountReceived;

  @NonNull
  public final ODTextView lblCheckNumber;

  @NonNull
  public final ODTextView lblDollar;

  @NonNull
  public final ODTextView lblNoCardReaderFound;

  @NonNull
  public final ODTextView lblNoSavedCards;

  @NonNull
  public final LinearLayout llCompletePayment;

  @NonNull
  public final RelativeLayout ltCash;

  @NonNull
  public final RelativeLayout ltManuallyCard;

  @NonNull
  public final RelativeLayout ltTerminalProcess;

  /**
   * The three GMRadioButton fields are independent views; this class neither groups them nor
   * tracks which one is checked.
   */
  @NonNull
  public final GMRadioButton rdoManuallyCard;

  @NonNull
  public final GMRadioButton rdoSavedCard;

  @NonNull
  public final GMRadioButton rdoTerminalProcess;

  @NonNull
  public final ScrollView scrollCard;

  @NonNull
  public final Spinner spinnerCardReaders;

  @NonNull
  public final ODTextView txtAmount;

  @NonNull
  public final ODEditText txtCheckNumber;

  @NonNull
  public final ODEditText txtNotes;

  /**
   * Only assigns. bind is the sole caller and passes arguments in exactly this order, so
   * reordering either side would silently swap views of the same type, for example btnCard and
   * btnCash.
   */
  private PaymentProcessFmBinding(@NonNull LinearLayout rootView, @NonNull GMButton btnCancel,
      @NonNull ODCompoundButton btnCard, @NonNull ODCompoundButton btnCash,
      @NonNull ODCompoundButton btnCheck, @NonNull GMButton btnProcessPayment,
      @NonNull ODButton btnScan, @NonNull LinearLayout btnStartTerminalProcess,
      @NonNull CardInputWidget cardInputView, @NonNull CheckBox chkSaveReaderCard,
      @NonNull View empty, @NonNull CardListView lSavedCards, @NonNull ODTextView lblAmountReceived,
      @NonNull ODTextView lblCheckNumber, @NonNull ODTextView lblDollar,
      @NonNull ODTextView lblNoCardReaderFound, @NonNull ODTextView lblNoSavedCards,
      @NonNull LinearLayout llCompletePayment, @NonNull RelativeLayout ltCash,
      @NonNull RelativeLayout ltManuallyCard, @NonNull RelativeLayout ltTerminalProcess,
      @NonNull GMRadioButton rdoManuallyCard, @NonNull GMRadioButton rdoSavedCard,
      @NonNull GMRadioButton rdoTerminalProcess, @NonNull ScrollView scrollCard,
      @NonNull Spinner spinnerCardReaders, @NonNull ODTextView txtAmount,
      @NonNull ODEditText txtCheckNumber, @NonNull ODEditText txtNotes) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCard = btnCard;
    this.btnCash = btnCash;
    this.btnCheck = btnCheck;
    this.btnProcessPayment = btnProcessPayment;
    this.btnScan = btnScan;
    this.btnStartTerminalProcess = btnStartTerminalProcess;
    this.cardInputView = cardInputView;
    this.chkSaveReaderCard = chkSaveReaderCard;
    this.empty = empty;
    this.lSavedCards = lSavedCards;
    this.lblAmountReceived = lblAmountReceived;
    this.lblCheckNumber = lblCheckNumber;
    this.lblDollar = lblDollar;
    this.lblNoCardReaderFound = lblNoCardReaderFound;
    this.lblNoSavedCards = lblNoSavedCards;
    this.llCompletePayment = llCompletePayment;
    this.ltCash = ltCash;
    this.ltManuallyCard = ltManuallyCard;
    this.ltTerminalProcess = ltTerminalProcess;
    this.rdoManuallyCard = rdoManuallyCard;
    this.rdoSavedCard = rdoSavedCard;
    this.rdoTerminalProcess = rdoTerminalProcess;
    this.scrollCard = scrollCard;
    this.spinnerCardReaders = spinnerCardReaders;
    this.txtAmount = txtAmount;
    this.txtCheckNumber = txtCheckNumber;
    this.txtNotes = txtNotes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The same LinearLayout that bind received, which is the view inflate attaches to parent.
    return rootView;
  }

  @NonNull
  public static PaymentProcessFmBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent no layout params are generated for the root, and the view stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentProcessFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent supply layout params; attaching
    // happens on the next line instead, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.payment_process_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding the freshly inflated root makes a layout without a required id fail during inflate,
    // not on first field access.
    return bind(root);
  }

  @NonNull
  public static PaymentProcessFmBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // Lookups follow field order, so when several ids are missing, for example btnCancel and
      // txtNotes, only the earliest one, btnCancel, is reported.
      id = R.id.btnCancel;
      // findChildViewById searches the root's descendants, not the root itself, so an id placed on
      // the root LinearLayout would count as missing here.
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

      // CardInputWidget and CardListView are app classes; the layout must declare these classes or
      // subclasses under these ids for the casts to hold.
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

      // Resolved through this module's R.id.empty, imported from com.elrafen.core.R, not through
      // android.R.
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

      id = R.id.lblCheckNumber;
      ODTextView lblCheckNumber = ViewBindings.findChildViewById(rootView, id);
      if (lblCheckNumber == null) {
        break missingId;
      }

      id = R.id.lblDollar;
      ODTextView lblDollar = ViewBindings.findChildViewById(rootView, id);
      if (lblDollar == null) {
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

      id = R.id.llCompletePayment;
      LinearLayout llCompletePayment = ViewBindings.findChildViewById(rootView, id);
      if (llCompletePayment == null) {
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
      ScrollView scrollCard = ViewBindings.findChildViewById(rootView, id);
      if (scrollCard == null) {
        break missingId;
      }

      id = R.id.spinnerCardReaders;
      // Spinner here is the com.vn.daltenor widget, not android.widget.Spinner; the layout element
      // must be of that class.
      Spinner spinnerCardReaders = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCardReaders == null) {
        break missingId;
      }

      id = R.id.txtAmount;
      ODTextView txtAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtAmount == null) {
        break missingId;
      }

      id = R.id.txtCheckNumber;
      ODEditText txtCheckNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtCheckNumber == null) {
        break missingId;
      }

      id = R.id.txtNotes;
      ODEditText txtNotes = ViewBindings.findChildViewById(rootView, id);
      if (txtNotes == null) {
        break missingId;
      }

      // The root cast happens only after all 28 lookups succeed, so a missing id is reported
      // before a wrong root class would be.
      return new PaymentProcessFmBinding((LinearLayout) rootView, btnCancel, btnCard, btnCash,
          btnCheck, btnProcessPayment, btnScan, btnStartTerminalProcess, cardInputView,
          chkSaveReaderCard, empty, lSavedCards, lblAmountReceived, lblCheckNumber, lblDollar,
          lblNoCardReaderFound, lblNoSavedCards, llCompletePayment, ltCash, ltManuallyCard,
          ltTerminalProcess, rdoManuallyCard, rdoSavedCard, rdoTerminalProcess, scrollCard,
          spinnerCardReaders, txtAmount, txtCheckNumber, txtNotes);
    }
    // getResourceName returns the qualified name, so the message reads like 'Missing required view
    // with ID: <package>:id/btnCancel'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
