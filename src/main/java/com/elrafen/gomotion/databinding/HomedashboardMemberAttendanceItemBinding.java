/*
 * Binds the homedashboard_member_attendance_item layout, whose ConstraintLayout root holds an
 * AvatarView, an ImageView, two LinearLayouts, three GMTextViews, a
 * HomeDashboardAttendanceListView and a GomoStudentAttendanceInfoHeaderViewV2. The inflate methods
 * create the tree and pass it to bind. bind treats the root as ctlContainer and looks up the nine
 * children by ID in a fixed order. It builds the binding only when all nine exist; otherwise it
 * throws an exception naming the first ID that was missing.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.widgets.AvatarView;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;
import com.elrafen.sestudio.dashboard.ui.view.HomeDashboardAttendanceListView;
import com.elrafen.sestudio.ui.views.GomoStudentAttendanceInfoHeaderViewV2;

public final class HomedashboardMemberAttendanceItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: it is the root itself and is not found by ID.
   */
  @NonNull
  public final ConstraintLayout ctlContainer;

  @NonNull
  public final AvatarView ivAvatar;

  @NonNull
  public final ImageView ivViewAll;

  /**
   * Custom list view from another package; bind only locates it and sets no data on it.
   */
  @NonNull
  public final HomeDashboardAttendanceListView listAttendance;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final LinearLayout llViewAll;

  /**
   * Filled from the layout ID member_detail_name; the field name is the camel-case form of that
   * snake_case ID, while every other ID here already matches its field name.
   */
  @NonNull
  public final GMTextView memberDetailName;

  @NonNull
  public final GMTextView tvMostRecent;

  @NonNull
  public final GMTextView tvViewAll;

  @NonNull
  public final GomoStudentAttendanceInfoHeaderViewV2 vInfoHeader;

  private HomedashboardMemberAttendanceItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlContainer, @NonNull AvatarView ivAvatar,
      @NonNull ImageView ivViewAll, @NonNull HomeDashboardAttendanceListView listAttendance,
      @NonNull LinearLayout llHeader, @NonNull LinearLayout llViewAll,
      @NonNull GMTextView memberDetailName, @NonNull GMTextView tvMostRecent,
      @NonNull GMTextView tvViewAll, @NonNull GomoStudentAttendanceInfoHeaderViewV2 vInfoHeader) {
    this.rootView = rootView;
    this.ctlContainer = ctlContainer;
    this.ivAvatar = ivAvatar;
    this.ivViewAll = ivViewAll;
    this.listAttendance = listAttendance;
    this.llHeader = llHeader;
    this.llViewAll = llViewAll;
    this.memberDetailName = memberDetailName;
    this.tvMostRecent = tvMostRecent;
    this.tvViewAll = tvViewAll;
    this.vInfoHeader = vInfoHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomedashboardMemberAttendanceItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root's layout_* attributes produce no
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomedashboardMemberAttendanceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because adding happens below through addView;
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.homedashboard_member_attendance_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomedashboardMemberAttendanceItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before the lookups, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than with a missing-ID error.
      ConstraintLayout ctlContainer = (ConstraintLayout) rootView;

      id = R.id.ivAvatar;
      AvatarView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivViewAll;
      ImageView ivViewAll = ViewBindings.findChildViewById(rootView, id);
      if (ivViewAll == null) {
        break missingId;
      }

      id = R.id.listAttendance;
      HomeDashboardAttendanceListView listAttendance = ViewBindings.findChildViewById(rootView, id);
      if (listAttendance == null) {
        break missingId;
      }

      id = R.id.llHeader;
      LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.llViewAll;
      LinearLayout llViewAll = ViewBindings.findChildViewById(rootView, id);
      if (llViewAll == null) {
        break missingId;
      }

      id = R.id.member_detail_name;
      GMTextView memberDetailName = ViewBindings.findChildViewById(rootView, id);
      if (memberDetailName == null) {
        break missingId;
      }

      id = R.id.tvMostRecent;
      GMTextView tvMostRecent = ViewBindings.findChildViewById(rootView, id);
      if (tvMostRecent == null) {
        break missingId;
      }

      id = R.id.tvViewAll;
      GMTextView tvViewAll = ViewBindings.findChildViewById(rootView, id);
      if (tvViewAll == null) {
        break missingId;
      }

      // Last lookup; if only this view is missing, every earlier lookup has succeeded and id ends
      // as R.id.vInfoHeader.
      id = R.id.vInfoHeader;
      GomoStudentAttendanceInfoHeaderViewV2 vInfoHeader = ViewBindings.findChildViewById(rootView, id);
      if (vInfoHeader == null) {
        break missingId;
      }

      return new HomedashboardMemberAttendanceItemBinding((ConstraintLayout) rootView, ctlContainer,
          ivAvatar, ivViewAll, listAttendance, llHeader, llViewAll, memberDetailName, tvMostRecent,
          tvViewAll, vInfoHeader);
    }
    // getResourceName renders id as a full package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
