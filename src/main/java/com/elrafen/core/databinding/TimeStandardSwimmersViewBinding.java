/*
 * Wraps the time_standard_swimmers_view layout, whose LinearLayout root holds four sort column
 * headers, an action button view, an empty-data label, an expandable swimmer list and three layout
 * rows. inflate turns the layout into views and passes the root to bind. bind resolves all ten
 * children by id in a fixed order and builds the binding only once every one is found; otherwise
 * it throws. The result is a read-only handle, since its fields are final and set at construction.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODSortColumnHeader;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class TimeStandardSwimmersViewBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed through getRoot rather than as a public field.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is non-null once bind returns, because bind throws instead of constructing
   * with a missing view.
   */
  @NonNull
  public final ODSortColumnHeader btnAgeSort;

  @NonNull
  public final ODActionButtonView btnApplySwimUp;

  @NonNull
  public final ODSortColumnHeader btnBestTimeSort;

  @NonNull
  public final ODSortColumnHeader btnDeltaSort;

  @NonNull
  public final ODSortColumnHeader btnNameSort;

  @NonNull
  public final ODTextView lblNoData;

  @NonNull
  public final ExpandableListView lstSwimmers;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final LinearLayout ltNavigation;

  @NonNull
  public final LinearLayout ltTab;

  /**
   * Parameter order mirrors the lookup order in bind. Swapping two same-typed arguments, such as
   * the sort headers, would still compile yet bind the fields to the wrong views.
   */
  private TimeStandardSwimmersViewBinding(@NonNull LinearLayout rootView,
      @NonNull ODSortColumnHeader btnAgeSort, @NonNull ODActionButtonView btnApplySwimUp,
      @NonNull ODSortColumnHeader btnBestTimeSort, @NonNull ODSortColumnHeader btnDeltaSort,
      @NonNull ODSortColumnHeader btnNameSort, @NonNull ODTextView lblNoData,
      @NonNull ExpandableListView lstSwimmers, @NonNull LinearLayout ltAction,
      @NonNull LinearLayout ltNavigation, @NonNull LinearLayout ltTab) {
    this.rootView = rootView;
    this.btnAgeSort = btnAgeSort;
    this.btnApplySwimUp = btnApplySwimUp;
    this.btnBestTimeSort = btnBestTimeSort;
    this.btnDeltaSort = btnDeltaSort;
    this.btnNameSort = btnNameSort;
    this.lblNoData = lblNoData;
    this.lstSwimmers = lstSwimmers;
    this.ltAction = ltAction;
    this.ltNavigation = ltNavigation;
    this.ltTab = ltTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeStandardSwimmersViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attachment; the caller adds getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeStandardSwimmersViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached even when attaching and then added by addView, so bind
    // always receives the layout's own root rather than the parent. attachToParent true with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.time_standard_swimmers_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeStandardSwimmersViewBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup and read only after a break, which gives the exception
    // the name of the first absent view. With btnAgeSort through btnNameSort present but lblNoData
    // absent, the message names lblNoData and no later id is checked.
    missingId: {
      id = R.id.btnAgeSort;
      ODSortColumnHeader btnAgeSort = ViewBindings.findChildViewById(rootView, id);
      if (btnAgeSort == null) {
        break missingId;
      }

      id = R.id.btnApplySwimUp;
      ODActionButtonView btnApplySwimUp = ViewBindings.findChildViewById(rootView, id);
      if (btnApplySwimUp == null) {
        break missingId;
      }

      id = R.id.btnBestTimeSort;
      ODSortColumnHeader btnBestTimeSort = ViewBindings.findChildViewById(rootView, id);
      if (btnBestTimeSort == null) {
        break missingId;
      }

      id = R.id.btnDeltaSort;
      ODSortColumnHeader btnDeltaSort = ViewBindings.findChildViewById(rootView, id);
      if (btnDeltaSort == null) {
        break missingId;
      }

      id = R.id.btnNameSort;
      ODSortColumnHeader btnNameSort = ViewBindings.findChildViewById(rootView, id);
      if (btnNameSort == null) {
        break missingId;
      }

      id = R.id.lblNoData;
      ODTextView lblNoData = ViewBindings.findChildViewById(rootView, id);
      if (lblNoData == null) {
        break missingId;
      }

      id = R.id.lstSwimmers;
      ExpandableListView lstSwimmers = ViewBindings.findChildViewById(rootView, id);
      if (lstSwimmers == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = ViewBindings.findChildViewById(rootView, id);
      if (ltAction == null) {
        break missingId;
      }

      id = R.id.ltNavigation;
      LinearLayout ltNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ltNavigation == null) {
        break missingId;
      }

      id = R.id.ltTab;
      LinearLayout ltTab = ViewBindings.findChildViewById(rootView, id);
      if (ltTab == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Any other root type throws ClassCastException here, after
      // all children were already found.
      return new TimeStandardSwimmersViewBinding((LinearLayout) rootView, btnAgeSort,
          btnApplySwimUp, btnBestTimeSort, btnDeltaSort, btnNameSort, lblNoData, lstSwimmers,
          ltAction, ltNavigation, ltTab);
    }
    // getResourceName throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
