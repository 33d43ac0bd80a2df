/*
 * Binds the reports_testset_list_view layout to typed fields, among them several custom button
 * types, a search view and a sort popup view. inflate builds the view tree and passes it to bind,
 * which looks up nine required children in declaration order and throws a NullPointerException
 * naming the first missing one. Once bound, every field is final and non-null, so callers need no
 * null checks.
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
import com.elrafen.ondeck.ui.views.ReportTestSetSortPopupView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;

public final class ReportsTestsetListViewBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the given root to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODCompoundButton btnFilter;

  @NonNull
  public final ODSortButton btnSort;

  @NonNull
  public final ODIconButton btnToggle;

  /**
   * Though named as a button, it is bound as a LinearLayout container.
   */
  @NonNull
  public final LinearLayout btnUnsavedTestSetResults;

  @NonNull
  public final LinearLayout ltFilterHeader;

  @NonNull
  public final LinearLayout ltSearchTestSet;

  /**
   * Bound as the custom ReportTestSetSortPopupView, so a layout declaring a different class under
   * ltSortAction would fail in bind with a ClassCastException.
   */
  @NonNull
  public final ReportTestSetSortPopupView ltSortAction;

  @NonNull
  public final LinearLayout ltSwimSets;

  @NonNull
  public final ODSearchView searchView;

  private ReportsTestsetListViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ODCompoundButton btnFilter, @NonNull ODSortButton btnSort,
      @NonNull ODIconButton btnToggle, @NonNull LinearLayout btnUnsavedTestSetResults,
      @NonNull LinearLayout ltFilterHeader, @NonNull LinearLayout ltSearchTestSet,
      @NonNull ReportTestSetSortPopupView ltSortAction, @NonNull LinearLayout ltSwimSets,
      @NonNull ODSearchView searchView) {
    this.rootView = rootView;
    this.btnFilter = btnFilter;
    this.btnSort = btnSort;
    this.btnToggle = btnToggle;
    this.btnUnsavedTestSetResults = btnUnsavedTestSetResults;
    this.ltFilterHeader = ltFilterHeader;
    this.ltSearchTestSet = ltSearchTestSet;
    this.ltSortAction = ltSortAction;
    this.ltSwimSets = ltSwimSets;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportsTestsetListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is left detached and lacks parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportsTestsetListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, so attaching happens at most once, below.
    View root = inflater.inflate(R.layout.reports_testset_list_view, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportsTestsetListViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so when a lookup returns null and breaks, id
    // identifies that view for the message below.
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

      id = R.id.btnUnsavedTestSetResults;
      LinearLayout btnUnsavedTestSetResults = ViewBindings.findChildViewById(rootView, id);
      if (btnUnsavedTestSetResults == null) {
        break missingId;
      }

      id = R.id.ltFilterHeader;
      LinearLayout ltFilterHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltFilterHeader == null) {
        break missingId;
      }

      id = R.id.ltSearchTestSet;
      LinearLayout ltSearchTestSet = ViewBindings.findChildViewById(rootView, id);
      if (ltSearchTestSet == null) {
        break missingId;
      }

      id = R.id.ltSortAction;
      // findChildViewById is generic, so the cast to the custom type happens at this assignment.
      ReportTestSetSortPopupView ltSortAction = ViewBindings.findChildViewById(rootView, id);
      if (ltSortAction == null) {
        break missingId;
      }

      id = R.id.ltSwimSets;
      LinearLayout ltSwimSets = ViewBindings.findChildViewById(rootView, id);
      if (ltSwimSets == null) {
        break missingId;
      }

      id = R.id.searchView;
      ODSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the root cast here throws ClassCastException
      // if the layout root is not a RelativeLayout.
      return new ReportsTestsetListViewBinding((RelativeLayout) rootView, btnFilter, btnSort,
          btnToggle, btnUnsavedTestSetResults, ltFilterHeader, ltSearchTestSet, ltSortAction,
          ltSwimSets, searchView);
    }
    // For example, with searchView absent but all else present, every check passes until the last,
    // and the message ends in id/searchView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
