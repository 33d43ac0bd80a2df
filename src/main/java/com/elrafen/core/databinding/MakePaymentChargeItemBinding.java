/*
 * Wraps the make_payment_charge_item layout, whose root is a LinearLayout, and holds direct
 * references to nineteen views found under that root, so callers need no repeated lookups. inflate
 * builds the view tree and hands its root to bind. bind resolves every child by ID once and either
 * returns a binding with all fields set or throws. Because the fields are final and set once, a
 * binding stays tied to the tree it was built from, and re-inflating the layout needs a fresh
 * binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class MakePaymentChargeItemBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which narrows the return type to LinearLayout;
   * bind fills it by casting the view it was given.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is resolved once in bind and is never null after construction. Its
   * declared type must match the view with that ID in the layout, or the assignment in bind fails
   * with a ClassCastException.
   */
  @NonNull
  public final View dividerApply;

  @NonNull
  public final View dividerBalance;

  @NonNull
  public final ODEditText editAmount;

  @NonNull
  public final ImageView imgCancelEdit;

  @NonNull
  public final ODTextView lblApply;

  @NonNull
  public final ODTextView lblBalance;

  @NonNull
  public final ODTextView lblRemaining;

  @NonNull
  public final RelativeLayout llExtend;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final RelativeLayout ltEditAmount;

  @NonNull
  public final ODTextView totalChargeAmount;

  @NonNull
  public final ODTextView txtAmount;

  @NonNull
  public final ODTextView txtBalance;

  @NonNull
  public final ODTextView txtDate;

  @NonNull
  public final ODTextView txtItemTotal;

  @NonNull
  public final ODTextView txtRemaining;

  @NonNull
  public final ODTextView txtTitle;

  @NonNull
  public final ODTextView txtTotal;

  @NonNull
  public final ODTextView txtTotalCharge;

  /**
   * Private, so bind is the only way to build a binding; it copies the looked-up references and
   * checks nothing itself.
   */
  private MakePaymentChargeItemBinding(@NonNull LinearLayout rootView, @NonNull View dividerApply,
      @NonNull View dividerBalance, @NonNull ODEditText editAmount,
      @NonNull ImageView imgCancelEdit, @NonNull ODTextView lblApply, @NonNull ODTextView lblBalance,
      @NonNull ODTextView lblRemaining, @NonNull RelativeLayout llExtend, @NonNull LinearLayout llMain,
      @NonNull RelativeLayout ltEditAmount, @NonNull ODTextView totalChargeAmount,
      @NonNull ODTextView txtAmount, @NonNull ODTextView txtBalance, @NonNull ODTextView txtDate,
      @NonNull ODTextView txtItemTotal, @NonNull ODTextView txtRemaining, @NonNull ODTextView txtTitle,
      @NonNull ODTextView txtTotal, @NonNull ODTextView txtTotalCharge) {
    this.rootView = rootView;
    this.dividerApply = dividerApply;
    this.dividerBalance = dividerBalance;
    this.editAmount = editAmount;
    this.imgCancelEdit = imgCancelEdit;
    this.lblApply = lblApply;
    this.lblBalance = lblBalance;
    this.lblRemaining = lblRemaining;
    this.llExtend = llExtend;
    this.llMain = llMain;
    this.ltEditAmount = ltEditAmount;
    this.totalChargeAmount = totalChargeAmount;
    this.txtAmount = txtAmount;
    this.txtBalance = txtBalance;
    this.txtDate = txtDate;
    this.txtItemTotal = txtItemTotal;
    this.txtRemaining = txtRemaining;
    this.txtTitle = txtTitle;
    this.txtTotal = txtTotal;
    this.txtTotalCharge = txtTotalCharge;
  }

  /**
   * Returns the root passed to bind. When inflate ran with attachToParent false, this is the view
   * the caller must add to a container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the inflater ignores the root's layout params,
   * and the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static MakePaymentChargeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is given to the inflater only so the root's layout params are built for it; attaching
   * is a separate addView step, so attachToParent true requires a non-null parent.
   */
  @NonNull
  public static MakePaymentChargeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, and bind needs
    // that root to cast and search.
    View root = inflater.inflate(R.layout.make_payment_charge_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each field's view under rootView by ID in a fixed order and stops at the first absent
   * one. rootView must be a LinearLayout, or the cast in the return throws ClassCastException. For
   * example, if txtDate is absent, the thirteen lookups before it succeed, id is left as
   * R.id.txtDate, and the error names that resource.
   */
  @NonNull
  public static MakePaymentChargeItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID left in id for the error below.
    int id;
    missingId: {
      id = R.id.dividerApply;
      View dividerApply = ViewBindings.findChildViewById(rootView, id);
      if (dividerApply == null) {
        break missingId;
      }

      id = R.id.dividerBalance;
      View dividerBalance = ViewBindings.findChildViewById(rootView, id);
      if (dividerBalance == null) {
        break missingId;
      }

      id = R.id.editAmount;
      ODEditText editAmount = ViewBindings.findChildViewById(rootView, id);
      if (editAmount == null) {
        break missingId;
      }

      id = R.id.imgCancelEdit;
      ImageView imgCancelEdit = ViewBindings.findChildViewById(rootView, id);
      if (imgCancelEdit == null) {
        break missingId;
      }

      id = R.id.lblApply;
      ODTextView lblApply = ViewBindings.findChildViewById(rootView, id);
      if (lblApply == null) {
        break missingId;
      }

      id = R.id.lblBalance;
      ODTextView lblBalance = ViewBindings.findChildViewById(rootView, id);
      if (lblBalance == null) {
        break missingId;
      }

      id = R.id.lblRemaining;
      ODTextView lblRemaining = ViewBindings.findChildViewById(rootView, id);
      if (lblRemaining == null) {
        break missingId;
      }

      id = R.id.llExtend;
      RelativeLayout llExtend = ViewBindings.findChildViewById(rootView, id);
      if (llExtend == null) {
        break missingId;
      }

      id = R.id.llMain;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.ltEditAmount;
      RelativeLayout ltEditAmount = ViewBindings.findChildViewById(rootView, id);
      if (ltEditAmount == null) {
        break missingId;
      }

      id = R.id.totalChargeAmount;
      ODTextView totalChargeAmount = ViewBindings.findChildViewById(rootView, id);
      if (totalChargeAmount == null) {
        break missingId;
      }

      id = R.id.txtAmount;
      ODTextView txtAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtAmount == null) {
        break missingId;
      }

      id = R.id.txtBalance;
      ODTextView txtBalance = ViewBindings.findChildViewById(rootView, id);
      if (txtBalance == null) {
        break missingId;
      }

      id = R.id.txtDate;
      ODTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtItemTotal;
      ODTextView txtItemTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtItemTotal == null) {
        break missingId;
      }

      id = R.id.txtRemaining;
      ODTextView txtRemaining = ViewBindings.findChildViewById(rootView, id);
      if (txtRemaining == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtTotal;
      ODTextView txtTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTotal == null) {
        break missingId;
      }

      id = R.id.txtTotalCharge;
      ODTextView txtTotalCharge = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalCharge == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups found a view, so every constructor argument is
      // non-null.
      return new MakePaymentChargeItemBinding((LinearLayout) rootView, dividerApply, dividerBalance,
          editAmount, imgCancelEdit, lblApply, lblBalance, lblRemaining, llExtend, llMain,
          ltEditAmount, totalChargeAmount, txtAmount, txtBalance, txtDate, txtItemTotal,
          txtRemaining, txtTitle, txtTotal, txtTotalCharge);
    }
    // getResourceName turns the numeric ID into its resource name so the message names the view
    // rather than a number; the caller gets this exception, never a partially filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
