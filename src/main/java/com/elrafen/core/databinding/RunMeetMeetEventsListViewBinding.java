/*
 * Holds typed references to the twelve required views of the run_meet_meet_events_list_view
 * layout, whose top view is a RelativeLayout. Callers either inflate the layout through one of the
 * two inflate overloads or pass an already inflated view to bind. Both paths end in bind, which
 * finds every required view and only then builds the object through the private constructor. After
 * construction no field changes, and getRoot returns the same top view that bind received.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.EventMeetsSortPopupView;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

public final class RunMeetMeetEventsListViewBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. It is the view bind received, cast to RelativeLayout.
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
  public final ExpandableStickyListHeadersListView lstMeets;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final LinearLayout ltFilterHeader;

  @NonNull
  public final LinearLayout ltListView;

  @NonNull
  public final EventMeetsSortPopupView ltSortAction;

  @NonNull
  public final ODSearchView searchView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final ODTextView txtNoMeetFound;

  /**
   * Private, so bind is the only way to create an instance. bind passes only views it has already
   * checked for null, which is what makes the NonNull marks on the public fields hold.
   */
  private RunMeetMeetEventsListViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ODActionButtonView btnCombine, @NonNull ODCompoundButton btnFilter,
      @NonNull ODSortButton btnSort, @NonNull ODIconButton btnToggle,
      @NonNull ExpandableStickyListHeadersListView lstMeets, @NonNull LinearLayout ltAction,
      @NonNull LinearLayout ltFilterHeader, @NonNull LinearLayout ltListView,
      @NonNull EventMeetsSortPopupView ltSortAction, @NonNull ODSearchView searchView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull ODTextView txtNoMeetFound) {
    this.rootView = rootView;
    this.btnCombine = btnCombine;
    this.btnFilter = btnFilter;
    this.btnSort = btnSort;
    this.btnToggle = btnToggle;
    this.lstMeets = lstMeets;
    this.ltAction = ltAction;
    this.ltFilterHeader = ltFilterHeader;
    this.ltListView = ltListView;
    this.ltSortAction = ltSortAction;
    this.searchView = searchView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.txtNoMeetFound = txtNoMeetFound;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RunMeetMeetEventsListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent to resolve the root's layout parameters against.
    // attachToParent false means the addView branch never runs with a null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunMeetMeetEventsListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand below. This makes the returned view
    // the layout's own RelativeLayout rather than the parent, which the cast in bind needs.
    View root = inflater.inflate(R.layout.run_meet_meet_events_list_view, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view in a fixed order. The first one that is absent ends the search and
   * is named in a NullPointerException, so at most one missing view is reported per call.
   */
  @NonNull
  public static RunMeetMeetEventsListViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this labeled block to the error code below, with id still
    // holding the identifier that failed. Reaching the return means all twelve views were found.
    missingId: {
      id = R.id.btnCombine;
      // findChildViewById searches the children of rootView, not rootView itself. The result is
      // cast to the declared type at this assignment, so a view with this identifier but a
      // different class causes a ClassCastException instead of the missing-view error.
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

      id = R.id.lstMeets;
      ExpandableStickyListHeadersListView lstMeets = ViewBindings.findChildViewById(rootView, id);
      if (lstMeets == null) {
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
      EventMeetsSortPopupView ltSortAction = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.txtNoMeetFound;
      ODTextView txtNoMeetFound = ViewBindings.findChildViewById(rootView, id);
      if (txtNoMeetFound == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if rootView is not a RelativeLayout. It runs only
      // after every lookup has succeeded.
      return new RunMeetMeetEventsListViewBinding((RelativeLayout) rootView, btnCombine, btnFilter,
          btnSort, btnToggle, lstMeets, ltAction, ltFilterHeader, ltListView, ltSortAction,
          searchView, swipeRefreshLayout, txtNoMeetFound);
    }
    // Example: if btnCombine is found but btnFilter is not, id still equals R.id.btnFilter, so the
    // message names that entry as package:id/btnFilter. The views after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
