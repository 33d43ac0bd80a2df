/*
 * Gives typed access to the single BestTimeEventsListView inside the best_time_events_fm layout,
 * whose root is a RelativeLayout. Both inflate overloads end in bind, which finds the list by id
 * or throws a NullPointerException naming the missing resource.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.BestTimeEventsListView;

public final class BestTimeEventsFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found anywhere below the root, not only among its direct children.
   */
  @NonNull
  public final BestTimeEventsListView eventListView;

  private BestTimeEventsFmBinding(@NonNull RelativeLayout rootView,
      @NonNull BestTimeEventsListView eventListView) {
    this.rootView = rootView;
    this.eventListView = eventListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BestTimeEventsFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches, so the returned view is the layout root. If attachToParent is true,
   * parent must be non-null for addView.
   */
  @NonNull
  public static BestTimeEventsFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.best_time_events_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BestTimeEventsFmBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // With only one lookup, id can only be R.id.eventListView when the break is taken.
    missingId: {
      id = R.id.eventListView;
      BestTimeEventsListView eventListView = ViewBindings.findChildViewById(rootView, id);
      if (eventListView == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound view is not a RelativeLayout.
      return new BestTimeEventsFmBinding((RelativeLayout) rootView, eventListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
