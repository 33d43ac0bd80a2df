/*
 * Binds the views of the practice_editor layout to typed fields, so callers reach each widget
 * without their own ID lookups. Control runs one way: either inflate method builds the view tree
 * and hands its root to bind, and bind finds every required child by ID before it calls the
 * private constructor. A missing child stops bind with a NullPointerException that names the
 * missing resource, so a returned binding always has every field set. The root must be a
 * NestedScrollView, which getRoot hands back under that narrowed type.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.mainset.ui.widget.DateInputView;
import com.elrafen.mainset.ui.widget.HintBaseOptionSpinner;
import com.elrafen.mainset.ui.widget.MsEditText;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.mainset.ui.widget.MsToolBar;

public final class PracticeEditorBinding implements ViewBinding {
  /**
   * The same view object that was passed to bind, narrowed to NestedScrollView; it is private, so
   * callers reach it only through getRoot.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each public field holds a view found beneath the root by its ID during bind. bind builds no
   * instance while any lookup is null, so none of these is ever null, and being final they stay
   * tied to the views of this one inflation.
   */
  @NonNull
  public final MsEditText aliasEditView;

  @NonNull
  public final ImageButton aliasHelper;

  @NonNull
  public final MsTextView aliasTextView;

  @NonNull
  public final MsToolBar applyForToolbar;

  @NonNull
  public final RelativeLayout basicInfoHeader;

  @NonNull
  public final LinearLayout basicInfoPracticeGroup;

  @NonNull
  public final LinearLayout coachesContainer;

  @NonNull
  public final ImageButton coachesSelectButton;

  @NonNull
  public final MsTextView coachesTextView;

  @NonNull
  public final MsEditText durationInputView;

  @NonNull
  public final MsTextView durationTextView;

  @NonNull
  public final MsTextView excludeTextView;

  /**
   * This field is bound to R.id.exclued_group. aliasHelper, fromGroup and utilGroup are likewise
   * bound to underscored IDs, so renaming an ID in the layout means changing the matching lookup
   * in bind, not just the field name.
   */
  @NonNull
  public final LinearLayout excluedGroup;

  @NonNull
  public final MsTextView fieldRequiredTextView;

  @NonNull
  public final LinearLayout fromGroup;

  @NonNull
  public final MsTextView fromTextView;

  @NonNull
  public final ImageView ivBasicInfoHeaderState;

  @NonNull
  public final MsTextView labelRepeats;

  @NonNull
  public final MsTextView labelTimeZone;

  @NonNull
  public final HintBaseOptionSpinner locationSpinner;

  @NonNull
  public final MsTextView locationTextView;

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
  public final HintBaseOptionSpinner rosterSpinner;

  @NonNull
  public final MsTextView rosterTextView;

  @NonNull
  public final FrameLayout specificSportMoreInfoGroup;

  @NonNull
  public final FrameLayout specificSportWorkoutGroup;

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
  public final MsTextView tvBasicInfoHeader;

  @NonNull
  public final LinearLayout utilGroup;

  @NonNull
  public final MsTextView utilTextView;

  /**
   * Private, so instances come only from bind, which calls it only after each argument has passed
   * a null check. Arguments are positional and many share a type, such as MsTextView, so swapping
   * two of them in the call in bind would still compile but would wire a field to the wrong view.
   */
  private PracticeEditorBinding(@NonNull NestedScrollView rootView,
      @NonNull MsEditText aliasEditView, @NonNull ImageButton aliasHelper,
      @NonNull MsTextView aliasTextView, @NonNull MsToolBar applyForToolbar,
      @NonNull RelativeLayout basicInfoHeader, @NonNull LinearLayout basicInfoPracticeGroup,
      @NonNull LinearLayout coachesContainer, @NonNull ImageButton coachesSelectButton,
      @NonNull MsTextView coachesTextView, @NonNull MsEditText durationInputView,
      @NonNull MsTextView durationTextView, @NonNull MsTextView excludeTextView,
      @NonNull LinearLayout excluedGroup, @NonNull MsTextView fieldRequiredTextView,
      @NonNull LinearLayout fromGroup, @NonNull MsTextView fromTextView,
      @NonNull ImageView ivBasicInfoHeaderState, @NonNull MsTextView labelRepeats,
      @NonNull MsTextView labelTimeZone, @NonNull HintBaseOptionSpinner locationSpinner,
      @NonNull MsTextView locationTextView, @NonNull LinearLayout ltTimeZone,
      @NonNull MsEditText noteEditView, @NonNull LinearLayout repeatGroup,
      @NonNull ImageButton repeatSelectButton, @NonNull MsTextView repeatTextView,
      @NonNull GMCheckBox repeaterCheckBox, @NonNull HintBaseOptionSpinner rosterSpinner,
      @NonNull MsTextView rosterTextView, @NonNull FrameLayout specificSportMoreInfoGroup,
      @NonNull FrameLayout specificSportWorkoutGroup, @NonNull MsTextView startDateLabel,
      @NonNull DateInputView startTimeInputView, @NonNull MsTextView startTimeTextView,
      @NonNull MsTextView timeZoneTextView, @NonNull MsEditText titleEditView,
      @NonNull MsTextView titleTextView, @NonNull MsTextView tvBasicInfoHeader,
      @NonNull LinearLayout utilGroup, @NonNull MsTextView utilTextView) {
    this.rootView = rootView;
    this.aliasEditView = aliasEditView;
    this.aliasHelper = aliasHelper;
    this.aliasTextView = aliasTextView;
    this.applyForToolbar = applyForToolbar;
    this.basicInfoHeader = basicInfoHeader;
    this.basicInfoPracticeGroup = basicInfoPracticeGroup;
    this.coachesContainer = coachesContainer;
    this.coachesSelectButton = coachesSelectButton;
    this.coachesTextView = coachesTextView;
    this.durationInputView = durationInputView;
    this.durationTextView = durationTextView;
    this.excludeTextView = excludeTextView;
    this.excluedGroup = excluedGroup;
    this.fieldRequiredTextView = fieldRequiredTextView;
    this.fromGroup = fromGroup;
    this.fromTextView = fromTextView;
    this.ivBasicInfoHeaderState = ivBasicInfoHeaderState;
    this.labelRepeats = labelRepeats;
    this.labelTimeZone = labelTimeZone;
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
    this.specificSportMoreInfoGroup = specificSportMoreInfoGroup;
    this.specificSportWorkoutGroup = specificSportWorkoutGroup;
    this.startDateLabel = startDateLabel;
    this.startTimeInputView = startTimeInputView;
    this.startTimeTextView = startTimeTextView;
    this.timeZoneTextView = timeZoneTextView;
    this.titleEditView = titleEditView;
    this.titleTextView = titleTextView;
    this.tvBasicInfoHeader = tvBasicInfoHeader;
    this.utilGroup = utilGroup;
    this.utilTextView = utilTextView;
  }

  /**
   * Returns the root given to bind, already cast, so callers need no cast of their own.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the caller must add getRoot() to a view hierarchy
   * itself.
   */
  @NonNull
  public static PracticeEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent lets the inflater build layout parameters for the root. Passing false
    // makes inflate return the layout's own root rather than the parent, and that root is what
    // bind expects.
    View root = inflater.inflate(R.layout.practice_editor, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required view is missing the exception is thrown while
    // the root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static PracticeEditorBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing ID is reported.
    int id;
    // id is assigned before each lookup, so on a break it still holds the ID whose lookup returned
    // null. The block is left only through one of these breaks or the return at its end.
    missingId: {
      // Worked case: if the layout lacks coachesTextView, the first eight lookups succeed, id
      // becomes R.id.coachesTextView, its lookup yields null, and control jumps past the block to
      // the throw with that ID.
      id = R.id.aliasEditView;
      // The result type is inferred from the variable, so a view that has the right ID but a
      // different class fails with a ClassCastException at this assignment, not through the
      // missing-ID path.
      MsEditText aliasEditView = ViewBindings.findChildViewById(rootView, id);
      if (aliasEditView == null) {
        break missingId;
      }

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

      id = R.id.basicInfoHeader;
      RelativeLayout basicInfoHeader = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoHeader == null) {
        break missingId;
      }

      id = R.id.basicInfoPracticeGroup;
      LinearLayout basicInfoPracticeGroup = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoPracticeGroup == null) {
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

      id = R.id.durationInputView;
      MsEditText durationInputView = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.ivBasicInfoHeaderState;
      ImageView ivBasicInfoHeaderState = ViewBindings.findChildViewById(rootView, id);
      if (ivBasicInfoHeaderState == null) {
        break missingId;
      }

      id = R.id.labelRepeats;
      MsTextView labelRepeats = ViewBindings.findChildViewById(rootView, id);
      if (labelRepeats == null) {
        break missingId;
      }

      id = R.id.labelTimeZone;
      MsTextView labelTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (labelTimeZone == null) {
        break missingId;
      }

      id = R.id.locationSpinner;
      HintBaseOptionSpinner locationSpinner = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.repeatGroup;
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

      id = R.id.repeaterCheckBox;
      GMCheckBox repeaterCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (repeaterCheckBox == null) {
        break missingId;
      }

      id = R.id.rosterSpinner;
      HintBaseOptionSpinner rosterSpinner = ViewBindings.findChildViewById(rootView, id);
      if (rosterSpinner == null) {
        break missingId;
      }

      id = R.id.rosterTextView;
      MsTextView rosterTextView = ViewBindings.findChildViewById(rootView, id);
      if (rosterTextView == null) {
        break missingId;
      }

      id = R.id.specificSportMoreInfoGroup;
      FrameLayout specificSportMoreInfoGroup = ViewBindings.findChildViewById(rootView, id);
      if (specificSportMoreInfoGroup == null) {
        break missingId;
      }

      id = R.id.specificSportWorkoutGroup;
      FrameLayout specificSportWorkoutGroup = ViewBindings.findChildViewById(rootView, id);
      if (specificSportWorkoutGroup == null) {
        break missingId;
      }

      id = R.id.startDateLabel;
      MsTextView startDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (startDateLabel == null) {
        break missingId;
      }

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

      id = R.id.tvBasicInfoHeader;
      MsTextView tvBasicInfoHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvBasicInfoHeader == null) {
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

      // The cast runs only after every child was found. A root that is not a NestedScrollView
      // throws ClassCastException here, not the missing-view error.
      return new PracticeEditorBinding((NestedScrollView) rootView, aliasEditView, aliasHelper,
          aliasTextView, applyForToolbar, basicInfoHeader, basicInfoPracticeGroup, coachesContainer,
          coachesSelectButton, coachesTextView, durationInputView, durationTextView,
          excludeTextView, excluedGroup, fieldRequiredTextView, fromGroup, fromTextView,
          ivBasicInfoHeaderState, labelRepeats, labelTimeZone, locationSpinner, locationTextView,
          ltTimeZone, noteEditView, repeatGroup, repeatSelectButton, repeatTextView,
          repeaterCheckBox, rosterSpinner, rosterTextView, specificSportMoreInfoGroup,
          specificSportWorkoutGroup, startDateLabel, startTimeInputView, startTimeTextView,
          timeZoneTextView, titleEditView, titleTextView, tvBasicInfoHeader, utilGroup,
          utilTextView);
    }
    // getResourceName turns the numeric ID into a "package:id/name" string, so the message names
    // the view, for example the coachesTextView entry in the worked case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
