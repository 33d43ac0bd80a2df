/*
 * Binds the class_attendance_detail_view layout to eleven typed child views and its RelativeLayout
 * root. These include the toolbar, the save and add buttons, a select-all GMCheckBox, the
 * lstSwimmers RecyclerView, the search and summary FrameLayouts, and the count labels. Callers
 * obtain an instance through inflate or bind, and bind is where every child is found and checked.
 * A missing child stops construction with a NullPointerException naming its id, so code holding a
 * binding can use all eleven references without null checks.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.ondeck.ui.widgets.ODButton;

/**
 * Immutable after construction: every child reference and the root are final and set once by the
 * private constructor.
 */
public final class ClassAttendanceDetailViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnAdd;

  @NonNull
  public final ODButton btnSave;

  @NonNull
  public final GMCheckBox chkSelectAll;

  @NonNull
  public final LinearLayout controlContainer;

  @NonNull
  public final GMTextView lblMemberCountInfo;

  @NonNull
  public final FrameLayout llSearch;

  /**
   * Only found and stored here; any adapter or layout manager for this RecyclerView has to be set
   * by the caller.
   */
  @NonNull
  public final RecyclerView lstSwimmers;

  @NonNull
  public final RelativeLayout ltCount;

  /**
   * summaryContainer and llSearch are held as FrameLayout, so the content they host is not part of
   * this binding.
   */
  @NonNull
  public final FrameLayout summaryContainer;

  @NonNull
  public final MsToolBar toolBar;

  @NonNull
  public final GMTextView txtCount;

  private ClassAttendanceDetailViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnAdd, @NonNull ODButton btnSave,
      @NonNull GMCheckBox chkSelectAll, @NonNull LinearLayout controlContainer,
      @NonNull GMTextView lblMemberCountInfo, @NonNull FrameLayout llSearch,
      @NonNull RecyclerView lstSwimmers, @NonNull RelativeLayout ltCount,
      @NonNull FrameLayout summaryContainer, @NonNull MsToolBar toolBar,
      @NonNull GMTextView txtCount) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnSave = btnSave;
    this.chkSelectAll = chkSelectAll;
    this.controlContainer = controlContainer;
    this.lblMemberCountInfo = lblMemberCountInfo;
    this.llSearch = llSearch;
    this.lstSwimmers = lstSwimmers;
    this.ltCount = ltCount;
    this.summaryContainer = summaryContainer;
    this.toolBar = toolBar;
    this.txtCount = txtCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassAttendanceDetailViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach, leaving the caller to place getRoot in
    // the hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassAttendanceDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.class_attendance_detail_view, parent, false);
    // Attaching after inflation, rather than through the inflater, keeps the returned root equal
    // to the inflated view in both cases. It also means parent must be non-null whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassAttendanceDetailViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The eleven lookups run in declaration order, from btnAdd to txtCount, and the first null
    // breaks out of the block. For example, if the first nine resolve and toolBar is absent, id is
    // toolBar when the block exits, and txtCount is never searched.
    missingId: {
      id = R.id.btnAdd;
      ImageButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnSave;
      ODButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.chkSelectAll;
      GMCheckBox chkSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (chkSelectAll == null) {
        break missingId;
      }

      id = R.id.control_container;
      LinearLayout controlContainer = ViewBindings.findChildViewById(rootView, id);
      if (controlContainer == null) {
        break missingId;
      }

      id = R.id.lblMemberCountInfo;
      GMTextView lblMemberCountInfo = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.ltCount;
      RelativeLayout ltCount = ViewBindings.findChildViewById(rootView, id);
      if (ltCount == null) {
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

      id = R.id.txtCount;
      GMTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      // Reached only when all eleven views are non-null; the root is cast to RelativeLayout here,
      // so a root of another type throws ClassCastException.
      return new ClassAttendanceDetailViewBinding((RelativeLayout) rootView, btnAdd, btnSave,
          chkSelectAll, controlContainer, lblMemberCountInfo, llSearch, lstSwimmers, ltCount,
          summaryContainer, toolBar, txtCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // This exception is the only failure path bind reports for a missing view; it carries the
    // resource name looked up just above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
