/*
 * Binds the pos_home_gross_sale_tab layout, whose root must be a LinearLayout, to fifteen typed
 * child references. The one-argument inflate calls the three-argument one with no parent, and that
 * one inflates, optionally attaches, and hands the root to bind. bind resolves each child by ID in
 * field order and builds the instance only when all fifteen are found. Otherwise it throws, and no
 * instance is created. Callers then read the public final fields, which keep pointing at the same
 * views, and use getRoot to place the tree.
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
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class PosHomeGrossSaleTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout labelContainer;

  @NonNull
  public final GMTextView labelTransactions;

  @NonNull
  public final GMTextView lblOverdue;

  @NonNull
  public final GMTextView lblOverdueTransaction;

  @NonNull
  public final GMTextView lblPaidG;

  @NonNull
  public final GMTextView lblPaidTransactionG;

  @NonNull
  public final GMTextView lblWaiting;

  @NonNull
  public final GMTextView lblWaitingTransaction;

  /**
   * Spelled the same as the R.id entry it is looked up by. If the layout renames that ID,
   * R.id.tvIncreasePercernt no longer resolves and the lookup in bind stops compiling until it is
   * updated.
   */
  @NonNull
  public final GMTextView tvIncreasePercernt;

  @NonNull
  public final GMTextView tvOverdueAmount;

  @NonNull
  public final GMTextView tvPaidAmountG;

  @NonNull
  public final GMTextView tvTotalAmount;

  @NonNull
  public final GMTextView tvTotalTransactions;

  @NonNull
  public final GMTextView tvWatingAmount;

  /**
   * Typed as a plain View, so bind accepts any view class under this ID. The GMTextView fields
   * fail with ClassCastException if the found view has another class.
   */
  @NonNull
  public final View vIncreasePercent;

  /**
   * Private, and called only from bind with references already checked for null.
   */
  private PosHomeGrossSaleTabBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout labelContainer, @NonNull GMTextView labelTransactions,
      @NonNull GMTextView lblOverdue, @NonNull GMTextView lblOverdueTransaction,
      @NonNull GMTextView lblPaidG, @NonNull GMTextView lblPaidTransactionG,
      @NonNull GMTextView lblWaiting, @NonNull GMTextView lblWaitingTransaction,
      @NonNull GMTextView tvIncreasePercernt, @NonNull GMTextView tvOverdueAmount,
      @NonNull GMTextView tvPaidAmountG, @NonNull GMTextView tvTotalAmount,
      @NonNull GMTextView tvTotalTransactions, @NonNull GMTextView tvWatingAmount,
      @NonNull View vIncreasePercent) {
    this.rootView = rootView;
    this.labelContainer = labelContainer;
    this.labelTransactions = labelTransactions;
    this.lblOverdue = lblOverdue;
    this.lblOverdueTransaction = lblOverdueTransaction;
    this.lblPaidG = lblPaidG;
    this.lblPaidTransactionG = lblPaidTransactionG;
    this.lblWaiting = lblWaiting;
    this.lblWaitingTransaction = lblWaitingTransaction;
    this.tvIncreasePercernt = tvIncreasePercernt;
    this.tvOverdueAmount = tvOverdueAmount;
    this.tvPaidAmountG = tvPaidAmountG;
    this.tvTotalAmount = tvTotalAmount;
    this.tvTotalTransactions = tvTotalTransactions;
    this.tvWatingAmount = tvWatingAmount;
    this.vIncreasePercent = vIncreasePercent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosHomeGrossSaleTabBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and has no parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosHomeGrossSaleTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies LayoutParams without attaching. It is added below only when
    // attachToParent is true, and in that case parent must not be null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.pos_home_gross_sale_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosHomeGrossSaleTabBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.labelContainer;
      // An absent ID gives null, which the check turns into a break. A view that has the ID but
      // the wrong class makes the assignment to the typed local throw ClassCastException instead.
      LinearLayout labelContainer = ViewBindings.findChildViewById(rootView, id);
      if (labelContainer == null) {
        break missingId;
      }

      id = R.id.labelTransactions;
      GMTextView labelTransactions = ViewBindings.findChildViewById(rootView, id);
      if (labelTransactions == null) {
        break missingId;
      }

      id = R.id.lblOverdue;
      GMTextView lblOverdue = ViewBindings.findChildViewById(rootView, id);
      if (lblOverdue == null) {
        break missingId;
      }

      id = R.id.lblOverdueTransaction;
      GMTextView lblOverdueTransaction = ViewBindings.findChildViewById(rootView, id);
      if (lblOverdueTransaction == null) {
        break missingId;
      }

      id = R.id.lblPaidG;
      GMTextView lblPaidG = ViewBindings.findChildViewById(rootView, id);
      if (lblPaidG == null) {
        break missingId;
      }

      id = R.id.lblPaidTransactionG;
      GMTextView lblPaidTransactionG = ViewBindings.findChildViewById(rootView, id);
      if (lblPaidTransactionG == null) {
        break missingId;
      }

      id = R.id.lblWaiting;
      GMTextView lblWaiting = ViewBindings.findChildViewById(rootView, id);
      if (lblWaiting == null) {
        break missingId;
      }

      id = R.id.lblWaitingTransaction;
      GMTextView lblWaitingTransaction = ViewBindings.findChildViewById(rootView, id);
      if (lblWaitingTransaction == null) {
        break missingId;
      }

      id = R.id.tvIncreasePercernt;
      GMTextView tvIncreasePercernt = ViewBindings.findChildViewById(rootView, id);
      if (tvIncreasePercernt == null) {
        break missingId;
      }

      id = R.id.tvOverdueAmount;
      GMTextView tvOverdueAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvOverdueAmount == null) {
        break missingId;
      }

      id = R.id.tvPaidAmountG;
      GMTextView tvPaidAmountG = ViewBindings.findChildViewById(rootView, id);
      if (tvPaidAmountG == null) {
        break missingId;
      }

      id = R.id.tvTotalAmount;
      GMTextView tvTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAmount == null) {
        break missingId;
      }

      id = R.id.tvTotalTransactions;
      GMTextView tvTotalTransactions = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTransactions == null) {
        break missingId;
      }

      id = R.id.tvWatingAmount;
      GMTextView tvWatingAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvWatingAmount == null) {
        break missingId;
      }

      // Last of the fifteen lookups. Reaching the constructor below means none of them broke out.
      id = R.id.vIncreasePercent;
      View vIncreasePercent = ViewBindings.findChildViewById(rootView, id);
      if (vIncreasePercent == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, after all children were
      // found.
      return new PosHomeGrossSaleTabBinding((LinearLayout) rootView, labelContainer,
          labelTransactions, lblOverdue, lblOverdueTransaction, lblPaidG, lblPaidTransactionG,
          lblWaiting, lblWaitingTransaction, tvIncreasePercernt, tvOverdueAmount, tvPaidAmountG,
          tvTotalAmount, tvTotalTransactions, tvWatingAmount, vIncreasePercent);
    }
    // id still names the failed lookup because each assignment sits just before its own check.
    // Example: if lblPaidG is missing, five lookups run (labelContainer through lblPaidG), the
    // message carries lblPaidG's resource name, and the remaining ten are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
