/*
 * Binds the attendance_detail_activity layout's views to typed final fields, for use with a
 * RelativeLayout root. Most fields are plain widget references, but the toolbar is held as a
 * nested ToolbarBinding created from the main_toolbar view. The inflate overloads build the tree
 * and call bind. bind checks eleven ids in order and returns an instance only if every one is
 * present; otherwise it throws, naming the first one that is missing.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.elrafen.core.databinding.ToolbarBinding;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.views.WaitingLayer;

public final class AttendanceDetailActivityBinding implements ViewBinding {
  /**
   * Private, and returned through getRoot as RelativeLayout rather than the plain View that
   * ViewBinding declares.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMTextView lblNoInternet;

  @NonNull
  public final LinearLayout ltAppointmentAttendance;

  @NonNull
  public final LinearLayout ltClassAttendance;

  @NonNull
  public final LinearLayout ltNavigation;

  @NonNull
  public final LinearLayout ltPracticeAttendance;

  @NonNull
  public final LinearLayout ltTop;

  @NonNull
  public final AppBarLayout mainAppBarLayout;

  /**
   * Holds the nested binding, not the toolbar view; the toolbar view itself is reachable through
   * mainToolbar.getRoot() or its own fields.
   */
  @NonNull
  public final ToolbarBinding mainToolbar;

  @NonNull
  public final LinearLayout topTabLayoutContainer;

  @NonNull
  public final GMTextView txtTitle;

  @NonNull
  public final WaitingLayer waitingBackgroundView;

  /**
   * Private; bind is the only caller, and it passes only views that passed the null checks.
   */
  private AttendanceDetailActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull GMTextView lblNoInternet, @NonNull LinearLayout ltAppointmentAttendance,
      @NonNull LinearLayout ltClassAttendance, @NonNull LinearLayout ltNavigation,
      @NonNull LinearLayout ltPracticeAttendance, @NonNull LinearLayout ltTop,
      @NonNull AppBarLayout mainAppBarLayout, @NonNull ToolbarBinding mainToolbar,
      @NonNull LinearLayout topTabLayoutContainer, @NonNull GMTextView txtTitle,
      @NonNull WaitingLayer waitingBackgroundView) {
    this.rootView = rootView;
    this.lblNoInternet = lblNoInternet;
    this.ltAppointmentAttendance = ltAppointmentAttendance;
    this.ltClassAttendance = ltClassAttendance;
    this.ltNavigation = ltNavigation;
    this.ltPracticeAttendance = ltPracticeAttendance;
    this.ltTop = ltTop;
    this.mainAppBarLayout = mainAppBarLayout;
    this.mainToolbar = mainToolbar;
    this.topTabLayoutContainer = topTabLayoutContainer;
    this.txtTitle = txtTitle;
    this.waitingBackgroundView = waitingBackgroundView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendanceDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendanceDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is used only for layout params at this point, because attaching waits
    // until the addView step below.
    View root = inflater.inflate(R.layout.attendance_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendanceDetailActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each of the eleven steps assigns id before searching, so the first failed lookup leaves id
    // naming that view when the labeled block is exited.
    missingId: {
      id = R.id.lblNoInternet;
      GMTextView lblNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (lblNoInternet == null) {
        break missingId;
      }

      id = R.id.ltAppointmentAttendance;
      LinearLayout ltAppointmentAttendance = ViewBindings.findChildViewById(rootView, id);
      if (ltAppointmentAttendance == null) {
        break missingId;
      }

      id = R.id.ltClassAttendance;
      LinearLayout ltClassAttendance = ViewBindings.findChildViewById(rootView, id);
      if (ltClassAttendance == null) {
        break missingId;
      }

      id = R.id.ltNavigation;
      LinearLayout ltNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ltNavigation == null) {
        break missingId;
      }

      id = R.id.ltPracticeAttendance;
      LinearLayout ltPracticeAttendance = ViewBindings.findChildViewById(rootView, id);
      if (ltPracticeAttendance == null) {
        break missingId;
      }

      id = R.id.ltTop;
      LinearLayout ltTop = ViewBindings.findChildViewById(rootView, id);
      if (ltTop == null) {
        break missingId;
      }

      id = R.id.mainAppBarLayout;
      AppBarLayout mainAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainAppBarLayout == null) {
        break missingId;
      }

      // The id is main_toolbar, not the field name; the view is looked up as a plain View because
      // only the binding built from it is kept.
      id = R.id.main_toolbar;
      View mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }
      // Runs only after the null check, so ToolbarBinding.bind always receives a found view; the
      // next step then reassigns id.
      ToolbarBinding binding_mainToolbar = ToolbarBinding.bind(mainToolbar);

      id = R.id.topTabLayoutContainer;
      LinearLayout topTabLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (topTabLayoutContainer == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.waitingBackgroundView;
      WaitingLayer waitingBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (waitingBackgroundView == null) {
        break missingId;
      }

      // Assumes the layout root is a RelativeLayout; a different root type makes this cast throw
      // ClassCastException.
      return new AttendanceDetailActivityBinding((RelativeLayout) rootView, lblNoInternet,
          ltAppointmentAttendance, ltClassAttendance, ltNavigation, ltPracticeAttendance, ltTop,
          mainAppBarLayout, binding_mainToolbar, topTabLayoutContainer, txtTitle,
          waitingBackgroundView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
