/*
 * Binds the homedashboard_attendance_listview_item layout, whose root ConstraintLayout holds three
 * ImageViews, a LinearLayout and seven GMTextViews. bind treats the root itself as ctlMain and
 * then looks up the other eleven children by ID. It builds the binding only when every one of them
 * is found. The inflate overloads produce the view tree and pass it to bind.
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

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class HomedashboardAttendanceListviewItemBinding implements ViewBinding {
  /**
   * rootView and ctlMain hold the same object, because bind passes the root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ctlMain is not looked up by ID; it is the root view under another name, so anything set on
   * ctlMain applies to the view getRoot returns.
   */
  @NonNull
  public final ConstraintLayout ctlMain;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivNote;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final LinearLayout llAttenInfo;

  @NonNull
  public final GMTextView tvHaveMakeups;

  @NonNull
  public final GMTextView tvName;

  @NonNull
  public final GMTextView tvNoAttInfo;

  @NonNull
  public final GMTextView tvNoCurrentData;

  @NonNull
  public final GMTextView tvSkills;

  @NonNull
  public final GMTextView tvSlotDate;

  @NonNull
  public final GMTextView tvStatus;

  private HomedashboardAttendanceListviewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlMain, @NonNull ImageView ivIcon, @NonNull ImageView ivNote,
      @NonNull ImageView ivRecord, @NonNull LinearLayout llAttenInfo,
      @NonNull GMTextView tvHaveMakeups, @NonNull GMTextView tvName, @NonNull GMTextView tvNoAttInfo,
      @NonNull GMTextView tvNoCurrentData, @NonNull GMTextView tvSkills,
      @NonNull GMTextView tvSlotDate, @NonNull GMTextView tvStatus) {
    this.rootView = rootView;
    this.ctlMain = ctlMain;
    this.ivIcon = ivIcon;
    this.ivNote = ivNote;
    this.ivRecord = ivRecord;
    this.llAttenInfo = llAttenInfo;
    this.tvHaveMakeups = tvHaveMakeups;
    this.tvName = tvName;
    this.tvNoAttInfo = tvNoAttInfo;
    this.tvNoCurrentData = tvNoCurrentData;
    this.tvSkills = tvSkills;
    this.tvSlotDate = tvSlotDate;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomedashboardAttendanceListviewItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomedashboardAttendanceListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater turn the root's layout_* attributes into LayoutParams
    // for that parent, while false defers adding the view to the lines below, which do it only
    // when asked.
    View root = inflater.inflate(R.layout.homedashboard_attendance_listview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomedashboardAttendanceListviewItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any missing-ID check, and the later cast in the constructor call
      // cannot fail.
      ConstraintLayout ctlMain = (ConstraintLayout) rootView;

      // Lookups go in this order, so when several IDs are absent, the first of them in this
      // sequence is the one reported.
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivNote;
      ImageView ivNote = ViewBindings.findChildViewById(rootView, id);
      if (ivNote == null) {
        break missingId;
      }

      id = R.id.ivRecord;
      ImageView ivRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.llAttenInfo;
      LinearLayout llAttenInfo = ViewBindings.findChildViewById(rootView, id);
      if (llAttenInfo == null) {
        break missingId;
      }

      id = R.id.tvHaveMakeups;
      GMTextView tvHaveMakeups = ViewBindings.findChildViewById(rootView, id);
      if (tvHaveMakeups == null) {
        break missingId;
      }

      id = R.id.tvName;
      GMTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNoAttInfo;
      GMTextView tvNoAttInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAttInfo == null) {
        break missingId;
      }

      id = R.id.tvNoCurrentData;
      GMTextView tvNoCurrentData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoCurrentData == null) {
        break missingId;
      }

      id = R.id.tvSkills;
      GMTextView tvSkills = ViewBindings.findChildViewById(rootView, id);
      if (tvSkills == null) {
        break missingId;
      }

      id = R.id.tvSlotDate;
      GMTextView tvSlotDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSlotDate == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      GMTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // rootView appears twice, once as the root and once as ctlMain, and both are the same
      // ConstraintLayout.
      return new HomedashboardAttendanceListviewItemBinding((ConstraintLayout) rootView, ctlMain,
          ivIcon, ivNote, ivRecord, llAttenInfo, tvHaveMakeups, tvName, tvNoAttInfo,
          tvNoCurrentData, tvSkills, tvSlotDate, tvStatus);
    }
    // id still holds the ID of the lookup that broke out of the block; getResourceName turns it
    // into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
