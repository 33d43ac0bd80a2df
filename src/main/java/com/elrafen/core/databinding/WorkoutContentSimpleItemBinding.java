/*
 * Wraps the workout_content_simple_item layout, whose FrameLayout root holds four MsTextView
 * children: distance, duration, stress and workout name. bind finds each by ID in that order and
 * stops at the first absent one with a NullPointerException naming it. The inflate overloads only
 * create the layout and call bind.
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
import com.elrafen.mainset.ui.widget.MsTextView;

public final class WorkoutContentSimpleItemBinding implements ViewBinding {
  /**
   * bind casts the given view to FrameLayout, so it must be the layout's top view; a root of
   * another type fails that cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MsTextView distance;

  @NonNull
  public final MsTextView duration;

  @NonNull
  public final MsTextView stress;

  @NonNull
  public final MsTextView workoutName;

  private WorkoutContentSimpleItemBinding(@NonNull FrameLayout rootView,
      @NonNull MsTextView distance, @NonNull MsTextView duration, @NonNull MsTextView stress,
      @NonNull MsTextView workoutName) {
    this.rootView = rootView;
    this.distance = distance;
    this.duration = duration;
    this.stress = stress;
    this.workoutName = workoutName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutContentSimpleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutContentSimpleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the item view itself, since an attached inflate
    // would return the parent. The parent argument still shapes the layout parameters.
    View root = inflater.inflate(R.layout.workout_content_simple_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutContentSimpleItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Example: with distance and duration found but stress missing, id equals R.id.stress at the
    // break and workout_name is never searched.
    missingId: {
      id = R.id.distance;
      MsTextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.duration;
      MsTextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.stress;
      MsTextView stress = ViewBindings.findChildViewById(rootView, id);
      if (stress == null) {
        break missingId;
      }

      id = R.id.workout_name;
      MsTextView workoutName = ViewBindings.findChildViewById(rootView, id);
      if (workoutName == null) {
        break missingId;
      }

      return new WorkoutContentSimpleItemBinding((FrameLayout) rootView, distance, duration, stress,
          workoutName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
