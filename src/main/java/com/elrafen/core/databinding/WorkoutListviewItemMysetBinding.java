/*
 * Wraps the workout_listview_item_myset layout: it inflates the layout or takes an already
 * inflated view, finds fourteen required children by id, and stores them in final public fields
 * beside the FrameLayout root. Every path to an instance goes through bind, which checks the
 * children one after another and builds the binding only when all were found. The first absent
 * child ends the search with a NullPointerException carrying its resource name.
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

public final class WorkoutListviewItemMysetBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view bind received, so bind needs a FrameLayout root, or the
   * cast throws ClassCastException once all lookups have passed.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Fields take the camel-cased form of their ids, e.g. workoutList_item_useCounts becomes
   * workoutListItemUseCounts, and none can be null, since bind constructs only after each lookup
   * succeeded.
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
  public final MsTextView workoutListItemCreatedTime;

  @NonNull
  public final MsTextView workoutListItemCreatedTimeLabel;

  @NonNull
  public final MsTextView workoutListItemDistance;

  @NonNull
  public final MsTextView workoutListItemDuration;

  @NonNull
  public final MsTextView workoutListItemName;

  @NonNull
  public final MsTextView workoutListItemOwnerName;

  @NonNull
  public final RadioButton workoutListItemRadio;

  @NonNull
  public final MsTextView workoutListItemStress;

  @NonNull
  public final MsTextView workoutListItemSwims;

  @NonNull
  public final MsTextView workoutListItemUseCounts;

  /**
   * Only bind calls this, passing views in its lookup order; with ten MsTextView parameters a
   * swapped pair compiles silently, so field assignments and the call in bind must be kept in
   * step.
   */
  private WorkoutListviewItemMysetBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout checkBoxPanel, @NonNull View menuDivider,
      @NonNull LinearLayout workoutListCreateDateGroup,
      @NonNull GMCheckBox workoutListItemCheckbox,
      @NonNull MsTextView workoutListItemCreatedTime,
      @NonNull MsTextView workoutListItemCreatedTimeLabel,
      @NonNull MsTextView workoutListItemDistance, @NonNull MsTextView workoutListItemDuration,
      @NonNull MsTextView workoutListItemName, @NonNull MsTextView workoutListItemOwnerName,
      @NonNull RadioButton workoutListItemRadio, @NonNull MsTextView workoutListItemStress,
      @NonNull MsTextView workoutListItemSwims, @NonNull MsTextView workoutListItemUseCounts) {
    this.rootView = rootView;
    this.checkBoxPanel = checkBoxPanel;
    this.menuDivider = menuDivider;
    this.workoutListCreateDateGroup = workoutListCreateDateGroup;
    this.workoutListItemCheckbox = workoutListItemCheckbox;
    this.workoutListItemCreatedTime = workoutListItemCreatedTime;
    this.workoutListItemCreatedTimeLabel = workoutListItemCreatedTimeLabel;
    this.workoutListItemDistance = workoutListItemDistance;
    this.workoutListItemDuration = workoutListItemDuration;
    this.workoutListItemName = workoutListItemName;
    this.workoutListItemOwnerName = workoutListItemOwnerName;
    this.workoutListItemRadio = workoutListItemRadio;
    this.workoutListItemStress = workoutListItemStress;
    this.workoutListItemSwims = workoutListItemSwims;
    this.workoutListItemUseCounts = workoutListItemUseCounts;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutListviewItemMysetBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout params are not taken from any container and the view
    // stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutListviewItemMysetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while passing false lets the inflater derive layout params without
    // attaching; addView follows only when requested and then needs a non-null parent.
    View root = inflater.inflate(R.layout.workout_listview_item_myset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutListviewItemMysetBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on the first missing one, id holds its resource id.
    int id;
    // A break from any step skips the constructor call and lands on the throw below, carrying the
    // id set just before the failed lookup.
    missingId: {
      id = R.id.checkBoxPanel;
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

      id = R.id.workoutList_item_name;
      MsTextView workoutListItemName = ViewBindings.findChildViewById(rootView, id);
      if (workoutListItemName == null) {
        break missingId;
      }

      // The owner name, swim count and use count views are as required as the rest; dropping any
      // one from the layout makes bind fail.
      id = R.id.workoutList_item_ownerName;
      MsTextView workoutListItemOwnerName = ViewBindings.findChildViewById(rootView, id);
      if (workoutListItemOwnerName == null) {
        break missingId;
      }

      id = R.id.workoutList_item_radio;
      RadioButton workoutListItemRadio = ViewBindings.findChildViewById(rootView, id);
      if (workoutListItemRadio == null) {
        break missingId;
      }

      id = R.id.workoutList_item_stress;
      MsTextView workoutListItemStress = ViewBindings.findChildViewById(rootView, id);
      if (workoutListItemStress == null) {
        break missingId;
      }

      id = R.id.workoutList_item_swims;
      MsTextView workoutListItemSwims = ViewBindings.findChildViewById(rootView, id);
      if (workoutListItemSwims == null) {
        break missingId;
      }

      // Last lookup; when several views are absent, only the earliest in this sequence is
      // reported.
      id = R.id.workoutList_item_useCounts;
      MsTextView workoutListItemUseCounts = ViewBindings.findChildViewById(rootView, id);
      if (workoutListItemUseCounts == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups returned views; the cast to FrameLayout is the
      // remaining way to fail.
      return new WorkoutListviewItemMysetBinding((FrameLayout) rootView, checkBoxPanel, menuDivider,
          workoutListCreateDateGroup, workoutListItemCheckbox, workoutListItemCreatedTime,
          workoutListItemCreatedTimeLabel, workoutListItemDistance, workoutListItemDuration,
          workoutListItemName, workoutListItemOwnerName, workoutListItemRadio, workoutListItemStress,
          workoutListItemSwims, workoutListItemUseCounts);
    }
    // e.g. if workoutList_item_swims is absent, twelve lookups pass and the thirteenth breaks, so
    // the message is the fixed prefix plus that id's package:type/entry name, and
    // workoutList_item_useCounts is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
