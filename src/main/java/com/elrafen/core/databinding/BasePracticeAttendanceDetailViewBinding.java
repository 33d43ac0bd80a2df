/*
 * Wraps the practice-attendance detail layout and holds typed references to its RelativeLayout
 * root and eleven required child views. Callers either use inflate, which inflates the layout
 * resource and hands the result to bind, or call bind directly on a view tree they already have.
 * bind resolves every required view by id in a fixed order and builds the binding only when all of
 * them are found; otherwise it throws an exception naming the first id it could not find. All
 * fields are final, so a binding keeps pointing at the views that existed when bind ran.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class BasePracticeAttendanceDetailViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnAdd;

  @NonNull
  public final CheckBox chkSelectAll;

  @NonNull
  public final LinearLayout controlContainer;

  @NonNull
  public final ODTextView lblMemberCountInfo;

  @NonNull
  public final FrameLayout llSearch;

  @NonNull
  public final RecyclerView lstSwimmers;

  @NonNull
  public final FrameLayout summaryContainer;

  @NonNull
  public final MsToolBar toolBar;

  @NonNull
  public final ODTextView tvHeaderLane;

  @NonNull
  public final ODTextView tvHeaderNote;

  @NonNull
  public final ODTextView txtCount;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private BasePracticeAttendanceDetailViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnAdd, @NonNull CheckBox chkSelectAll,
      @NonNull LinearLayout controlContainer, @NonNull ODTextView lblMemberCountInfo,
      @NonNull FrameLayout llSearch, @NonNull RecyclerView lstSwimmers,
      @NonNull FrameLayout summaryContainer, @NonNull MsToolBar toolBar,
      @NonNull ODTextView tvHeaderLane, @NonNull ODTextView tvHeaderNote,
      @NonNull ODTextView txtCount) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.chkSelectAll = chkSelectAll;
    this.controlContainer = controlContainer;
    this.lblMemberCountInfo = lblMemberCountInfo;
    this.llSearch = llSearch;
    this.lstSwimmers = lstSwimmers;
    this.summaryContainer = summaryContainer;
    this.toolBar = toolBar;
    this.tvHeaderLane = tvHeaderLane;
    this.tvHeaderNote = tvHeaderNote;
    this.txtCount = txtCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasePracticeAttendanceDetailViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no LayoutParams from a container, and nothing is
    // attached; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasePracticeAttendanceDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is the layout root that bind
    // expects, not the parent. The parent, when given, still supplies LayoutParams. If
    // attachToParent is true, parent must be non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.base_practice_attendance_detail_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasePracticeAttendanceDetailViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Example: if btnAdd and chkSelectAll are found but control_container is not, id still holds
    // R.id.control_container when the break runs. The message names that view, and the eight later
    // lookups are never made.
    missingId: {
      id = R.id.btnAdd;
      // findChildViewById is generic, so if the view under this id is not an ImageButton, the
      // implicit cast on this assignment throws ClassCastException rather than returning null.
      ImageButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.chkSelectAll;
      CheckBox chkSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (chkSelectAll == null) {
        break missingId;
      }

      id = R.id.control_container;
      LinearLayout controlContainer = ViewBindings.findChildViewById(rootView, id);
      if (controlContainer == null) {
        break missingId;
      }

      id = R.id.lblMemberCountInfo;
      ODTextView lblMemberCountInfo = ViewBindings.findChildViewById(rootView, id);
      if (lblMemberCountInfo == null) {
        break missingId;
      }

      id = R.id.llSearch;
      FrameLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.lstSwimmers;
      RecyclerView lstSwimmers = ViewBindings.findChildViewById(rootView, id);
      if (lstSwimmers == null) {
        break missingId;
      }

      id = R.id.summaryContainer;
      FrameLayout summaryContainer = ViewBindings.findChildViewById(rootView, id);
      if (summaryContainer == null) {
        break missingId;
      }

      id = R.id.toolBar;
      MsToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tvHeaderLane;
      ODTextView tvHeaderLane = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderLane == null) {
        break missingId;
      }

      id = R.id.tvHeaderNote;
      ODTextView tvHeaderNote = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderNote == null) {
        break missingId;
      }

      id = R.id.txtCount;
      ODTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a RelativeLayout. Any other root type throws
      // ClassCastException here, even when every child lookup succeeded.
      return new BasePracticeAttendanceDetailViewBinding((RelativeLayout) rootView, btnAdd,
          chkSelectAll, controlContainer, lblMemberCountInfo, llSearch, lstSwimmers,
          summaryContainer, toolBar, tvHeaderLane, tvHeaderNote, txtCount);
    }
    // The error text is built only on the failure path. getResourceName returns the
    // "package:id/entry" form, for example ending in ":id/lstSwimmers".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
