/*
 * Holds typed references to the root and the sixteen child views of layout
 * finance_refund_result_dlg, so callers reach them without their own lookups. Either inflate
 * overload builds the view tree from that layout and hands it to bind, which finds every child by
 * ID in a fixed order and passes them, with the root, to the private constructor. bind can also be
 * called directly on a tree inflated elsewhere, with the same checks. Once built, the object only
 * hands out the same references and keeps no other state.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class FinanceRefundResultDlgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnNext;

  @NonNull
  public final ODTextView lblAccount;

  @NonNull
  public final ODTextView lblAccountHasEmail;

  @NonNull
  public final ODTextView lblAmount;

  @NonNull
  public final ODTextView lblBalanceDue;

  @NonNull
  public final ODTextView lblError;

  @NonNull
  public final ODTextView lblPaymentType;

  @NonNull
  public final ODTextView lblTransaction;

  @NonNull
  public final LinearLayout ltFail;

  @NonNull
  public final LinearLayout ltSuccess;

  @NonNull
  public final ODTextView txtAccount;

  @NonNull
  public final ODTextView txtAmount;

  @NonNull
  public final ODTextView txtBalanceDue;

  @NonNull
  public final ODTextView txtPaymentType;

  @NonNull
  public final ODTextView txtTransactionTime;

  /**
   * Private, so instances come only from bind, after every lookup has returned non-null; it only
   * stores the references it is given.
   */
  private FinanceRefundResultDlgBinding(@NonNull LinearLayout rootView, @NonNull ODButton btnCancel,
      @NonNull ODButton btnNext, @NonNull ODTextView lblAccount,
      @NonNull ODTextView lblAccountHasEmail, @NonNull ODTextView lblAmount,
      @NonNull ODTextView lblBalanceDue, @NonNull ODTextView lblError,
      @NonNull ODTextView lblPaymentType, @NonNull ODTextView lblTransaction,
      @NonNull LinearLayout ltFail, @NonNull LinearLayout ltSuccess, @NonNull ODTextView txtAccount,
      @NonNull ODTextView txtAmount, @NonNull ODTextView txtBalanceDue,
      @NonNull ODTextView txtPaymentType, @NonNull ODTextView txtTransactionTime) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnNext = btnNext;
    this.lblAccount = lblAccount;
    this.lblAccountHasEmail = lblAccountHasEmail;
    this.lblAmount = lblAmount;
    this.lblBalanceDue = lblBalanceDue;
    this.lblError = lblError;
    this.lblPaymentType = lblPaymentType;
    this.lblTransaction = lblTransaction;
    this.ltFail = ltFail;
    this.ltSuccess = ltSuccess;
    this.txtAccount = txtAccount;
    this.txtAmount = txtAmount;
    this.txtBalanceDue = txtBalanceDue;
    this.txtPaymentType = txtPaymentType;
    this.txtTransactionTime = txtTransactionTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinanceRefundResultDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinanceRefundResultDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use parent for the root's layout parameters
    // without adding the root; the add is done below only when asked, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.finance_refund_result_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind fails for an inflated tree exactly as it does when called directly.
    return bind(root);
  }

  /**
   * Each lookup goes through ViewBindings.findChildViewById among rootView's descendants; a null
   * at any step skips the remaining lookups and the constructor.
   */
  @NonNull
  public static FinanceRefundResultDlgBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.btnCancel;
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnNext;
      ODButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.lblAccount;
      ODTextView lblAccount = ViewBindings.findChildViewById(rootView, id);
      if (lblAccount == null) {
        break missingId;
      }

      id = R.id.lblAccountHasEmail;
      ODTextView lblAccountHasEmail = ViewBindings.findChildViewById(rootView, id);
      if (lblAccountHasEmail == null) {
        break missingId;
      }

      id = R.id.lblAmount;
      ODTextView lblAmount = ViewBindings.findChildViewById(rootView, id);
      if (lblAmount == null) {
        break missingId;
      }

      id = R.id.lblBalanceDue;
      ODTextView lblBalanceDue = ViewBindings.findChildViewById(rootView, id);
      if (lblBalanceDue == null) {
        break missingId;
      }

      id = R.id.lblError;
      ODTextView lblError = ViewBindings.findChildViewById(rootView, id);
      if (lblError == null) {
        break missingId;
      }

      id = R.id.lblPaymentType;
      ODTextView lblPaymentType = ViewBindings.findChildViewById(rootView, id);
      if (lblPaymentType == null) {
        break missingId;
      }

      id = R.id.lblTransaction;
      ODTextView lblTransaction = ViewBindings.findChildViewById(rootView, id);
      if (lblTransaction == null) {
        break missingId;
      }

      id = R.id.ltFail;
      LinearLayout ltFail = ViewBindings.findChildViewById(rootView, id);
      if (ltFail == null) {
        break missingId;
      }

      id = R.id.ltSuccess;
      LinearLayout ltSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ltSuccess == null) {
        break missingId;
      }

      id = R.id.txtAccount;
      ODTextView txtAccount = ViewBindings.findChildViewById(rootView, id);
      if (txtAccount == null) {
        break missingId;
      }

      id = R.id.txtAmount;
      ODTextView txtAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtAmount == null) {
        break missingId;
      }

      id = R.id.txtBalanceDue;
      ODTextView txtBalanceDue = ViewBindings.findChildViewById(rootView, id);
      if (txtBalanceDue == null) {
        break missingId;
      }

      id = R.id.txtPaymentType;
      ODTextView txtPaymentType = ViewBindings.findChildViewById(rootView, id);
      if (txtPaymentType == null) {
        break missingId;
      }

      id = R.id.txtTransactionTime;
      ODTextView txtTransactionTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTransactionTime == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new FinanceRefundResultDlgBinding((LinearLayout) rootView, btnCancel, btnNext,
          lblAccount, lblAccountHasEmail, lblAmount, lblBalanceDue, lblError, lblPaymentType,
          lblTransaction, ltFail, ltSuccess, txtAccount, txtAmount, txtBalanceDue, txtPaymentType,
          txtTransactionTime);
    }
    // Example: if btnCancel and btnNext are found but lblAccount is not, id still holds
    // R.id.lblAccount, and getResourceName turns it into a name of the form package:id/lblAccount
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A thrown NullPointerException, not a null return, reports a layout that lacks a required
    // view, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
