/*
 * Binds the account_class_membership_no_payment_plan_view layout, whose root is a FrameLayout, to
 * its table view and empty-state text view. Both inflate overloads inflate without attaching and
 * add the root to the parent only on request, then call bind. bind looks up each child by id and
 * throws, naming the first missing view.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.tableview.TableView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class AccountClassMembershipNoPaymentPlanViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TableView tableView;

  @NonNull
  public final ODTextView tvEmpty;

  private AccountClassMembershipNoPaymentPlanViewBinding(@NonNull FrameLayout rootView,
      @NonNull TableView tableView, @NonNull ODTextView tvEmpty) {
    this.rootView = rootView;
    this.tableView = tableView;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountClassMembershipNoPaymentPlanViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountClassMembershipNoPaymentPlanViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root rather than the parent;
    // when attaching is requested, parent must not be null.
    View root = inflater.inflate(R.layout.account_class_membership_no_payment_plan_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountClassMembershipNoPaymentPlanViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block with id still holding the missing view's id; only
    // when every lookup succeeds does the method return.
    missingId: {
      id = R.id.tableView;
      TableView tableView = ViewBindings.findChildViewById(rootView, id);
      if (tableView == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      ODTextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The layout's root view must be a FrameLayout for this cast.
      return new AccountClassMembershipNoPaymentPlanViewBinding((FrameLayout) rootView, tableView,
          tvEmpty);
    }
    // getResourceName turns the numeric id into its package:id/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
