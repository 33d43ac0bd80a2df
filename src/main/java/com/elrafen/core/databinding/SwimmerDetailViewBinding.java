/*
 * Binds the swimmer_detail_view layout: a RelativeLayout holding an attendance header, date-range
 * and sort controls, previous and next member buttons, a list of practices, a sort popup, a member
 * info view and a no-attendance text. inflate creates the layout and routes its root through bind.
 * bind resolves the nine children by id in a fixed order and builds the binding through the
 * private constructor. A missing child stops construction with a NullPointerException that carries
 * that child's resource name.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.core.views.MemberDetailInfoView;
import com.elrafen.mainset.ui.widget.AttendanceInfoHeaderView;
import com.elrafen.ondeck.ui.views.SwimmerAttendancesSortPopupView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class SwimmerDetailViewBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is filled by a cast in bind, so the layout's top-level view must be a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up under R.id.attendance_header_info, whose underscored resource name differs from this
   * field's name.
   */
  @NonNull
  public final AttendanceInfoHeaderView attendanceHeaderInfo;

  @NonNull
  public final ODCompoundButton btnDateRange;

  @NonNull
  public final ImageButton btnNextMember;

  @NonNull
  public final ImageButton btnPreviousMember;

  @NonNull
  public final ODSortButton btnSort;

  @NonNull
  public final ListView lstPractices;

  @NonNull
  public final SwimmerAttendancesSortPopupView ltSortAction;

  @NonNull
  public final MemberDetailInfoView memberDetailInfoView;

  @NonNull
  public final ODTextView txtNoAttendance;

  /**
   * Only bind calls this, and only with non-null views. The fields are final and public, so
   * callers read them directly and cannot reassign them.
   */
  private SwimmerDetailViewBinding(@NonNull RelativeLayout rootView,
      @NonNull AttendanceInfoHeaderView attendanceHeaderInfo,
      @NonNull ODCompoundButton btnDateRange, @NonNull ImageButton btnNextMember,
      @NonNull ImageButton btnPreviousMember, @NonNull ODSortButton btnSort,
      @NonNull ListView lstPractices, @NonNull SwimmerAttendancesSortPopupView ltSortAction,
      @NonNull MemberDetailInfoView memberDetailInfoView, @NonNull ODTextView txtNoAttendance) {
    this.rootView = rootView;
    this.attendanceHeaderInfo = attendanceHeaderInfo;
    this.btnDateRange = btnDateRange;
    this.btnNextMember = btnNextMember;
    this.btnPreviousMember = btnPreviousMember;
    this.btnSort = btnSort;
    this.lstPractices = lstPractices;
    this.ltSortAction = ltSortAction;
    this.memberDetailInfoView = memberDetailInfoView;
    this.txtNoAttendance = txtNoAttendance;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimmerDetailViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment, so the root starts without
    // layout parameters from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwimmerDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to size the root, and attaching is deferred to the explicit
    // addView below, which runs only when asked.
    View root = inflater.inflate(R.layout.swimmer_detail_view, parent, false);
    // When attachToParent is true, parent must not be null, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimmerDetailViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // On any break, id holds the last id tried. For example, if the first five views resolve but
    // lstPractices is missing, the thrown message names lstPractices and the remaining three are
    // never searched.
    missingId: {
      id = R.id.attendance_header_info;
      AttendanceInfoHeaderView attendanceHeaderInfo = ViewBindings.findChildViewById(rootView, id);
      if (attendanceHeaderInfo == null) {
        break missingId;
      }

      id = R.id.btnDateRange;
      ODCompoundButton btnDateRange = ViewBindings.findChildViewById(rootView, id);
      if (btnDateRange == null) {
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

      id = R.id.txtNoAttendance;
      ODTextView txtNoAttendance = ViewBindings.findChildViewById(rootView, id);
      if (txtNoAttendance == null) {
        break missingId;
      }

      // Runs only once all nine views have been found; the RelativeLayout cast happens here and
      // not before.
      return new SwimmerDetailViewBinding((RelativeLayout) rootView, attendanceHeaderInfo,
          btnDateRange, btnNextMember, btnPreviousMember, btnSort, lstPractices, ltSortAction,
          memberDetailInfoView, txtNoAttendance);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
