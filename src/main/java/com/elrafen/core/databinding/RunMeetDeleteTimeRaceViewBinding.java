/*
 * Binds the run_meet_delete_time_race_view layout, whose LinearLayout root must contain a btnMenu
 * child; inflate builds the tree and bind checks for that one view before wrapping it.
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

public final class RunMeetDeleteTimeRaceViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View btnMenu;

  private RunMeetDeleteTimeRaceViewBinding(@NonNull LinearLayout rootView, @NonNull View btnMenu) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RunMeetDeleteTimeRaceViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunMeetDeleteTimeRaceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately from inflating so that bind always receives the layout's own
    // root rather than parent.
    View root = inflater.inflate(R.layout.run_meet_delete_time_race_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunMeetDeleteTimeRaceViewBinding bind(@NonNull View rootView) {
    // With a single required view there is no labeled block; the missing case throws inline,
    // naming btnMenu's resource.
    int id = R.id.btnMenu;
    View btnMenu = ViewBindings.findChildViewById(rootView, id);
    if (btnMenu == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root cast happens only after btnMenu is found, so a root that is not a LinearLayout
    // throws ClassCastException here.
    return new RunMeetDeleteTimeRaceViewBinding((LinearLayout) rootView, btnMenu);
  }
}
