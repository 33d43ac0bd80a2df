/*
 * Binds the two children of the finance_detail_simulated_header layout, a date-change button and a
 * header text, under a LinearLayout root. Both inflate overloads route to bind. bind requires both
 * ids to resolve before it builds an instance, and otherwise throws, naming the first missing one.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class FinanceDetailSimulatedHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnChangeSimulateDate;

  @NonNull
  public final TextView txtHeader;

  private FinanceDetailSimulatedHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnChangeSimulateDate, @NonNull TextView txtHeader) {
    this.rootView = rootView;
    this.btnChangeSimulateDate = btnChangeSimulateDate;
    this.txtHeader = txtHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinanceDetailSimulatedHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinanceDetailSimulatedHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so bind gets the layout root itself. attachToParent true
    // needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.finance_detail_simulated_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinanceDetailSimulatedHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves id naming the missing view. If both views
    // are absent, btnChangeSimulateDate is reported, since it is checked first.
    missingId: {
      id = R.id.btnChangeSimulateDate;
      Button btnChangeSimulateDate = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeSimulateDate == null) {
        break missingId;
      }

      id = R.id.txtHeader;
      TextView txtHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtHeader == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new FinanceDetailSimulatedHeaderBinding((LinearLayout) rootView, btnChangeSimulateDate,
          txtHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
