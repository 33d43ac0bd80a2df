/*
 * Binds the class_attendance_detail_summary_view layout, whose root is a LinearLayout, to ten
 * typed child views. inflate creates the tree from that layout and hands it to bind. bind searches
 * for each child in the order the fields are declared and returns a fully populated binding only
 * if none is missing. Otherwise it throws a NullPointerException that names the first absent id.
 * No field is optional, so any edit to the layout that removes or renames one of these ids makes
 * every bind call for it fail.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class ClassAttendanceDetailSummaryViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a RelativeLayout rather than a button type, so click handling has to be set on this
   * container.
   */
  @NonNull
  public final RelativeLayout btnAttendanceDisplaySettings;

  @NonNull
  public final RelativeLayout btnDistance;

  /**
   * This is the only ImageButton in the layout; the other controls that look like buttons are
   * layouts.
   */
  @NonNull
  public final ImageButton btnVoiceNote;

  @NonNull
  public final View icnAttendanceDisplaySettings;

  @NonNull
  public final RelativeLayout ltVoiceNote;

  @NonNull
  public final View sepVoiceNote;

  @NonNull
  public final View separateDistanceLine;

  @NonNull
  public final ODTextView txtAttendancePercentage;

  @NonNull
  public final ODTextView txtDistance;

  @NonNull
  public final ODTextView txtDistanceUnit;

  /**
   * Private, so bind is the sole way to create an instance, and it passes only views it has
   * already checked for null.
   */
  private ClassAttendanceDetailSummaryViewBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout btnAttendanceDisplaySettings,
      @NonNull RelativeLayout btnDistance, @NonNull ImageButton btnVoiceNote,
      @NonNull View icnAttendanceDisplaySettings, @NonNull RelativeLayout ltVoiceNote,
      @NonNull View sepVoiceNote, @NonNull View separateDistanceLine,
      @NonNull ODTextView txtAttendancePercentage, @NonNull ODTextView txtDistance,
      @NonNull ODTextView txtDistanceUnit) {
    this.rootView = rootView;
    this.btnAttendanceDisplaySettings = btnAttendanceDisplaySettings;
    this.btnDistance = btnDistance;
    this.btnVoiceNote = btnVoiceNote;
    this.icnAttendanceDisplaySettings = icnAttendanceDisplaySettings;
    this.ltVoiceNote = ltVoiceNote;
    this.sepVoiceNote = sepVoiceNote;
    this.separateDistanceLine = separateDistanceLine;
    this.txtAttendancePercentage = txtAttendancePercentage;
    this.txtDistance = txtDistance;
    this.txtDistanceUnit = txtDistanceUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassAttendanceDetailSummaryViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root is detached and has no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassAttendanceDetailSummaryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached; attachToParent only decides whether addView runs
    // afterwards. Passing true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.class_attendance_detail_summary_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassAttendanceDetailSummaryViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step overwrites id before its lookup, so on a break id names the view that failed. For
    // example, if the first seven views resolve but txtAttendancePercentage does not, the block
    // exits with id equal to txtAttendancePercentage. txtDistance and txtDistanceUnit are then
    // never searched.
    missingId: {
      id = R.id.btnAttendanceDisplaySettings;
      RelativeLayout btnAttendanceDisplaySettings = ViewBindings.findChildViewById(rootView, id);
      if (btnAttendanceDisplaySettings == null) {
        break missingId;
      }

      id = R.id.btnDistance;
      RelativeLayout btnDistance = ViewBindings.findChildViewById(rootView, id);
      if (btnDistance == null) {
        break missingId;
      }

      id = R.id.btnVoiceNote;
      ImageButton btnVoiceNote = ViewBindings.findChildViewById(rootView, id);
      if (btnVoiceNote == null) {
        break missingId;
      }

      id = R.id.icnAttendanceDisplaySettings;
      View icnAttendanceDisplaySettings = ViewBindings.findChildViewById(rootView, id);
      if (icnAttendanceDisplaySettings == null) {
        break missingId;
      }

      id = R.id.ltVoiceNote;
      RelativeLayout ltVoiceNote = ViewBindings.findChildViewById(rootView, id);
      if (ltVoiceNote == null) {
        break missingId;
      }

      id = R.id.sepVoiceNote;
      View sepVoiceNote = ViewBindings.findChildViewById(rootView, id);
      if (sepVoiceNote == null) {
        break missingId;
      }

      id = R.id.separateDistanceLine;
      View separateDistanceLine = ViewBindings.findChildViewById(rootView, id);
      if (separateDistanceLine == null) {
        break missingId;
      }

      id = R.id.txtAttendancePercentage;
      ODTextView txtAttendancePercentage = ViewBindings.findChildViewById(rootView, id);
      if (txtAttendancePercentage == null) {
        break missingId;
      }

      id = R.id.txtDistance;
      ODTextView txtDistance = ViewBindings.findChildViewById(rootView, id);
      if (txtDistance == null) {
        break missingId;
      }

      id = R.id.txtDistanceUnit;
      ODTextView txtDistanceUnit = ViewBindings.findChildViewById(rootView, id);
      if (txtDistanceUnit == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast requires the root to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new ClassAttendanceDetailSummaryViewBinding((LinearLayout) rootView,
          btnAttendanceDisplaySettings, btnDistance, btnVoiceNote, icnAttendanceDisplaySettings,
          ltVoiceNote, sepVoiceNote, separateDistanceLine, txtAttendancePercentage, txtDistance,
          txtDistanceUnit);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
