/*
 * Binds the attendance_history_list_view layout, a RelativeLayout holding a toolbar, a member
 * filter bar with two buttons and a toggle, and an attendances container. inflate builds the tree
 * and passes its root to bind, or a caller passes an existing tree to bind directly. bind finds
 * the six required children in order and stores them through the private constructor. A missing
 * child raises an exception named after its id instead of leaving a field null.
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

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;

/**
 * Instances come only from bind, so every public field is a non-null view found under the root.
 */
public final class AttendanceHistoryListViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODCompoundCenterButton btnClassMembers;

  @NonNull
  public final ODCompoundCenterButton btnCompMembers;

  @NonNull
  public final ODIconButton btnToggleList;

  @NonNull
  public final LinearLayout ltAttendances;

  @NonNull
  public final RelativeLayout ltDataViewToolbar;

  @NonNull
  public final LinearLayout ltMembersFilters;

  /**
   * Private and only called by bind, after every argument has passed its null check.
   */
  private AttendanceHistoryListViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ODCompoundCenterButton btnClassMembers,
      @NonNull ODCompoundCenterButton btnCompMembers, @NonNull ODIconButton btnToggleList,
      @NonNull LinearLayout ltAttendances, @NonNull RelativeLayout ltDataViewToolbar,
      @NonNull LinearLayout ltMembersFilters) {
    this.rootView = rootView;
    this.btnClassMembers = btnClassMembers;
    this.btnCompMembers = btnCompMembers;
    this.btnToggleList = btnToggleList;
    this.ltAttendances = ltAttendances;
    this.ltDataViewToolbar = ltDataViewToolbar;
    this.ltMembersFilters = ltMembersFilters;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendanceHistoryListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendanceHistoryListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the layout root as the returned view, so bind searches this
    // layout's tree; the parent shapes only layout params.
    View root = inflater.inflate(R.layout.attendance_history_list_view, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendanceHistoryListViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this block with id still naming the missing view. For example, a
    // missing ltAttendances leaves id as R.id.ltAttendances, and ltDataViewToolbar and
    // ltMembersFilters are never searched.
    missingId: {
      id = R.id.btnClassMembers;
      ODCompoundCenterButton btnClassMembers = ViewBindings.findChildViewById(rootView, id);
      if (btnClassMembers == null) {
        break missingId;
      }

      id = R.id.btnCompMembers;
      ODCompoundCenterButton btnCompMembers = ViewBindings.findChildViewById(rootView, id);
      if (btnCompMembers == null) {
        break missingId;
      }

      id = R.id.btnToggleList;
      ODIconButton btnToggleList = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleList == null) {
        break missingId;
      }

      id = R.id.ltAttendances;
      LinearLayout ltAttendances = ViewBindings.findChildViewById(rootView, id);
      if (ltAttendances == null) {
        break missingId;
      }

      id = R.id.ltDataViewToolbar;
      RelativeLayout ltDataViewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ltDataViewToolbar == null) {
        break missingId;
      }

      id = R.id.ltMembersFilters;
      LinearLayout ltMembersFilters = ViewBindings.findChildViewById(rootView, id);
      if (ltMembersFilters == null) {
        break missingId;
      }

      // Runs only when all six children were found. A root that is not a RelativeLayout throws a
      // ClassCastException here.
      return new AttendanceHistoryListViewBinding((RelativeLayout) rootView, btnClassMembers,
          btnCompMembers, btnToggleList, ltAttendances, ltDataViewToolbar, ltMembersFilters);
    }
    // Resolves the id that failed to its full resource name, for example one ending in
    // id/ltAttendances, which is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
