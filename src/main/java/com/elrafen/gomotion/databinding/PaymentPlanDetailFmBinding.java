/*
 * Gives typed access to a LinearLayout root that holds two buttons, an llSelect layout, a
 * TableView and a plan name text view. inflate produces the tree from
 * R.layout.payment_plan_detail_fm, and bind resolves all five children by id before constructing
 * the binding, so a returned instance has every field set. A layout that lacks any of the five
 * makes bind throw instead of returning a partly filled object.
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

import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.tableview.TableView;

public final class PaymentPlanDetailFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final GMButton btnSelect;

  @NonNull
  public final LinearLayout llSelect;

  @NonNull
  public final TableView tableView;

  @NonNull
  public final GMTextView txtPaymentPlanName;

  private PaymentPlanDetailFmBinding(@NonNull LinearLayout rootView, @NonNull GMButton btnCancel,
      @NonNull GMButton btnSelect, @NonNull LinearLayout llSelect, @NonNull TableView tableView,
      @NonNull GMTextView txtPaymentPlanName) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSelect = btnSelect;
    this.llSelect = llSelect;
    this.tableView = tableView;
    this.txtPaymentPlanName = txtPaymentPlanName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentPlanDetailFmBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent and does no attaching, so the caller adds getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentPlanDetailFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only shapes the layout params. The add below runs
    // when requested and throws if parent is null.
    View root = inflater.inflate(R.layout.payment_plan_detail_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentPlanDetailFmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets each failed lookup jump straight to the shared error below while id
    // still holds the id that failed.
    missingId: {
      id = R.id.btnCancel;
      GMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSelect;
      GMButton btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.llSelect;
      LinearLayout llSelect = ViewBindings.findChildViewById(rootView, id);
      if (llSelect == null) {
        break missingId;
      }

      // TableView comes from a separate UI package but is found the same way. A view with this id
      // of another class fails with ClassCastException at this assignment.
      id = R.id.tableView;
      TableView tableView = ViewBindings.findChildViewById(rootView, id);
      if (tableView == null) {
        break missingId;
      }

      id = R.id.txtPaymentPlanName;
      GMTextView txtPaymentPlanName = ViewBindings.findChildViewById(rootView, id);
      if (txtPaymentPlanName == null) {
        break missingId;
      }

      // The root is not looked up but cast, so a layout whose root is not a LinearLayout throws
      // ClassCastException here.
      return new PaymentPlanDetailFmBinding((LinearLayout) rootView, btnCancel, btnSelect, llSelect,
          tableView, txtPaymentPlanName);
    }
    // For example, if btnSelect is missing, id equals R.id.btnSelect and the message names it,
    // while llSelect, tableView and txtPaymentPlanName are left unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
