/*
 * Gives typed access to a payment plan dialog layout with a linear-layout root, a table view and a
 * plan name label. inflate builds the layout and hands the root to bind. bind finds both views by
 * id and throws on the first one missing.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.tableview.TableView;

public final class GmBookingPaymentPlanDlgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TableView tableView;

  @NonNull
  public final GMTextView tvPaymentPlanName;

  /**
   * The constructor is private, so instances come only from bind once both views are found.
   */
  private GmBookingPaymentPlanDlgBinding(@NonNull LinearLayout rootView,
      @NonNull TableView tableView, @NonNull GMTextView tvPaymentPlanName) {
    this.rootView = rootView;
    this.tableView = tableView;
    this.tvPaymentPlanName = tvPaymentPlanName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GmBookingPaymentPlanDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated unattached, so a given parent only supplies layout params.
   * attachToParent set to true needs a non-null parent, because parent.addView is called on it.
   */
  @NonNull
  public static GmBookingPaymentPlanDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gm_booking_payment_plan_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * tableView is checked first, so it is the id reported when both views are absent. A view with
   * the right id but a different class makes the generic lookup throw ClassCastException.
   */
  @NonNull
  public static GmBookingPaymentPlanDlgBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.tableView;
      // The search covers the descendants of rootView, not rootView itself, and gives null when
      // the id is not found.
      TableView tableView = ViewBindings.findChildViewById(rootView, id);
      if (tableView == null) {
        break missingId;
      }

      id = R.id.tvPaymentPlanName;
      GMTextView tvPaymentPlanName = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentPlanName == null) {
        break missingId;
      }

      // This line is reached only after both lookups succeed. A root that is not a LinearLayout
      // throws ClassCastException here.
      return new GmBookingPaymentPlanDlgBinding((LinearLayout) rootView, tableView,
          tvPaymentPlanName);
    }
    // The numeric id is turned into its resource name, so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
