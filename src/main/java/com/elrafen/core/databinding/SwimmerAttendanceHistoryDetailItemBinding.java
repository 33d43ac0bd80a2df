/*
 * Binds the swimmer_attendance_history_detail_item layout, whose root must be a RelativeLayout.
 * The binding holds fourteen children: note and type images, a FlowLayout description area, name
 * and type containers, and two bare View separators. It also holds five ODTextView fields for
 * date, distance, name, practice type and roster group, plus a workout panel with its title. Both
 * inflate overloads delegate to bind. bind checks each child in declaration order and stops at the
 * first absent one, reporting its resource name in a NullPointerException. A binding is created
 * only after every lookup succeeds, so all public fields are non-null for its whole life.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.wefika.flowlayout.FlowLayout;

public final class SwimmerAttendanceHistoryDetailItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holding the child references avoids a fresh findViewById call each time a caller updates this
   * item.
   */
  @NonNull
  public final ImageView icNote;

  @NonNull
  public final FlowLayout ltDescription;

  @NonNull
  public final LinearLayout ltName;

  /**
   * sepRoster and sepType are typed only as View, so any view class under these ids satisfies the
   * lookup.
   */
  @NonNull
  public final View sepRoster;

  @NonNull
  public final View sepType;

  @NonNull
  public final ODTextView txtDate;

  @NonNull
  public final ODTextView txtDistance;

  @NonNull
  public final ODTextView txtName;

  @NonNull
  public final ODTextView txtPracticeType;

  @NonNull
  public final ODTextView txtRosterGroup;

  @NonNull
  public final ImageView viewType;

  @NonNull
  public final LinearLayout viewTypeContainer;

  @NonNull
  public final LinearLayout workoutPanel;

  @NonNull
  public final TextView workoutTitle;

  /**
   * This constructor is private and bind is its only caller, so instances cannot be built with
   * partly missing views.
   */
  private SwimmerAttendanceHistoryDetailItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView icNote, @NonNull FlowLayout ltDescription, @NonNull LinearLayout ltName,
      @NonNull View sepRoster, @NonNull View sepType, @NonNull ODTextView txtDate,
      @NonNull ODTextView txtDistance, @NonNull ODTextView txtName,
      @NonNull ODTextView txtPracticeType, @NonNull ODTextView txtRosterGroup,
      @NonNull ImageView viewType, @NonNull LinearLayout viewTypeContainer,
      @NonNull LinearLayout workoutPanel, @NonNull TextView workoutTitle) {
    this.rootView = rootView;
    this.icNote = icNote;
    this.ltDescription = ltDescription;
    this.ltName = ltName;
    this.sepRoster = sepRoster;
    this.sepType = sepType;
    this.txtDate = txtDate;
    this.txtDistance = txtDistance;
    this.txtName = txtName;
    this.txtPracticeType = txtPracticeType;
    this.txtRosterGroup = txtRosterGroup;
    this.viewType = viewType;
    this.viewTypeContainer = viewTypeContainer;
    this.workoutPanel = workoutPanel;
    this.workoutTitle = workoutTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimmerAttendanceHistoryDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwimmerAttendanceHistoryDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, with parent still used for layout params, and adding is handled
    // separately below; a true attachToParent with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.swimmer_attendance_history_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimmerAttendanceHistoryDetailItemBinding bind(@NonNull View rootView) {
    int id;
    // Each id assignment comes before its lookup so that a break leaves the failing id in place.
    // For example, if txtDistance and workoutTitle are both absent, the exception names
    // txtDistance.
    missingId: {
      id = R.id.icNote;
      ImageView icNote = ViewBindings.findChildViewById(rootView, id);
      if (icNote == null) {
        break missingId;
      }

      id = R.id.ltDescription;
      // FlowLayout comes from the com.wefika library. The layout must declare that exact class
      // under ltDescription, or the typed assignment fails.
      FlowLayout ltDescription = ViewBindings.findChildViewById(rootView, id);
      if (ltDescription == null) {
        break missingId;
      }

      id = R.id.ltName;
      LinearLayout ltName = ViewBindings.findChildViewById(rootView, id);
      if (ltName == null) {
        break missingId;
      }

      id = R.id.sepRoster;
      View sepRoster = ViewBindings.findChildViewById(rootView, id);
      if (sepRoster == null) {
        break missingId;
      }

      id = R.id.sepType;
      View sepType = ViewBindings.findChildViewById(rootView, id);
      if (sepType == null) {
        break missingId;
      }

      id = R.id.txtDate;
      ODTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtDistance;
      ODTextView txtDistance = ViewBindings.findChildViewById(rootView, id);
      if (txtDistance == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtPracticeType;
      ODTextView txtPracticeType = ViewBindings.findChildViewById(rootView, id);
      if (txtPracticeType == null) {
        break missingId;
      }

      id = R.id.txtRosterGroup;
      ODTextView txtRosterGroup = ViewBindings.findChildViewById(rootView, id);
      if (txtRosterGroup == null) {
        break missingId;
      }

      id = R.id.viewType;
      ImageView viewType = ViewBindings.findChildViewById(rootView, id);
      if (viewType == null) {
        break missingId;
      }

      id = R.id.viewTypeContainer;
      LinearLayout viewTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewTypeContainer == null) {
        break missingId;
      }

      id = R.id.workoutPanel;
      LinearLayout workoutPanel = ViewBindings.findChildViewById(rootView, id);
      if (workoutPanel == null) {
        break missingId;
      }

      id = R.id.workoutTitle;
      TextView workoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (workoutTitle == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; a root of any other type throws
      // ClassCastException here, after all children were found. Arguments must stay in the same
      // order as the constructor parameters, since several share a type, such as the five
      // ODTextView fields, and would swap silently.
      return new SwimmerAttendanceHistoryDetailItemBinding((RelativeLayout) rootView, icNote,
          ltDescription, ltName, sepRoster, sepType, txtDate, txtDistance, txtName, txtPracticeType,
          txtRosterGroup, viewType, viewTypeContainer, workoutPanel, workoutTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
