/*
 * Binds the meet_results_swimmer_list_view layout, whose root is a RelativeLayout, to eight typed
 * view references. inflate builds the view tree and passes it to bind; bind can also be called
 * directly on an existing tree. The lookups run in a fixed order and the first one that finds
 * nothing stops the binding and raises an exception naming that id. Each instance is built by bind
 * alone and keeps the same views for its whole life.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.MeetResultsSortPopupView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class MeetResultsSwimmerListViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODSortButton btnSort;

  @NonNull
  public final ODIconButton btnToggle;

  @NonNull
  public final CheckBox chkAll;

  @NonNull
  public final ODTextView lblNoSwimmers;

  @NonNull
  public final LinearLayout lstSwimmers;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final MeetResultsSortPopupView ltSortAction;

  @NonNull
  public final ODSearchView searchView;

  /**
   * Reached only from bind once all eight lookups succeeded, so no field here is null.
   */
  private MeetResultsSwimmerListViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ODSortButton btnSort, @NonNull ODIconButton btnToggle, @NonNull CheckBox chkAll,
      @NonNull ODTextView lblNoSwimmers, @NonNull LinearLayout lstSwimmers,
      @NonNull LinearLayout ltHeader, @NonNull MeetResultsSortPopupView ltSortAction,
      @NonNull ODSearchView searchView) {
    this.rootView = rootView;
    this.btnSort = btnSort;
    this.btnToggle = btnToggle;
    this.chkAll = chkAll;
    this.lblNoSwimmers = lblNoSwimmers;
    this.lstSwimmers = lstSwimmers;
    this.ltHeader = ltHeader;
    this.ltSortAction = ltSortAction;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetResultsSwimmerListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the root's layout_ attributes
    // unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetResultsSwimmerListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left false so this call returns the inflated root rather than the parent;
    // addView then attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.meet_results_swimmer_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetResultsSwimmerListViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    // When several views are absent, the order of these lookups decides which id is reported: a
    // tree lacking both chkAll and searchView reports chkAll, since its check comes first.
    missingId: {
      id = R.id.btnSort;
      // ViewBindings.findChildViewById searches beneath rootView and not rootView itself; if
      // rootView is not a ViewGroup every lookup returns null and the first check reports btnSort.
      ODSortButton btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ODIconButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.chkAll;
      CheckBox chkAll = ViewBindings.findChildViewById(rootView, id);
      if (chkAll == null) {
        break missingId;
      }

      id = R.id.lblNoSwimmers;
      ODTextView lblNoSwimmers = ViewBindings.findChildViewById(rootView, id);
      if (lblNoSwimmers == null) {
        break missingId;
      }

      id = R.id.lstSwimmers;
      LinearLayout lstSwimmers = ViewBindings.findChildViewById(rootView, id);
      if (lstSwimmers == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltSortAction;
      MeetResultsSortPopupView ltSortAction = ViewBindings.findChildViewById(rootView, id);
      if (ltSortAction == null) {
        break missingId;
      }

      id = R.id.searchView;
      ODSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root and throws ClassCastException for any other type,
      // even after all eight views were found.
      return new MeetResultsSwimmerListViewBinding((RelativeLayout) rootView, btnSort, btnToggle,
          chkAll, lblNoSwimmers, lstSwimmers, ltHeader, ltSortAction, searchView);
    }
    // The message carries the resource name of the failed lookup, in package:type/entry form, such
    // as one ending in id/searchView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
