/*
 * Binds the children of a list-row layout whose root is a FrameLayout to typed, final fields, so
 * callers reach each child without repeated lookups. Callers either use inflate, which creates the
 * layout and hands its root to bind, or pass an already inflated root straight to bind. bind looks
 * up seventeen child ids in a fixed order and builds the holder only when every one is found.
 * Otherwise it throws, naming the first id that is absent, so a caller never gets a holder with
 * some views unset.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.mainset.ui.widget.MsTextView;

/**
 * Implementing ViewBinding lets generic code ask any of these holders for its root through getRoot
 * without knowing the layout.
 */
public final class WorkoutListviewItemMywoBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; the cast in bind fixes its type as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public view field is assigned once in the constructor from bind's lookups and is never
   * null, because bind returns only after every lookup has succeeded.
   */
  @NonNull
  public final LinearLayout checkBoxPanel;

  @NonNull
  public final View menuDivider;

  @NonNull
  public final LinearLayout workoutListCreateDateGroup;

  @NonNull
  public final GMCheckBox workoutListItemCheckbox;

  @NonNull
  public final MsTextView workoutListItemCourse;

  @NonNull
  public final MsTextView workoutListItemCreatedTime;

  @NonNull
  public final MsTextView workoutListItemCreatedTimeLabel;

  @NonNull
  public final MsTextView workoutListItemDistance;

  @NonNull
  public final MsTextView workoutListItemDuration;

  @NonNull
  public final LinearLayout workoutListItemImportedContainer;

  @NonNull
  public final MsTextView workoutListItemName;

  @NonNull
  public final RadioButton workoutListItemRadio;

  @NonNull
  public final LinearLayout workoutListItemSharedContainer;

  @NonNull
  public final MsTextView workoutListItemStateImported;

  @NonNull
  public final MsTextView workoutListItemStateShared;

  @NonNull
  public final MsTextView workoutListItemStress;

  @NonNull
  public final MsTextView workoutListItemUseCounts;

  /**
   * Private, so the only way to get an instance is through bind, which has already null-checked
   * every argument; the constructor itself stores them without checks.
   */
  private WorkoutListviewItemMywoBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout checkBoxPanel, @NonNull View menuDivider,
      @NonNull LinearLayout workoutListCreateDateGroup, @NonNull GMCheckBox workoutListItemCheckbox,
      @NonNull MsTextView workoutListItemCourse, @NonNull MsTextView workoutListItemCreatedTime,
      @NonNull MsTextView workoutListItemCreatedTimeLabel,
      @NonNull MsTextView workoutListItemDistance, @NonNull MsTextView workoutListItemDuration,
      @NonNull LinearLayout workoutListItemImportedContainer,
      @NonNull MsTextView workoutListItemName, @NonNull RadioButton workoutListItemRadio,
      @NonNull LinearLayout workoutListItemSharedContainer,
      @NonNull MsTextView workoutListItemStateImported,
      @NonNull MsTextView workoutListItemStateShared, @NonNull MsTextView workoutListItemStress,
      @NonNull MsTextView workoutListItemUseCounts) {
    this.rootView = rootView;
    this.checkBoxPanel = checkBoxPanel;
    this.menuDivider = menuDivider;
    this.workoutListCreateDateGroup = workoutListCreateDateGroup;
    this.workoutListItemCheckbox = workoutListItemCheckbox;
    this.workoutListItemCourse = workoutListItemCourse;
    this.workoutListItemCreatedTime = workoutListItemCreatedTime;
    this.workoutListItemCreatedTimeLabel = workoutListItemCreatedTimeLabel;
    this.workoutListItemDistance = workoutListItemDistance;
    this.workoutListItemDuration = workoutListItemDuration;
    this.workoutListItemImportedContainer = workoutListItemImportedContainer;
    this.workoutListItemName = workoutListItemName;
    this.workoutListItemRadio = workoutListItemRadio;
    this.workoutListItemSharedContainer = workoutListItemSharedContainer;
    this.workoutListItemStateImported = workoutListItemStateImported;
    this.workoutListItemStateShared = workoutListItemStateShared;
    this.workoutListItemStress = workoutListItemStress;
    this.workoutListItemUseCounts = workoutListItemUseCounts;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout that bind received, so views read through the fields are
    // children of this root.
    return rootView;
  }

  @NonNull
  public static WorkoutListviewItemMywoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent type to build layout params from, and the caller
    // must add the returned root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutListviewItemMywoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given with attachToRoot false so the inflater can build layout params suited
    // to the parent's type, while attaching is left to the step below.
    View root = inflater.inflate(R.layout.workout_listview_item_mywo, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly; the
    // root is added after the parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a layout lacking a required id fails with the same error as
    // a direct bind call.
    return bind(root);
  }

  /**
   * Works on any already inflated root, for example a recycled row; rootView must be a FrameLayout
   * or the cast before the constructor throws ClassCastException.
   */
  @NonNull
  public static WorkoutListviewItemMywoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // id is reassigned before each lookup, so after a break it holds the first id not found; if
    // the first ten views are found and workoutList_item_name, the eleventh, is not, the error
    // names workoutList_item_name even when later views are also absent.
    missingId: {
      id = R.id.checkBoxPanel;
      // findChildViewById searches the root's descendants and returns null when nothing matches;
      // if the matching view is not of the local's declared type, the assignment throws
      // ClassCastException instead.
      LinearLayout checkBoxPanel = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxPanel == null) {
        break missingId;
      }

      id = R.id.menu_divider;
      View menuDivider = ViewBindings.findChildViewById(rootView, id);
      if (menuDivider == null) {
        break missingId;
      }

      id = R.id.workoutList_create_date_group;
      LinearLayout workoutListCreateDateGroup = ViewBindings.findChildViewById(rootView, id);
      if (workoutListCreateDateGroup == null) {
        break missingId;
      }

      id = R.id.workoutList_item_checkbox;
      GMCheckBox workoutListItemCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (workoutListItemCheckbox == null) {
        break missingId;
      }

      id = R.id.workoutList_item_course;
      MsTextView workoutListItemCourse = ViewBindings.findChildViewById(rootView, id);
      if (workoutListItemCourse == null) {
        break missingId;
      }

      id = R.id.workoutList_item_createdTime;
      MsTextView workoutListItemCreatedTime = ViewBindings.findChildViewById(rootView, id);
      if (workoutListItemCreatedTime == null) {
        break missingId;
      }

      id = R.id.workoutList_item_createdTime_label;
      MsTextView workoutListItemCreatedTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (workoutListItemCreatedTimeLabel == null) {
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

      id = R.id.workoutList_item_importedContainer;
      LinearLayout workoutListItemImportedContainer = ViewBindings.findChildViewById(rootView, id);
      if (workoutListItemImportedContainer == null) {
        break missingId;
      }

      id = R.id.workoutList_item_name;
      MsTextView workoutListItemName = ViewBindings.findChildViewById(rootView, id);
      if (workoutListItemName == null) {
        break missingId;
      }

      id = R.id.workoutList_item_radio;
      RadioButton workoutListItemRadio = ViewBindings.findChildViewById(rootView, id);
      if (workoutListItemRadio == null) {
        break missingId;
      }

      id = R.id.workoutList_item_sharedContainer;
      LinearLayout workoutListItemSharedContainer = ViewBindings.findChildViewById(rootView, id);
      if (workoutListItemSharedContainer == null) {
        break missingId;
      }

      id = R.id.workoutList_item_state_imported;
      MsTextView workoutListItemStateImported = ViewBindings.findChildViewById(rootView, id);
      if (workoutListItemStateImported == null) {
        break missingId;
      }

      id = R.id.workoutList_item_state_shared;
      MsTextView workoutListItemStateShared = ViewBindings.findChildViewById(rootView, id);
      if (workoutListItemStateShared == null) {
        break missingId;
      }

      id = R.id.workoutList_item_stress;
      MsTextView workoutListItemStress = ViewBindings.findChildViewById(rootView, id);
      if (workoutListItemStress == null) {
        break missingId;
      }

      id = R.id.workoutList_item_useCounts;
      MsTextView workoutListItemUseCounts = ViewBindings.findChildViewById(rootView, id);
      if (workoutListItemUseCounts == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the cast runs after them, so a missing
      // id is reported before a wrong root type would be.
      return new WorkoutListviewItemMywoBinding((FrameLayout) rootView, checkBoxPanel, menuDivider,
          workoutListCreateDateGroup, workoutListItemCheckbox, workoutListItemCourse,
          workoutListItemCreatedTime, workoutListItemCreatedTimeLabel, workoutListItemDistance,
          workoutListItemDuration, workoutListItemImportedContainer, workoutListItemName,
          workoutListItemRadio, workoutListItemSharedContainer, workoutListItemStateImported,
          workoutListItemStateShared, workoutListItemStress, workoutListItemUseCounts);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message,
    // and itself throws Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means every caller either gets a fully bound holder or
    // an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
