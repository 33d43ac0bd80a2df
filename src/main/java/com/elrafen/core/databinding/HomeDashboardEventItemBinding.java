/*
 * Binds the home_dashboard_event_item layout: a FrameLayout root holding one
 * HomeDashboardEventListView under the id ltContent. inflate builds the tree and may attach it to
 * a parent, and bind finds that single child. If the child is absent, bind throws a
 * NullPointerException carrying its resource name; otherwise it wraps both views in the binding.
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
import com.elrafen.dashboard.ui.view.HomeDashboardEventListView;

public final class HomeDashboardEventItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The only child field; bind guarantees it is non-null on any instance.
   */
  @NonNull
  public final HomeDashboardEventListView ltContent;

  private HomeDashboardEventItemBinding(@NonNull FrameLayout rootView,
      @NonNull HomeDashboardEventListView ltContent) {
    this.rootView = rootView;
    this.ltContent = ltContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDashboardEventItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDashboardEventItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams for the root, but attachToRoot is false so inflate returns
    // the new root and attaching is done by hand.
    View root = inflater.inflate(R.layout.home_dashboard_event_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDashboardEventItemBinding bind(@NonNull View rootView) {
    // With a single view to find, no labeled block is needed; the check and the throw sit inline.
    int id = R.id.ltContent;
    HomeDashboardEventListView ltContent = ViewBindings.findChildViewById(rootView, id);
    if (ltContent == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The FrameLayout cast comes after the child check, so a missing ltContent is reported before
    // a wrong root type would be.
    return new HomeDashboardEventItemBinding((FrameLayout) rootView, ltContent);
  }
}
