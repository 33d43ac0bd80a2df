/*
 * Binds the reports_intensity_fm layout, whose only required child is a ReportsIntensityListView,
 * to a typed field next to its RelativeLayout root. inflate creates the tree and passes it to
 * bind, which checks that single ID and builds the binding.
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
import com.elrafen.swimcore.ui.views.ReportsIntensityListView;

public final class ReportsIntensityFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ReportsIntensityListView swimmersListView;

  private ReportsIntensityFmBinding(@NonNull RelativeLayout rootView,
      @NonNull ReportsIntensityListView swimmersListView) {
    this.rootView = rootView;
    this.swimmersListView = swimmersListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportsIntensityFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportsIntensityFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to shape layout params; the addView below attaches the root and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.reports_intensity_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportsIntensityFmBinding bind(@NonNull View rootView) {
    // With one required view, no labelled block is needed: the lookup fails straight into the
    // throw.
    int id = R.id.swimmersListView;
    ReportsIntensityListView swimmersListView = ViewBindings.findChildViewById(rootView, id);
    if (swimmersListView == null) {
      // The message carries the package:type/entry name of swimmersListView, so a layout without
      // it cannot produce a binding.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // rootView must be a RelativeLayout, or this cast throws ClassCastException.
    return new ReportsIntensityFmBinding((RelativeLayout) rootView, swimmersListView);
  }
}
