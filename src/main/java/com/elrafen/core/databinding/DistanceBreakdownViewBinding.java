/*
 * Binds the distance_breakdown_view layout: a LinearLayout root and one child LinearLayout,
 * attendanceDistanceGroup. inflate creates the root without attaching it, adds it to parent only
 * when asked, and passes it to bind. bind finds the child by id or throws a NullPointerException
 * naming that id.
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

public final class DistanceBreakdownViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout attendanceDistanceGroup;

  private DistanceBreakdownViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout attendanceDistanceGroup) {
    this.rootView = rootView;
    this.attendanceDistanceGroup = attendanceDistanceGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DistanceBreakdownViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DistanceBreakdownViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.distance_breakdown_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DistanceBreakdownViewBinding bind(@NonNull View rootView) {
    // The lookup uses the id attendance_distance_group, which keeps its underscores while the
    // field is camel-case, so the two names must be kept in step by hand.
    LinearLayout attendanceDistanceGroup = ViewBindings.findChildViewById(rootView, R.id.attendance_distance_group);
    if (attendanceDistanceGroup == null) {
      int id = R.id.attendance_distance_group;
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Wraps the root only after the child was found; a root that is not a LinearLayout fails with
    // a ClassCastException here.
    return new DistanceBreakdownViewBinding((LinearLayout) rootView, attendanceDistanceGroup);
  }
}
