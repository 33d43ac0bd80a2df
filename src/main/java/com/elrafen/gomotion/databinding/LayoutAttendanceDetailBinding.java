/*
 * Binds the layout_attendance_detail layout, a LinearLayout root with twelve required children: an
 * ImageButton, a GMCheckBox, a MsToolBar, a RecyclerView, three GMTextViews, and LinearLayout,
 * FrameLayout and RelativeLayout containers. Either inflate overload creates the view tree and
 * passes its root to bind. bind looks up every child by ID and builds the instance in one step, so
 * no instance exists with a child missing. A failed lookup ends bind with a NullPointerException
 * carrying that child's resource name.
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

public final class LayoutAttendanceDetailBinding implements ViewBinding {
  /**
   * Kept private and returned only by getRoot, the root is the view to attach or set as content.
   * The public fields are descendants of it, found by bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnAdd;

  @NonNull
  public final GMCheckBox chkSelectAll;

  @NonNull
  public final LinearLayout headerNavigation;

  @NonNull
  public final GMTextView lblMemberCountInfo;

  @NonNull
  public final LinearLayout llMembersSummaryInfo;

  @NonNull
  public final FrameLayout llSearch;

  /**
   * The RecyclerView is handed over as found; bind sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView lstSwimmers;

  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final FrameLayout summaryContainer;

  @NonNull
  public final MsToolBar toolBar;

  @NonNull
  public final GMTextView tvState;

  @NonNull
  public final GMTextView txtCount;

  private LayoutAttendanceDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnAdd, @NonNull GMCheckBox chkSelectAll,
      @NonNull LinearLayout headerNavigation, @NonNull GMTextView lblMemberCountInfo,
      @NonNull LinearLayout llMembersSummaryInfo, @NonNull FrameLayout llSearch,
      @NonNull RecyclerView lstSwimmers, @NonNull RelativeLayout ltCount,
      @NonNull FrameLayout summaryContainer, @NonNull MsToolBar toolBar,
      @NonNull GMTextView tvState, @NonNull GMTextView txtCount) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.chkSelectAll = chkSelectAll;
    this.headerNavigation = headerNavigation;
    this.lblMemberCountInfo = lblMemberCountInfo;
    this.llMembersSummaryInfo = llMembersSummaryInfo;
    this.llSearch = llSearch;
    this.lstSwimmers = lstSwimmers;
    this.ltCount = ltCount;
    this.summaryContainer = summaryContainer;
    this.toolBar = toolBar;
    this.tvState = tvState;
    this.txtCount = txtCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAttendanceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as inflating with a null parent and no attach, so the root's own layout_
    // attributes yield no layout params until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAttendanceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, is used only to build layout params here. Attaching is done below so
    // that the inflater returns the inflated root rather than parent, and bind always receives
    // that root.
    View root = inflater.inflate(R.layout.layout_attendance_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAttendanceDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before searching, so the break reports the first missing view in this
    // order. For example, with btnAdd and chkSelectAll present but header_navigation absent, the
    // message ends with the header_navigation resource name and the nine later lookups are
    // skipped.
    missingId: {
      id = R.id.btnAdd;
      ImageButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.chkSelectAll;
      GMCheckBox chkSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (chkSelectAll == null) {
        break missingId;
      }

      id = R.id.header_navigation;
      LinearLayout headerNavigation = ViewBindings.findChildViewById(rootView, id);
      if (headerNavigation == null) {
        break missingId;
      }

      id = R.id.lblMemberCountInfo;
      GMTextView lblMemberCountInfo = ViewBindings.findChildViewById(rootView, id);
      if (lblMemberCountInfo == null) {
        break missingId;
      }

      id = R.id.llMembersSummaryInfo;
      LinearLayout llMembersSummaryInfo = ViewBindings.findChildViewById(rootView, id);
      if (llMembersSummaryInfo == null) {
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

      id = R.id.tvState;
      GMTextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.txtCount;
      GMTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout and throws ClassCastException
      // otherwise.
      return new LayoutAttendanceDetailBinding((LinearLayout) rootView, btnAdd, chkSelectAll,
          headerNavigation, lblMemberCountInfo, llMembersSummaryInfo, llSearch, lstSwimmers,
          ltCount, summaryContainer, toolBar, tvState, txtCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
