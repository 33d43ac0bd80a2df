/*
 * Binds the account_ledger_item_view layout, whose root is a LinearLayout, to eight typed child
 * views. inflate builds the tree and passes its root to bind, and bind looks up each view by id,
 * throwing on the first one missing.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

/**
 * Fields are final and set only through bind, so a binding always holds every view it declares.
 */
public final class AccountLedgerItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView extraIcon;

  @NonNull
  public final TextView financialType;

  @NonNull
  public final TextView paymentStt;

  @NonNull
  public final ImageView simulate;

  @NonNull
  public final TextView transaction;

  @NonNull
  public final TextView txtTitle;

  private AccountLedgerItemViewBinding(@NonNull LinearLayout rootView, @NonNull TextView amount,
      @NonNull TextView balance, @NonNull TextView extraIcon, @NonNull TextView financialType,
      @NonNull TextView paymentStt, @NonNull ImageView simulate, @NonNull TextView transaction,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.amount = amount;
    this.balance = balance;
    this.extraIcon = extraIcon;
    this.financialType = financialType;
    this.paymentStt = paymentStt;
    this.simulate = simulate;
    this.transaction = transaction;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountLedgerItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountLedgerItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams for the root only; attaching is done separately so the returned
    // root stays the inflated LinearLayout.
    View root = inflater.inflate(R.layout.account_ledger_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, as the cast in the return requires; each lookup searches the
   * views under it.
   */
  @NonNull
  public static AccountLedgerItemViewBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.extraIcon;
      TextView extraIcon = ViewBindings.findChildViewById(rootView, id);
      if (extraIcon == null) {
        break missingId;
      }

      id = R.id.financialType;
      TextView financialType = ViewBindings.findChildViewById(rootView, id);
      if (financialType == null) {
        break missingId;
      }

      id = R.id.paymentStt;
      TextView paymentStt = ViewBindings.findChildViewById(rootView, id);
      if (paymentStt == null) {
        break missingId;
      }

      id = R.id.simulate;
      // The only lookup typed as ImageView; a view with this id must be an ImageView, or the
      // assignment throws ClassCastException.
      ImageView simulate = ViewBindings.findChildViewById(rootView, id);
      if (simulate == null) {
        break missingId;
      }

      id = R.id.transaction;
      TextView transaction = ViewBindings.findChildViewById(rootView, id);
      if (transaction == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Runs only after all eight views are found, and passes them in the constructor's parameter
      // order, where seven share the TextView type.
      return new AccountLedgerItemViewBinding((LinearLayout) rootView, amount, balance, extraIcon,
          financialType, paymentStt, simulate, transaction, txtTitle);
    }
    // Turns the numeric id left by the failed lookup into a readable package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
