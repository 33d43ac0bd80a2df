/*
 * Holds typed references to every view that the ondeck_practice_editor layout needs, under a
 * NestedScrollView root. The inflate methods build the view tree with a LayoutInflater, optionally
 * attach it to a parent, and pass the root to bind. bind looks up each required child by id in a
 * fixed order and either builds the binding or throws, naming the first id it could not find.
 * After construction nothing is reassigned, so callers only read the public final fields and
 * getRoot.
 */
package com.elrafen.ondeck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.mainset.ui.widget.DateInputView;
import com.elrafen.mainset.ui.widget.MsBaseOptionSpinner;
import com.elrafen.mainset.ui.widget.MsButton;
import com.elrafen.mainset.ui.widget.MsEditText;
import com.elrafen.mainset.ui.widget.MsNumberEditText;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.mainset.ui.widget.MsTimeInputView;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.ondeck.R;

public final class OndeckPracticeEditorBinding implements ViewBinding {
  /**
   * Stays the same object that was passed to bind, cast to NestedScrollView; getRoot hands it back
   * so the caller can place the whole editor in a window or parent.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Every public view field is final and set once in the constructor; a binding built by bind has
   * none of them null, because bind throws before construction if any lookup fails.
   */
  @NonNull
  public final MsButton addWorkoutButton;

  @NonNull
  public final MsEditText aliasEditView;

  @NonNull
  public final ImageButton aliasHelper;

  @NonNull
  public final MsTextView aliasTextView;

  @NonNull
  public final MsToolBar applyForToolbar;

  @NonNull
  public final LinearLayout coachesContainer;

  @NonNull
  public final ImageButton coachesSelectButton;

  @NonNull
  public final MsTextView coachesTextView;

  @NonNull
  public final MsBaseOptionSpinner courseSpinner;

  @NonNull
  public final MsTextView courseTextView;

  @NonNull
  public final LinearLayout distanceContainer;

  @NonNull
  public final MsNumberEditText distanceInputView;

  @NonNull
  public final MsTextView distanceTextView;

  @NonNull
  public final MsTimeInputView durationInputView;

  @NonNull
  public final MsTextView durationTextView;

  @NonNull
  public final MsTextView excludeTextView;

  /**
   * The field name is taken from the layout id exclued_group as it stands, so a search for this
   * view in the layout has to use that spelling.
   */
  @NonNull
  public final LinearLayout excluedGroup;

  @NonNull
  public final MsTextView fieldRequiredTextView;

  @NonNull
  public final LinearLayout fromGroup;

  @NonNull
  public final MsTextView fromTextView;

  /**
   * Declared as plain View, so the lookup in bind accepts whatever view class the layout uses for
   * this id.
   */
  @NonNull
  public final View hideWorkoutDivider;

  @NonNull
  public final LinearLayout hideWorkoutPanel;

  @NonNull
  public final SwitchCompat hideWorkoutSwitcher;

  @NonNull
  public final MsBaseOptionSpinner locationSpinner;

  @NonNull
  public final MsTextView locationTextView;

  /**
   * Maps from the layout id ltTimeZone; the layout pairs it with timeZoneTextView, but this class
   * only exposes both and adds no behaviour.
   */
  @NonNull
  public final LinearLayout ltTimeZone;

  @NonNull
  public final MsEditText noteEditView;

  @NonNull
  public final LinearLayout repeatGroup;

  @NonNull
  public final ImageButton repeatSelectButton;

  @NonNull
  public final MsTextView repeatTextView;

  @NonNull
  public final GMCheckBox repeaterCheckBox;

  @NonNull
  public final MsBaseOptionSpinner rosterSpinner;

  @NonNull
  public final MsTextView rosterTextView;

  @NonNull
  public final MsTextView startDateLabel;

  @NonNull
  public final DateInputView startTimeInputView;

  @NonNull
  public final MsTextView startTimeTextView;

  @NonNull
  public final MsTextView timeZoneTextView;

  @NonNull
  public final MsEditText titleEditView;

  @NonNull
  public final MsTextView titleTextView;

  @NonNull
  public final LinearLayout utilGroup;

