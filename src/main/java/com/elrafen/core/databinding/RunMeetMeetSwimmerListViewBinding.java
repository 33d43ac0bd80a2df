/*
 * Gives typed access to the thirteen required views of the run_meet_meet_swimmer_list_view layout,
 * whose top view is a RelativeLayout. These include three ODCompoundButton toggles and two sort
 * popups of different classes. Callers inflate through either inflate overload or bind an existing
 * view, and both routes pass through bind. bind finds each child in turn, throws on the first one
 * missing, and otherwise builds the instance through the private constructor. The fields are final
 * and set once.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.MeetEntriesSortPopupView;
import com.elrafen.ondeck.ui.views.SwimmerSortPopupView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;

public final class RunMeetMeetSwimmerListViewBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view given to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODCompoundButton btnAllKids;

  @NonNull
  public final ODCompoundButton btnFilter;

  @NonNull
  public final ODCompoundButton btnMyKids;

  @NonNull
  public final ODSortButton btnSort;

  @NonNull
  public final ODIconButton btnToggle;

  @NonNull
  public final LinearLayout ltFilterHeader;

  @NonNull
  public final LinearLayout ltSearch;

  /**
   * Looked up as MeetEntriesSortPopupView, while ltSortContainer below is a SwimmerSortPopupView,
   * so each identifier must sit on a view of its own class or bind throws a ClassCastException.
   */
  @NonNull
  public final MeetEntriesSortPopupView ltSortAction;

  @NonNull
  public final SwimmerSortPopupView ltSortContainer;

  @NonNull
  public final LinearLayout ltSwimmers;

  @NonNull
  public final ODSearchView searchView;

  /**
   * Both this and space are plain View, so any view class under these identifiers passes the
   * lookup.
   */
  @NonNull
  public final View sepSearch;

  @NonNull
  public final View space;

  /**
   * Private, so only bind can create an instance, and it passes only views it has already checked
   * for null.
   */
  private RunMeetMeetSwimmerListViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ODCompoundButton btnAllKids, @NonNull ODCompoundButton btnFilter,
      @NonNull ODCompoundButton btnMyKids, @NonNull ODSortButton btnSort,
      @NonNull ODIconButton btnToggle, @NonNull LinearLayout ltFilterHeader,
      @NonNull LinearLayout ltSearch, @NonNull MeetEntriesSortPopupView ltSortAction,
      @NonNull SwimmerSortPopupView ltSortContainer, @NonNull LinearLayout ltSwimmers,
      @NonNull ODSearchView searchView, @NonNull View sepSearch, @NonNull View space) {
    this.rootView = rootView;
    this.btnAllKids = btnAllKids;
    this.btnFilter = btnFilter;
    this.btnMyKids = btnMyKids;
    this.btnSort = btnSort;
    this.btnToggle = btnToggle;
    this.ltFilterHeader = ltFilterHeader;
    this.ltSearch = ltSearch;
    this.ltSortAction = ltSortAction;
    this.ltSortContainer = ltSortContainer;
    this.ltSwimmers = ltSwimmers;
    this.searchView = searchView;
    this.sepSearch = sepSearch;
    this.space = space;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RunMeetMeetSwimmerListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunMeetMeetSwimmerListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the RelativeLayout rather than
    // the parent. Any attaching is done by hand afterwards.
    View root = inflater.inflate(R.layout.run_meet_meet_swimmer_list_view, parent, false);
    // This branch needs a non-null parent; with a null one addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches for the thirteen views in a fixed order and returns only if all are present.
   * Otherwise it throws a NullPointerException that names the first missing one.
   */
  @NonNull
  public static RunMeetMeetSwimmerListViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking from this block skips the return and leaves id holding the identifier whose lookup
    // came back null.
    missingId: {
      id = R.id.btnAllKids;
      // btnAllKids, btnFilter and btnMyKids share one class, so the type check cannot tell them
      // apart. Only their identifiers distinguish them.
      ODCompoundButton btnAllKids = ViewBindings.findChildViewById(rootView, id);
      if (btnAllKids == null) {
        break missingId;
      }

      id = R.id.btnFilter;
      ODCompoundButton btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btnMyKids;
      ODCompoundButton btnMyKids = ViewBindings.findChildViewById(rootView, id);
      if (btnMyKids == null) {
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

      id = R.id.ltFilterHeader;
      LinearLayout ltFilterHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltFilterHeader == null) {
        break missingId;
      }

      id = R.id.ltSearch;
      LinearLayout ltSearch = ViewBindings.findChildViewById(rootView, id);
      if (ltSearch == null) {
        break missingId;
      }

      id = R.id.ltSortAction;
      MeetEntriesSortPopupView ltSortAction = ViewBindings.findChildViewById(rootView, id);
      if (ltSortAction == null) {
        break missingId;
      }

      id = R.id.ltSortContainer;
      SwimmerSortPopupView ltSortContainer = ViewBindings.findChildViewById(rootView, id);
      if (ltSortContainer == null) {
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

      id = R.id.sepSearch;
      View sepSearch = ViewBindings.findChildViewById(rootView, id);
      if (sepSearch == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if rootView is not a RelativeLayout. It runs after
      // every lookup has succeeded.
      return new RunMeetMeetSwimmerListViewBinding((RelativeLayout) rootView, btnAllKids, btnFilter,
          btnMyKids, btnSort, btnToggle, ltFilterHeader, ltSearch, ltSortAction, ltSortContainer,
          ltSwimmers, searchView, sepSearch, space);
    }
    // Example: with btnAllKids and btnFilter present but btnMyKids missing, id equals
    // R.id.btnMyKids, and the message ends in id/btnMyKids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
