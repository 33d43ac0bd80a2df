/*
 * Binds an item rooted in a LinearLayout, holding an MsToolBar, a LinearLayout panel and five
 * MsTextViews, to final fields. The two inflate overloads create the layout and hand its root to
 * bind, which can also be called on an existing root. bind checks seven child ids in order and
 * builds the holder only if all of them exist. A missing child ends binding with a
 * NullPointerException naming the first id not found, so no partly filled holder is returned.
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
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.mainset.ui.widget.MsToolBar;

public final class WorkoutSimpleItemBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; its LinearLayout type is enforced only by the cast at the
   * end of bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MsToolBar toolBar;

  @NonNull
  public final LinearLayout workoutInfoPanel;

  @NonNull
  public final MsTextView workoutListItemCourse;

  @NonNull
  public final MsTextView workoutListItemDistance;

  @NonNull
  public final MsTextView workoutListItemDuration;

  @NonNull
  public final MsTextView workoutListItemName;

  @NonNull
  public final MsTextView workoutListItemStress;

  /**
   * Private, so instances come only from bind, where each of the seven views has already been
   * checked for null.
   */
  private WorkoutSimpleItemBinding(@NonNull LinearLayout rootView, @NonNull MsToolBar toolBar,
      @NonNull LinearLayout workoutInfoPanel, @NonNull MsTextView workoutListItemCourse,
      @NonNull MsTextView workoutListItemDistance, @NonNull MsTextView workoutListItemDuration,
      @NonNull MsTextView workoutListItemName, @NonNull MsTextView workoutListItemStress) {
    this.rootView = rootView;
    this.toolBar = toolBar;
    this.workoutInfoPanel = workoutInfoPanel;
    this.workoutListItemCourse = workoutListItemCourse;
    this.workoutListItemDistance = workoutListItemDistance;
    this.workoutListItemDuration = workoutListItemDuration;
    this.workoutListItemName = workoutListItemName;
    this.workoutListItemStress = workoutListItemStress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutSimpleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no parent-specific layout params and the caller must
    // attach the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutSimpleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params but not attached to here; attachToParent true then adds
    // the root and needs a non-null parent.
    View root = inflater.inflate(R.layout.workout_simple_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutSimpleItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // id is reset before each lookup; with toolBar and workout_info_panel found but
      // workoutList_item_course absent, the break leaves id at workoutList_item_course, the third
      // lookup.
      id = R.id.toolBar;
      MsToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.workout_info_panel;
      LinearLayout workoutInfoPanel = ViewBindings.findChildViewById(rootView, id);
      if (workoutInfoPanel == null) {
        break missingId;
      }

      id = R.id.workoutList_item_course;
      MsTextView workoutListItemCourse = ViewBindings.findChildViewById(rootView, id);
      if (workoutListItemCourse == null) {
        break missingId;
      }

      id = R.id.workoutList_item_distance;
      MsTextView workoutListItemDistance = ViewBindings.findChildViewById(rootView, id);
      if (workoutListItemDistance == null) {
        break missingId;
      }

      id = R.id.workoutList_item_duration;
      MsTextView workoutListItemDuration = ViewBindings.findChildViewById(rootView, id);
      if (workoutListItemDuration == null) {
        break missingId;
      }

      id = R.id.workoutList_item_name;
      MsTextView workoutListItemName = ViewBindings.findChildViewById(rootView, id);
      if (workoutListItemName == null) {
        break missingId;
      }

      id = R.id.workoutList_item_stress;
      MsTextView workoutListItemStress = ViewBindings.findChildViewById(rootView, id);
      if (workoutListItemStress == null) {
        break missingId;
      }

      // All seven lookups succeeded; a root that is not a LinearLayout throws ClassCastException
      // at this cast.
      return new WorkoutSimpleItemBinding((LinearLayout) rootView, toolBar, workoutInfoPanel,
          workoutListItemCourse, workoutListItemDistance, workoutListItemDuration,
          workoutListItemName, workoutListItemStress);
    }
    // The numeric id becomes its resource name here, so the thrown message identifies which
    // required child the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
