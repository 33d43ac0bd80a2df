/*
 * Gives typed access to the twenty views of the pos_payment_result_dialog layout, rooted in a
 * LinearLayout. inflate builds the view tree and may attach it to a parent, then hands the root to
 * bind. bind looks up each view by id in a fixed order and either builds the binding with all
 * twenty references or throws, naming the first id it could not find. The binding never changes
 * once built, so callers read and update the views directly through the public fields.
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
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class PosPaymentResultDialogBinding implements ViewBinding {
  /**
   * Private root reference returned by getRoot; it is the exact view passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout found by the id account; like every field here, bind guarantees it is non-null
   * before the constructor runs.
   */
  @NonNull
  public final LinearLayout account;

  /**
   * Typed as GMButton; if the view under this id has another type, bind fails with
   * ClassCastException on assignment rather than with the missing-view exception.
   */
  @NonNull
  public final GMButton btnEmail;

  @NonNull
  public final GMButton btnNewSale;

  @NonNull
  public final GMTextView lblAccount;

  @NonNull
  public final GMTextView lblAccountHasEmail;

  @NonNull
  public final GMTextView lblAmount;

  @NonNull
  public final GMTextView lblError;

  @NonNull
  public final GMTextView lblGuest;

  @NonNull
  public final GMTextView lblOrderNumber;

  @NonNull
  public final GMTextView lblPaymentType;

  @NonNull
  public final GMTextView lblTransaction;

  /**
   * ltFail and ltSuccess are separate containers; this binding does not set their visibility, so
   * the calling code decides which one is shown.
   */
  @NonNull
  public final LinearLayout ltFail;

  @NonNull
  public final LinearLayout ltSuccess;

  @NonNull
  public final GMTextView tvAdditionInfo;

  @NonNull
  public final GMTextView tvTitle;

  @NonNull
  public final GMTextView txtAccount;

  @NonNull
  public final GMTextView txtAmount;

  @NonNull
  public final GMTextView txtOrderNumber;

  @NonNull
  public final GMTextView txtPaymentType;

  @NonNull
  public final GMTextView txtTransactionTime;

  /**
   * Private, twenty-one arguments in field order; only bind calls it, once every lookup has
   * succeeded, so no argument is null.
   */
  private PosPaymentResultDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout account, @NonNull GMButton btnEmail, @NonNull GMButton btnNewSale,
      @NonNull GMTextView lblAccount, @NonNull GMTextView lblAccountHasEmail,
      @NonNull GMTextView lblAmount, @NonNull GMTextView lblError, @NonNull GMTextView lblGuest,
      @NonNull GMTextView lblOrderNumber, @NonNull GMTextView lblPaymentType,
      @NonNull GMTextView lblTransaction, @NonNull LinearLayout ltFail,
      @NonNull LinearLayout ltSuccess, @NonNull GMTextView tvAdditionInfo,
      @NonNull GMTextView tvTitle, @NonNull GMTextView txtAccount, @NonNull GMTextView txtAmount,
      @NonNull GMTextView txtOrderNumber, @NonNull GMTextView txtPaymentType,
      @NonNull GMTextView txtTransactionTime) {
    this.rootView = rootView;
    this.account = account;
    this.btnEmail = btnEmail;
    this.btnNewSale = btnNewSale;
    this.lblAccount = lblAccount;
    this.lblAccountHasEmail = lblAccountHasEmail;
    this.lblAmount = lblAmount;
    this.lblError = lblError;
    this.lblGuest = lblGuest;
    this.lblOrderNumber = lblOrderNumber;
    this.lblPaymentType = lblPaymentType;
    this.lblTransaction = lblTransaction;
    this.ltFail = ltFail;
    this.ltSuccess = ltSuccess;
    this.tvAdditionInfo = tvAdditionInfo;
    this.tvTitle = tvTitle;
    this.txtAccount = txtAccount;
    this.txtAmount = txtAmount;
    this.txtOrderNumber = txtOrderNumber;
    this.txtPaymentType = txtPaymentType;
    this.txtTransactionTime = txtTransactionTime;
  }

  /**
   * Returns the root as a LinearLayout rather than a plain View, matching the type the cast in
   * bind produced.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosPaymentResultDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root is not added anywhere and its
    // layout_ attributes have no parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosPaymentResultDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout params; attachment is left to the check
    // below so that root is always the layout's own root.
    View root = inflater.inflate(R.layout.pos_payment_result_dialog, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosPaymentResultDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The twenty lookups run in the order of the fields and share one failure path. Example: if
    // only txtTransactionTime is absent, nineteen lookups succeed, the twentieth sets id to
    // R.id.txtTransactionTime and breaks, and the message names that id.
    missingId: {
      id = R.id.account;
      LinearLayout account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.btnEmail;
      GMButton btnEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnEmail == null) {
        break missingId;
      }

      id = R.id.btnNewSale;
      GMButton btnNewSale = ViewBindings.findChildViewById(rootView, id);
      if (btnNewSale == null) {
        break missingId;
      }

      id = R.id.lblAccount;
      GMTextView lblAccount = ViewBindings.findChildViewById(rootView, id);
      if (lblAccount == null) {
        break missingId;
      }

      id = R.id.lblAccountHasEmail;
      GMTextView lblAccountHasEmail = ViewBindings.findChildViewById(rootView, id);
      if (lblAccountHasEmail == null) {
        break missingId;
      }

      id = R.id.lblAmount;
      GMTextView lblAmount = ViewBindings.findChildViewById(rootView, id);
      if (lblAmount == null) {
        break missingId;
      }

      id = R.id.lblError;
      GMTextView lblError = ViewBindings.findChildViewById(rootView, id);
      if (lblError == null) {
        break missingId;
      }

      id = R.id.lblGuest;
      GMTextView lblGuest = ViewBindings.findChildViewById(rootView, id);
      if (lblGuest == null) {
        break missingId;
      }

      id = R.id.lblOrderNumber;
      GMTextView lblOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (lblOrderNumber == null) {
        break missingId;
      }

      id = R.id.lblPaymentType;
      GMTextView lblPaymentType = ViewBindings.findChildViewById(rootView, id);
      if (lblPaymentType == null) {
        break missingId;
      }

      id = R.id.lblTransaction;
      GMTextView lblTransaction = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tvAdditionInfo;
      GMTextView tvAdditionInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAdditionInfo == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      GMTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.txtAccount;
      GMTextView txtAccount = ViewBindings.findChildViewById(rootView, id);
      if (txtAccount == null) {
        break missingId;
      }

      id = R.id.txtAmount;
      GMTextView txtAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtAmount == null) {
        break missingId;
      }

      id = R.id.txtOrderNumber;
      GMTextView txtOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtOrderNumber == null) {
        break missingId;
      }

      id = R.id.txtPaymentType;
      GMTextView txtPaymentType = ViewBindings.findChildViewById(rootView, id);
      if (txtPaymentType == null) {
        break missingId;
      }

      id = R.id.txtTransactionTime;
      GMTextView txtTransactionTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTransactionTime == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check; a differently typed root throws
      // ClassCastException here, after all lookups.
      return new PosPaymentResultDialogBinding((LinearLayout) rootView, account, btnEmail,
          btnNewSale, lblAccount, lblAccountHasEmail, lblAmount, lblError, lblGuest, lblOrderNumber,
          lblPaymentType, lblTransaction, ltFail, ltSuccess, tvAdditionInfo, tvTitle, txtAccount,
          txtAmount, txtOrderNumber, txtPaymentType, txtTransactionTime);
    }
    // Runs only after a break; id holds the id of the failed lookup, and getResourceName turns it
    // into readable text for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
