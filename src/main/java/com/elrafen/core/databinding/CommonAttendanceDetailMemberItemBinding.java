/*
 * Binds the views of the common_attendance_detail_member_item layout to typed, non-null fields so
 * callers avoid repeated id lookups. Control flows from inflate to bind to the private
 * constructor: inflate builds the view tree, bind looks up each required child by id and casts the
 * root, and the constructor stores the results. Every lookup must succeed, and the first missing
 * view stops binding with a NullPointerException that names its id. Once built, the instance only
 * hands out these view references and keeps no other state.
 */
package com.elrafen.core.databinding;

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

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class CommonAttendanceDetailMemberItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout attInfoContainer;

  @NonNull
  public final LinearLayout avatarContainer;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final CheckBox chkSelect;

  @NonNull
  public final ImageView icNote;

  @NonNull
  public final ImageView icnWarning;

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

  @NonNull
  public final LinearLayout workoutInfoContainer;

  @NonNull
  public final TextView workoutTextView;

  /**
   * Private so that instances come only from bind, which has already confirmed that every argument
   * was found; the constructor just stores them and checks nothing itself.
   */
  private CommonAttendanceDetailMemberItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout attInfoContainer, @NonNull LinearLayout avatarContainer,
      @NonNull View bottomLine, @NonNull CheckBox chkSelect, @NonNull ImageView icNote,
      @NonNull ImageView icnWarning, @NonNull LinearLayout llMemberInfo,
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
    return rootView;
  }

  @NonNull
  public static CommonAttendanceDetailMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonAttendanceDetailMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params that match
    // the parent's type without adding the view yet. Attaching is then done by hand, so bind
    // always receives the item's own root and not the parent.
    View root = inflater.inflate(R.layout.common_attendance_detail_member_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonAttendanceDetailMemberItemBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A break from this labeled block skips the constructor call and falls through to the error
    // path below, with id still set to the lookup that failed.
    missingId: {
      id = R.id.attInfoContainer;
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

      // The lookup uses the layout's underscored id, workout_info_container, while the field is
      // camel-cased, so a rename on either side must keep the two matched.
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

      // Reached only when all twenty-one lookups returned non-null views, so every field of the
      // new binding is set.
      return new CommonAttendanceDetailMemberItemBinding((RelativeLayout) rootView,
          attInfoContainer, avatarContainer, bottomLine, chkSelect, icNote, icnWarning,
          llMemberInfo, ltSwimmerDetailInfo, memberInfoContainer, rightStatusContainer,
          statusContainer, swimmerAvatar, txtAge, txtBirthday, txtGender, txtName, txtPercentages,
          txtStatus, txtTakenAt, workoutInfoContainer, workoutTextView);
    }
    // getResourceName turns the numeric id into a readable name in package:type/entry form. When
    // the txtName lookup fails, for example, the message ends with id/txtName instead of a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
