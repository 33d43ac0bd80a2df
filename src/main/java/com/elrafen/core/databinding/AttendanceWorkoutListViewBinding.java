/*
 * Binds the attendance_workout_list_view layout: a FrameLayout root and three required children,
 * one of them a WorkoutSortPopupView. inflate builds the tree and passes its root to bind. bind
 * finds each child by id in field order and either builds the binding or throws for the first id
 * it cannot find.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.WorkoutSortPopupView;

public final class AttendanceWorkoutListViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout ltDataViewToolbar;

  @NonNull
  public final LinearLayout ltRosterLocation;

  /**
   * The lookup for this field returns a generic View type, so if the view under ltSortContainer is
   * not a WorkoutSortPopupView, the assignment in bind throws ClassCastException rather than
   * returning null.
   */
  @NonNull
  public final WorkoutSortPopupView ltSortContainer;

  private AttendanceWorkoutListViewBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout ltDataViewToolbar, @NonNull LinearLayout ltRosterLocation,
      @NonNull WorkoutSortPopupView ltSortContainer) {
    this.rootView = rootView;
    this.ltDataViewToolbar = ltDataViewToolbar;
    this.ltRosterLocation = ltRosterLocation;
    this.ltSortContainer = ltSortContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendanceWorkoutListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendanceWorkoutListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false so the returned view is this layout's FrameLayout
    // root; a requested attach is done by hand afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.attendance_workout_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendanceWorkoutListViewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // If ltDataViewToolbar is absent, the block is left at once, and the later two ids are never
      // looked up.
      id = R.id.ltDataViewToolbar;
      RelativeLayout ltDataViewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ltDataViewToolbar == null) {
        break missingId;
      }

      id = R.id.ltRosterLocation;
      LinearLayout ltRosterLocation = ViewBindings.findChildViewById(rootView, id);
      if (ltRosterLocation == null) {
        break missingId;
      }

      id = R.id.ltSortContainer;
      WorkoutSortPopupView ltSortContainer = ViewBindings.findChildViewById(rootView, id);
      if (ltSortContainer == null) {
        break missingId;
      }

      // All three children exist here; the root itself must be a FrameLayout, or the cast throws.
      return new AttendanceWorkoutListViewBinding((FrameLayout) rootView, ltDataViewToolbar,
          ltRosterLocation, ltSortContainer);
    }
    // getResourceName gives the full name of the id that stopped the lookups, so the exception
    // points to the exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
