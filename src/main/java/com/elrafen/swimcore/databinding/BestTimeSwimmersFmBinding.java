/*
 * Binds the best_time_swimmers_fm layout: a RelativeLayout root with a sort-action LinearLayout
 * container and a BestTimesSwimmerListView. bind resolves the views once, in field order, and
 * stores them in public final fields. Both inflate methods inflate the layout and then delegate to
 * bind.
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
import com.elrafen.swimcore.ui.views.BestTimesSwimmerListView;

public final class BestTimeSwimmersFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout ltSortActionContainer;

  @NonNull
  public final BestTimesSwimmerListView swimmersListView;

  /**
   * Private; bind supplies both children only after checking they exist.
   */
  private BestTimeSwimmersFmBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout ltSortActionContainer,
      @NonNull BestTimesSwimmerListView swimmersListView) {
    this.rootView = rootView;
    this.ltSortActionContainer = ltSortActionContainer;
    this.swimmersListView = swimmersListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BestTimeSwimmersFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BestTimeSwimmersFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides LayoutParams, and attaching is done by hand. A null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.best_time_swimmers_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BestTimeSwimmersFmBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Example: if ltSortActionContainer is missing, id stays at R.id.ltSortActionContainer,
    // swimmersListView is never looked up, and the message names the container.
    missingId: {
      id = R.id.ltSortActionContainer;
      LinearLayout ltSortActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (ltSortActionContainer == null) {
        break missingId;
      }

      // Uses the same id name as the swimmer list in the event swimmers layout but expects
      // BestTimesSwimmerListView. A view of another class under this id throws ClassCastException
      // at the assignment.
      id = R.id.swimmersListView;
      BestTimesSwimmerListView swimmersListView = ViewBindings.findChildViewById(rootView, id);
      if (swimmersListView == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout.
      return new BestTimeSwimmersFmBinding((RelativeLayout) rootView, ltSortActionContainer,
          swimmersListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
