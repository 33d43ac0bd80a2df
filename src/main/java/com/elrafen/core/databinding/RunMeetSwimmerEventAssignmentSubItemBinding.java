/*
 * Wraps one event assignment sub-row with a RelativeLayout root, exposing its separator, full-race
 * icon, two info LinearLayouts and three text views as final fields. inflate builds the row and
 * hands it to bind. bind resolves the seven ids in field order and either returns a complete
 * binding or throws for the first id it cannot find, so code using the fields never has to
 * null-check them.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class RunMeetSwimmerEventAssignmentSubItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final View icnFullRace;

  @NonNull
  public final LinearLayout ltEntryTimeInfo;

  @NonNull
  public final LinearLayout ltEventInfo;

  @NonNull
  public final ODTextView txtEntryTime;

  @NonNull
  public final ODTextView txtEventName;

  @NonNull
  public final ODTextView txtHeatLane;

  private RunMeetSwimmerEventAssignmentSubItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomLine, @NonNull View icnFullRace, @NonNull LinearLayout ltEntryTimeInfo,
      @NonNull LinearLayout ltEventInfo, @NonNull ODTextView txtEntryTime,
      @NonNull ODTextView txtEventName, @NonNull ODTextView txtHeatLane) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.icnFullRace = icnFullRace;
    this.ltEntryTimeInfo = ltEntryTimeInfo;
    this.ltEventInfo = ltEventInfo;
    this.txtEntryTime = txtEntryTime;
    this.txtEventName = txtEventName;
    this.txtHeatLane = txtHeatLane;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RunMeetSwimmerEventAssignmentSubItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunMeetSwimmerEventAssignmentSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false takes layout parameters from it but defers attaching to the check
    // below.
    View root = inflater.inflate(R.layout.run_meet_swimmer_event_assignment_sub_item, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunMeetSwimmerEventAssignmentSubItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bottomLine;
      // Returns null when no descendant of the root has this id; the root's own id is not checked.
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.icnFullRace;
      View icnFullRace = ViewBindings.findChildViewById(rootView, id);
      if (icnFullRace == null) {
        break missingId;
      }

      id = R.id.ltEntryTimeInfo;
      LinearLayout ltEntryTimeInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltEntryTimeInfo == null) {
        break missingId;
      }

      id = R.id.ltEventInfo;
      LinearLayout ltEventInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltEventInfo == null) {
        break missingId;
      }

      id = R.id.txtEntryTime;
      ODTextView txtEntryTime = ViewBindings.findChildViewById(rootView, id);
      if (txtEntryTime == null) {
        break missingId;
      }

      id = R.id.txtEventName;
      ODTextView txtEventName = ViewBindings.findChildViewById(rootView, id);
      if (txtEventName == null) {
        break missingId;
      }

      id = R.id.txtHeatLane;
      ODTextView txtHeatLane = ViewBindings.findChildViewById(rootView, id);
      if (txtHeatLane == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all seven lookups succeed.
      return new RunMeetSwimmerEventAssignmentSubItemBinding((RelativeLayout) rootView, bottomLine,
          icnFullRace, ltEntryTimeInfo, ltEventInfo, txtEntryTime, txtEventName, txtHeatLane);
    }
    // id is the last value assigned before the break, for example R.id.txtEntryTime when both
    // layouts were found but the entry time text was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
