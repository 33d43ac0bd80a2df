/*
 * Holds references to the seven children of the best_times_swimmer_list_view layout under a
 * RelativeLayout root. They are the filter, sort and toggle buttons, the filter and member
 * LinearLayouts, a MeetResultsSortPopupView and a search view. bind resolves them in the order
 * btnFilter, btnSort, btnToggle, ltFilters, ltMembers, ltSortAction, searchView. It stops at the
 * first absent view, so the error names only one id even when several are missing. The inflate
 * overloads only put the inflation step in front of bind.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.ondeck.ui.views.MeetResultsSortPopupView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.swimcore.R;

public final class BestTimesSwimmerListViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODCompoundButton btnFilter;

  @NonNull
  public final ODSortButton btnSort;

  @NonNull
  public final ODIconButton btnToggle;

  @NonNull
  public final LinearLayout ltFilters;

  @NonNull
  public final LinearLayout ltMembers;

  /**
   * Typed as MeetResultsSortPopupView: the view at R.id.ltSortAction must be of that class, or the
   * cast at lookup fails.
   */
  @NonNull
  public final MeetResultsSortPopupView ltSortAction;

  @NonNull
  public final ODSearchView searchView;

  /**
   * Private; the only caller is bind, after all seven lookups have succeeded.
   */
  private BestTimesSwimmerListViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ODCompoundButton btnFilter, @NonNull ODSortButton btnSort,
      @NonNull ODIconButton btnToggle, @NonNull LinearLayout ltFilters,
      @NonNull LinearLayout ltMembers, @NonNull MeetResultsSortPopupView ltSortAction,
      @NonNull ODSearchView searchView) {
    this.rootView = rootView;
    this.btnFilter = btnFilter;
    this.btnSort = btnSort;
    this.btnToggle = btnToggle;
    this.ltFilters = ltFilters;
    this.ltMembers = ltMembers;
    this.ltSortAction = ltSortAction;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent leaves the root's layout_* attributes unapplied until the caller adds it to a
   * container.
   */
  @NonNull
  public static BestTimesSwimmerListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BestTimesSwimmerListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the layout root. With
    // attachToParent true, a null parent throws at addView.
    View root = inflater.inflate(R.layout.best_times_swimmer_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BestTimesSwimmerListViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Example: if btnFilter and btnSort are found but btnToggle is not, id holds R.id.btnToggle
    // when the block is left. The message names btnToggle, and ltFilters onward are never
    // searched.
    missingId: {
      id = R.id.btnFilter;
      ODCompoundButton btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btnSort;
      ODSortButton btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ODIconButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.ltFilters;
      LinearLayout ltFilters = ViewBindings.findChildViewById(rootView, id);
      if (ltFilters == null) {
        break missingId;
      }

      id = R.id.ltMembers;
      LinearLayout ltMembers = ViewBindings.findChildViewById(rootView, id);
      if (ltMembers == null) {
        break missingId;
      }

      id = R.id.ltSortAction;
      // The generic lookup is assigned to MeetResultsSortPopupView, so a different view class
      // under this id throws ClassCastException here, not a NullPointerException.
      MeetResultsSortPopupView ltSortAction = ViewBindings.findChildViewById(rootView, id);
      if (ltSortAction == null) {
        break missingId;
      }

      id = R.id.searchView;
      ODSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // Throws ClassCastException unless rootView is a RelativeLayout.
      return new BestTimesSwimmerListViewBinding((RelativeLayout) rootView, btnFilter, btnSort,
          btnToggle, ltFilters, ltMembers, ltSortAction, searchView);
    }
    // Turns the last attempted id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
