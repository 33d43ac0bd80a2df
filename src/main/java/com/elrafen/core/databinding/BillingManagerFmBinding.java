/*
 * Binds the views of the billing_manager_fm layout, whose root is a LinearLayout, to seventeen
 * typed fields. inflate builds the tree from the layout resource and passes its root to bind. bind
 * resolves each view by id in a fixed order, aborts with a NullPointerException naming the first
 * absent one, and otherwise constructs the binding. The returned object holds final references, so
 * repeated access to the views costs no further lookups. getRoot gives the LinearLayout that a
 * fragment or parent can display.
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
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;

/**
 * Only bind creates instances, and only after every view was found, so none of the public fields
 * is ever null.
 */
public final class BillingManagerFmBinding implements ViewBinding {
  /**
   * Exposed by getRoot with its LinearLayout type; bind's cast throws ClassCastException if the
   * inflated root is of another type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnCollapse;

  @NonNull
  public final GMCheckBox cbSelectAll;

  @NonNull
  public final GMTextView lblTotalCharge;

  @NonNull
  public final LinearLayout ltBottom;

  @NonNull
  public final LinearLayout ltCheckAll;

  @NonNull
  public final RelativeLayout ltDataViewToolbar;

  @NonNull
  public final GMTextView tvAccountCount;

  @NonNull
  public final GMTextView tvTotalBalance;

  @NonNull
  public final GMTextView tvTotalCharges;

  @NonNull
  public final GMTextView tvTotalCredits;

  @NonNull
  public final GMTextView tvTotalOverdue;

  @NonNull
  public final GMTextView tvTotalPayments;

  @NonNull
  public final LinearLayout vBulkActions;

  @NonNull
  public final RelativeLayout vContainListBilling;

  @NonNull
  public final LinearLayout vMessage;

  @NonNull
  public final LinearLayout vPaymentSetup;

  @NonNull
  public final LinearLayout vStatement;

  /**
   * Private; every argument has passed bind's null checks before it arrives here.
   */
  private BillingManagerFmBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnCollapse,
      @NonNull GMCheckBox cbSelectAll, @NonNull GMTextView lblTotalCharge,
      @NonNull LinearLayout ltBottom, @NonNull LinearLayout ltCheckAll,
      @NonNull RelativeLayout ltDataViewToolbar, @NonNull GMTextView tvAccountCount,
      @NonNull GMTextView tvTotalBalance, @NonNull GMTextView tvTotalCharges,
      @NonNull GMTextView tvTotalCredits, @NonNull GMTextView tvTotalOverdue,
      @NonNull GMTextView tvTotalPayments, @NonNull LinearLayout vBulkActions,
      @NonNull RelativeLayout vContainListBilling, @NonNull LinearLayout vMessage,
      @NonNull LinearLayout vPaymentSetup, @NonNull LinearLayout vStatement) {
    this.rootView = rootView;
    this.btnCollapse = btnCollapse;
    this.cbSelectAll = cbSelectAll;
    this.lblTotalCharge = lblTotalCharge;
    this.ltBottom = ltBottom;
    this.ltCheckAll = ltCheckAll;
    this.ltDataViewToolbar = ltDataViewToolbar;
    this.tvAccountCount = tvAccountCount;
    this.tvTotalBalance = tvTotalBalance;
    this.tvTotalCharges = tvTotalCharges;
    this.tvTotalCredits = tvTotalCredits;
    this.tvTotalOverdue = tvTotalOverdue;
    this.tvTotalPayments = tvTotalPayments;
    this.vBulkActions = vBulkActions;
    this.vContainListBilling = vContainListBilling;
    this.vMessage = vMessage;
    this.vPaymentSetup = vPaymentSetup;
    this.vStatement = vStatement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillingManagerFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root carries no parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillingManagerFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here regardless of attachToParent, so parent serves only to generate
    // layout parameters, and the value returned is the layout's own root, which bind requires.
    View root = inflater.inflate(R.layout.billing_manager_fm, parent, false);
    // Attaching by hand keeps root pointing at the layout root; parent must be non-null when this
    // is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillingManagerFmBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so after a break id names the first view that could not
    // be found. For example, if btnCollapse and cbSelectAll exist but lblTotalCharge does not, the
    // exception names lblTotalCharge and the lookups after it never run.
    missingId: {
      id = R.id.btnCollapse;
      // findChildViewById searches below rootView and returns its result as the variable's type,
      // so a view with this id but a different class fails with ClassCastException rather than
      // returning null.
      ImageView btnCollapse = ViewBindings.findChildViewById(rootView, id);
      if (btnCollapse == null) {
        break missingId;
      }

      id = R.id.cbSelectAll;
      GMCheckBox cbSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectAll == null) {
        break missingId;
      }

      id = R.id.lblTotalCharge;
      GMTextView lblTotalCharge = ViewBindings.findChildViewById(rootView, id);
      if (lblTotalCharge == null) {
        break missingId;
      }

      id = R.id.ltBottom;
      LinearLayout ltBottom = ViewBindings.findChildViewById(rootView, id);
      if (ltBottom == null) {
        break missingId;
      }

      id = R.id.ltCheckAll;
      LinearLayout ltCheckAll = ViewBindings.findChildViewById(rootView, id);
      if (ltCheckAll == null) {
        break missingId;
      }

      id = R.id.ltDataViewToolbar;
      RelativeLayout ltDataViewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ltDataViewToolbar == null) {
        break missingId;
      }

      id = R.id.tvAccountCount;
      GMTextView tvAccountCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountCount == null) {
        break missingId;
      }

      id = R.id.tvTotalBalance;
      GMTextView tvTotalBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalBalance == null) {
        break missingId;
      }

      id = R.id.tvTotalCharges;
      GMTextView tvTotalCharges = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCharges == null) {
        break missingId;
      }

      id = R.id.tvTotalCredits;
      GMTextView tvTotalCredits = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCredits == null) {
        break missingId;
      }

      id = R.id.tvTotalOverdue;
      GMTextView tvTotalOverdue = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalOverdue == null) {
        break missingId;
      }

      id = R.id.tvTotalPayments;
      GMTextView tvTotalPayments = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPayments == null) {
        break missingId;
      }

      id = R.id.vBulkActions;
      LinearLayout vBulkActions = ViewBindings.findChildViewById(rootView, id);
      if (vBulkActions == null) {
        break missingId;
      }

      id = R.id.vContainListBilling;
      RelativeLayout vContainListBilling = ViewBindings.findChildViewById(rootView, id);
      if (vContainListBilling == null) {
        break missingId;
      }

      id = R.id.vMessage;
      LinearLayout vMessage = ViewBindings.findChildViewById(rootView, id);
      if (vMessage == null) {
        break missingId;
      }

      id = R.id.vPaymentSetup;
      LinearLayout vPaymentSetup = ViewBindings.findChildViewById(rootView, id);
      if (vPaymentSetup == null) {
        break missingId;
      }

      id = R.id.vStatement;
      LinearLayout vStatement = ViewBindings.findChildViewById(rootView, id);
      if (vStatement == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded.
      return new BillingManagerFmBinding((LinearLayout) rootView, btnCollapse, cbSelectAll,
          lblTotalCharge, ltBottom, ltCheckAll, ltDataViewToolbar, tvAccountCount, tvTotalBalance,
          tvTotalCharges, tvTotalCredits, tvTotalOverdue, tvTotalPayments, vBulkActions,
          vContainListBilling, vMessage, vPaymentSetup, vStatement);
    }
    // Converts the id left by the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
