/*
 * Wraps the best_time_event_swimmers_fm layout in a binding with one public final field per child:
 * a navigation LinearLayout and a BestTimeEventSwimmerListView, under a RelativeLayout root. Both
 * inflate methods funnel into bind. bind looks the two children up by id in declaration order,
 * then either builds the instance or throws with the name of the first absent id.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.BestTimeEventSwimmerListView;

public final class BestTimeEventSwimmersFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout ltNavigation;

  @NonNull
  public final BestTimeEventSwimmerListView swimmersListView;

  /**
   * Only reachable from bind, which passes non-null views it has just found.
   */
  private BestTimeEventSwimmersFmBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout ltNavigation, @NonNull BestTimeEventSwimmerListView swimmersListView) {
    this.rootView = rootView;
    this.ltNavigation = ltNavigation;
    this.swimmersListView = swimmersListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_* attributes are not applied.
   */
  @NonNull
  public static BestTimeEventSwimmersFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BestTimeEventSwimmersFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends LayoutParams here, so the returned root is the layout's own root. A
    // null parent combined with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.best_time_event_swimmers_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BestTimeEventSwimmersFmBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Example: if ltNavigation exists but swimmersListView is missing, the break leaves id at
    // R.id.swimmersListView and the message ends with that resource's name.
    missingId: {
      id = R.id.ltNavigation;
      LinearLayout ltNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ltNavigation == null) {
        break missingId;
      }

      id = R.id.swimmersListView;
      BestTimeEventSwimmerListView swimmersListView = ViewBindings.findChildViewById(rootView, id);
      if (swimmersListView == null) {
        break missingId;
      }

      // Throws ClassCastException when rootView is not a RelativeLayout.
      return new BestTimeEventSwimmersFmBinding((RelativeLayout) rootView, ltNavigation,
          swimmersListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
