/*
 * Binds the practice_listview_month layout, rooted at a CoordinatorLayout, to five typed views:
 * two LinearLayouts, a NestedScrollView, a SwipeRefreshLayout and an MsToolBar. inflate builds the
 * tree, and bind then finds each id in declaration order. It returns a binding only if all five
 * are present and otherwise throws a NullPointerException naming the first one missing. The fields
 * are final, so a binding always points at the tree it was made from.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsToolBar;

public final class PracticeListviewMonthBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout calendarViewContainer;

  /**
   * The same id is a FrameLayout in practice_listview but a LinearLayout here, so code shared
   * between the two layouts cannot treat this field as one type.
   */
  @NonNull
  public final LinearLayout listViewContentPanel;

  @NonNull
  public final NestedScrollView monthModeNestedScrollView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final MsToolBar toolBar;

  private PracticeListviewMonthBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout calendarViewContainer,
      @NonNull LinearLayout listViewContentPanel,
      @NonNull NestedScrollView monthModeNestedScrollView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull MsToolBar toolBar) {
    this.rootView = rootView;
    this.calendarViewContainer = calendarViewContainer;
    this.listViewContentPanel = listViewContentPanel;
    this.monthModeNestedScrollView = monthModeNestedScrollView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * The root gets no parent layout params, and the caller must add getRoot() to a container.
   */
  @NonNull
  public static PracticeListviewMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeListviewMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given it only supplies layout params here; attaching happens in the next
    // step, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.practice_listview_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticeListviewMonthBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id kept in `id`.
    int id;
    missingId: {
      // The order of checks decides the message: with calendarViewContainer present and both
      // swipeRefreshLayout and toolBar missing, id is R.id.swipeRefreshLayout at the break.
      id = R.id.calendarViewContainer;
      LinearLayout calendarViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (calendarViewContainer == null) {
        break missingId;
      }

      id = R.id.listViewContentPanel;
      LinearLayout listViewContentPanel = ViewBindings.findChildViewById(rootView, id);
      if (listViewContentPanel == null) {
        break missingId;
      }

      id = R.id.monthModeNestedScrollView;
      NestedScrollView monthModeNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (monthModeNestedScrollView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolBar;
      MsToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed, and the root must be a CoordinatorLayout for
      // this cast to work.
      return new PracticeListviewMonthBinding((CoordinatorLayout) rootView, calendarViewContainer,
          listViewContentPanel, monthModeNestedScrollView, swipeRefreshLayout, toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
