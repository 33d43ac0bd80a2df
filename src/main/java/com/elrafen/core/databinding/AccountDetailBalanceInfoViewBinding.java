/*
 * Binds the balance-information layout: it inflates the layout or takes an existing root, resolves
 * twenty-four required descendant views by id, and exposes them as final public fields on a
 * LinearLayout-rooted binding. Both inflate overloads funnel into bind, which checks the views one
 * by one in field declaration order. bind either passes them all to the private constructor or
 * throws a NullPointerException naming the first missing id. The binding only holds references and
 * adds no behaviour of its own, so any text, visibility or click handling is applied through these
 * fields by the code that owns the instance.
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
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class AccountDetailBalanceInfoViewBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, which returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODButton btnCharge;

  @NonNull
  public final ODButton btnCredit;

  @NonNull
  public final ODButton btnPayment;

  @NonNull
  public final View dividerBalance;

  /**
   * Looked up from the resource id divider_simulate, while every other field here matches its id
   * name exactly; renaming either side needs the matching change in bind.
   */
  @NonNull
  public final View dividerSimulate;

  @NonNull
  public final View dividerUnappliedPayment;

  @NonNull
  public final ImageView icLeftPayment;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final ODTextView lblBalance;

  @NonNull
  public final ODTextView lblOverdue;

  @NonNull
  public final LinearLayout ltBalance;

  @NonNull
  public final LinearLayout ltBillingSimulate;

  @NonNull
  public final LinearLayout ltComponentContainer;

  @NonNull
  public final LinearLayout ltEditAdminFinances;

  @NonNull
  public final LinearLayout ltEditPayment;

  @NonNull
  public final LinearLayout ltOverdue;

  @NonNull
  public final LinearLayout ltUnappliedPayment;

  @NonNull
  public final LinearLayout ltValues;

  @NonNull
  public final LinearLayout ltViewBilling;

  @NonNull
  public final ODTextView tvBalance;

  /**
   * Declared as GMTextView while every other text field is an ODTextView; the layout must declare
   * this view as GMTextView or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final GMTextView tvLabelPayment;

  @NonNull
  public final ODTextView tvOverdue;

  @NonNull
  public final ODTextView tvSummaryBalanceInfo;

  @NonNull
  public final ODTextView tvUnappliedPayment;

  /**
   * Parameters arrive in the order bind finds them. Many share a type (nine LinearLayouts, eight
   * ODTextViews, three Views, three ODButtons), so swapping two same-typed arguments still
   * compiles but silently binds the wrong view to a field.
   */
  private AccountDetailBalanceInfoViewBinding(@NonNull LinearLayout rootView,
      @NonNull ODButton btnCharge, @NonNull ODButton btnCredit, @NonNull ODButton btnPayment,
      @NonNull View dividerBalance, @NonNull View dividerSimulate,
      @NonNull View dividerUnappliedPayment, @NonNull ImageView icLeftPayment,
      @NonNull ImageView imgIcon, @NonNull ODTextView lblBalance, @NonNull ODTextView lblOverdue,
      @NonNull LinearLayout ltBalance, @NonNull LinearLayout ltBillingSimulate,
      @NonNull LinearLayout ltComponentContainer, @NonNull LinearLayout ltEditAdminFinances,
      @NonNull LinearLayout ltEditPayment, @NonNull LinearLayout ltOverdue,
      @NonNull LinearLayout ltUnappliedPayment, @NonNull LinearLayout ltValues,
      @NonNull LinearLayout ltViewBilling, @NonNull ODTextView tvBalance,
      @NonNull GMTextView tvLabelPayment, @NonNull ODTextView tvOverdue,
      @NonNull ODTextView tvSummaryBalanceInfo, @NonNull ODTextView tvUnappliedPayment) {
    this.rootView = rootView;
    this.btnCharge = btnCharge;
    this.btnCredit = btnCredit;
    this.btnPayment = btnPayment;
    this.dividerBalance = dividerBalance;
    this.dividerSimulate = dividerSimulate;
    this.dividerUnappliedPayment = dividerUnappliedPayment;
    this.icLeftPayment = icLeftPayment;
    this.imgIcon = imgIcon;
    this.lblBalance = lblBalance;
    this.lblOverdue = lblOverdue;
    this.ltBalance = ltBalance;
    this.ltBillingSimulate = ltBillingSimulate;
    this.ltComponentContainer = ltComponentContainer;
    this.ltEditAdminFinances = ltEditAdminFinances;
    this.ltEditPayment = ltEditPayment;
    this.ltOverdue = ltOverdue;
    this.ltUnappliedPayment = ltUnappliedPayment;
    this.ltValues = ltValues;
    this.ltViewBilling = ltViewBilling;
    this.tvBalance = tvBalance;
    this.tvLabelPayment = tvLabelPayment;
    this.tvOverdue = tvOverdue;
    this.tvSummaryBalanceInfo = tvSummaryBalanceInfo;
    this.tvUnappliedPayment = tvUnappliedPayment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountDetailBalanceInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without layout params derived from any container until it is
    // added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountDetailBalanceInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build matching layout params; attaching is done separately
    // below, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.account_detail_balance_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountDetailBalanceInfoViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message names the missing view.
    int id;
    // Exiting this block by break means a lookup returned null, and id then names that view; a
    // full pass returns from inside, so the lines after the block run only on failure. With
    // twenty-four checks in sequence, a layout missing btnCredit and tvOverdue reports btnCredit
    // alone, since the later lookups never run.
    missingId: {
      id = R.id.btnCharge;
      // The generic lookup searches beneath rootView, not rootView itself, and the cast to
      // ODButton happens at this assignment, so a view with this id but another class throws
      // ClassCastException instead of reaching the null check.
      ODButton btnCharge = ViewBindings.findChildViewById(rootView, id);
      if (btnCharge == null) {
        break missingId;
      }

      id = R.id.btnCredit;
      ODButton btnCredit = ViewBindings.findChildViewById(rootView, id);
      if (btnCredit == null) {
        break missingId;
      }

      id = R.id.btnPayment;
      ODButton btnPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnPayment == null) {
        break missingId;
      }

      id = R.id.dividerBalance;
      View dividerBalance = ViewBindings.findChildViewById(rootView, id);
      if (dividerBalance == null) {
        break missingId;
      }

      // Only this id is written in snake case, so searching the layouts for the field name
      // dividerSimulate will not find it.
      id = R.id.divider_simulate;
      View dividerSimulate = ViewBindings.findChildViewById(rootView, id);
      if (dividerSimulate == null) {
        break missingId;
      }

      id = R.id.dividerUnappliedPayment;
      View dividerUnappliedPayment = ViewBindings.findChildViewById(rootView, id);
      if (dividerUnappliedPayment == null) {
        break missingId;
      }

      id = R.id.icLeftPayment;
      ImageView icLeftPayment = ViewBindings.findChildViewById(rootView, id);
      if (icLeftPayment == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.lblBalance;
      ODTextView lblBalance = ViewBindings.findChildViewById(rootView, id);
      if (lblBalance == null) {
        break missingId;
      }

      id = R.id.lblOverdue;
      ODTextView lblOverdue = ViewBindings.findChildViewById(rootView, id);
      if (lblOverdue == null) {
        break missingId;
      }

      id = R.id.ltBalance;
      LinearLayout ltBalance = ViewBindings.findChildViewById(rootView, id);
      if (ltBalance == null) {
        break missingId;
      }

      id = R.id.ltBillingSimulate;
      LinearLayout ltBillingSimulate = ViewBindings.findChildViewById(rootView, id);
      if (ltBillingSimulate == null) {
        break missingId;
      }

      id = R.id.ltComponentContainer;
      LinearLayout ltComponentContainer = ViewBindings.findChildViewById(rootView, id);
      if (ltComponentContainer == null) {
        break missingId;
      }

      id = R.id.ltEditAdminFinances;
      LinearLayout ltEditAdminFinances = ViewBindings.findChildViewById(rootView, id);
      if (ltEditAdminFinances == null) {
        break missingId;
      }

      id = R.id.ltEditPayment;
      LinearLayout ltEditPayment = ViewBindings.findChildViewById(rootView, id);
      if (ltEditPayment == null) {
        break missingId;
      }

      id = R.id.ltOverdue;
      LinearLayout ltOverdue = ViewBindings.findChildViewById(rootView, id);
      if (ltOverdue == null) {
        break missingId;
      }

      id = R.id.ltUnappliedPayment;
      LinearLayout ltUnappliedPayment = ViewBindings.findChildViewById(rootView, id);
      if (ltUnappliedPayment == null) {
        break missingId;
      }

      id = R.id.ltValues;
      LinearLayout ltValues = ViewBindings.findChildViewById(rootView, id);
      if (ltValues == null) {
        break missingId;
      }

      id = R.id.ltViewBilling;
      LinearLayout ltViewBilling = ViewBindings.findChildViewById(rootView, id);
      if (ltViewBilling == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      ODTextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvLabelPayment;
      // Here the generic result is cast to GMTextView, so a layout that declares an ODTextView
      // under this id fails with ClassCastException rather than with the missing-view message.
      GMTextView tvLabelPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelPayment == null) {
        break missingId;
      }

      id = R.id.tvOverdue;
      ODTextView tvOverdue = ViewBindings.findChildViewById(rootView, id);
      if (tvOverdue == null) {
        break missingId;
      }

      id = R.id.tvSummaryBalanceInfo;
      ODTextView tvSummaryBalanceInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryBalanceInfo == null) {
        break missingId;
      }

      id = R.id.tvUnappliedPayment;
      ODTextView tvUnappliedPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvUnappliedPayment == null) {
        break missingId;
      }

      // The root cast runs only after all twenty-four lookups succeed; a root that is not a
      // LinearLayout throws ClassCastException at this point.
      return new AccountDetailBalanceInfoViewBinding((LinearLayout) rootView, btnCharge, btnCredit,
          btnPayment, dividerBalance, dividerSimulate, dividerUnappliedPayment, icLeftPayment,
          imgIcon, lblBalance, lblOverdue, ltBalance, ltBillingSimulate, ltComponentContainer,
          ltEditAdminFinances, ltEditPayment, ltOverdue, ltUnappliedPayment, ltValues,
          ltViewBilling, tvBalance, tvLabelPayment, tvOverdue, tvSummaryBalanceInfo,
          tvUnappliedPayment);
    }
    // getResourceName gives the full package:id/entry name for the message, and throws
    // Resources.NotFoundException instead if the id is not known to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
