/*
 * Gives typed, final access to twenty-three required views of the additional_detail_practice
 * layout. They include an ImageButton, a Button, an AttendanceInPercentView, a FrameLayout, five
 * LinearLayout groups and fourteen MsTextView fields. Either inflate overload creates the tree and
 * passes its root to bind. bind looks up every id in the same order as the fields and throws on
 * the first absent one. Otherwise it hands every view, with the LinearLayout root, to the private
 * constructor; the binding holds no state beyond these final references.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.core.views.AttendanceInPercentView;
import com.elrafen.mainset.ui.widget.MsTextView;

/**
 * Instances are created only through bind, so every field is non-null for the binding's whole
 * life.
 */
public final class AdditionalDetailPracticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from the id add_coach_button, the only id in this file whose spelling differs from its
   * field name.
   */
  @NonNull
  public final ImageButton addCoachButton;

  @NonNull
  public final AttendanceInPercentView attdInPercentView;

  @NonNull
  public final Button btnTakeAttendance;

  @NonNull
  public final LinearLayout coachesContainer;

  @NonNull
  public final LinearLayout editIconGroup;

  @NonNull
  public final MsTextView lblAttendances;

  @NonNull
  public final LinearLayout repeatGroup;

  /**
   * Held as a FrameLayout, so the view under specificSportMoreInfoGroup must be a FrameLayout or a
   * subclass of it.
   */
  @NonNull
  public final FrameLayout specificSportMoreInfoGroup;

  @NonNull
  public final LinearLayout takenAttendanceInfo;

  @NonNull
  public final MsTextView tvAlias;

  @NonNull
  public final MsTextView tvAuthor;

  @NonNull
  public final MsTextView tvCoaches;

  @NonNull
  public final MsTextView tvDuration;

  @NonNull
  public final MsTextView tvLocation;

  @NonNull
  public final MsTextView tvNote;

  @NonNull
  public final MsTextView tvNumberAttendances;

  @NonNull
  public final MsTextView tvRepeatExclude;

  @NonNull
  public final MsTextView tvRepeatFreq;

  @NonNull
  public final MsTextView tvRepeatUntil;

  @NonNull
  public final MsTextView tvRoster;

  @NonNull
  public final MsTextView tvRosterLabel;

  @NonNull
  public final MsTextView tvStartDate;

  @NonNull
  public final LinearLayout viewAttendanceGroup;

  /**
   * Fourteen of these parameters share the MsTextView type, so an argument order that differs from
   * this list still compiles but wires views to the wrong fields; the call in bind must follow
   * this order exactly.
   */
  private AdditionalDetailPracticeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton addCoachButton, @NonNull AttendanceInPercentView attdInPercentView,
      @NonNull Button btnTakeAttendance, @NonNull LinearLayout coachesContainer,
      @NonNull LinearLayout editIconGroup, @NonNull MsTextView lblAttendances,
      @NonNull LinearLayout repeatGroup, @NonNull FrameLayout specificSportMoreInfoGroup,
      @NonNull LinearLayout takenAttendanceInfo, @NonNull MsTextView tvAlias,
      @NonNull MsTextView tvAuthor, @NonNull MsTextView tvCoaches, @NonNull MsTextView tvDuration,
      @NonNull MsTextView tvLocation, @NonNull MsTextView tvNote,
      @NonNull MsTextView tvNumberAttendances, @NonNull MsTextView tvRepeatExclude,
      @NonNull MsTextView tvRepeatFreq, @NonNull MsTextView tvRepeatUntil,
      @NonNull MsTextView tvRoster, @NonNull MsTextView tvRosterLabel,
      @NonNull MsTextView tvStartDate, @NonNull LinearLayout viewAttendanceGroup) {
    // These assignments only store references; no view is inspected or changed during
    // construction.
    this.rootView = rootView;
    this.addCoachButton = addCoachButton;
    this.attdInPercentView = attdInPercentView;
    this.btnTakeAttendance = btnTakeAttendance;
    this.coachesContainer = coachesContainer;
    this.editIconGroup = editIconGroup;
    this.lblAttendances = lblAttendances;
    this.repeatGroup = repeatGroup;
    this.specificSportMoreInfoGroup = specificSportMoreInfoGroup;
    this.takenAttendanceInfo = takenAttendanceInfo;
    this.tvAlias = tvAlias;
    this.tvAuthor = tvAuthor;
    this.tvCoaches = tvCoaches;
    this.tvDuration = tvDuration;
    this.tvLocation = tvLocation;
    this.tvNote = tvNote;
    this.tvNumberAttendances = tvNumberAttendances;
    this.tvRepeatExclude = tvRepeatExclude;
    this.tvRepeatFreq = tvRepeatFreq;
    this.tvRepeatUntil = tvRepeatUntil;
    this.tvRoster = tvRoster;
    this.tvRosterLabel = tvRosterLabel;
    this.tvStartDate = tvStartDate;
    this.viewAttendanceGroup = viewAttendanceGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, not a new wrapper around it.
    return rootView;
  }

  @NonNull
  public static AdditionalDetailPracticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root's layout_ attributes are not turned into layout params,
    // and the caller attaches the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdditionalDetailPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to inflate, whose return value would then be the parent; bind
    // needs the layout's own LinearLayout root.
    View root = inflater.inflate(R.layout.additional_detail_practice, parent, false);
    // Only a non-null parent may be paired with true; the root is appended after the parent's
    // existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdditionalDetailPracticeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Searches start at rootView and run in field order. For example, with add_coach_button
      // present but tvNote absent, the block breaks at tvNote with id equal to R.id.tvNote, and
      // nothing after it is checked.
      id = R.id.add_coach_button;
      ImageButton addCoachButton = ViewBindings.findChildViewById(rootView, id);
      if (addCoachButton == null) {
        break missingId;
      }

      id = R.id.attdInPercentView;
      // The lookup's generic result is checked against AttendanceInPercentView on assignment, so a
      // view of another class under this id throws ClassCastException rather than reaching the
      // null check.
      AttendanceInPercentView attdInPercentView = ViewBindings.findChildViewById(rootView, id);
      if (attdInPercentView == null) {
        break missingId;
      }

      id = R.id.btnTakeAttendance;
      Button btnTakeAttendance = ViewBindings.findChildViewById(rootView, id);
      if (btnTakeAttendance == null) {
        break missingId;
      }

      id = R.id.coachesContainer;
      LinearLayout coachesContainer = ViewBindings.findChildViewById(rootView, id);
      if (coachesContainer == null) {
        break missingId;
      }

      id = R.id.editIconGroup;
      LinearLayout editIconGroup = ViewBindings.findChildViewById(rootView, id);
      if (editIconGroup == null) {
        break missingId;
      }

      id = R.id.lblAttendances;
      MsTextView lblAttendances = ViewBindings.findChildViewById(rootView, id);
      if (lblAttendances == null) {
        break missingId;
      }

      id = R.id.repeatGroup;
      LinearLayout repeatGroup = ViewBindings.findChildViewById(rootView, id);
      if (repeatGroup == null) {
        break missingId;
      }

      id = R.id.specificSportMoreInfoGroup;
      FrameLayout specificSportMoreInfoGroup = ViewBindings.findChildViewById(rootView, id);
      if (specificSportMoreInfoGroup == null) {
        break missingId;
      }

      id = R.id.takenAttendanceInfo;
      LinearLayout takenAttendanceInfo = ViewBindings.findChildViewById(rootView, id);
      if (takenAttendanceInfo == null) {
        break missingId;
      }

      id = R.id.tvAlias;
      MsTextView tvAlias = ViewBindings.findChildViewById(rootView, id);
      if (tvAlias == null) {
        break missingId;
      }

      id = R.id.tvAuthor;
      MsTextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tvCoaches;
      MsTextView tvCoaches = ViewBindings.findChildViewById(rootView, id);
      if (tvCoaches == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      MsTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      MsTextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvNote;
      MsTextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tvNumberAttendances;
      MsTextView tvNumberAttendances = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberAttendances == null) {
        break missingId;
      }

      id = R.id.tvRepeatExclude;
      MsTextView tvRepeatExclude = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeatExclude == null) {
        break missingId;
      }

      id = R.id.tvRepeatFreq;
      MsTextView tvRepeatFreq = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeatFreq == null) {
        break missingId;
      }

      id = R.id.tvRepeatUntil;
      MsTextView tvRepeatUntil = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeatUntil == null) {
        break missingId;
      }

      id = R.id.tvRoster;
      MsTextView tvRoster = ViewBindings.findChildViewById(rootView, id);
      if (tvRoster == null) {
        break missingId;
      }

      id = R.id.tvRosterLabel;
      MsTextView tvRosterLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRosterLabel == null) {
        break missingId;
      }

      id = R.id.tvStartDate;
      MsTextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDate == null) {
        break missingId;
      }

      // This is the last lookup; only after it succeeds is every local known to be non-null, so
      // the binding can be built.
      id = R.id.viewAttendanceGroup;
      LinearLayout viewAttendanceGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewAttendanceGroup == null) {
        break missingId;
      }

      // Arguments mirror the constructor's parameter list one for one, and the root cast requires
      // the view given to bind to be a LinearLayout.
      return new AdditionalDetailPracticeBinding((LinearLayout) rootView, addCoachButton,
          attdInPercentView, btnTakeAttendance, coachesContainer, editIconGroup, lblAttendances,
          repeatGroup, specificSportMoreInfoGroup, takenAttendanceInfo, tvAlias, tvAuthor, tvCoaches,
          tvDuration, tvLocation, tvNote, tvNumberAttendances, tvRepeatExclude, tvRepeatFreq,
          tvRepeatUntil, tvRoster, tvRosterLabel, tvStartDate, viewAttendanceGroup);
    }
    // Reached only through a break, with id naming the first absent view; getResourceName expands
    // it to the package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
