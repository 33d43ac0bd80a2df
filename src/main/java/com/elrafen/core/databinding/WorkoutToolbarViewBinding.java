/*
 * Holds references to the two children of the workout_toolbar_view layout, a title TextView and an
 * MsToolBar, under a LinearLayout root. The inflate overloads create the tree without attaching it
 * during inflation, optionally add it to a parent, and pass it to bind. bind resolves both ids in
 * turn and throws, naming the first one absent.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsToolBar;

public final class WorkoutToolbarViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView workoutTitleTextView;

  @NonNull
  public final MsToolBar workoutToolbar;

  private WorkoutToolbarViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView workoutTitleTextView, @NonNull MsToolBar workoutToolbar) {
    this.rootView = rootView;
    this.workoutTitleTextView = workoutTitleTextView;
    this.workoutToolbar = workoutToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutToolbarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutToolbarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, so parent only supplies layout params.
    // The addView below performs the attachment, so a true flag with a null parent fails at that
    // call.
    View root = inflater.inflate(R.layout.workout_toolbar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutToolbarViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // The title is checked before the toolbar, so if both are absent the message names
      // workoutTitleTextView only.
      id = R.id.workoutTitleTextView;
      TextView workoutTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (workoutTitleTextView == null) {
        break missingId;
      }

      id = R.id.workoutToolbar;
      // The generic lookup's result is cast to MsToolBar on assignment. A view of another class
      // under this id therefore throws ClassCastException instead of the missing-view exception.
      MsToolBar workoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (workoutToolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new WorkoutToolbarViewBinding((LinearLayout) rootView, workoutTitleTextView,
          workoutToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
