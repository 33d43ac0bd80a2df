/*
 * Wraps the finance_admin_billing_overviewer_item layout, whose root is a LinearLayout, in an
 * object holding twenty-six required child views. These are nine GMTextViews, nine LinearLayouts,
 * five plain Views, one ImageView, one GMCheckBox and one AvatarIndicatorImageGroupView. inflate
 * builds a fresh tree on every call and hands its root to bind. bind resolves each child by id and
 * throws NullPointerException on the first one absent. No field is reassigned after construction,
 * so a binding and its tree stay paired for the binding's whole life.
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
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;

public final class FinanceAdminBillingOverviewerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnToolbar;

  @NonNull
  public final GMCheckBox checkBox;

  /**
   * dBalance, dCharge, dPayment, dividerDueContainer1 and verticalDivider are held as plain View,
   * so only base View operations such as visibility are available on them without a cast. bind
   * still requires each of them to exist.
   */
  @NonNull
  public final View dBalance;

  @NonNull
  public final View dCharge;

  @NonNull
  public final View dPayment;

  @NonNull
  public final View dividerDueContainer1;

  @NonNull
  public final GMTextView icError;

  @NonNull
  public final AvatarIndicatorImageGroupView imgMemberAvatar;

  @NonNull
  public final LinearLayout ltBalance;

  @NonNull
  public final LinearLayout ltCharges;

  @NonNull
  public final LinearLayout ltCredits;

  @NonNull
  public final LinearLayout ltDueValueContainer;

  @NonNull
  public final LinearLayout ltFinancialInfo1;

  @NonNull
  public final LinearLayout ltFinancialInfo2;

  @NonNull
  public final LinearLayout ltName;

  @NonNull
  public final LinearLayout ltOverdue;

  @NonNull
  public final LinearLayout ltPayments;

  @NonNull
  public final GMTextView tvBalance;

  @NonNull
  public final GMTextView tvChargeLabel;

  @NonNull
  public final GMTextView tvDescription;

  @NonNull
  public final GMTextView tvMemberName;

  @NonNull
  public final GMTextView tvOverdue;

  @NonNull
  public final GMTextView tvTotalCharges;

  @NonNull
  public final GMTextView tvTotalCredits;

  @NonNull
  public final GMTextView tvTotalPayments;

  @NonNull
  public final View verticalDivider;

  /**
   * Private, so instances exist only after bind has found all twenty-six views. Argument order
   * matches both the field order and the lookup order in bind, so adding a view means changing all
   * three places in step.
   */
  private FinanceAdminBillingOverviewerItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnToolbar, @NonNull GMCheckBox checkBox, @NonNull View dBalance,
      @NonNull View dCharge, @NonNull View dPayment, @NonNull View dividerDueContainer1,
      @NonNull GMTextView icError, @NonNull AvatarIndicatorImageGroupView imgMemberAvatar,
      @NonNull LinearLayout ltBalance, @NonNull LinearLayout ltCharges,
      @NonNull LinearLayout ltCredits, @NonNull LinearLayout ltDueValueContainer,
      @NonNull LinearLayout ltFinancialInfo1, @NonNull LinearLayout ltFinancialInfo2,
      @NonNull LinearLayout ltName, @NonNull LinearLayout ltOverdue,
      @NonNull LinearLayout ltPayments, @NonNull GMTextView tvBalance,
      @NonNull GMTextView tvChargeLabel, @NonNull GMTextView tvDescription,
      @NonNull GMTextView tvMemberName, @NonNull GMTextView tvOverdue,
      @NonNull GMTextView tvTotalCharges, @NonNull GMTextView tvTotalCredits,
      @NonNull GMTextView tvTotalPayments, @NonNull View verticalDivider) {
    this.rootView = rootView;
    this.btnToolbar = btnToolbar;
    this.checkBox = checkBox;
    this.dBalance = dBalance;
    this.dCharge = dCharge;
    this.dPayment = dPayment;
    this.dividerDueContainer1 = dividerDueContainer1;
    this.icError = icError;
    this.imgMemberAvatar = imgMemberAvatar;
    this.ltBalance = ltBalance;
    this.ltCharges = ltCharges;
    this.ltCredits = ltCredits;
    this.ltDueValueContainer = ltDueValueContainer;
    this.ltFinancialInfo1 = ltFinancialInfo1;
    this.ltFinancialInfo2 = ltFinancialInfo2;
    this.ltName = ltName;
    this.ltOverdue = ltOverdue;
    this.ltPayments = ltPayments;
    this.tvBalance = tvBalance;
    this.tvChargeLabel = tvChargeLabel;
    this.tvDescription = tvDescription;
    this.tvMemberName = tvMemberName;
    this.tvOverdue = tvOverdue;
    this.tvTotalCharges = tvTotalCharges;
    this.tvTotalCredits = tvTotalCredits;
    this.tvTotalPayments = tvTotalPayments;
    this.verticalDivider = verticalDivider;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers get LinearLayout methods on
   * the root without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinanceAdminBillingOverviewerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the item's layout_width and layout_height take effect only
    // once it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinanceAdminBillingOverviewerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params but never attached by the inflater, which keeps the
    // return value the item's own root. attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.finance_admin_billing_overviewer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind both checks the tree and constructs the binding, so a layout missing a view fails here,
    // at inflation, rather than later when a field is used.
    return bind(root);
  }

  @NonNull
  public static FinanceAdminBillingOverviewerItemBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // With twenty-six lookups in sequence, the first null ends the search. For example, if
    // ltCredits, the eleventh, is missing, id holds R.id.ltCredits when control reaches the
    // message line and the remaining fifteen lookups are skipped.
    missingId: {
      id = R.id.btnToolbar;
      ImageView btnToolbar = ViewBindings.findChildViewById(rootView, id);
      if (btnToolbar == null) {
        break missingId;
      }

      id = R.id.checkBox;
      GMCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.dBalance;
      View dBalance = ViewBindings.findChildViewById(rootView, id);
      if (dBalance == null) {
        break missingId;
      }

      id = R.id.dCharge;
      View dCharge = ViewBindings.findChildViewById(rootView, id);
      if (dCharge == null) {
        break missingId;
      }

      id = R.id.dPayment;
      View dPayment = ViewBindings.findChildViewById(rootView, id);
      if (dPayment == null) {
        break missingId;
      }

      id = R.id.dividerDueContainer1;
      View dividerDueContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (dividerDueContainer1 == null) {
        break missingId;
      }

      id = R.id.icError;
      GMTextView icError = ViewBindings.findChildViewById(rootView, id);
      if (icError == null) {
        break missingId;
      }

      id = R.id.imgMemberAvatar;
      // findChildViewById returns the view cast to the local variable's type. A view found under
      // this id but of another class fails here with ClassCastException, not through the
      // missing-view path.
      AvatarIndicatorImageGroupView imgMemberAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgMemberAvatar == null) {
        break missingId;
      }

      id = R.id.ltBalance;
      LinearLayout ltBalance = ViewBindings.findChildViewById(rootView, id);
      if (ltBalance == null) {
        break missingId;
      }

      id = R.id.ltCharges;
      LinearLayout ltCharges = ViewBindings.findChildViewById(rootView, id);
      if (ltCharges == null) {
        break missingId;
      }

      id = R.id.ltCredits;
      LinearLayout ltCredits = ViewBindings.findChildViewById(rootView, id);
      if (ltCredits == null) {
        break missingId;
      }

      id = R.id.ltDueValueContainer;
      LinearLayout ltDueValueContainer = ViewBindings.findChildViewById(rootView, id);
      if (ltDueValueContainer == null) {
        break missingId;
      }

      id = R.id.ltFinancialInfo1;
      LinearLayout ltFinancialInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (ltFinancialInfo1 == null) {
        break missingId;
      }

      id = R.id.ltFinancialInfo2;
      LinearLayout ltFinancialInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (ltFinancialInfo2 == null) {
        break missingId;
      }

      id = R.id.ltName;
      LinearLayout ltName = ViewBindings.findChildViewById(rootView, id);
      if (ltName == null) {
        break missingId;
      }

      id = R.id.ltOverdue;
      LinearLayout ltOverdue = ViewBindings.findChildViewById(rootView, id);
      if (ltOverdue == null) {
        break missingId;
      }

      id = R.id.ltPayments;
      LinearLayout ltPayments = ViewBindings.findChildViewById(rootView, id);
      if (ltPayments == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      GMTextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvChargeLabel;
      GMTextView tvChargeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvChargeLabel == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      GMTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvMemberName;
      GMTextView tvMemberName = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberName == null) {
        break missingId;
      }

      id = R.id.tvOverdue;
      GMTextView tvOverdue = ViewBindings.findChildViewById(rootView, id);
      if (tvOverdue == null) {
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

      id = R.id.tvTotalPayments;
      GMTextView tvTotalPayments = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPayments == null) {
        break missingId;
      }

      id = R.id.verticalDivider;
      View verticalDivider = ViewBindings.findChildViewById(rootView, id);
      if (verticalDivider == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. The cast of rootView is the last check, so
      // a wrong root type is detected only after all children were found.
      return new FinanceAdminBillingOverviewerItemBinding((LinearLayout) rootView, btnToolbar,
          checkBox, dBalance, dCharge, dPayment, dividerDueContainer1, icError, imgMemberAvatar,
          ltBalance, ltCharges, ltCredits, ltDueValueContainer, ltFinancialInfo1, ltFinancialInfo2,
          ltName, ltOverdue, ltPayments, tvBalance, tvChargeLabel, tvDescription, tvMemberName,
          tvOverdue, tvTotalCharges, tvTotalCredits, tvTotalPayments, verticalDivider);
    }
    // The id left over from the block is turned into its resource name so the exception text names
    // the missing view, e.g. one ending in id/ltCredits.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
