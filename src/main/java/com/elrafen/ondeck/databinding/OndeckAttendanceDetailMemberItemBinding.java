/*
 * Binds ondeck_attendance_detail_member_item, whose root is a LinearLayout rather than the
 * RelativeLayout used by the other bindings here. The binding holds twenty-one required child
 * views. inflate feeds the layout root to bind, and bind checks every child by ID in field order
 * before calling the private constructor. So a binding exists only when every field is non-null. A
 * missing child surfaces as a NullPointerException whose message carries that child's resource
 * name, and getRoot returns the LinearLayout so callers need no cast.
 */
package com.elrafen.ondeck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class OndeckAttendanceDetailMemberItemBinding implements ViewBinding {
  /**
   * Typed LinearLayout to match the cast in bind; getRoot's covariant return passes this type on
   * to callers.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout attInfoContainer;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final CheckBox chkSelect;

  @NonNull
  public final ImageView icNote;

  @NonNull
  public final ImageView icnWarning;

  @NonNull
  public final ImageView ivAttendanceStatus;

  /**
   * The XML ID for this field is lane_info_container; the field name is the camel-case form.
   */
  @NonNull
  public final LinearLayout laneInfoContainer;

  /**
   * A plain TextView, unlike the ODTextView fields below. Changing the layout to use ODTextView
   * still passes the lookup, but the reverse change would throw ClassCastException.
   */
  @NonNull
  public final TextView laneTextView;

  @NonNull
  public final LinearLayout llMemberInfo;

  @NonNull
  public final LinearLayout ltSwimmerDetailInfo;

  @NonNull
  public final RelativeLayout statusContainer;

  /**
   * A project-specific view type; the lookup succeeds only if the view under this ID is an
   * AvatarIndicatorImageGroupView or a subclass of it.
   */
  @NonNull
  public final AvatarIndicatorImageGroupView swimmerAvatar;

  @NonNull
  public final ODTextView txtAge;

  @NonNull
  public final ODTextView txtBirthday;

  @NonNull
  public final ODTextView txtGender;

  @NonNull
  public final ODTextView txtName;

  @NonNull
  public final ODTextView txtPercentages;

  @NonNull
  public final ODTextView txtStatus;

  /**
   * Plain TextView like laneTextView and workoutTextView, so code that handles every text field as
   * ODTextView must treat these three apart.
   */
  @NonNull
  public final TextView txtTakenAt;

  @NonNull
  public final LinearLayout workoutInfoContainer;

  @NonNull
  public final TextView workoutTextView;

  /**
   * Twenty-two parameters in field order. Six adjacent ODTextView parameters, txtAge through
   * txtStatus, can be swapped in the call without a compile error, leaving a field bound to the
   * wrong text view.
   */
  private OndeckAttendanceDetailMemberItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout attInfoContainer, @NonNull View bottomLine, @NonNull CheckBox chkSelect,
      @NonNull ImageView icNote, @NonNull ImageView icnWarning, @NonNull ImageView ivAttendanceStatus,
      @NonNull LinearLayout laneInfoContainer, @NonNull TextView laneTextView,
      @NonNull LinearLayout llMemberInfo, @NonNull LinearLayout ltSwimmerDetailInfo,
      @NonNull RelativeLayout statusContainer, @NonNull AvatarIndicatorImageGroupView swimmerAvatar,
      @NonNull ODTextView txtAge, @NonNull ODTextView txtBirthday, @NonNull ODTextView txtGender,
      @NonNull ODTextView txtName, @NonNull ODTextView txtPercentages, @NonNull ODTextView txtStatus,
      @NonNull TextView txtTakenAt, @NonNull LinearLayout workoutInfoContainer,
      @NonNull TextView workoutTextView) {
    this.rootView = rootView;
    this.attInfoContainer = attInfoContainer;
    this.bottomLine = bottomLine;
    this.chkSelect = chkSelect;
    this.icNote = icNote;
    this.icnWarning = icnWarning;
    this.ivAttendanceStatus = ivAttendanceStatus;
    this.laneInfoContainer = laneInfoContainer;
    this.laneTextView = laneTextView;
    this.llMemberInfo = llMemberInfo;
    this.ltSwimmerDetailInfo = ltSwimmerDetailInfo;
    this.statusContainer = statusContainer;
    this.swimmerAvatar = swimmerAvatar;
    this.txtAge = txtAge;
    this.txtBirthday = txtBirthday;
    this.txtGender = txtGender;
    this.txtName = txtName;
    this.txtPercentages = txtPercentages;
    this.txtStatus = txtStatus;
    this.txtTakenAt = txtTakenAt;
    this.workoutInfoContainer = workoutInfoContainer;
    this.workoutTextView = workoutTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OndeckAttendanceDetailMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving placement of the root to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OndeckAttendanceDetailMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's LayoutParams here; false keeps the returned view the
    // LinearLayout root that bind casts.
    View root = inflater.inflate(R.layout.ondeck_attendance_detail_member_item, parent, false);
    if (attachToParent) {
      // addView is called on parent, so attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OndeckAttendanceDetailMemberItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // Twenty-one lookups in field order; the first null ends the block with id naming that view.
    // Example: if only ivAttendanceStatus is absent, the first five lookups succeed and the
    // message names ivAttendanceStatus.
    missingId: {
      id = R.id.attInfoContainer;
      LinearLayout attInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (attInfoContainer == null) {
        break missingId;
      }

      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      CheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.icNote;
      ImageView icNote = ViewBindings.findChildViewById(rootView, id);
      if (icNote == null) {
        break missingId;
      }

      id = R.id.icnWarning;
      ImageView icnWarning = ViewBindings.findChildViewById(rootView, id);
      if (icnWarning == null) {
        break missingId;
      }

      id = R.id.ivAttendanceStatus;
      ImageView ivAttendanceStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivAttendanceStatus == null) {
        break missingId;
      }

      id = R.id.lane_info_container;
      LinearLayout laneInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (laneInfoContainer == null) {
        break missingId;
      }

      id = R.id.laneTextView;
      TextView laneTextView = ViewBindings.findChildViewById(rootView, id);
      if (laneTextView == null) {
        break missingId;
      }

      id = R.id.llMemberInfo;
      LinearLayout llMemberInfo = ViewBindings.findChildViewById(rootView, id);
      if (llMemberInfo == null) {
        break missingId;
      }

      id = R.id.ltSwimmerDetailInfo;
      LinearLayout ltSwimmerDetailInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltSwimmerDetailInfo == null) {
        break missingId;
      }

      id = R.id.statusContainer;
      RelativeLayout statusContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusContainer == null) {
        break missingId;
      }

      id = R.id.swimmerAvatar;
      AvatarIndicatorImageGroupView swimmerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (swimmerAvatar == null) {
        break missingId;
      }

      id = R.id.txtAge;
      ODTextView txtAge = ViewBindings.findChildViewById(rootView, id);
      if (txtAge == null) {
        break missingId;
      }

      id = R.id.txtBirthday;
      ODTextView txtBirthday = ViewBindings.findChildViewById(rootView, id);
      if (txtBirthday == null) {
        break missingId;
      }

      id = R.id.txtGender;
      ODTextView txtGender = ViewBindings.findChildViewById(rootView, id);
      if (txtGender == null) {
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

      id = R.id.txtStatus;
      ODTextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txtTakenAt;
      TextView txtTakenAt = ViewBindings.findChildViewById(rootView, id);
      if (txtTakenAt == null) {
        break missingId;
      }

      // The XML ID is workout_info_container, while the field uses camel case, as with
      // lane_info_container.
      id = R.id.workout_info_container;
      LinearLayout workoutInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (workoutInfoContainer == null) {
        break missingId;
      }

      id = R.id.workoutTextView;
      TextView workoutTextView = ViewBindings.findChildViewById(rootView, id);
      if (workoutTextView == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups succeed. The cast throws ClassCastException if
      // the view handed to bind is not a LinearLayout.
      return new OndeckAttendanceDetailMemberItemBinding((LinearLayout) rootView, attInfoContainer,
          bottomLine, chkSelect, icNote, icnWarning, ivAttendanceStatus, laneInfoContainer,
          laneTextView, llMemberInfo, ltSwimmerDetailInfo, statusContainer, swimmerAvatar, txtAge,
          txtBirthday, txtGender, txtName, txtPercentages, txtStatus, txtTakenAt,
          workoutInfoContainer, workoutTextView);
    }
    // getResourceName gives "package:id/entry", so the message shows the ID as written in XML,
    // such as ":id/workout_info_container" rather than the field name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
