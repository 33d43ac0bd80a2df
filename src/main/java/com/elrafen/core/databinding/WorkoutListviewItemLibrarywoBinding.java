/*
 * Wraps the workout_listview_item_librarywo layout: it inflates the layout or accepts an already
 * inflated view, resolves seventeen required children by id, and exposes them as final public
 * fields next to the FrameLayout root. Both inflate overloads finish in bind, so each instance has
 * passed the same lookups in the same order. A missing child stops construction with a
 * NullPointerException naming the first absent resource, so callers never receive a binding with a
 * null field.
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

public final class WorkoutListviewItemLibrarywoBinding implements ViewBinding {
  /**
   * The same object bind was given, cast to FrameLayout; getRoot returns it, and a root of any
   * other class makes bind throw ClassCastException only after all seventeen lookups succeed.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout checkBoxPanel;

  @NonNull
  public final View menuDivider;

  @NonNull
  public final LinearLayout workoutListCreateDateGroup;

  /**
   * The GMCheckBox at workoutList_item_checkbox and the RadioButton at workoutList_item_radio are
   * both required, so removing either from the layout makes bind throw for every row.
   */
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
  public final MsTextView workoutListItemShares;

  @NonNull
  public final MsTextView workoutListItemStateImported;

  @NonNull
  public final MsTextView workoutListItemStateShared;

  @NonNull
  public final MsTextView workoutListItemStress;

  /**
   * Arguments arrive in the lookup order of bind; most are MsTextView, so swapping two of them
   * would still compile but point a field at the wrong view, and the call in bind must change
   * alongside this list.
   */
  private WorkoutListviewItemLibrarywoBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout checkBoxPanel, @NonNull View menuDivider,
      @NonNull LinearLayout workoutListCreateDateGroup,
      @NonNull GMCheckBox workoutListItemCheckbox, @NonNull MsTextView workoutListItemCourse,
      @NonNull MsTextView workoutListItemCreatedTime,
      @NonNull MsTextView workoutListItemCreatedTimeLabel,
      @NonNull MsTextView workoutListItemDistance, @NonNull MsTextView workoutListItemDuration,
      @NonNull LinearLayout workoutListItemImportedContainer, @NonNull MsTextView workoutListItemName,
      @NonNull RadioButton workoutListItemRadio, @NonNull LinearLayout workoutListItemSharedContainer,
      @NonNull MsTextView workoutListItemShares, @NonNull MsTextView workoutListItemStateImported,
      @NonNull MsTextView workoutListItemStateShared, @NonNull MsTextView workoutListItemStress) {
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
    this.workoutListItemShares = workoutListItemShares;
    this.workoutListItemStateImported = workoutListItemStateImported;
    this.workoutListItemStateShared = workoutListItemStateShared;
    this.workoutListItemStress = workoutListItemStress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutListviewItemLibrarywoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout params are not built from any container and the view
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutListviewItemLibrarywoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params here, since attachToRoot is false; attaching
    // happens next and only on request, and a true flag with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.workout_listview_item_librarywo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutListviewItemLibrarywoBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on the first missing one, id holds its resource id.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the shared throw
    // below; the block cannot finish normally, because it ends in a return.
    missingId: {
      // id is set before each lookup so that, after a break, it still names the view that was not
      // found.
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

      id = R.id.workoutList_item_shares;
      MsTextView workoutListItemShares = ViewBindings.findChildViewById(rootView, id);
      if (workoutListItemShares == null) {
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

      // Last check; the order of lookups matters only for which missing view is reported when
      // several are absent.
      id = R.id.workoutList_item_stress;
      MsTextView workoutListItemStress = ViewBindings.findChildViewById(rootView, id);
      if (workoutListItemStress == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups found a view; the FrameLayout cast is the one step
      // still able to fail.
      return new WorkoutListviewItemLibrarywoBinding((FrameLayout) rootView, checkBoxPanel,
          menuDivider, workoutListCreateDateGroup, workoutListItemCheckbox, workoutListItemCourse,
          workoutListItemCreatedTime, workoutListItemCreatedTimeLabel, workoutListItemDistance,
          workoutListItemDuration, workoutListItemImportedContainer, workoutListItemName,
          workoutListItemRadio, workoutListItemSharedContainer, workoutListItemShares,
          workoutListItemStateImported, workoutListItemStateShared, workoutListItemStress);
    }
    // e.g. a layout lacking workoutList_item_shares passes the first thirteen lookups and breaks
    // with id at that resource, so the message is the fixed prefix plus its package:type/entry
    // name; the three views after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
