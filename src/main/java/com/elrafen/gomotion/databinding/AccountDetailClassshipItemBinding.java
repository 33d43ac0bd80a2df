/*
 * Gives typed access to the views of the account_detail_classship_item layout, whose root is a
 * LinearLayout. Both inflate overloads build the view tree and pass its root to bind. bind looks
 * up 17 child views by resource ID and hands them to the private constructor only when every one
 * is found. The resulting object keeps final references to views inside that tree, so whatever is
 * set through its fields changes the views on screen. If any ID is absent, bind throws rather than
 * returning a partly filled object.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.controls.GMRightIconButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class AccountDetailClassshipItemBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed only through getRoot; bind casts the given view to
   * LinearLayout, so a root of another class fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMRightIconButton btnSlot;

  @NonNull
  public final ImageButton btnStartDropDates;

  @NonNull
  public final ImageView icChangePaymentPlan;

  @NonNull
  public final ImageView icPaymentPlanInfo;

  @NonNull
  public final ImageView icSlotInfo;

  /**
   * Declared as a GMTextView, not an ImageView; bind assigns the lookup result to this type, so
   * the view with ID ivCostumeCount must be of that class or a subclass.
   */
  @NonNull
  public final GMTextView ivCostumeCount;

  @NonNull
  public final ImageView ivCostumeInfo;

  @NonNull
  public final LinearLayout llCostume;

  @NonNull
  public final LinearLayout llStartDropDate;

  @NonNull
  public final LinearLayout ltPaymentPlanInfo;

  @NonNull
  public final LinearLayout ltSlot;

  @NonNull
  public final GMTextView tvClassName;

  @NonNull
  public final GMTextView tvDrop;

  @NonNull
  public final GMTextView tvPaymentPlanName;

  @NonNull
  public final GMTextView tvSlot;

  @NonNull
  public final GMTextView tvStart;

  @NonNull
  public final GMTextView vSubtitle;

  /**
   * Private, so every instance comes from bind, where each argument has already been checked as
   * non-null and found under the same root.
   */
  private AccountDetailClassshipItemBinding(@NonNull LinearLayout rootView,
      @NonNull GMRightIconButton btnSlot, @NonNull ImageButton btnStartDropDates,
      @NonNull ImageView icChangePaymentPlan, @NonNull ImageView icPaymentPlanInfo,
      @NonNull ImageView icSlotInfo, @NonNull GMTextView ivCostumeCount,
      @NonNull ImageView ivCostumeInfo, @NonNull LinearLayout llCostume,
      @NonNull LinearLayout llStartDropDate, @NonNull LinearLayout ltPaymentPlanInfo,
      @NonNull LinearLayout ltSlot, @NonNull GMTextView tvClassName, @NonNull GMTextView tvDrop,
      @NonNull GMTextView tvPaymentPlanName, @NonNull GMTextView tvSlot, @NonNull GMTextView tvStart,
      @NonNull GMTextView vSubtitle) {
    this.rootView = rootView;
    this.btnSlot = btnSlot;
    this.btnStartDropDates = btnStartDropDates;
    this.icChangePaymentPlan = icChangePaymentPlan;
    this.icPaymentPlanInfo = icPaymentPlanInfo;
    this.icSlotInfo = icSlotInfo;
    this.ivCostumeCount = ivCostumeCount;
    this.ivCostumeInfo = ivCostumeInfo;
    this.llCostume = llCostume;
    this.llStartDropDate = llStartDropDate;
    this.ltPaymentPlanInfo = ltPaymentPlanInfo;
    this.ltSlot = ltSlot;
    this.tvClassName = tvClassName;
    this.tvDrop = tvDrop;
    this.tvPaymentPlanName = tvPaymentPlanName;
    this.tvSlot = tvSlot;
    this.tvStart = tvStart;
    this.vSubtitle = vSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountDetailClassshipItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build layout parameters from, so the root's
    // layout_ attributes are not applied; whoever adds the root to a container must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountDetailClassshipItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than
    // parent, which is what bind needs; parent, when given, still shapes the layout parameters.
    View root = inflater.inflate(R.layout.account_detail_classship_item, parent, false);
    if (attachToParent) {
      // Attaching happens here by hand; passing attachToParent as true with a null parent throws a
      // NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountDetailClassshipItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error message.
    int id;
    missingId: {
      // The lookups run in this fixed order, so when several views are missing only the first one
      // in this order is reported.
      id = R.id.btnSlot;
      // findChildViewById returns null for an absent ID; its generic result is cast to the
      // declared type, so a view of the wrong class fails here instead of at first use.
      GMRightIconButton btnSlot = ViewBindings.findChildViewById(rootView, id);
      if (btnSlot == null) {
        break missingId;
      }

      id = R.id.btnStartDropDates;
      ImageButton btnStartDropDates = ViewBindings.findChildViewById(rootView, id);
      if (btnStartDropDates == null) {
        break missingId;
      }

      id = R.id.icChangePaymentPlan;
      ImageView icChangePaymentPlan = ViewBindings.findChildViewById(rootView, id);
      if (icChangePaymentPlan == null) {
        break missingId;
      }

      id = R.id.icPaymentPlanInfo;
      ImageView icPaymentPlanInfo = ViewBindings.findChildViewById(rootView, id);
      if (icPaymentPlanInfo == null) {
        break missingId;
      }

      id = R.id.icSlotInfo;
      ImageView icSlotInfo = ViewBindings.findChildViewById(rootView, id);
      if (icSlotInfo == null) {
        break missingId;
      }

      id = R.id.ivCostumeCount;
      GMTextView ivCostumeCount = ViewBindings.findChildViewById(rootView, id);
      if (ivCostumeCount == null) {
        break missingId;
      }

      id = R.id.ivCostumeInfo;
      ImageView ivCostumeInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivCostumeInfo == null) {
        break missingId;
      }

      id = R.id.llCostume;
      LinearLayout llCostume = ViewBindings.findChildViewById(rootView, id);
      if (llCostume == null) {
        break missingId;
      }

      id = R.id.llStartDropDate;
      LinearLayout llStartDropDate = ViewBindings.findChildViewById(rootView, id);
      if (llStartDropDate == null) {
        break missingId;
      }

      id = R.id.ltPaymentPlanInfo;
      LinearLayout ltPaymentPlanInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltPaymentPlanInfo == null) {
        break missingId;
      }

      id = R.id.ltSlot;
      LinearLayout ltSlot = ViewBindings.findChildViewById(rootView, id);
      if (ltSlot == null) {
        break missingId;
      }

      id = R.id.tvClassName;
      GMTextView tvClassName = ViewBindings.findChildViewById(rootView, id);
      if (tvClassName == null) {
        break missingId;
      }

      id = R.id.tvDrop;
      GMTextView tvDrop = ViewBindings.findChildViewById(rootView, id);
      if (tvDrop == null) {
        break missingId;
      }

      id = R.id.tvPaymentPlanName;
      GMTextView tvPaymentPlanName = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentPlanName == null) {
        break missingId;
      }

      id = R.id.tvSlot;
      GMTextView tvSlot = ViewBindings.findChildViewById(rootView, id);
      if (tvSlot == null) {
        break missingId;
      }

      id = R.id.tvStart;
      GMTextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.vSubtitle;
      GMTextView vSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (vSubtitle == null) {
        break missingId;
      }

      // Reached only after all 17 lookups succeeded; argument order must match the constructor's
      // parameters, because several share a type and a swap would still compile.
      return new AccountDetailClassshipItemBinding((LinearLayout) rootView, btnSlot,
          btnStartDropDates, icChangePaymentPlan, icPaymentPlanInfo, icSlotInfo, ivCostumeCount,
          ivCostumeInfo, llCostume, llStartDropDate, ltPaymentPlanInfo, ltSlot, tvClassName, tvDrop,
          tvPaymentPlanName, tvSlot, tvStart, vSubtitle);
    }
    // getResourceName turns the numeric ID into its full resource name, of the form
    // package:id/entry, which can be matched against the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
