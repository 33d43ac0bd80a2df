/*
 * Gives typed access to the two LinearLayout option rows of the workout_add_set_options layout.
 * The inflate overloads create the layout and delegate to bind. bind requires both rows to exist
 * beneath the root and builds the instance from them.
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

public final class WorkoutAddSetOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addNewSetButton;

  @NonNull
  public final LinearLayout browserSetButton;

  private WorkoutAddSetOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addNewSetButton, @NonNull LinearLayout browserSetButton) {
    this.rootView = rootView;
    this.addNewSetButton = addNewSetButton;
    this.browserSetButton = browserSetButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutAddSetOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutAddSetOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here. Attaching is done by addView
    // below so that bind receives the inflated root, and a null parent with attachToParent true
    // makes that call throw.
    View root = inflater.inflate(R.layout.workout_add_set_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutAddSetOptionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If add_new_set_button is absent, the block exits with id still set to it. browser_set_button
    // is then never searched, and the error names the first row.
    missingId: {
      id = R.id.add_new_set_button;
      LinearLayout addNewSetButton = ViewBindings.findChildViewById(rootView, id);
      if (addNewSetButton == null) {
        break missingId;
      }

      id = R.id.browser_set_button;
      LinearLayout browserSetButton = ViewBindings.findChildViewById(rootView, id);
      if (browserSetButton == null) {
        break missingId;
      }

      return new WorkoutAddSetOptionsBinding((LinearLayout) rootView, addNewSetButton,
          browserSetButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
