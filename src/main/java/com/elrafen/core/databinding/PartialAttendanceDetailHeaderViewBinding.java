/*
 * Wraps the partial_attendance_detail_header_view layout so callers get typed references to its
 * eleven child views instead of looking each one up themselves. Both inflate overloads end in
 * bind, which finds every child by id and is the only place the private constructor is called.
 * bind throws a NullPointerException naming the first id it cannot find, so any binding it returns
 * holds only non-null views. The root must be a LinearLayout because bind casts it to one, and
 * getRoot hands that same view back.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class PartialAttendanceDetailHeaderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icAttendanceType;

  /**
   * Typed only as View, so any kind of view carrying this id satisfies bind.
   */
  @NonNull
  public final View icMoreMentors;

  @NonNull
  public final LinearLayout llTimeSlot;

  @NonNull
  public final LinearLayout ltMentors;

  @NonNull
  public final GMTextView tvAttendanceName;

  @NonNull
  public final GMTextView tvLocation;

  @NonNull
  public final GMTextView tvMentor;

  @NonNull
  public final GMTextView tvProgram;

  @NonNull
  public final GMTextView tvStartDate;

  @NonNull
  public final GMTextView txtDuration;

  @NonNull
  public final GMTextView txtStartTime;

  private PartialAttendanceDetailHeaderViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icAttendanceType, @NonNull View icMoreMentors,
      @NonNull LinearLayout llTimeSlot, @NonNull LinearLayout ltMentors,
      @NonNull GMTextView tvAttendanceName, @NonNull GMTextView tvLocation,
      @NonNull GMTextView tvMentor, @NonNull GMTextView tvProgram, @NonNull GMTextView tvStartDate,
      @NonNull GMTextView txtDuration, @NonNull GMTextView txtStartTime) {
    this.rootView = rootView;
    this.icAttendanceType = icAttendanceType;
    this.icMoreMentors = icMoreMentors;
    this.llTimeSlot = llTimeSlot;
    this.ltMentors = ltMentors;
    this.tvAttendanceName = tvAttendanceName;
    this.tvLocation = tvLocation;
    this.tvMentor = tvMentor;
    this.tvProgram = tvProgram;
    this.tvStartDate = tvStartDate;
    this.txtDuration = txtDuration;
    this.txtStartTime = txtStartTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialAttendanceDetailHeaderViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build the root's layout params from, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialAttendanceDetailHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from it, while the fixed
    // false leaves attaching to the next step; an attachToParent of true therefore needs a
    // non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.partial_attendance_detail_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialAttendanceDetailHeaderViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before searching, so a break leaves id holding the view that
    // was not found. Lookups run in this fixed order, so when several views are absent only the
    // first one here is reported. For example, if llTimeSlot is absent, the first two lookups
    // succeed, the third breaks with id equal to R.id.llTimeSlot, and the message names that
    // resource.
    missingId: {
      id = R.id.icAttendanceType;
      ImageView icAttendanceType = ViewBindings.findChildViewById(rootView, id);
      if (icAttendanceType == null) {
        break missingId;
      }

      id = R.id.icMoreMentors;
      View icMoreMentors = ViewBindings.findChildViewById(rootView, id);
      if (icMoreMentors == null) {
        break missingId;
      }

      id = R.id.llTimeSlot;
      LinearLayout llTimeSlot = ViewBindings.findChildViewById(rootView, id);
      if (llTimeSlot == null) {
        break missingId;
      }

      id = R.id.ltMentors;
      LinearLayout ltMentors = ViewBindings.findChildViewById(rootView, id);
      if (ltMentors == null) {
        break missingId;
      }

      id = R.id.tvAttendanceName;
      GMTextView tvAttendanceName = ViewBindings.findChildViewById(rootView, id);
      if (tvAttendanceName == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      GMTextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvMentor;
      GMTextView tvMentor = ViewBindings.findChildViewById(rootView, id);
      if (tvMentor == null) {
        break missingId;
      }

      id = R.id.tvProgram;
      GMTextView tvProgram = ViewBindings.findChildViewById(rootView, id);
      if (tvProgram == null) {
        break missingId;
      }

      id = R.id.tvStartDate;
      GMTextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDate == null) {
        break missingId;
      }

      id = R.id.txtDuration;
      GMTextView txtDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtDuration == null) {
        break missingId;
      }

      id = R.id.txtStartTime;
      GMTextView txtStartTime = ViewBindings.findChildViewById(rootView, id);
      if (txtStartTime == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new PartialAttendanceDetailHeaderViewBinding((LinearLayout) rootView,
          icAttendanceType, icMoreMentors, llTimeSlot, ltMentors, tvAttendanceName, tvLocation,
          tvMentor, tvProgram, tvStartDate, txtDuration, txtStartTime);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name so
    // the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
