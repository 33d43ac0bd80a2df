/*
 * Binds the home_dashboard_finance_item layout, whose LinearLayout root must contain an ODTextView
 * with id title and a FinanceAccountLedgerView with id vLedgerInfo. inflate creates the tree, adds
 * it to the parent only when asked, and hands it to bind. bind looks up the two views in that
 * order and throws on the first one missing.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.finance.view.FinanceAccountLedgerView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class HomeDashboardFinanceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODTextView title;

  @NonNull
  public final FinanceAccountLedgerView vLedgerInfo;

  private HomeDashboardFinanceItemBinding(@NonNull LinearLayout rootView, @NonNull ODTextView title,
      @NonNull FinanceAccountLedgerView vLedgerInfo) {
    this.rootView = rootView;
    this.title = title;
    this.vLedgerInfo = vLedgerInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDashboardFinanceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDashboardFinanceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root. When attachToParent is true it must be
    // non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.home_dashboard_finance_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDashboardFinanceItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // title is checked first, so if both views are missing the error names title.
      id = R.id.title;
      ODTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vLedgerInfo;
      FinanceAccountLedgerView vLedgerInfo = ViewBindings.findChildViewById(rootView, id);
      if (vLedgerInfo == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast fails if the root is not a LinearLayout.
      return new HomeDashboardFinanceItemBinding((LinearLayout) rootView, title, vLedgerInfo);
    }
    // id still holds the failed lookup's id when control arrives here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