  @NonNull
  public final MsTextView utilTextView;

  @NonNull
  public final RelativeLayout workoutContainerPanel;

  @NonNull
  public final RelativeLayout workoutControlPanel;

  @NonNull
  public final LinearLayout workoutsContainer;

  /**
   * Private, so within this class bind is the only caller and every instance comes through bind or
   * one of the inflate methods; the arguments are taken as already checked for null.
   */
  private OndeckPracticeEditorBinding(@NonNull NestedScrollView rootView,
      @NonNull MsButton addWorkoutButton, @NonNull MsEditText aliasEditView,
      @NonNull ImageButton aliasHelper, @NonNull MsTextView aliasTextView,
      @NonNull MsToolBar applyForToolbar, @NonNull LinearLayout coachesContainer,
      @NonNull ImageButton coachesSelectButton, @NonNull MsTextView coachesTextView,
      @NonNull MsBaseOptionSpinner courseSpinner, @NonNull MsTextView courseTextView,
      @NonNull LinearLayout distanceContainer, @NonNull MsNumberEditText distanceInputView,
      @NonNull MsTextView distanceTextView, @NonNull MsTimeInputView durationInputView,
      @NonNull MsTextView durationTextView, @NonNull MsTextView excludeTextView,
      @NonNull LinearLayout excluedGroup, @NonNull MsTextView fieldRequiredTextView,
      @NonNull LinearLayout fromGroup, @NonNull MsTextView fromTextView,
      @NonNull View hideWorkoutDivider, @NonNull LinearLayout hideWorkoutPanel,
      @NonNull SwitchCompat hideWorkoutSwitcher, @NonNull MsBaseOptionSpinner locationSpinner,
      @NonNull MsTextView locationTextView, @NonNull LinearLayout ltTimeZone,
      @NonNull MsEditText noteEditView, @NonNull LinearLayout repeatGroup,
      @NonNull ImageButton repeatSelectButton, @NonNull MsTextView repeatTextView,
      @NonNull GMCheckBox repeaterCheckBox, @NonNull MsBaseOptionSpinner rosterSpinner,
      @NonNull MsTextView rosterTextView, @NonNull MsTextView startDateLabel,
      @NonNull DateInputView startTimeInputView, @NonNull MsTextView startTimeTextView,
      @NonNull MsTextView timeZoneTextView, @NonNull MsEditText titleEditView,
      @NonNull MsTextView titleTextView, @NonNull LinearLayout utilGroup,
      @NonNull MsTextView utilTextView, @NonNull RelativeLayout workoutContainerPanel,
      @NonNull RelativeLayout workoutControlPanel, @NonNull LinearLayout workoutsContainer) {
    // Plain field assignments in parameter order; a view added to the binding needs a new
    // parameter here, a matching argument in bind's constructor call, and a lookup before that
    // call.
    this.rootView = rootView;
    this.addWorkoutButton = addWorkoutButton;
    this.aliasEditView = aliasEditView;
    this.aliasHelper = aliasHelper;
    this.aliasTextView = aliasTextView;
    this.applyForToolbar = applyForToolbar;
    this.coachesContainer = coachesContainer;
    this.coachesSelectButton = coachesSelectButton;
    this.coachesTextView = coachesTextView;
    this.courseSpinner = courseSpinner;
    this.courseTextView = courseTextView;
    this.distanceContainer = distanceContainer;
    this.distanceInputView = distanceInputView;
    this.distanceTextView = distanceTextView;
    this.durationInputView = durationInputView;
    this.durationTextView = durationTextView;
    this.excludeTextView = excludeTextView;
    this.excluedGroup = excluedGroup;
    this.fieldRequiredTextView = fieldRequiredTextView;
    this.fromGroup = fromGroup;
    this.fromTextView = fromTextView;
    this.hideWorkoutDivider = hideWorkoutDivider;
    this.hideWorkoutPanel = hideWorkoutPanel;
    this.hideWorkoutSwitcher = hideWorkoutSwitcher;
    this.locationSpinner = locationSpinner;
    this.locationTextView = locationTextView;
    this.ltTimeZone = ltTimeZone;
    this.noteEditView = noteEditView;
    this.repeatGroup = repeatGroup;
    this.repeatSelectButton = repeatSelectButton;
    this.repeatTextView = repeatTextView;
    this.repeaterCheckBox = repeaterCheckBox;
    this.rosterSpinner = rosterSpinner;
    this.rosterTextView = rosterTextView;
    this.startDateLabel = startDateLabel;
    this.startTimeInputView = startTimeInputView;
    this.startTimeTextView = startTimeTextView;
    this.timeZoneTextView = timeZoneTextView;
    this.titleEditView = titleEditView;
    this.titleTextView = titleTextView;
    this.utilGroup = utilGroup;
    this.utilTextView = utilTextView;
    this.workoutContainerPanel = workoutContainerPanel;
    this.workoutControlPanel = workoutControlPanel;
    this.workoutsContainer = workoutsContainer;
  }

