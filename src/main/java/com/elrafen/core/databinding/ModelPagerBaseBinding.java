/*
 * Holds typed references to the views of the model_pager_base layout: app bar, tool bar, filter
 * bar, summary texts and pager containers. Callers can either inflate the layout through an
 * inflate method, which ends in bind, or call bind on a tree inflated elsewhere. bind resolves ten
 * descendant views by ID in a fixed order and builds the instance from them. If any lookup fails
 * it throws before an object exists, so a returned binding has no null field.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.DistanceSwitchTextView;
import com.elrafen.mainset.ui.widget.MsSearchView;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.vn.daltenor.widget.EAppBarLayout;

public final class ModelPagerBaseBinding implements ViewBinding {
  /**
   * The layout's top-level view; it stays private and is reached through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EAppBarLayout appBarLayout;

  @NonNull
  public final MsSearchView filterBar;

  @NonNull
  public final DistanceSwitchTextView modelDistanceAmount;

  @NonNull
  public final RelativeLayout modelSummaryPane;

  @NonNull
  public final MsTextView modelTotalAmount;

  @NonNull
  public final MsTextView modelTotalUnit;

  @NonNull
  public final LinearLayout pagerContainer;

  @NonNull
  public final CoordinatorLayout pagerCoordinatorLayout;

  @NonNull
  public final MsToolBar toolBar;

  @NonNull
  public final LinearLayout topBarContainer;

  /**
   * Private, so instances come from bind, which has already checked that each view argument was
   * found.
   */
  private ModelPagerBaseBinding(@NonNull LinearLayout rootView, @NonNull EAppBarLayout appBarLayout,
      @NonNull MsSearchView filterBar, @NonNull DistanceSwitchTextView modelDistanceAmount,
      @NonNull RelativeLayout modelSummaryPane, @NonNull MsTextView modelTotalAmount,
      @NonNull MsTextView modelTotalUnit, @NonNull LinearLayout pagerContainer,
      @NonNull CoordinatorLayout pagerCoordinatorLayout, @NonNull MsToolBar toolBar,
      @NonNull LinearLayout topBarContainer) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.filterBar = filterBar;
    this.modelDistanceAmount = modelDistanceAmount;
    this.modelSummaryPane = modelSummaryPane;
    this.modelTotalAmount = modelTotalAmount;
    this.modelTotalUnit = modelTotalUnit;
    this.pagerContainer = pagerContainer;
    this.pagerCoordinatorLayout = pagerCoordinatorLayout;
    this.toolBar = toolBar;
    this.topBarContainer = topBarContainer;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers get the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout params are not applied until a caller adds
   * it to a container.
   */
  @NonNull
  public static ModelPagerBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModelPagerBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so layout params are generated for it, but attachToRoot is false, so
    // the inflater never adds the view itself.
    View root = inflater.inflate(R.layout.model_pager_base, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModelPagerBaseBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so after a failed lookup it still names the view that was
    // not found.
    int id;
    // Each break jumps past the return to the throw below. Lookups run in field order, so only the
    // first missing view is reported: with appBarLayout present but filterBar absent, the block is
    // left with id equal to R.id.filterBar.
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when no view has the ID; the assignment casts the result, so a view of another class with
      // this ID raises ClassCastException.
      EAppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.filterBar;
      MsSearchView filterBar = ViewBindings.findChildViewById(rootView, id);
      if (filterBar == null) {
        break missingId;
      }

      id = R.id.model_distance_amount;
      DistanceSwitchTextView modelDistanceAmount = ViewBindings.findChildViewById(rootView, id);
      if (modelDistanceAmount == null) {
        break missingId;
      }

      id = R.id.model_summary_pane;
      RelativeLayout modelSummaryPane = ViewBindings.findChildViewById(rootView, id);
      if (modelSummaryPane == null) {
        break missingId;
      }

      id = R.id.model_total_amount;
      MsTextView modelTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (modelTotalAmount == null) {
        break missingId;
      }

      id = R.id.model_total_unit;
      MsTextView modelTotalUnit = ViewBindings.findChildViewById(rootView, id);
      if (modelTotalUnit == null) {
        break missingId;
      }

      id = R.id.pagerContainer;
      LinearLayout pagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (pagerContainer == null) {
        break missingId;
      }

      id = R.id.pager_coordinatorLayout;
      CoordinatorLayout pagerCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (pagerCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.toolBar;
      MsToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.topBarContainer;
      LinearLayout topBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (topBarContainer == null) {
        break missingId;
      }

      // A layout whose top-level view is not a LinearLayout fails at this cast with
      // ClassCastException.
      return new ModelPagerBaseBinding((LinearLayout) rootView, appBarLayout, filterBar,
          modelDistanceAmount, modelSummaryPane, modelTotalAmount, modelTotalUnit, pagerContainer,
          pagerCoordinatorLayout, toolBar, topBarContainer);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message shows
    // the XML ID rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
