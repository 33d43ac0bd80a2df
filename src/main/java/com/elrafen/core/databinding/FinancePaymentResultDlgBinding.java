/*
 * Binds the finance_payment_result_dlg layout: a LinearLayout root with two buttons, a status
 * image, success and failure containers, and a set of text views. inflate builds the tree and
 * hands its root to bind. bind resolves 16 views in a fixed order and builds the binding only if
 * all are present. Otherwise it throws, naming the first view that could not be found.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Only inflate and bind produce instances, so every public field is non-null once an object
 * exists.
 */
public final class FinancePaymentResultDlgBinding implements ViewBinding {
  /**
   * Layout's outermost view; getRoot returns it and bind casts the incoming root to this type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnNext;

  @NonNull
  public final ImageView ivPaymentStatus;

  @NonNull
  public final ODTextView lblAccount;

  @NonNull
  public final ODTextView lblAccountHasEmail;

  @NonNull
  public final ODTextView lblAmount;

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
  public final ODTextView tvPaymentStatusTitle;

  @NonNull
  public final ODTextView txtAccount;

  @NonNull
  public final ODTextView txtAmount;

  @NonNull
  public final ODTextView txtPaymentType;

  @NonNull
  public final ODTextView txtTransactionTime;

  /**
   * Private and reached only from bind, after each argument has passed its null check.
   */
  private FinancePaymentResultDlgBinding(@NonNull LinearLayout rootView, @NonNull ODButton btnCancel,
      @NonNull ODButton btnNext, @NonNull ImageView ivPaymentStatus,
      @NonNull ODTextView lblAccount, @NonNull ODTextView lblAccountHasEmail,
      @NonNull ODTextView lblAmount, @NonNull ODTextView lblError,
      @NonNull ODTextView lblPaymentType, @NonNull ODTextView lblTransaction,
      @NonNull LinearLayout ltFail, @NonNull LinearLayout ltSuccess,
      @NonNull ODTextView tvPaymentStatusTitle, @NonNull ODTextView txtAccount,
      @NonNull ODTextView txtAmount, @NonNull ODTextView txtPaymentType,
      @NonNull ODTextView txtTransactionTime) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnNext = btnNext;
    this.ivPaymentStatus = ivPaymentStatus;
    this.lblAccount = lblAccount;
    this.lblAccountHasEmail = lblAccountHasEmail;
    this.lblAmount = lblAmount;
    this.lblError = lblError;
    this.lblPaymentType = lblPaymentType;
    this.lblTransaction = lblTransaction;
    this.ltFail = ltFail;
    this.ltSuccess = ltSuccess;
    this.tvPaymentStatusTitle = tvPaymentStatusTitle;
    this.txtAccount = txtAccount;
    this.txtAmount = txtAmount;
    this.txtPaymentType = txtPaymentType;
    this.txtTransactionTime = txtTransactionTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent container, so the root carries no layout parameters from one.
   */
  @NonNull
  public static FinancePaymentResultDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is required when attachToParent is true, since addView is called on it.
   */
  @NonNull
  public static FinancePaymentResultDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the returned view is the layout's root, which bind needs,
    // rather than parent.
    View root = inflater.inflate(R.layout.finance_payment_result_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing view is reported by bind's exception even if root has already been added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static FinancePaymentResultDlgBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the failing id is still available after a break.
    int id;
    // Each step assigns id, looks up the view beneath rootView, and breaks on null. Falling out of
    // the block therefore always means a lookup failed.
    missingId: {
      id = R.id.btnCancel;
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        // Stops at the first absent view. For example, a layout without ivPaymentStatus leaves id
        // set to R.id.ivPaymentStatus, and none of the lookups after it run.
        break missingId;
      }

      id = R.id.btnNext;
      ODButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.ivPaymentStatus;
      ImageView ivPaymentStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentStatus == null) {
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

      id = R.id.tvPaymentStatusTitle;
      ODTextView tvPaymentStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentStatusTitle == null) {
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

      // The cast requires the bound root to be a LinearLayout; any other root class throws
      // ClassCastException here.
      return new FinancePaymentResultDlgBinding((LinearLayout) rootView, btnCancel, btnNext,
          ivPaymentStatus, lblAccount, lblAccountHasEmail, lblAmount, lblError, lblPaymentType,
          lblTransaction, ltFail, ltSuccess, tvPaymentStatusTitle, txtAccount, txtAmount,
          txtPaymentType, txtTransactionTime);
    }
    // Converts the failing numeric id into its resource name, such as package:id/ivPaymentStatus,
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
