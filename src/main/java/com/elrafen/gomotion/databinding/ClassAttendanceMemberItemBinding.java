/*
 * Gives typed, non-null access to the twenty views of the class_attendance_member_item layout
 * under a LinearLayout root. These are containers, a GMCheckBox, several ImageViews, GM and OD
 * text views and an AvatarIndicatorImageGroupView. Control runs from inflate(inflater) to the
 * three-argument inflate, then to bind, then to the private constructor. bind checks the twenty
 * IDs in a fixed order and stops with a NullPointerException at the first one it cannot find. No
 * state is shared between instances: each call builds a new binding over the views it was given.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class ClassAttendanceMemberItemBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as LinearLayout to match the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout attInfoContainer;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final GMCheckBox chkSelect;

  @NonNull
  public final ImageView icNote;

  @NonNull
  public final ImageView icnAdd;

  @NonNull
  public final ODTextView icnKiosk;

  @NonNull
  public final ODTextView icnMakeupsMember;

  @NonNull
  public final ImageView icnRecord;

  @NonNull
  public final ImageView icnWarning;

  @NonNull
  public final ImageView ivCustomFeature;

  @NonNull
  public final LinearLayout llMemberInfo;

  @NonNull
  public final AvatarIndicatorImageGroupView swimmerAvatar;

  @NonNull
  public final GMTextView txtAge;

  @NonNull
  public final ODTextView txtBirthday;

  @NonNull
  public final GMTextView txtGender;

  @NonNull
  public final GMTextView txtMakeUps;

  @NonNull
  public final GMTextView txtName;

  @NonNull
  public final GMTextView txtSkills;

  @NonNull
  public final ODTextView txtStatus;

  @NonNull
  public final GMTextView txtTakenAt;

  /**
   * Takes the root plus one argument per field, in the same order as the lookups in bind. bind is
   * the only caller, so adding a view means changing the field, this parameter list and bind
   * together.
   */
  private ClassAttendanceMemberItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout attInfoContainer, @NonNull View bottomLine,
      @NonNull GMCheckBox chkSelect, @NonNull ImageView icNote, @NonNull ImageView icnAdd,
      @NonNull ODTextView icnKiosk, @NonNull ODTextView icnMakeupsMember,
      @NonNull ImageView icnRecord, @NonNull ImageView icnWarning,
      @NonNull ImageView ivCustomFeature, @NonNull LinearLayout llMemberInfo,
      @NonNull AvatarIndicatorImageGroupView swimmerAvatar, @NonNull GMTextView txtAge,
      @NonNull ODTextView txtBirthday, @NonNull GMTextView txtGender, @NonNull GMTextView txtMakeUps,
      @NonNull GMTextView txtName, @NonNull GMTextView txtSkills, @NonNull ODTextView txtStatus,
      @NonNull GMTextView txtTakenAt) {
    this.rootView = rootView;
    this.attInfoContainer = attInfoContainer;
    this.bottomLine = bottomLine;
    this.chkSelect = chkSelect;
    this.icNote = icNote;
    this.icnAdd = icnAdd;
    this.icnKiosk = icnKiosk;
    this.icnMakeupsMember = icnMakeupsMember;
    this.icnRecord = icnRecord;
    this.icnWarning = icnWarning;
    this.ivCustomFeature = ivCustomFeature;
    this.llMemberInfo = llMemberInfo;
    this.swimmerAvatar = swimmerAvatar;
    this.txtAge = txtAge;
    this.txtBirthday = txtBirthday;
    this.txtGender = txtGender;
    this.txtMakeUps = txtMakeUps;
    this.txtName = txtName;
    this.txtSkills = txtSkills;
    this.txtStatus = txtStatus;
    this.txtTakenAt = txtTakenAt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent. The new root therefore gets no parent-derived layout
   * params and stays detached.
   */
  @NonNull
  public static ClassAttendanceMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to the inflater and calling addView separately gives the same result as
   * attaching inline, and still lets bind run on the root afterwards. A null parent is allowed
   * only when attachToParent is false; otherwise addView is called on null.
   */
  @NonNull
  public static ClassAttendanceMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.class_attendance_member_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding only when all twenty lookups succeed. Partial bindings are never built, so
   * callers can use any field without a null check.
   */
  @NonNull
  public static ClassAttendanceMemberItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single failure exit. Any null lookup breaks out to the code
    // after the block, with id still set to the view that failed. For example, if swimmerAvatar is
    // missing, the eleven lookups from attInfoContainer to llMemberInfo pass, and the message
    // names swimmerAvatar rather than a later view.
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
      GMCheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.icNote;
      ImageView icNote = ViewBindings.findChildViewById(rootView, id);
      if (icNote == null) {
        break missingId;
      }

      id = R.id.icnAdd;
      ImageView icnAdd = ViewBindings.findChildViewById(rootView, id);
      if (icnAdd == null) {
        break missingId;
      }

      id = R.id.icnKiosk;
      ODTextView icnKiosk = ViewBindings.findChildViewById(rootView, id);
      if (icnKiosk == null) {
        break missingId;
      }

      id = R.id.icnMakeupsMember;
      ODTextView icnMakeupsMember = ViewBindings.findChildViewById(rootView, id);
      if (icnMakeupsMember == null) {
        break missingId;
      }

      id = R.id.icnRecord;
      ImageView icnRecord = ViewBindings.findChildViewById(rootView, id);
      if (icnRecord == null) {
        break missingId;
      }

      id = R.id.icnWarning;
      ImageView icnWarning = ViewBindings.findChildViewById(rootView, id);
      if (icnWarning == null) {
        break missingId;
      }

      id = R.id.ivCustomFeature;
      ImageView ivCustomFeature = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomFeature == null) {
        break missingId;
      }

      id = R.id.llMemberInfo;
      LinearLayout llMemberInfo = ViewBindings.findChildViewById(rootView, id);
      if (llMemberInfo == null) {
        break missingId;
      }

      id = R.id.swimmerAvatar;
      // The view's declared type comes from the variable's type; if the ID resolves to a view of
      // another class, the assignment throws ClassCastException instead of returning null.
      AvatarIndicatorImageGroupView swimmerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (swimmerAvatar == null) {
        break missingId;
      }

      id = R.id.txtAge;
      GMTextView txtAge = ViewBindings.findChildViewById(rootView, id);
      if (txtAge == null) {
        break missingId;
      }

      id = R.id.txtBirthday;
      ODTextView txtBirthday = ViewBindings.findChildViewById(rootView, id);
      if (txtBirthday == null) {
        break missingId;
      }

      id = R.id.txtGender;
      GMTextView txtGender = ViewBindings.findChildViewById(rootView, id);
      if (txtGender == null) {
        break missingId;
      }

      id = R.id.txtMakeUps;
      GMTextView txtMakeUps = ViewBindings.findChildViewById(rootView, id);
      if (txtMakeUps == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtSkills;
      GMTextView txtSkills = ViewBindings.findChildViewById(rootView, id);
      if (txtSkills == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      ODTextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txtTakenAt;
      GMTextView txtTakenAt = ViewBindings.findChildViewById(rootView, id);
      if (txtTakenAt == null) {
        break missingId;
      }

      // Argument order must match the constructor. The cast fails with ClassCastException if the
      // layout root is not a LinearLayout.
      return new ClassAttendanceMemberItemBinding((LinearLayout) rootView, attInfoContainer,
          bottomLine, chkSelect, icNote, icnAdd, icnKiosk, icnMakeupsMember, icnRecord, icnWarning,
          ivCustomFeature, llMemberInfo, swimmerAvatar, txtAge, txtBirthday, txtGender, txtMakeUps,
          txtName, txtSkills, txtStatus, txtTakenAt);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // reads as a layout ID rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
