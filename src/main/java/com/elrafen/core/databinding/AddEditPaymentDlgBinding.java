/*
 * Ties the payment dialog layout to typed references for each view it needs, so callers read
 * fields instead of calling findViewById. An inflate overload creates the layout and hands its
 * root to bind, or a caller passes an already inflated root straight to bind. bind looks up every
 * required view below the root, stops at the first one that is absent and throws, and otherwise
 * builds an instance through the private constructor. Every field is final and set once, so a
 * binding always refers to the one view tree it was built from.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.ui.widgets.ODToggleButton;

/**
 * Holds the root and one final reference per required view. None of them is null once built,
 * because bind never reaches the constructor while any lookup has returned null.
 */
public final class AddEditPaymentDlgBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot. It is typed as RelativeLayout because bind casts the
   * root to that class before storing it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnDone;

  @NonNull
  public final ODCompoundButton btnMethod;

  @NonNull
  public final CheckBox chkUSCreditCard;

  @NonNull
  public final LinearLayout content;

  /**
   * Declared as plain View, so callers get only View methods here unless they cast to a narrower
   * type themselves.
   */
  @NonNull
  public final View icnCreditCard;

  @NonNull
  public final View icnCreditCardInfo;

  @NonNull
  public final ODTextView lblAmount;

  @NonNull
  public final ODTextView lblAmountRefund;

  @NonNull
  public final ODTextView lblCreditCardDigits;

  @NonNull
  public final ODTextView lblMethod;

  @NonNull
  public final ODTextView lblNotes;

  @NonNull
  public final LinearLayout ltCreditCard;

  @NonNull
  public final LinearLayout ltCreditCardDigits;

  @NonNull
  public final LinearLayout ltPaymentType;

  @NonNull
  public final LinearLayout ltReceive;

  @NonNull
  public final LinearLayout ltRefund;

  @NonNull
  public final ODToggleButton rdoReceive;

  @NonNull
  public final ODToggleButton rdoRefund;

  /**
   * Like icnCreditCard, declared as plain View rather than a widget subclass.
   */
  @NonNull
  public final View tooltips;

  @NonNull
  public final ODEditText txtAmount;

  @NonNull
  public final ODEditText txtAmountRefund;

  @NonNull
  public final ODEditText txtMemo;

  @NonNull
  public final ODTextView txtReceive;

  @NonNull
  public final ODEditText txtReference;

  @NonNull
  public final ODTextView txtRefund;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Private, so bind is the only way to create a binding. It stores each argument unchanged and
   * does no checks of its own; it relies on bind to pass only views that were found.
   */
  private AddEditPaymentDlgBinding(@NonNull RelativeLayout rootView, @NonNull ODButton btnCancel,
      @NonNull ODButton btnDone, @NonNull ODCompoundButton btnMethod,
      @NonNull CheckBox chkUSCreditCard, @NonNull LinearLayout content, @NonNull View icnCreditCard,
      @NonNull View icnCreditCardInfo, @NonNull ODTextView lblAmount,
      @NonNull ODTextView lblAmountRefund, @NonNull ODTextView lblCreditCardDigits,
      @NonNull ODTextView lblMethod, @NonNull ODTextView lblNotes,
      @NonNull LinearLayout ltCreditCard, @NonNull LinearLayout ltCreditCardDigits,
      @NonNull LinearLayout ltPaymentType, @NonNull LinearLayout ltReceive,
      @NonNull LinearLayout ltRefund, @NonNull ODToggleButton rdoReceive,
      @NonNull ODToggleButton rdoRefund, @NonNull View tooltips, @NonNull ODEditText txtAmount,
      @NonNull ODEditText txtAmountRefund, @NonNull ODEditText txtMemo,
      @NonNull ODTextView txtReceive, @NonNull ODEditText txtReference,
      @NonNull ODTextView txtRefund, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.btnMethod = btnMethod;
    this.chkUSCreditCard = chkUSCreditCard;
    this.content = content;
    this.icnCreditCard = icnCreditCard;
    this.icnCreditCardInfo = icnCreditCardInfo;
    this.lblAmount = lblAmount;
    this.lblAmountRefund = lblAmountRefund;
    this.lblCreditCardDigits = lblCreditCardDigits;
    this.lblMethod = lblMethod;
    this.lblNotes = lblNotes;
    this.ltCreditCard = ltCreditCard;
    this.ltCreditCardDigits = ltCreditCardDigits;
    this.ltPaymentType = ltPaymentType;
    this.ltReceive = ltReceive;
    this.ltRefund = ltRefund;
    this.rdoReceive = rdoReceive;
    this.rdoRefund = rdoRefund;
    this.tooltips = tooltips;
    this.txtAmount = txtAmount;
    this.txtAmountRefund = txtAmountRefund;
    this.txtMemo = txtMemo;
    this.txtReceive = txtReceive;
    this.txtReference = txtReference;
    this.txtRefund = txtRefund;
    this.txtTitle = txtTitle;
  }

  /**
   * Returns the same object that was passed to bind, which is the view a dialog or container
   * should display.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout parameters from a container and is not attached
   * anywhere. The caller must add getRoot() to a window or view itself.
   */
  @NonNull
  public static AddEditPaymentDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Any parent given here supplies layout parameters during inflation. When attachToParent is
   * true, parent must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static AddEditPaymentDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_edit_payment_dlg, parent, false);
    // Attaching by hand rather than passing true to inflate keeps root as the layout's own top
    // view. LayoutInflater returns the parent instead when it attaches, and bind needs the layout
    // root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddEditPaymentDlgBinding bind(@NonNull View rootView) {
    // Looks up each view in turn; on the first missing one, id holds its resource ID.
    int id;
    // The labeled block lets any failed lookup leave with break, which skips the return. Code
    // after the block runs only when some lookup has returned null.
    missingId: {
      // Lookups run in field order, so when several views are missing only the first is reported.
      // For example, if btnDone and txtTitle were both absent, id would still hold R.id.btnDone
      // when the block is left.
      id = R.id.btnCancel;
      // findChildViewById searches the views beneath rootView. A null result means no view with
      // this ID was found there.
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      ODButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnMethod;
      ODCompoundButton btnMethod = ViewBindings.findChildViewById(rootView, id);
      if (btnMethod == null) {
        break missingId;
      }

      id = R.id.chkUSCreditCard;
      CheckBox chkUSCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (chkUSCreditCard == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.icnCreditCard;
      View icnCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (icnCreditCard == null) {
        break missingId;
      }

      id = R.id.icnCreditCardInfo;
      View icnCreditCardInfo = ViewBindings.findChildViewById(rootView, id);
      if (icnCreditCardInfo == null) {
        break missingId;
      }

      id = R.id.lblAmount;
      ODTextView lblAmount = ViewBindings.findChildViewById(rootView, id);
      if (lblAmount == null) {
        break missingId;
      }

      id = R.id.lblAmountRefund;
      ODTextView lblAmountRefund = ViewBindings.findChildViewById(rootView, id);
      if (lblAmountRefund == null) {
        break missingId;
      }

      id = R.id.lblCreditCardDigits;
      ODTextView lblCreditCardDigits = ViewBindings.findChildViewById(rootView, id);
      if (lblCreditCardDigits == null) {
        break missingId;
      }

      id = R.id.lblMethod;
      ODTextView lblMethod = ViewBindings.findChildViewById(rootView, id);
      if (lblMethod == null) {
        break missingId;
      }

      id = R.id.lblNotes;
      ODTextView lblNotes = ViewBindings.findChildViewById(rootView, id);
      if (lblNotes == null) {
        break missingId;
      }

      id = R.id.ltCreditCard;
      LinearLayout ltCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (ltCreditCard == null) {
        break missingId;
      }

      id = R.id.ltCreditCardDigits;
      LinearLayout ltCreditCardDigits = ViewBindings.findChildViewById(rootView, id);
      if (ltCreditCardDigits == null) {
        break missingId;
      }

      id = R.id.ltPaymentType;
      LinearLayout ltPaymentType = ViewBindings.findChildViewById(rootView, id);
      if (ltPaymentType == null) {
        break missingId;
      }

      id = R.id.ltReceive;
      LinearLayout ltReceive = ViewBindings.findChildViewById(rootView, id);
      if (ltReceive == null) {
        break missingId;
      }

      id = R.id.ltRefund;
      LinearLayout ltRefund = ViewBindings.findChildViewById(rootView, id);
      if (ltRefund == null) {
        break missingId;
      }

      id = R.id.rdoReceive;
      ODToggleButton rdoReceive = ViewBindings.findChildViewById(rootView, id);
      if (rdoReceive == null) {
        break missingId;
      }

      id = R.id.rdoRefund;
      ODToggleButton rdoRefund = ViewBindings.findChildViewById(rootView, id);
      if (rdoRefund == null) {
        break missingId;
      }

      id = R.id.tooltips;
      View tooltips = ViewBindings.findChildViewById(rootView, id);
      if (tooltips == null) {
        break missingId;
      }

      // Both amount fields are required, as are the receive and refund toggles above. The layout
      // must contain all of them, even if a caller shows only one at a time.
      id = R.id.txtAmount;
      ODEditText txtAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtAmount == null) {
        break missingId;
      }

      id = R.id.txtAmountRefund;
      ODEditText txtAmountRefund = ViewBindings.findChildViewById(rootView, id);
      if (txtAmountRefund == null) {
        break missingId;
      }

      id = R.id.txtMemo;
      ODEditText txtMemo = ViewBindings.findChildViewById(rootView, id);
      if (txtMemo == null) {
        break missingId;
      }

      id = R.id.txtReceive;
      ODTextView txtReceive = ViewBindings.findChildViewById(rootView, id);
      if (txtReceive == null) {
        break missingId;
      }

      id = R.id.txtReference;
      ODEditText txtReference = ViewBindings.findChildViewById(rootView, id);
      if (txtReference == null) {
        break missingId;
      }

      id = R.id.txtRefund;
      ODTextView txtRefund = ViewBindings.findChildViewById(rootView, id);
      if (txtRefund == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only after every lookup has succeeded. The cast throws ClassCastException if the
      // layout's top element is not a RelativeLayout, which getRoot's return type depends on.
      return new AddEditPaymentDlgBinding((RelativeLayout) rootView, btnCancel, btnDone, btnMethod,
          chkUSCreditCard, content, icnCreditCard, icnCreditCardInfo, lblAmount, lblAmountRefund,
          lblCreditCardDigits, lblMethod, lblNotes, ltCreditCard, ltCreditCardDigits, ltPaymentType,
          ltReceive, ltRefund, rdoReceive, rdoRefund, tooltips, txtAmount, txtAmountRefund,
          txtMemo, txtReceive, txtReference, txtRefund, txtTitle);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message names the
    // view rather than printing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a missing view is reported when bind runs, rather than a binding being
    // built that holds a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
