/*
 * Binds the workout section of the swim practice editor in
 * R.layout.layout_practice_editor_workout_swim: an add button, a hide checkbox with its label, and
 * the panels and container that hold workouts. inflate builds the tree and passes its root to
 * bind, which finds the required views in order and builds the binding through the private
 * constructor. The workoutControlPanel field is not looked up but is the root LinearLayout itself,
 * so it and getRoot return the same view. A missing child makes bind throw with that child's
 * resource name.
 */
package com.elrafen.swimmotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.mainset.ui.widget.MsButton;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.swimmotion.R;

public final class LayoutPracticeEditorWorkoutSwimBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MsButton addWorkoutButton;

  @NonNull
  public final GMCheckBox cbHideWO;

  @NonNull
  public final MsTextView labelHideWO;

  @NonNull
  public final RelativeLayout repeatGroup;

  @NonNull
  public final RelativeLayout workoutContainerPanel;

  /**
   * Same object as rootView; bind assigns it from the root rather than from a lookup.
   */
  @NonNull
  public final LinearLayout workoutControlPanel;

  @NonNull
  public final LinearLayout workoutsContainer;

  /**
   * Private, so the only way to obtain a fully populated instance is through bind.
   */
  private LayoutPracticeEditorWorkoutSwimBinding(@NonNull LinearLayout rootView,
      @NonNull MsButton addWorkoutButton, @NonNull GMCheckBox cbHideWO,
      @NonNull MsTextView labelHideWO, @NonNull RelativeLayout repeatGroup,
      @NonNull RelativeLayout workoutContainerPanel, @NonNull LinearLayout workoutControlPanel,
      @NonNull LinearLayout workoutsContainer) {
    this.rootView = rootView;
    this.addWorkoutButton = addWorkoutButton;
    this.cbHideWO = cbHideWO;
    this.labelHideWO = labelHideWO;
    this.repeatGroup = repeatGroup;
    this.workoutContainerPanel = workoutContainerPanel;
    this.workoutControlPanel = workoutControlPanel;
    this.workoutsContainer = workoutsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPracticeEditorWorkoutSwimBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree with no parent and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPracticeEditorWorkoutSwimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, then added to parent only when requested; a null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.layout_practice_editor_workout_swim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPracticeEditorWorkoutSwimBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labelled block skips the return and reports whatever id was assigned
    // last.
    missingId: {
      id = R.id.addWorkoutButton;
      MsButton addWorkoutButton = ViewBindings.findChildViewById(rootView, id);
      if (addWorkoutButton == null) {
        break missingId;
      }

      id = R.id.cbHideWO;
      GMCheckBox cbHideWO = ViewBindings.findChildViewById(rootView, id);
      if (cbHideWO == null) {
        break missingId;
      }

      id = R.id.labelHideWO;
      MsTextView labelHideWO = ViewBindings.findChildViewById(rootView, id);
      if (labelHideWO == null) {
        break missingId;
      }

      id = R.id.repeatGroup;
      RelativeLayout repeatGroup = ViewBindings.findChildViewById(rootView, id);
      if (repeatGroup == null) {
        break missingId;
      }

      id = R.id.workout_container_panel;
      RelativeLayout workoutContainerPanel = ViewBindings.findChildViewById(rootView, id);
      if (workoutContainerPanel == null) {
        break missingId;
      }

      // No id check here: the root stands for the control panel, so a missing panel cannot be
      // detected and a non-LinearLayout root throws ClassCastException.
      LinearLayout workoutControlPanel = (LinearLayout) rootView;

      id = R.id.workoutsContainer;
      LinearLayout workoutsContainer = ViewBindings.findChildViewById(rootView, id);
      if (workoutsContainer == null) {
        break missingId;
      }

      // Runs only when all six looked-up views exist; rootView is cast again for the private root
      // field.
      return new LayoutPracticeEditorWorkoutSwimBinding((LinearLayout) rootView, addWorkoutButton,
          cbHideWO, labelHideWO, repeatGroup, workoutContainerPanel, workoutControlPanel,
          workoutsContainer);
    }
    // For example, if workoutsContainer is missing, id still holds R.id.workoutsContainer, and the
    // exception message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
