/*
 * Inflates or adopts the view tree of layout best_time_event_list_view and keeps typed references
 * to its RelativeLayout root and twelve child views, among them an ExpandableListView, a
 * SwipeRefreshLayout and a BestTimeEventsSortPopupView. Callers use inflate to create the tree or
 * bind to wrap one that already exists. Both reach the private constructor only through bind,
 * after every lookup has returned a view, so no public field is ever null.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.ondeck.ui.views.BestTimeEventsSortPopupView;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;

public final class BestTimeEventListViewBinding implements ViewBinding {
  /**
   * Private, and reached through getRoot, which returns it typed as RelativeLayout rather than
   * plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODActionButtonView btnCombine;

  @NonNull
  public final ODCompoundButton btnFilter;

  @NonNull
  public final ODSortButton btnSort;

  @NonNull
  public final ODIconButton btnToggle;

  @NonNull
  public final ExpandableListView lstEvents;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final LinearLayout ltFilterHeader;

  @NonNull
  public final LinearLayout ltListView;

  @NonNull
  public final BestTimeEventsSortPopupView ltSortAction;

  @NonNull
  public final ODSearchView searchView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final ODTextView txtNoEventFound;

  /**
   * Only assigns; bind does all the checking, so this constructor never sees a null view.
   */
  private BestTimeEventListViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ODActionButtonView btnCombine, @NonNull ODCompoundButton btnFilter,
      @NonNull ODSortButton btnSort, @NonNull ODIconButton btnToggle,
      @NonNull ExpandableListView lstEvents, @NonNull LinearLayout ltAction,
      @NonNull LinearLayout ltFilterHeader, @NonNull LinearLayout ltListView,
      @NonNull BestTimeEventsSortPopupView ltSortAction, @NonNull ODSearchView searchView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull ODTextView txtNoEventFound) {
    this.rootView = rootView;
    this.btnCombine = btnCombine;
    this.btnFilter = btnFilter;
    this.btnSort = btnSort;
    this.btnToggle = btnToggle;
    this.lstEvents = lstEvents;
    this.ltAction = ltAction;
    this.ltFilterHeader = ltFilterHeader;
    this.ltListView = ltListView;
    this.ltSortAction = ltSortAction;
    this.searchView = searchView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.txtNoEventFound = txtNoEventFound;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the three-argument form with no parent, so the root gets no layout params from a parent
   * and stays detached until the caller adds it.
   */
  @NonNull
  public static BestTimeEventListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done by hand with addView rather than by the inflater, after inflation with
   * attach false; attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static BestTimeEventListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.best_time_event_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each of the twelve lookups runs in declaration order and the first null ends the search, so
   * later views are not checked. If btnSort and txtNoEventFound were both absent, only btnSort
   * would appear in the error.
   */
  @NonNull
  public static BestTimeEventListViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, breaks out and reports its id.
    int id;
    // id is reassigned before every lookup, so when a break leaves this block it carries the id of
    // the child that was not found.
    missingId: {
      id = R.id.btnCombine;
      ODActionButtonView btnCombine = ViewBindings.findChildViewById(rootView, id);
      if (btnCombine == null) {
        break missingId;
      }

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

      id = R.id.lstEvents;
      ExpandableListView lstEvents = ViewBindings.findChildViewById(rootView, id);
      if (lstEvents == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = ViewBindings.findChildViewById(rootView, id);
      if (ltAction == null) {
        break missingId;
      }

      id = R.id.ltFilterHeader;
      LinearLayout ltFilterHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltFilterHeader == null) {
        break missingId;
      }

      id = R.id.ltListView;
      LinearLayout ltListView = ViewBindings.findChildViewById(rootView, id);
      if (ltListView == null) {
        break missingId;
      }

      id = R.id.ltSortAction;
      BestTimeEventsSortPopupView ltSortAction = ViewBindings.findChildViewById(rootView, id);
      if (ltSortAction == null) {
        break missingId;
      }

      id = R.id.searchView;
      ODSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.txtNoEventFound;
      ODTextView txtNoEventFound = ViewBindings.findChildViewById(rootView, id);
      if (txtNoEventFound == null) {
        break missingId;
      }

      // Runs only after all twelve children were found; the cast throws ClassCastException when
      // the view passed in is not a RelativeLayout.
      return new BestTimeEventListViewBinding((RelativeLayout) rootView, btnCombine, btnFilter,
          btnSort, btnToggle, lstEvents, ltAction, ltFilterHeader, ltListView, ltSortAction,
          searchView, swipeRefreshLayout, txtNoEventFound);
    }
    // The int id becomes its resource name, such as package:id/lstEvents, so the message names the
    // view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child surfaces as NullPointerException, not as a null field or a null return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
