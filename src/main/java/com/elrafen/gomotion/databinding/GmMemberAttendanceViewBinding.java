/*
 * Connects the views of the gm_member_attendance_view layout to typed fields, so callers can use
 * them without looking each one up by id. Callers either inflate the layout through one of the two
 * inflate methods or pass an existing root to bind. bind looks up every required view in a fixed
 * order and builds the object only if all are present. If any view is missing it throws instead.
 * The root RelativeLayout is exposed both through getRoot and as the container field.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.controls.GMLeftRightIconButton;
import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterTextIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.sestudio.ui.views.GomoStudentAttendanceInfoHeaderViewV2;

/**
 * Instances come only from bind, because the constructor is private. Each public final field
 * refers to a view inside one inflated tree and is set once, so the fields stay tied to that tree
 * for the object's lifetime.
 */
public final class GmMemberAttendanceViewBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. It is the same object that the public container field
   * holds.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowattendance;

  @NonNull
  public final ImageView arrowprandcl;

  @NonNull
  public final GomoStudentAttendanceInfoHeaderViewV2 attendanceHeaderInfo;

  @NonNull
  public final RelativeLayout btnAttendanceDisplaySettings;

  @NonNull
  public final GMLeftRightIconButton btnDateRange;

  @NonNull
  public final RelativeLayout btnDistance;

  @NonNull
  public final RelativeLayout btnPractices;

  @NonNull
  public final ODCompoundCenterTextIconButton btnViewClasses;

  @NonNull
  public final ODCompoundCenterTextIconButton btnViewPractices;

  /**
   * This is not looked up by id. bind casts the root itself into this field, so container ==
   * getRoot() always holds.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final View icnAttendanceDisplaySettings;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llattendance;

  @NonNull
  public final LinearLayout llprandcl;

  @NonNull
  public final ListView lstPractices;

  @NonNull
  public final LinearLayout ltButtons;

  @NonNull
  public final LinearLayout ltHeaderInfo;

  @NonNull
  public final ODTextView noData;

  @NonNull
  public final View separator1;

  @NonNull
  public final View separator2;

  @NonNull
  public final ODTextView txtAttendancePercentage;

  @NonNull
  public final ODTextView txtDistance;

  @NonNull
  public final ODTextView txtDistanceUnit;

  @NonNull
  public final ODTextView txtPractices;

  /**
   * Only assigns fields. Every null check has already been done in bind, so the non-null
   * annotations hold for any instance created.
   */
  private GmMemberAttendanceViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrowattendance, @NonNull ImageView arrowprandcl,
      @NonNull GomoStudentAttendanceInfoHeaderViewV2 attendanceHeaderInfo,
      @NonNull RelativeLayout btnAttendanceDisplaySettings,
      @NonNull GMLeftRightIconButton btnDateRange, @NonNull RelativeLayout btnDistance,
      @NonNull RelativeLayout btnPractices, @NonNull ODCompoundCenterTextIconButton btnViewClasses,
      @NonNull ODCompoundCenterTextIconButton btnViewPractices, @NonNull RelativeLayout container,
      @NonNull View icnAttendanceDisplaySettings, @NonNull View line,
      @NonNull LinearLayout llattendance, @NonNull LinearLayout llprandcl,
      @NonNull ListView lstPractices, @NonNull LinearLayout ltButtons,
      @NonNull LinearLayout ltHeaderInfo, @NonNull ODTextView noData, @NonNull View separator1,
      @NonNull View separator2, @NonNull ODTextView txtAttendancePercentage,
      @NonNull ODTextView txtDistance, @NonNull ODTextView txtDistanceUnit,
      @NonNull ODTextView txtPractices) {
    this.rootView = rootView;
    this.arrowattendance = arrowattendance;
    this.arrowprandcl = arrowprandcl;
    this.attendanceHeaderInfo = attendanceHeaderInfo;
    this.btnAttendanceDisplaySettings = btnAttendanceDisplaySettings;
    this.btnDateRange = btnDateRange;
    this.btnDistance = btnDistance;
    this.btnPractices = btnPractices;
    this.btnViewClasses = btnViewClasses;
    this.btnViewPractices = btnViewPractices;
    this.container = container;
    this.icnAttendanceDisplaySettings = icnAttendanceDisplaySettings;
    this.line = line;
    this.llattendance = llattendance;
    this.llprandcl = llprandcl;
    this.lstPractices = lstPractices;
    this.ltButtons = ltButtons;
    this.ltHeaderInfo = ltHeaderInfo;
    this.noData = noData;
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.txtAttendancePercentage = txtAttendancePercentage;
    this.txtDistance = txtDistance;
    this.txtDistanceUnit = txtDistanceUnit;
    this.txtPractices = txtPractices;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that bind cast from the view it was given. This is the top of the
    // tree the caller should add to a window or parent.
    return rootView;
  }

  /**
   * Uses a null parent and no attaching. With no parent, LayoutInflater ignores the layout_
   * attributes on the layout's root element, so the caller must size the root when adding it.
   */
  @NonNull
  public static GmMemberAttendanceViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent must be false when parent is null, because true leads to parent.addView on null
   * and a NullPointerException.
   */
  @NonNull
  public static GmMemberAttendanceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching. The parent still supplies
    // layout parameters, but the result is the layout's own root and not the parent. bind needs
    // that root, because it casts it to RelativeLayout.
    View root = inflater.inflate(R.layout.gm_member_attendance_view, parent, false);
    if (attachToParent) {
      // Attaching happens only after inflation and before bind. A missing view therefore throws
      // from bind after the root has already been added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a root inflated elsewhere, for example by a framework, as well as on one from
   * inflate. rootView must be a RelativeLayout, or the casts below throw a ClassCastException.
   */
  @NonNull
  public static GmMemberAttendanceViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name below.
    int id;
    // A labeled block stands in for a chain of nested ifs. Any break leaves the block with id
    // still holding the id that failed, and control falls through to the error path at the end.
    missingId: {
      // Lookups run in a fixed order and stop at the first miss. If both noData and txtDistance
      // were absent, only noData would be reported, because it is checked first.
      id = R.id.arrowattendance;
      ImageView arrowattendance = ViewBindings.findChildViewById(rootView, id);
      if (arrowattendance == null) {
        break missingId;
      }

      id = R.id.arrowprandcl;
      ImageView arrowprandcl = ViewBindings.findChildViewById(rootView, id);
      if (arrowprandcl == null) {
        break missingId;
      }

      id = R.id.attendance_header_info;
      // The generic return type is cast to the declared type on assignment. A view found with this
      // id but of another class throws a ClassCastException here rather than counting as missing.
      GomoStudentAttendanceInfoHeaderViewV2 attendanceHeaderInfo = ViewBindings.findChildViewById(rootView, id);
      if (attendanceHeaderInfo == null) {
        break missingId;
      }

      id = R.id.btnAttendanceDisplaySettings;
      RelativeLayout btnAttendanceDisplaySettings = ViewBindings.findChildViewById(rootView, id);
      if (btnAttendanceDisplaySettings == null) {
        break missingId;
      }

      id = R.id.btnDateRange;
      GMLeftRightIconButton btnDateRange = ViewBindings.findChildViewById(rootView, id);
      if (btnDateRange == null) {
        break missingId;
      }

      id = R.id.btnDistance;
      RelativeLayout btnDistance = ViewBindings.findChildViewById(rootView, id);
      if (btnDistance == null) {
        break missingId;
      }

      id = R.id.btnPractices;
      RelativeLayout btnPractices = ViewBindings.findChildViewById(rootView, id);
      if (btnPractices == null) {
        break missingId;
      }

      id = R.id.btnViewClasses;
      ODCompoundCenterTextIconButton btnViewClasses = ViewBindings.findChildViewById(rootView, id);
      if (btnViewClasses == null) {
        break missingId;
      }

      id = R.id.btnViewPractices;
      ODCompoundCenterTextIconButton btnViewPractices = ViewBindings.findChildViewById(rootView, id);
      if (btnViewPractices == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only the children of the root, so the root can
      // never match its own id. It is therefore taken directly instead of being looked up.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.icnAttendanceDisplaySettings;
      View icnAttendanceDisplaySettings = ViewBindings.findChildViewById(rootView, id);
      if (icnAttendanceDisplaySettings == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.llattendance;
      LinearLayout llattendance = ViewBindings.findChildViewById(rootView, id);
      if (llattendance == null) {
        break missingId;
      }

      id = R.id.llprandcl;
      LinearLayout llprandcl = ViewBindings.findChildViewById(rootView, id);
      if (llprandcl == null) {
        break missingId;
      }

      id = R.id.lstPractices;
      ListView lstPractices = ViewBindings.findChildViewById(rootView, id);
      if (lstPractices == null) {
        break missingId;
      }

      id = R.id.ltButtons;
      LinearLayout ltButtons = ViewBindings.findChildViewById(rootView, id);
      if (ltButtons == null) {
        break missingId;
      }

      id = R.id.ltHeaderInfo;
      LinearLayout ltHeaderInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltHeaderInfo == null) {
        break missingId;
      }

      id = R.id.noData;
      ODTextView noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.separator1;
      View separator1 = ViewBindings.findChildViewById(rootView, id);
      if (separator1 == null) {
        break missingId;
      }

      id = R.id.separator2;
      View separator2 = ViewBindings.findChildViewById(rootView, id);
      if (separator2 == null) {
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

      id = R.id.txtPractices;
      ODTextView txtPractices = ViewBindings.findChildViewById(rootView, id);
      if (txtPractices == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. rootView is cast again for the
      // private root field, which gives the same object as container.
      return new GmMemberAttendanceViewBinding((RelativeLayout) rootView, arrowattendance,
          arrowprandcl, attendanceHeaderInfo, btnAttendanceDisplaySettings, btnDateRange,
          btnDistance, btnPractices, btnViewClasses, btnViewPractices, container,
          icnAttendanceDisplaySettings, line, llattendance, llprandcl, lstPractices, ltButtons,
          ltHeaderInfo, noData, separator1, separator2, txtAttendancePercentage, txtDistance,
          txtDistanceUnit, txtPractices);
    }
    // Turns the numeric id into its full resource name for the message. Only the first missing
    // view is named, even if several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws a NullPointerException naming the id, such as com.elrafen.gomotion:id/noData, so a
    // layout out of step with this binding fails at bind time and not later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
