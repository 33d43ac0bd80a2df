/*
 * Binds the attendance_fm layout to typed fields, so callers reach its views without doing id
 * lookups themselves. There are two ways in: inflate builds the view tree from the layout and
 * passes its root to bind, or a caller passes an existing tree straight to bind. bind searches
 * under the root for fifteen required views in a fixed order and then passes them, with the root,
 * to the private constructor. The first view it cannot find stops the search and raises an
 * exception that names that view's id. Each field is final and set only once, so an instance keeps
 * fixed references for its whole life.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.attendance.newattendance.AttendanceWorkoutListView2;
import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;

public final class AttendanceFmBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it as a RelativeLayout rather than a
   * plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODCompoundCenterButton btnAttendanceHistory;

  @NonNull
  public final ODIconButton btnHelp;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final ODCompoundCenterButton btnNewAttendance;

  @NonNull
  public final ODIconButton btnSettings;

  @NonNull
  public final ODCompoundCenterButton btnTakeAttendance;

  @NonNull
  public final ODIconButton btnToggleNewAttendance;

  @NonNull
  public final LinearLayout ltButtonAttendanceHistory;

  @NonNull
  public final LinearLayout ltButtonNewAttendance;

  @NonNull
  public final LinearLayout ltButtonTakeAttendance;

  @NonNull
  public final RelativeLayout ltContent;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltTab;

  @NonNull
  public final LinearLayout msPracticeContainer;

  @NonNull
  public final AttendanceWorkoutListView2 practiceListView;

  /**
   * Private, so bind is the only way to build an instance, and every field therefore holds a view
   * that bind actually found.
   */
  private AttendanceFmBinding(@NonNull RelativeLayout rootView,
      @NonNull ODCompoundCenterButton btnAttendanceHistory, @NonNull ODIconButton btnHelp,
      @NonNull ODIconButton btnMenu, @NonNull ODCompoundCenterButton btnNewAttendance,
      @NonNull ODIconButton btnSettings, @NonNull ODCompoundCenterButton btnTakeAttendance,
      @NonNull ODIconButton btnToggleNewAttendance,
      @NonNull LinearLayout ltButtonAttendanceHistory,
      @NonNull LinearLayout ltButtonNewAttendance,
      @NonNull LinearLayout ltButtonTakeAttendance, @NonNull RelativeLayout ltContent,
      @NonNull LinearLayout ltHeader, @NonNull LinearLayout ltTab,
      @NonNull LinearLayout msPracticeContainer,
      @NonNull AttendanceWorkoutListView2 practiceListView) {
    this.rootView = rootView;
    this.btnAttendanceHistory = btnAttendanceHistory;
    this.btnHelp = btnHelp;
    this.btnMenu = btnMenu;
    this.btnNewAttendance = btnNewAttendance;
    this.btnSettings = btnSettings;
    this.btnTakeAttendance = btnTakeAttendance;
    this.btnToggleNewAttendance = btnToggleNewAttendance;
    this.ltButtonAttendanceHistory = ltButtonAttendanceHistory;
    this.ltButtonNewAttendance = ltButtonNewAttendance;
    this.ltButtonTakeAttendance = ltButtonTakeAttendance;
    this.ltContent = ltContent;
    this.ltHeader = ltHeader;
    this.ltTab = ltTab;
    this.msPracticeContainer = msPracticeContainer;
    this.practiceListView = practiceListView;
  }

  /**
   * Overrides ViewBinding's getRoot with a narrower return type, so callers get RelativeLayout
   * methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendanceFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout params from the XML are not resolved against any
    // container, and the caller must add the returned root to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendanceFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when there is a parent, because the parent is needed
    // only to build layout params. Inflating with true would return the parent instead of the
    // layout root, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.attendance_fm, parent, false);
    // If attachToParent is true, parent must not be null, or the addView call below fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a view is missing the exception comes after the root has
    // already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static AttendanceFmBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labelled block, which skips the return and falls
    // through to the throw below with id still set to the view that failed. For example, if
    // btnMenu is absent, btnAttendanceHistory and btnHelp are found, id is R.id.btnMenu at the
    // break, and the remaining twelve lookups never run.
    missingId: {
      id = R.id.btnAttendanceHistory;
      // findChildViewById searches only the views below the root, so a view that carries this id
      // on the root itself would not match.
      ODCompoundCenterButton btnAttendanceHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnAttendanceHistory == null) {
        break missingId;
      }

      id = R.id.btnHelp;
      ODIconButton btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnNewAttendance;
      ODCompoundCenterButton btnNewAttendance = ViewBindings.findChildViewById(rootView, id);
      if (btnNewAttendance == null) {
        break missingId;
      }

      id = R.id.btnSettings;
      ODIconButton btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.btnTakeAttendance;
      ODCompoundCenterButton btnTakeAttendance = ViewBindings.findChildViewById(rootView, id);
      if (btnTakeAttendance == null) {
        break missingId;
      }

      id = R.id.btnToggleNewAttendance;
      ODIconButton btnToggleNewAttendance = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleNewAttendance == null) {
        break missingId;
      }

      id = R.id.ltButtonAttendanceHistory;
      LinearLayout ltButtonAttendanceHistory = ViewBindings.findChildViewById(rootView, id);
      if (ltButtonAttendanceHistory == null) {
        break missingId;
      }

      id = R.id.ltButtonNewAttendance;
      LinearLayout ltButtonNewAttendance = ViewBindings.findChildViewById(rootView, id);
      if (ltButtonNewAttendance == null) {
        break missingId;
      }

      id = R.id.ltButtonTakeAttendance;
      LinearLayout ltButtonTakeAttendance = ViewBindings.findChildViewById(rootView, id);
      if (ltButtonTakeAttendance == null) {
        break missingId;
      }

      id = R.id.ltContent;
      RelativeLayout ltContent = ViewBindings.findChildViewById(rootView, id);
      if (ltContent == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltTab;
      LinearLayout ltTab = ViewBindings.findChildViewById(rootView, id);
      if (ltTab == null) {
        break missingId;
      }

      id = R.id.msPracticeContainer;
      LinearLayout msPracticeContainer = ViewBindings.findChildViewById(rootView, id);
      if (msPracticeContainer == null) {
        break missingId;
      }

      id = R.id.practiceListView;
      AttendanceWorkoutListView2 practiceListView = ViewBindings.findChildViewById(rootView, id);
      if (practiceListView == null) {
        break missingId;
      }

      // Runs only after all fifteen lookups succeed. A layout whose root is not a RelativeLayout
      // throws a ClassCastException here instead.
      return new AttendanceFmBinding((RelativeLayout) rootView, btnAttendanceHistory, btnHelp,
          btnMenu, btnNewAttendance, btnSettings, btnTakeAttendance, btnToggleNewAttendance,
          ltButtonAttendanceHistory, ltButtonNewAttendance, ltButtonTakeAttendance, ltContent,
          ltHeader, ltTab, msPracticeContainer, practiceListView);
    }
    // Converts the numeric id into its full resource name, so the message ends in something like
    // id/btnMenu rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces at bind time as an exception instead of as a null field that would only
    // break when first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
