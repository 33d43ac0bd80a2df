/*
 * Binds the reports_intensity_list_view layout, with its filter header, sort and toggle buttons,
 * search view, sort popup and list container, to seven typed fields. Each inflate overload builds
 * the tree and hands it to bind. bind resolves each required ID in a fixed order and passes the
 * views to the private constructor. A missing ID throws instead of returning a partial binding.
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

import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.ReportsIntensitySortPopupView;

public final class ReportsIntensityListViewBinding implements ViewBinding {
  /**
   * Reached only through getRoot, which returns it as a RelativeLayout.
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
  public final LinearLayout ltFilterHeader;

  /**
   * Typed as ReportsIntensitySortPopupView, so the view under this ID must be that class for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final ReportsIntensitySortPopupView ltSortAction;

  @NonNull
  public final LinearLayout ltSwimmers;

  @NonNull
  public final ODSearchView searchView;

  /**
   * The constructor is private, so every instance comes from bind, with all seven references
   * non-null.
   */
  private ReportsIntensityListViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ODCompoundButton btnFilter, @NonNull ODSortButton btnSort,
      @NonNull ODIconButton btnToggle, @NonNull LinearLayout ltFilterHeader,
      @NonNull ReportsIntensitySortPopupView ltSortAction, @NonNull LinearLayout ltSwimmers,
      @NonNull ODSearchView searchView) {
    this.rootView = rootView;
    this.btnFilter = btnFilter;
    this.btnSort = btnSort;
    this.btnToggle = btnToggle;
    this.ltFilterHeader = ltFilterHeader;
    this.ltSortAction = ltSortAction;
    this.ltSwimmers = ltSwimmers;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportsIntensityListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportsIntensityListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false resolves the layout params against the parent's type,
    // and the addView below then attaches the root by hand.
    View root = inflater.inflate(R.layout.reports_intensity_list_view, parent, false);
    // parent must be non-null here, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout for the cast in the return, and must contain each ID below.
   */
  @NonNull
  public static ReportsIntensityListViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // Order decides the reported ID: if btnFilter and searchView are both absent, the message
    // names btnFilter.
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

      id = R.id.ltFilterHeader;
      LinearLayout ltFilterHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltFilterHeader == null) {
        break missingId;
      }

      id = R.id.ltSortAction;
      ReportsIntensitySortPopupView ltSortAction = ViewBindings.findChildViewById(rootView, id);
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

      // Reached only when all seven lookups returned views of the expected types.
      return new ReportsIntensityListViewBinding((RelativeLayout) rootView, btnFilter, btnSort,
          btnToggle, ltFilterHeader, ltSortAction, ltSwimmers, searchView);
    }
    // Only a break reaches here, and id is turned into its package:type/entry name so the
    // exception message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
