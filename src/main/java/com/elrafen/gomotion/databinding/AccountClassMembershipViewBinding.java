/*
 * Binds the account_class_membership_view layout, whose root is a ScrollView, to fifteen typed
 * child views: layout containers, a RecyclerView, summary text views, a payment info item and a
 * toggle image. Both inflate overloads inflate the layout without attaching, optionally add it to
 * a parent, then pass the root to bind. bind looks up every child by id in a fixed order and
 * builds the binding only when all fifteen are found; otherwise it throws, naming the first
 * missing view.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;
import com.elrafen.sestudio.ui.views.PersonPaymentInfoItem;

/**
 * Every view field is final and non-null, because an instance is built only after all lookups in
 * bind succeed.
 */
public final class AccountClassMembershipViewBinding implements ViewBinding {
  /**
   * The root is kept private and exposed through getRoot, typed as the layout's ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final GMTextView lblMembers;

  @NonNull
  public final LinearLayout ltAccountContainer;

  @NonNull
  public final LinearLayout ltMembers;

  @NonNull
  public final LinearLayout ltSummaryInfo;

  @NonNull
  public final RecyclerView rcvList;

  @NonNull
  public final LinearLayout toolBarContainer;

  @NonNull
  public final GMTextView tvActive;

  @NonNull
  public final GMTextView tvEmpty;

  @NonNull
  public final GMTextView tvFuture;

  @NonNull
  public final GMTextView tvInactive;

  @NonNull
  public final GMTextView tvTotal;

  @NonNull
  public final GMTextView tvWaiting;

  @NonNull
  public final PersonPaymentInfoItem vAccountPaymentInfo;

  @NonNull
  public final ImageView vAccountToggle;

  /**
   * Private constructor, so instances come only from bind, directly or through inflate.
   */
  private AccountClassMembershipViewBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout container, @NonNull GMTextView lblMembers,
      @NonNull LinearLayout ltAccountContainer, @NonNull LinearLayout ltMembers,
      @NonNull LinearLayout ltSummaryInfo, @NonNull RecyclerView rcvList,
      @NonNull LinearLayout toolBarContainer, @NonNull GMTextView tvActive,
      @NonNull GMTextView tvEmpty, @NonNull GMTextView tvFuture, @NonNull GMTextView tvInactive,
      @NonNull GMTextView tvTotal, @NonNull GMTextView tvWaiting,
      @NonNull PersonPaymentInfoItem vAccountPaymentInfo, @NonNull ImageView vAccountToggle) {
    this.rootView = rootView;
    this.container = container;
    this.lblMembers = lblMembers;
    this.ltAccountContainer = ltAccountContainer;
    this.ltMembers = ltMembers;
    this.ltSummaryInfo = ltSummaryInfo;
    this.rcvList = rcvList;
    this.toolBarContainer = toolBarContainer;
    this.tvActive = tvActive;
    this.tvEmpty = tvEmpty;
    this.tvFuture = tvFuture;
    this.tvInactive = tvInactive;
    this.tvTotal = tvTotal;
    this.tvWaiting = tvWaiting;
    this.vAccountPaymentInfo = vAccountPaymentInfo;
    this.vAccountToggle = vAccountToggle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountClassMembershipViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the inflated view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountClassMembershipViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here so inflate returns the layout's own root; it is added to the
    // parent below only on request, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.account_class_membership_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountClassMembershipViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this block with id still holding that view's id, skipping all
    // remaining lookups.
    missingId: {
      // Lookups run in field order, so the error names only the first missing view: if tvTotal and
      // tvWaiting are both absent, the message names tvTotal.
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.lblMembers;
      GMTextView lblMembers = ViewBindings.findChildViewById(rootView, id);
      if (lblMembers == null) {
        break missingId;
      }

      id = R.id.ltAccountContainer;
      LinearLayout ltAccountContainer = ViewBindings.findChildViewById(rootView, id);
      if (ltAccountContainer == null) {
        break missingId;
      }

      id = R.id.ltMembers;
      LinearLayout ltMembers = ViewBindings.findChildViewById(rootView, id);
      if (ltMembers == null) {
        break missingId;
      }

      id = R.id.ltSummaryInfo;
      LinearLayout ltSummaryInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltSummaryInfo == null) {
        break missingId;
      }

      id = R.id.rcvList;
      RecyclerView rcvList = ViewBindings.findChildViewById(rootView, id);
      if (rcvList == null) {
        break missingId;
      }

      id = R.id.toolBarContainer;
      LinearLayout toolBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolBarContainer == null) {
        break missingId;
      }

      id = R.id.tvActive;
      GMTextView tvActive = ViewBindings.findChildViewById(rootView, id);
      if (tvActive == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      GMTextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvFuture;
      GMTextView tvFuture = ViewBindings.findChildViewById(rootView, id);
      if (tvFuture == null) {
        break missingId;
      }

      id = R.id.tvInactive;
      GMTextView tvInactive = ViewBindings.findChildViewById(rootView, id);
      if (tvInactive == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      GMTextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tvWaiting;
      GMTextView tvWaiting = ViewBindings.findChildViewById(rootView, id);
      if (tvWaiting == null) {
        break missingId;
      }

      id = R.id.vAccountPaymentInfo;
      PersonPaymentInfoItem vAccountPaymentInfo = ViewBindings.findChildViewById(rootView, id);
      if (vAccountPaymentInfo == null) {
        break missingId;
      }

      id = R.id.vAccountToggle;
      ImageView vAccountToggle = ViewBindings.findChildViewById(rootView, id);
      if (vAccountToggle == null) {
        break missingId;
      }

      // The layout's root view must be a ScrollView for this cast; the arguments follow the
      // constructor's parameter order.
      return new AccountClassMembershipViewBinding((ScrollView) rootView, container, lblMembers,
          ltAccountContainer, ltMembers, ltSummaryInfo, rcvList, toolBarContainer, tvActive,
          tvEmpty, tvFuture, tvInactive, tvTotal, tvWaiting, vAccountPaymentInfo, vAccountToggle);
    }
    // getResourceName turns the recorded id into its package:id/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
