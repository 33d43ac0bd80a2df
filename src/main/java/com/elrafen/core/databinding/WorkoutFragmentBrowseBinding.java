/*
 * Binds workout_fragment_browse, whose LinearLayout root is the only view exposed. bind checks for
 * null and casts, and getRoot returns that root.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;

public final class WorkoutFragmentBrowseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private WorkoutFragmentBrowseBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutFragmentBrowseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutFragmentBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the result is the layout root. When attachToParent is true, the view is
    // added to the parent via addView, so the parent must not be null.
    View root = inflater.inflate(R.layout.workout_fragment_browse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutFragmentBrowseBinding bind(@NonNull View rootView) {
    // Null is rejected before the cast, because casting null succeeds and would otherwise pass
    // null to the constructor unchecked.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WorkoutFragmentBrowseBinding((LinearLayout) rootView);
  }
}
