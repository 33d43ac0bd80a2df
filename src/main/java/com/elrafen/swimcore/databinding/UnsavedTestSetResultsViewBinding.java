/*
 * Binds the unsaved_test_set_results_view layout: its LinearLayout root plus eight descendants,
 * among them two ODActionButtonView buttons, an ODSearchView and three LinearLayout containers.
 * inflate builds the tree from the layout resource and hands the root to bind. bind can also be
 * used on a tree built elsewhere, as long as it has the same ids. Lookups run in a fixed order and
 * stop at the first absent id, which is then reported by its resource name.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.swimcore.R;

public final class UnsavedTestSetResultsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODActionButtonView btnDeleteResults;

  @NonNull
  public final ODActionButtonView btnSaveResults;

  /**
   * If the view with id btnSort is not a RelativeLayout, the assignment in bind fails with
   * ClassCastException instead of the missing-view exception, because findChildViewById casts to
   * whatever type it is assigned to.
   */
  @NonNull
  public final RelativeLayout btnSort;

  @NonNull
  public final ImageView icSort;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final LinearLayout ltResults;

  @NonNull
  public final LinearLayout ltSort;

  @NonNull
  public final ODSearchView searchView;

  private UnsavedTestSetResultsViewBinding(@NonNull LinearLayout rootView,
      @NonNull ODActionButtonView btnDeleteResults, @NonNull ODActionButtonView btnSaveResults,
      @NonNull RelativeLayout btnSort, @NonNull ImageView icSort, @NonNull LinearLayout ltAction,
      @NonNull LinearLayout ltResults, @NonNull LinearLayout ltSort,
      @NonNull ODSearchView searchView) {
    this.rootView = rootView;
    this.btnDeleteResults = btnDeleteResults;
    this.btnSaveResults = btnSaveResults;
    this.btnSort = btnSort;
    this.icSort = icSort;
    this.ltAction = ltAction;
    this.ltResults = ltResults;
    this.ltSort = ltSort;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnsavedTestSetResultsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no parent-derived LayoutParams, for callers that add getRoot() to
    // a container themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnsavedTestSetResultsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new root, which bind needs; with true it would return
    // parent instead.
    View root = inflater.inflate(R.layout.unsaved_test_set_results_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so when a child is missing, the root is already inside parent at
    // the moment the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static UnsavedTestSetResultsViewBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id in "id"; the first missing child breaks out with it.
    int id;
    missingId: {
      id = R.id.btnDeleteResults;
      // The order of lookups decides only which id is reported when several are absent; with both
      // btnDeleteResults and searchView missing, only btnDeleteResults is named.
      ODActionButtonView btnDeleteResults = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteResults == null) {
        break missingId;
      }

      id = R.id.btnSaveResults;
      ODActionButtonView btnSaveResults = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveResults == null) {
        break missingId;
      }

      id = R.id.btnSort;
      RelativeLayout btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.icSort;
      ImageView icSort = ViewBindings.findChildViewById(rootView, id);
      if (icSort == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = ViewBindings.findChildViewById(rootView, id);
      if (ltAction == null) {
        break missingId;
      }

      id = R.id.ltResults;
      LinearLayout ltResults = ViewBindings.findChildViewById(rootView, id);
      if (ltResults == null) {
        break missingId;
      }

      id = R.id.ltSort;
      LinearLayout ltSort = ViewBindings.findChildViewById(rootView, id);
      if (ltSort == null) {
        break missingId;
      }

      id = R.id.searchView;
      ODSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // The root itself is never looked up, only cast, so it must be a LinearLayout.
      return new UnsavedTestSetResultsViewBinding((LinearLayout) rootView, btnDeleteResults,
          btnSaveResults, btnSort, icSort, ltAction, ltResults, ltSort, searchView);
    }
    // id still holds the value assigned just before the break, which is the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
