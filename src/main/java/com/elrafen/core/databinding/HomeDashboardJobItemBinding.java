/*
 * Binds the home_dashboard_job_item layout, a FrameLayout root that wraps one
 * HomeDashboardJobListView with id ltContent. inflate creates the tree detached, adds it to the
 * parent only when asked, and then calls bind. bind looks up ltContent and throws an exception
 * naming it if it is absent.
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
import com.elrafen.dashboard.ui.view.HomeDashboardJobListView;

public final class HomeDashboardJobItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HomeDashboardJobListView ltContent;

  private HomeDashboardJobItemBinding(@NonNull FrameLayout rootView,
      @NonNull HomeDashboardJobListView ltContent) {
    this.rootView = rootView;
    this.ltContent = ltContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDashboardJobItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and returns the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDashboardJobItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching happens below, and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.home_dashboard_job_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDashboardJobItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The search runs among descendants of rootView, so the root's own id cannot satisfy this
      // lookup.
      id = R.id.ltContent;
      HomeDashboardJobListView ltContent = ViewBindings.findChildViewById(rootView, id);
      if (ltContent == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a FrameLayout.
      return new HomeDashboardJobItemBinding((FrameLayout) rootView, ltContent);
    }
    // Reached only when ltContent is missing; the name comes from the id still stored in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
