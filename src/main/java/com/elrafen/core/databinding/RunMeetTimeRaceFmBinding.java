/*
 * Binds the run_meet_time_race_fm layout, whose LinearLayout root holds seventeen required
 * children: buttons, layout groups, text views and a TimeTickerView. Both inflate overloads lead
 * to bind, which resolves every child by id before the private constructor runs, so an instance
 * exists only with all public fields set. Callers then reach each view through its field and the
 * root through getRoot. When any id is absent, bind throws a NullPointerException naming that id
 * instead of returning a partial binding.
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
import com.elrafen.ondeck.ui.views.TimeTickerView;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class RunMeetTimeRaceFmBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, whose return type is narrowed to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnMode;

  /**
   * Held as a plain View, so only View methods are available on it without a further cast; the
   * same holds for icnTimeRace.
   */
  @NonNull
  public final View btnRaceMore;

  @NonNull
  public final ODButton btnReset;

  @NonNull
  public final ODButton btnSave;

  @NonNull
  public final LinearLayout btnStartRace;

  @NonNull
  public final View icnTimeRace;

  @NonNull
  public final LinearLayout ltLaps;

  @NonNull
  public final RelativeLayout ltRunHeader;

  @NonNull
  public final LinearLayout ltStartHeader;

  @NonNull
  public final LinearLayout ltTime;

  @NonNull
  public final TimeTickerView ttvRaceTime;

  @NonNull
  public final ODTextView txtEventName;

  @NonNull
  public final ODTextView txtHeatNumber;

  @NonNull
  public final ODTextView txtHeatNumberRun;

  @NonNull
  public final ODTextView txtRaceNumber;

  @NonNull
  public final ODTextView txtRaceNumberRun;

  private RunMeetTimeRaceFmBinding(@NonNull LinearLayout rootView, @NonNull ODButton btnCancel,
      @NonNull ODButton btnMode, @NonNull View btnRaceMore, @NonNull ODButton btnReset,
      @NonNull ODButton btnSave, @NonNull LinearLayout btnStartRace, @NonNull View icnTimeRace,
      @NonNull LinearLayout ltLaps, @NonNull RelativeLayout ltRunHeader,
      @NonNull LinearLayout ltStartHeader, @NonNull LinearLayout ltTime,
      @NonNull TimeTickerView ttvRaceTime, @NonNull ODTextView txtEventName,
      @NonNull ODTextView txtHeatNumber, @NonNull ODTextView txtHeatNumberRun,
      @NonNull ODTextView txtRaceNumber, @NonNull ODTextView txtRaceNumberRun) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnMode = btnMode;
    this.btnRaceMore = btnRaceMore;
    this.btnReset = btnReset;
    this.btnSave = btnSave;
    this.btnStartRace = btnStartRace;
    this.icnTimeRace = icnTimeRace;
    this.ltLaps = ltLaps;
    this.ltRunHeader = ltRunHeader;
    this.ltStartHeader = ltStartHeader;
    this.ltTime = ltTime;
    this.ttvRaceTime = ttvRaceTime;
    this.txtEventName = txtEventName;
    this.txtHeatNumber = txtHeatNumber;
    this.txtHeatNumberRun = txtHeatNumberRun;
    this.txtRaceNumber = txtRaceNumber;
    this.txtRaceNumberRun = txtRaceNumberRun;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RunMeetTimeRaceFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is built without parent layout params and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunMeetTimeRaceFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here so that parent only provides layout params; the real
    // attach is the addView below, which requires parent to be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.run_meet_time_race_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding follows any attach, so a missing child throws while the root is already a child of
    // parent.
    return bind(root);
  }

  @NonNull
  public static RunMeetTimeRaceFmBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so that its id can be reported.
    int id;
    missingId: {
      id = R.id.btnCancel;
      // findChildViewById is generic and its result is cast to each local's declared type, so a
      // view found under this id but of another class throws ClassCastException rather than the
      // missing-view message.
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnMode;
      ODButton btnMode = ViewBindings.findChildViewById(rootView, id);
      if (btnMode == null) {
        break missingId;
      }

      id = R.id.btnRaceMore;
      View btnRaceMore = ViewBindings.findChildViewById(rootView, id);
      if (btnRaceMore == null) {
        break missingId;
      }

      id = R.id.btnReset;
      ODButton btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btnSave;
      ODButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnStartRace;
      LinearLayout btnStartRace = ViewBindings.findChildViewById(rootView, id);
      if (btnStartRace == null) {
        break missingId;
      }

      id = R.id.icnTimeRace;
      View icnTimeRace = ViewBindings.findChildViewById(rootView, id);
      if (icnTimeRace == null) {
        break missingId;
      }

      id = R.id.ltLaps;
      LinearLayout ltLaps = ViewBindings.findChildViewById(rootView, id);
      if (ltLaps == null) {
        break missingId;
      }

      id = R.id.ltRunHeader;
      RelativeLayout ltRunHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltRunHeader == null) {
        break missingId;
      }

      id = R.id.ltStartHeader;
      LinearLayout ltStartHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltStartHeader == null) {
        break missingId;
      }

      id = R.id.ltTime;
      LinearLayout ltTime = ViewBindings.findChildViewById(rootView, id);
      if (ltTime == null) {
        break missingId;
      }

      id = R.id.ttvRaceTime;
      // Lookups stop at the first gap: if ttvRaceTime is absent, the eleven views already found
      // are dropped, the five after it are never looked up, and the message names ttvRaceTime.
      TimeTickerView ttvRaceTime = ViewBindings.findChildViewById(rootView, id);
      if (ttvRaceTime == null) {
        break missingId;
      }

      id = R.id.txtEventName;
      ODTextView txtEventName = ViewBindings.findChildViewById(rootView, id);
      if (txtEventName == null) {
        break missingId;
      }

      id = R.id.txtHeatNumber;
      ODTextView txtHeatNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtHeatNumber == null) {
        break missingId;
      }

      id = R.id.txtHeatNumberRun;
      ODTextView txtHeatNumberRun = ViewBindings.findChildViewById(rootView, id);
      if (txtHeatNumberRun == null) {
        break missingId;
      }

      id = R.id.txtRaceNumber;
      ODTextView txtRaceNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtRaceNumber == null) {
        break missingId;
      }

      id = R.id.txtRaceNumberRun;
      ODTextView txtRaceNumberRun = ViewBindings.findChildViewById(rootView, id);
      if (txtRaceNumberRun == null) {
        break missingId;
      }

      // Requires the layout's root to be a LinearLayout; otherwise this cast throws
      // ClassCastException after all children were resolved.
      return new RunMeetTimeRaceFmBinding((LinearLayout) rootView, btnCancel, btnMode, btnRaceMore,
          btnReset, btnSave, btnStartRace, icnTimeRace, ltLaps, ltRunHeader, ltStartHeader, ltTime,
          ttvRaceTime, txtEventName, txtHeatNumber, txtHeatNumberRun, txtRaceNumber,
          txtRaceNumberRun);
    }
    // Turns the id left from the failed lookup into its full resource name, such as one ending in
    // id/btnSave, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
