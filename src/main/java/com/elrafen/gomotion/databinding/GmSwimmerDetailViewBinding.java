/*
 * Binds the gm_swimmer_detail_view layout, a RelativeLayout root with 12 required children: image
 * buttons, sort and filter widgets, a ListView, custom info views and a text view. inflate
 * produces the tree, and bind resolves each child by ID in a fixed order before the private
 * constructor stores them. The binding exists only when all 12 are found; otherwise bind throws a
 * NullPointerException naming the first missing resource.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.views.MemberDetailInfoView;
import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.views.SwimmerAttendancesSortPopupView;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterTextIconButton;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.sestudio.ui.views.GomoStudentAttendanceInfoHeaderViewV2;

public final class GmSwimmerDetailViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GomoStudentAttendanceInfoHeaderViewV2 attendanceHeaderInfo;

  @NonNull
  public final ImageButton btnNextMember;

  @NonNull
  public final ImageButton btnPreviousMember;

  @NonNull
  public final ODSortButton btnSort;

  /**
   * btnViewClasses and btnViewPractices share a type, so swapping them in the constructor call
   * would compile but bind each field to the other's view.
   */
  @NonNull
  public final ODCompoundCenterTextIconButton btnViewClasses;

  @NonNull
  public final ODCompoundCenterTextIconButton btnViewPractices;

  /**
   * Typed as plain View, so whatever widget the layout uses for this ID is accepted.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llFilterButtons;

  @NonNull
  public final ListView lstPractices;

  @NonNull
  public final SwimmerAttendancesSortPopupView ltSortAction;

  @NonNull
  public final MemberDetailInfoView memberDetailInfoView;

  @NonNull
  public final ODTextView txtNoAttendance;

  private GmSwimmerDetailViewBinding(@NonNull RelativeLayout rootView,
      @NonNull GomoStudentAttendanceInfoHeaderViewV2 attendanceHeaderInfo,
      @NonNull ImageButton btnNextMember, @NonNull ImageButton btnPreviousMember,
      @NonNull ODSortButton btnSort, @NonNull ODCompoundCenterTextIconButton btnViewClasses,
      @NonNull ODCompoundCenterTextIconButton btnViewPractices, @NonNull View line,
      @NonNull LinearLayout llFilterButtons, @NonNull ListView lstPractices,
      @NonNull SwimmerAttendancesSortPopupView ltSortAction,
      @NonNull MemberDetailInfoView memberDetailInfoView, @NonNull ODTextView txtNoAttendance) {
    this.rootView = rootView;
    this.attendanceHeaderInfo = attendanceHeaderInfo;
    this.btnNextMember = btnNextMember;
    this.btnPreviousMember = btnPreviousMember;
    this.btnSort = btnSort;
    this.btnViewClasses = btnViewClasses;
    this.btnViewPractices = btnViewPractices;
    this.line = line;
    this.llFilterButtons = llFilterButtons;
    this.lstPractices = lstPractices;
    this.ltSortAction = ltSortAction;
    this.memberDetailInfoView = memberDetailInfoView;
    this.txtNoAttendance = txtNoAttendance;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GmSwimmerDetailViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, leaving the caller to add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GmSwimmerDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached. The parent only shapes the root's layout parameters, and addView
    // below attaches when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.gm_swimmer_detail_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GmSwimmerDetailViewBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its ID.
    int id;
    // Each break leaves id at the failed lookup, which is all the error path after the block
    // needs.
    missingId: {
      // The resource entry uses underscores while the field is camel case, so a missing header is
      // reported as attendance_header_info.
      id = R.id.attendance_header_info;
      // The generic lookup casts on assignment, so a view of another class under this ID throws
      // ClassCastException before the null check.
      GomoStudentAttendanceInfoHeaderViewV2 attendanceHeaderInfo = ViewBindings.findChildViewById(rootView, id);
      if (attendanceHeaderInfo == null) {
        break missingId;
      }

      id = R.id.btnNextMember;
      ImageButton btnNextMember = ViewBindings.findChildViewById(rootView, id);
      if (btnNextMember == null) {
        break missingId;
      }

      id = R.id.btnPreviousMember;
      ImageButton btnPreviousMember = ViewBindings.findChildViewById(rootView, id);
      if (btnPreviousMember == null) {
        break missingId;
      }

      id = R.id.btnSort;
      ODSortButton btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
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

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.llFilterButtons;
      LinearLayout llFilterButtons = ViewBindings.findChildViewById(rootView, id);
      if (llFilterButtons == null) {
        break missingId;
      }

      id = R.id.lstPractices;
      ListView lstPractices = ViewBindings.findChildViewById(rootView, id);
      if (lstPractices == null) {
        break missingId;
      }

      id = R.id.ltSortAction;
      SwimmerAttendancesSortPopupView ltSortAction = ViewBindings.findChildViewById(rootView, id);
      if (ltSortAction == null) {
        break missingId;
      }

      id = R.id.memberDetailInfoView;
      MemberDetailInfoView memberDetailInfoView = ViewBindings.findChildViewById(rootView, id);
      if (memberDetailInfoView == null) {
        break missingId;
      }

      // Last in the order, so it is named in the error only when the eleven earlier views were all
      // found.
      id = R.id.txtNoAttendance;
      ODTextView txtNoAttendance = ViewBindings.findChildViewById(rootView, id);
      if (txtNoAttendance == null) {
        break missingId;
      }

      // The cast requires the root itself to be a RelativeLayout, independent of the child
      // lookups.
      return new GmSwimmerDetailViewBinding((RelativeLayout) rootView, attendanceHeaderInfo,
          btnNextMember, btnPreviousMember, btnSort, btnViewClasses, btnViewPractices, line,
          llFilterButtons, lstPractices, ltSortAction, memberDetailInfoView, txtNoAttendance);
    }
    // getResourceName yields the full package:type/entry string. If the ID cannot be resolved, it
    // throws Resources.NotFoundException instead of this NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
