/*
 * Gives typed access to the views of the swimmer_attendance_history_practice_item layout. The two
 * inflate methods create that layout and pass its root to bind, and bind can also be used on a
 * root inflated elsewhere. bind resolves fourteen child views by id in a fixed order, casts the
 * root to RelativeLayout and hands everything to the private constructor, so a binding exists only
 * when every view was found, and its public fields are final. A tree that lacks any of those ids
 * yields no binding; bind throws instead.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class SwimmerAttendanceHistoryPracticeItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icApp;

  @NonNull
  public final ImageView icNote;

  @NonNull
  public final LinearLayout ltDescription;

  @NonNull
  public final LinearLayout ltName;

  @NonNull
  public final View sepApp;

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
  public final ODTextView txtPercentages;

  @NonNull
  public final ODTextView txtPracticeType;

  @NonNull
  public final ODTextView txtRosterGroup;

  @NonNull
  public final ImageView viewType;

  /**
   * Private, so instances come only from bind after its null checks; the constructor stores the
   * references and checks nothing itself.
   */
  private SwimmerAttendanceHistoryPracticeItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView icApp, @NonNull ImageView icNote, @NonNull LinearLayout ltDescription,
      @NonNull LinearLayout ltName, @NonNull View sepApp, @NonNull View sepRoster,
      @NonNull View sepType, @NonNull ODTextView txtDate, @NonNull ODTextView txtDistance,
      @NonNull ODTextView txtName, @NonNull ODTextView txtPercentages,
      @NonNull ODTextView txtPracticeType, @NonNull ODTextView txtRosterGroup,
      @NonNull ImageView viewType) {
    this.rootView = rootView;
    this.icApp = icApp;
    this.icNote = icNote;
    this.ltDescription = ltDescription;
    this.ltName = ltName;
    this.sepApp = sepApp;
    this.sepRoster = sepRoster;
    this.sepType = sepType;
    this.txtDate = txtDate;
    this.txtDistance = txtDistance;
    this.txtName = txtName;
    this.txtPercentages = txtPercentages;
    this.txtPracticeType = txtPracticeType;
    this.txtRosterGroup = txtRosterGroup;
    this.viewType = viewType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimmerAttendanceHistoryPracticeItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwimmerAttendanceHistoryPracticeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so LayoutInflater can build layout params for the root. Attach is
    // left false because inflating with attach true would return the parent instead of the layout
    // root, and bind must receive the root. The addView below does the attaching, and it needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.swimmer_attendance_history_practice_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimmerAttendanceHistoryPracticeItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each id is stored before its lookup, so a break leaves id naming the view that failed. For
      // example, if icApp and icNote are found but ltDescription is not, id holds
      // R.id.ltDescription. When several views are absent, only the first in this order is
      // reported.
      id = R.id.icApp;
      // The result is assigned to the declared widget type, so a view with this id but a different
      // class throws ClassCastException instead of counting as missing.
      ImageView icApp = ViewBindings.findChildViewById(rootView, id);
      if (icApp == null) {
        break missingId;
      }

      id = R.id.icNote;
      ImageView icNote = ViewBindings.findChildViewById(rootView, id);
      if (icNote == null) {
        break missingId;
      }

      id = R.id.ltDescription;
      LinearLayout ltDescription = ViewBindings.findChildViewById(rootView, id);
      if (ltDescription == null) {
        break missingId;
      }

      id = R.id.ltName;
      LinearLayout ltName = ViewBindings.findChildViewById(rootView, id);
      if (ltName == null) {
        break missingId;
      }

      id = R.id.sepApp;
      View sepApp = ViewBindings.findChildViewById(rootView, id);
      if (sepApp == null) {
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

      id = R.id.txtPercentages;
      ODTextView txtPercentages = ViewBindings.findChildViewById(rootView, id);
      if (txtPercentages == null) {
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

      // Reached only after all fourteen lookups succeed; a root that is not a RelativeLayout
      // throws ClassCastException here.
      return new SwimmerAttendanceHistoryPracticeItemBinding((RelativeLayout) rootView, icApp,
          icNote, ltDescription, ltName, sepApp, sepRoster, sepType, txtDate, txtDistance, txtName,
          txtPercentages, txtPracticeType, txtRosterGroup, viewType);
    }
    // Turns the numeric id into its resource name for the message. The exception also leaves both
    // inflate methods, after any addView has already run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
