/*
 * Gives typed access to the views of the home_dashboard_attendance_item layout, whose root is a
 * LinearLayout. The inflate overloads inflate the layout, add it to the parent only when
 * attachToParent is true, and then call bind. bind finds six required child views by id in a fixed
 * order and constructs the binding only if all of them are found. Otherwise it throws, naming the
 * first missing id.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;
import com.elrafen.sestudio.dashboard.ui.view.HomeDashboardMemberAttendanceListView;

public final class HomeDashboardAttendanceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All six public views are non-null once constructed, because bind checks each one before it
   * calls the private constructor.
   */
  @NonNull
  public final GMButton btnRegister;

  @NonNull
  public final LinearLayout btnViewMore;

  @NonNull
  public final HomeDashboardMemberAttendanceListView listMember;

  @NonNull
  public final LinearLayout llViewMore;

  @NonNull
  public final LinearLayout llWelcome;

  @NonNull
  public final GMTextView tvTitle;

  private HomeDashboardAttendanceItemBinding(@NonNull LinearLayout rootView,
      @NonNull GMButton btnRegister, @NonNull LinearLayout btnViewMore,
      @NonNull HomeDashboardMemberAttendanceListView listMember,
      @NonNull LinearLayout llViewMore, @NonNull LinearLayout llWelcome,
      @NonNull GMTextView tvTitle) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.btnViewMore = btnViewMore;
    this.listMember = listMember;
    this.llViewMore = llViewMore;
    this.llWelcome = llWelcome;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDashboardAttendanceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDashboardAttendanceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_dashboard_attendance_item, parent, false);
    if (attachToParent) {
      // parent must be non-null here; calling inflate with a null parent and attachToParent true
      // throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDashboardAttendanceItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Checked in the order btnRegister, btnViewMore, listMember, llViewMore, llWelcome, tvTitle,
      // so if, for example, both listMember and tvTitle are missing, only listMember is reported.
      id = R.id.btnRegister;
      GMButton btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.btnViewMore;
      LinearLayout btnViewMore = ViewBindings.findChildViewById(rootView, id);
      if (btnViewMore == null) {
        break missingId;
      }

      id = R.id.listMember;
      HomeDashboardMemberAttendanceListView listMember = ViewBindings.findChildViewById(rootView, id);
      if (listMember == null) {
        break missingId;
      }

      id = R.id.llViewMore;
      LinearLayout llViewMore = ViewBindings.findChildViewById(rootView, id);
      if (llViewMore == null) {
        break missingId;
      }

      id = R.id.llWelcome;
      LinearLayout llWelcome = ViewBindings.findChildViewById(rootView, id);
      if (llWelcome == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      GMTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups have succeeded; the cast requires the layout root to be
      // a LinearLayout.
      return new HomeDashboardAttendanceItemBinding((LinearLayout) rootView, btnRegister,
          btnViewMore, listMember, llViewMore, llWelcome, tvTitle);
    }
    // id holds the id of the lookup that failed, and getResourceName turns it into a name such as
    // one ending in "id/listMember" for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
