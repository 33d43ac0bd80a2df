/*
 * Inflates or adopts the view tree of layout best_time_event_swimmer_list_view and keeps typed
 * references to its RelativeLayout root and nine child views, among them an ODSearchView and a
 * BestTimeSortPopupView. Creation always passes through bind, which looks each view up. It stops
 * at the first missing one with a NullPointerException, and otherwise hands every view to the
 * private constructor.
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

import com.elrafen.ondeck.ui.views.BestTimeSortPopupView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.swimcore.R;

public final class BestTimeEventSwimmerListViewBinding implements ViewBinding {
  /**
   * Not public; getRoot returns it as a RelativeLayout so callers can use that type without
   * casting.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODCompoundButton btnFilter;

  @NonNull
  public final ODSortButton btnSort;

  @NonNull
  public final ODIconButton btnToggle;

  @NonNull
  public final LinearLayout ltHeaderActions;

  @NonNull
  public final LinearLayout ltSearch;

  @NonNull
  public final BestTimeSortPopupView ltSortAction;

  @NonNull
  public final LinearLayout ltSwimmers;

  @NonNull
  public final ODSearchView searchView;

  @NonNull
  public final View space;

  /**
   * Stores the root and nine children with no checks, relying on bind having rejected any null.
   */
  private BestTimeEventSwimmerListViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ODCompoundButton btnFilter, @NonNull ODSortButton btnSort,
      @NonNull ODIconButton btnToggle, @NonNull LinearLayout ltHeaderActions,
      @NonNull LinearLayout ltSearch, @NonNull BestTimeSortPopupView ltSortAction,
      @NonNull LinearLayout ltSwimmers, @NonNull ODSearchView searchView, @NonNull View space) {
    this.rootView = rootView;
    this.btnFilter = btnFilter;
    this.btnSort = btnSort;
    this.btnToggle = btnToggle;
    this.ltHeaderActions = ltHeaderActions;
    this.ltSearch = ltSearch;
    this.ltSortAction = ltSortAction;
    this.ltSwimmers = ltSwimmers;
    this.searchView = searchView;
    this.space = space;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, leaving the caller to place the returned root in a
   * hierarchy.
   */
  @NonNull
  public static BestTimeEventSwimmerListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attach is never passed to the inflater; instead the root is added with addView after
   * inflation, and only when attachToParent is true, which then needs a parent.
   */
  @NonNull
  public static BestTimeEventSwimmerListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.best_time_event_swimmer_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run from btnFilter to space. With ltSearch and space both missing, the exception names
   * ltSearch, because the block exits at the first null before space is looked up.
   */
  @NonNull
  public static BestTimeEventSwimmerListViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, breaks out and reports its id.
    int id;
    // id tracks the current lookup; the labelled block is left either by the return below or by a
    // break with id set to the missing view.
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

      id = R.id.ltHeaderActions;
      LinearLayout ltHeaderActions = ViewBindings.findChildViewById(rootView, id);
      if (ltHeaderActions == null) {
        break missingId;
      }

      id = R.id.ltSearch;
      LinearLayout ltSearch = ViewBindings.findChildViewById(rootView, id);
      if (ltSearch == null) {
        break missingId;
      }

      id = R.id.ltSortAction;
      BestTimeSortPopupView ltSortAction = ViewBindings.findChildViewById(rootView, id);
      if (ltSortAction == null) {
        break missingId;
      }

      id = R.id.ltSwimmers;
      LinearLayout ltSwimmers = ViewBindings.findChildViewById(rootView, id);
      if (ltSwimmers == null) {
        break missingId;
      }

      id = R.id.searchView;
      ODSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // Only reached when all nine lookups found a view; a root that is not a RelativeLayout
      // throws ClassCastException here.
      return new BestTimeEventSwimmerListViewBinding((RelativeLayout) rootView, btnFilter, btnSort,
          btnToggle, ltHeaderActions, ltSearch, ltSortAction, ltSwimmers, searchView, space);
    }
    // The failed id is turned into a readable name, of the form package:id/space, before the
    // exception is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
