/*
 * Binds one attendance detail member row to typed fields, so callers reach each child view
 * directly instead of looking it up by id each time. Both inflate overloads inflate the row layout
 * and then call bind, and a caller can also pass an existing row view straight to bind. bind looks
 * up twenty-three child views in a fixed order and builds an instance only when every one is
 * found. Otherwise it throws, naming the first id that was not found. The root view must be a
 * RelativeLayout, because bind casts it to one.
 */
package com.elrafen.swimmotion.databinding;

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

import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimmotion.R;

/**
 * Every field is final and is set once in the private constructor, so bind is the only way to get
 * an instance and each instance keeps the views it was built with.
 */
public final class SwAttendanceDetailMemberItemBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which is typed as RelativeLayout to match the cast
   * in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout attInfoContainer;

  @NonNull
  public final LinearLayout avatarContainer;

  /**
   * Typed as plain View, so the layout may use any view class for this id.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final CheckBox chkSelect;

  @NonNull
  public final ImageView icNote;

  @NonNull
  public final ImageView icnWarning;

  /**
   * The field is camelCase but its resource id is lane_info_container, so a search for the id must
   * use that spelling.
   */
  @NonNull
  public final LinearLayout laneInfoContainer;

  @NonNull
  public final TextView laneTextView;

  @NonNull
  public final LinearLayout llMemberInfo;

  @NonNull
  public final LinearLayout ltSwimmerDetailInfo;

  @NonNull
  public final RelativeLayout memberInfoContainer;

  @NonNull
  public final LinearLayout rightStatusContainer;

  @NonNull
  public final RelativeLayout statusContainer;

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

  @NonNull
  public final TextView txtTakenAt;

  /**
   * Bound from the resource id workout_info_container, which does not match the field name.
   */
  @NonNull
  public final LinearLayout workoutInfoContainer;

  @NonNull
  public final TextView workoutTextView;

  /**
   * Private, so callers cannot pair a binding with views that did not come from the same root.
   */
  private SwAttendanceDetailMemberItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout attInfoContainer, @NonNull LinearLayout avatarContainer,
      @NonNull View bottomLine, @NonNull CheckBox chkSelect, @NonNull ImageView icNote,
      @NonNull ImageView icnWarning, @NonNull LinearLayout laneInfoContainer,
      @NonNull TextView laneTextView, @NonNull LinearLayout llMemberInfo,
      @NonNull LinearLayout ltSwimmerDetailInfo, @NonNull RelativeLayout memberInfoContainer,
      @NonNull LinearLayout rightStatusContainer, @NonNull RelativeLayout statusContainer,
      @NonNull AvatarIndicatorImageGroupView swimmerAvatar, @NonNull ODTextView txtAge,
      @NonNull ODTextView txtBirthday, @NonNull ODTextView txtGender, @NonNull ODTextView txtName,
      @NonNull ODTextView txtPercentages, @NonNull ODTextView txtStatus,
      @NonNull TextView txtTakenAt, @NonNull LinearLayout workoutInfoContainer,
      @NonNull TextView workoutTextView) {
    this.rootView = rootView;
    this.attInfoContainer = attInfoContainer;
    this.avatarContainer = avatarContainer;
    this.bottomLine = bottomLine;
    this.chkSelect = chkSelect;
    this.icNote = icNote;
    this.icnWarning = icnWarning;
    this.laneInfoContainer = laneInfoContainer;
    this.laneTextView = laneTextView;
    this.llMemberInfo = llMemberInfo;
    this.ltSwimmerDetailInfo = ltSwimmerDetailInfo;
    this.memberInfoContainer = memberInfoContainer;
    this.rightStatusContainer = rightStatusContainer;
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
  public RelativeLayout getRoot() {
    // Returns the outermost row view, which is what a caller adds to a parent or hands to the
    // framework as the row.
    return rootView;
  }

  @NonNull
  public static SwAttendanceDetailMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so the layout_*
    // attributes on the row's root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwAttendanceDetailMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, even when attachToParent is true. The parent still
    // supplies layout params, but the call returns the row root rather than the parent, which is
    // the view bind needs.
    View root = inflater.inflate(R.layout.sw_attendance_detail_member_item, parent, false);
    // When attachToParent is true, parent must be non-null, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after the row has been attached, so if bind throws, the row is already a child of
    // parent.
    return bind(root);
  }

  @NonNull
  public static SwAttendanceDetailMemberItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported after the block.
    int id;
    missingId: {
      // Order matters only for the error: the first id in this sequence that has no view is the
      // one reported.
      id = R.id.attInfoContainer;
      // findChildViewById returns null when nothing under the root has this id. The cast to the
      // local variable's type happens at this assignment, so a view of another class with this id
      // fails with ClassCastException instead of the missing-view exception.
      LinearLayout attInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (attInfoContainer == null) {
        break missingId;
      }

      id = R.id.avatarContainer;
      LinearLayout avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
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

      // Uses the snake_case id from the layout, unlike most lookups here.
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

      id = R.id.memberInfoContainer;
      RelativeLayout memberInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (memberInfoContainer == null) {
        break missingId;
      }

      id = R.id.rightStatusContainer;
      LinearLayout rightStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightStatusContainer == null) {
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

      // Also uses a snake_case id, unlike the workoutInfoContainer field name.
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

      // Reached only after all twenty-three lookups succeed. A root that is not a RelativeLayout
      // fails this cast with ClassCastException even though every child was found.
      return new SwAttendanceDetailMemberItemBinding((RelativeLayout) rootView, attInfoContainer,
          avatarContainer, bottomLine, chkSelect, icNote, icnWarning, laneInfoContainer, laneTextView,
          llMemberInfo, ltSwimmerDetailInfo, memberInfoContainer, rightStatusContainer,
          statusContainer, swimmerAvatar, txtAge, txtBirthday, txtGender, txtName, txtPercentages,
          txtStatus, txtTakenAt, workoutInfoContainer, workoutTextView);
    }
    // Reached only through a break, with id holding the id that failed. For example, if txtAge is
    // absent, the first fourteen lookups succeed and id equals R.id.txtAge. getResourceName then
    // gives its full name in package:id/txtAge form.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never gets an instance with a null field, which keeps the
    // @NonNull annotations on the public fields true.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
