/*
 * Binds the finance item layout, whose FrameLayout root holds one horizontal dashboard list view,
 * to a typed field. inflate passes the inflated root to bind, which finds that list by ID. bind
 * then either returns a binding holding both views or throws a NullPointerException naming the
 * missing ID.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.dashboard.ui.view.HorizontalHomeDashboardListView;

public final class HomeDashboardMyFinanceItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HorizontalHomeDashboardListView horizontalListView;

  private HomeDashboardMyFinanceItemBinding(@NonNull FrameLayout rootView,
      @NonNull HorizontalHomeDashboardListView horizontalListView) {
    this.rootView = rootView;
    this.horizontalListView = horizontalListView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDashboardMyFinanceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDashboardMyFinanceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned root is the FrameLayout rather than parent.
    // Attaching happens afterwards only when attachToParent is true, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.home_dashboard_my_finance_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDashboardMyFinanceItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.horizontalListView;
      HorizontalHomeDashboardListView horizontalListView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalListView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout.
      return new HomeDashboardMyFinanceItemBinding((FrameLayout) rootView, horizontalListView);
    }
    // Reached only by the break above, when horizontalListView was not found among the root's
    // descendants.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