  /**
   * Returns the root view created by inflate or passed to bind, never a copy, so a change to its
   * layout parameters or visibility affects the live editor.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no parent is used to build the root's layout parameters and
   * nothing is attached; the caller must add the returned root to a container itself.
   */
  @NonNull
  public static OndeckPracticeEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OndeckPracticeEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but with attach set to false, so the inflater can still build layout
    // parameters suited to parent while attaching is left to the step below.
    View root = inflater.inflate(R.layout.ondeck_practice_editor, parent, false);
    // When attachToParent is true the code calls addView on parent directly, so a non-null parent
    // is a precondition in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding is built only after any attach; if bind then throws for a missing view, the root
    // is already inside parent.
    return bind(root);
  }

  /**
   * Accepts any view whose tree was inflated from this layout, not only one made by inflate. The
   * root must be a NestedScrollView because of the cast at construction, and each id must resolve
   * under it to a view of the declared type.
   */
  @NonNull
  public static OndeckPracticeEditorBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // A labelled block stands in for a chain of nested ifs: each break jumps past the return to
    // the error code below, keeping in id the value of the failing lookup.
    missingId: {
      // Lookups run in this fixed order, and bind stops at the first null. For example, if both
      // addWorkoutButton and workoutsContainer are absent from the layout, the error names
      // addWorkoutButton only, because the first break skips every later lookup.
      id = R.id.addWorkoutButton;
      // The generic result is cast to the declared local type at this assignment, so an id bound
      // to a view of another class fails with ClassCastException rather than with the missing-view
      // error.
      MsButton addWorkoutButton = ViewBindings.findChildViewById(rootView, id);
      if (addWorkoutButton == null) {
        break missingId;
      }

      id = R.id.aliasEditView;
      MsEditText aliasEditView = ViewBindings.findChildViewById(rootView, id);
      if (aliasEditView == null) {
        break missingId;
      }

      // The layout id here is snake_case while the field is camelCase; the same mapping holds for
      // distance_container, exclued_group, from_group, hideWorkout_divider, hideWorkout_panel,
      // repeat_group, util_group and the two workout panels.
      id = R.id.alias_helper;
      ImageButton aliasHelper = ViewBindings.findChildViewById(rootView, id);
      if (aliasHelper == null) {
        break missingId;
      }

      id = R.id.aliasTextView;
      MsTextView aliasTextView = ViewBindings.findChildViewById(rootView, id);
      if (aliasTextView == null) {
        break missingId;
      }

      id = R.id.applyForToolbar;
      MsToolBar applyForToolbar = ViewBindings.findChildViewById(rootView, id);
      if (applyForToolbar == null) {
        break missingId;
      }

      id = R.id.coachesContainer;
      LinearLayout coachesContainer = ViewBindings.findChildViewById(rootView, id);
      if (coachesContainer == null) {
        break missingId;
      }

      id = R.id.coachesSelectButton;
      ImageButton coachesSelectButton = ViewBindings.findChildViewById(rootView, id);
      if (coachesSelectButton == null) {
        break missingId;
      }

      id = R.id.coachesTextView;
      MsTextView coachesTextView = ViewBindings.findChildViewById(rootView, id);
      if (coachesTextView == null) {
        break missingId;
      }

      id = R.id.courseSpinner;
      MsBaseOptionSpinner courseSpinner = ViewBindings.findChildViewById(rootView, id);
      if (courseSpinner == null) {
        break missingId;
      }

      id = R.id.courseTextView;
      MsTextView courseTextView = ViewBindings.findChildViewById(rootView, id);
      if (courseTextView == null) {
        break missingId;
      }

      id = R.id.distance_container;
      LinearLayout distanceContainer = ViewBindings.findChildViewById(rootView, id);
      if (distanceContainer == null) {
        break missingId;
      }

      id = R.id.distanceInputView;
      MsNumberEditText distanceInputView = ViewBindings.findChildViewById(rootView, id);
      if (distanceInputView == null) {
        break missingId;
      }

      id = R.id.distanceTextView;
      MsTextView distanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (distanceTextView == null) {
        break missingId;
      }

      id = R.id.durationInputView;
      MsTimeInputView durationInputView = ViewBindings.findChildViewById(rootView, id);
      if (durationInputView == null) {
        break missingId;
      }

      id = R.id.durationTextView;
      MsTextView durationTextView = ViewBindings.findChildViewById(rootView, id);
      if (durationTextView == null) {
        break missingId;
      }

      id = R.id.excludeTextView;
      MsTextView excludeTextView = ViewBindings.findChildViewById(rootView, id);
      if (excludeTextView == null) {
        break missingId;
      }

      id = R.id.exclued_group;
      LinearLayout excluedGroup = ViewBindings.findChildViewById(rootView, id);
      if (excluedGroup == null) {
        break missingId;
      }

      id = R.id.fieldRequiredTextView;
      MsTextView fieldRequiredTextView = ViewBindings.findChildViewById(rootView, id);
      if (fieldRequiredTextView == null) {
        break missingId;
      }

      id = R.id.from_group;
      LinearLayout fromGroup = ViewBindings.findChildViewById(rootView, id);
      if (fromGroup == null) {
        break missingId;
      }

      id = R.id.fromTextView;
      MsTextView fromTextView = ViewBindings.findChildViewById(rootView, id);
      if (fromTextView == null) {
        break missingId;
      }

      // Typed as View, so this lookup can fail only when the id is absent, never on the view's
      // class.
      id = R.id.hideWorkout_divider;
      View hideWorkoutDivider = ViewBindings.findChildViewById(rootView, id);
      if (hideWorkoutDivider == null) {
        break missingId;
      }

      id = R.id.hideWorkout_panel;
      LinearLayout hideWorkoutPanel = ViewBindings.findChildViewById(rootView, id);
      if (hideWorkoutPanel == null) {
        break missingId;
      }

      // SwitchCompat comes from AppCompat, so the layout must declare this id with that class or a
      // subclass, or the assignment cast fails.
      id = R.id.hideWorkoutSwitcher;
      SwitchCompat hideWorkoutSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (hideWorkoutSwitcher == null) {
        break missingId;
      }

      id = R.id.locationSpinner;
      MsBaseOptionSpinner locationSpinner = ViewBindings.findChildViewById(rootView, id);
      if (locationSpinner == null) {
        break missingId;
      }

      id = R.id.locationTextView;
      MsTextView locationTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationTextView == null) {
        break missingId;
      }

      id = R.id.ltTimeZone;
      LinearLayout ltTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (ltTimeZone == null) {
        break missingId;
      }

      id = R.id.noteEditView;
      MsEditText noteEditView = ViewBindings.findChildViewById(rootView, id);
      if (noteEditView == null) {
        break missingId;
      }

      id = R.id.repeat_group;
      LinearLayout repeatGroup = ViewBindings.findChildViewById(rootView, id);
      if (repeatGroup == null) {
        break missingId;
      }

      id = R.id.repeatSelectButton;
      ImageButton repeatSelectButton = ViewBindings.findChildViewById(rootView, id);
      if (repeatSelectButton == null) {
        break missingId;
      }

      id = R.id.repeatTextView;
      MsTextView repeatTextView = ViewBindings.findChildViewById(rootView, id);
      if (repeatTextView == null) {
        break missingId;
      }

      // GMCheckBox comes from a different widget package than the Ms views, but the lookup and
      // null check follow the same pattern.
      id = R.id.repeaterCheckBox;
      GMCheckBox repeaterCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (repeaterCheckBox == null) {
        break missingId;
      }

      id = R.id.rosterSpinner;
      MsBaseOptionSpinner rosterSpinner = ViewBindings.findChildViewById(rootView, id);
      if (rosterSpinner == null) {
        break missingId;
      }

      id = R.id.rosterTextView;
      MsTextView rosterTextView = ViewBindings.findChildViewById(rootView, id);
      if (rosterTextView == null) {
        break missingId;
      }

      id = R.id.startDateLabel;
      MsTextView startDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (startDateLabel == null) {
        break missingId;
      }

      // The startTimeInputView field holds a DateInputView, while durationInputView holds an
      // MsTimeInputView; the field names do not reflect which of these widget classes each one
      // uses.
      id = R.id.startTimeInputView;
      DateInputView startTimeInputView = ViewBindings.findChildViewById(rootView, id);
      if (startTimeInputView == null) {
        break missingId;
      }

      id = R.id.startTimeTextView;
      MsTextView startTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (startTimeTextView == null) {
        break missingId;
      }

      id = R.id.timeZoneTextView;
      MsTextView timeZoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneTextView == null) {
        break missingId;
      }

      id = R.id.titleEditView;
      MsEditText titleEditView = ViewBindings.findChildViewById(rootView, id);
      if (titleEditView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      MsTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.util_group;
      LinearLayout utilGroup = ViewBindings.findChildViewById(rootView, id);
      if (utilGroup == null) {
        break missingId;
      }

      id = R.id.utilTextView;
      MsTextView utilTextView = ViewBindings.findChildViewById(rootView, id);
      if (utilTextView == null) {
        break missingId;
      }

      id = R.id.workout_container_panel;
      RelativeLayout workoutContainerPanel = ViewBindings.findChildViewById(rootView, id);
      if (workoutContainerPanel == null) {
        break missingId;
      }

      id = R.id.workout_control_panel;
      RelativeLayout workoutControlPanel = ViewBindings.findChildViewById(rootView, id);
      if (workoutControlPanel == null) {
        break missingId;
      }

      // Last lookup; once it passes, all 44 child views are known to be non-null.
      id = R.id.workoutsContainer;
      LinearLayout workoutsContainer = ViewBindings.findChildViewById(rootView, id);
      if (workoutsContainer == null) {
        break missingId;
      }

      // Reached only when no lookup broke out. A root that is not a NestedScrollView fails here
      // with ClassCastException, after all the child lookups have already succeeded.
      return new OndeckPracticeEditorBinding((NestedScrollView) rootView, addWorkoutButton,
          aliasEditView, aliasHelper, aliasTextView, applyForToolbar, coachesContainer,
          coachesSelectButton, coachesTextView, courseSpinner, courseTextView, distanceContainer,
          distanceInputView, distanceTextView, durationInputView, durationTextView, excludeTextView,
          excluedGroup, fieldRequiredTextView, fromGroup, fromTextView, hideWorkoutDivider,
          hideWorkoutPanel, hideWorkoutSwitcher, locationSpinner, locationTextView, ltTimeZone,
          noteEditView, repeatGroup, repeatSelectButton, repeatTextView, repeaterCheckBox,
          rosterSpinner, rosterTextView, startDateLabel, startTimeInputView, startTimeTextView,
          timeZoneTextView, titleEditView, titleTextView, utilGroup, utilTextView,
          workoutContainerPanel, workoutControlPanel, workoutsContainer);
    }
    // Reached only through a break, with id holding the first failed lookup. getResourceName
    // returns the package-qualified name, such as package:id/courseSpinner when the courseSpinner
    // lookup fails, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked and not declared, so callers of bind or inflate get no
    // compile-time hint; catching it is the only way to handle a layout that lacks a required
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
