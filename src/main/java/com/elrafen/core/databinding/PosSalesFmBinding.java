/*
 * Binds the pos_sales_fm layout. inflate builds its view tree and passes the root to bind, which
 * fetches 11 child views by id and stores them in public final fields. Every one is required, so
 * if any lookup comes back empty, bind stops and throws with that view's resource name instead of
 * returning an object. Once built, the binding holds one fixed view per id, alongside the
 * LinearLayout root returned by getRoot.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMLeftRightIconButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.pos.view.PosProductsListView;

public final class PosSalesFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMLeftRightIconButton btnLocation;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final PosProductsListView listView;

  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final RelativeLayout ltDataViewToolbar;

  @NonNull
  public final RelativeLayout ltHeader;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final ODTextView txtCount;

  @NonNull
  public final ODTextView txtNoResult;

  @NonNull
  public final AppCompatTextView txtSearchFor;

  @NonNull
  public final ODTextView txtTitle;

  private PosSalesFmBinding(@NonNull LinearLayout rootView,
      @NonNull GMLeftRightIconButton btnLocation, @NonNull ODIconButton btnMenu,
      @NonNull PosProductsListView listView, @NonNull RelativeLayout ltCount,
      @NonNull RelativeLayout ltDataViewToolbar, @NonNull RelativeLayout ltHeader,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull ODTextView txtCount,
      @NonNull ODTextView txtNoResult, @NonNull AppCompatTextView txtSearchFor,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnLocation = btnLocation;
    this.btnMenu = btnMenu;
    this.listView = listView;
    this.ltCount = ltCount;
    this.ltDataViewToolbar = ltDataViewToolbar;
    this.ltHeader = ltHeader;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.txtCount = txtCount;
    this.txtNoResult = txtNoResult;
    this.txtSearchFor = txtSearchFor;
    this.txtTitle = txtTitle;
  }

  /**
   * Returns the root already typed as LinearLayout, sparing callers a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached with no parent, so the root's layout_ attributes are not turned into
   * LayoutParams until some container adds it.
   */
  @NonNull
  public static PosSalesFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used for the root's LayoutParams and, only when attachToParent is true, as the
   * target of addView. That case needs a non-null parent.
   */
  @NonNull
  public static PosSalesFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept false so the inflater returns the new root itself rather than parent; bind must receive
    // the root.
    View root = inflater.inflate(R.layout.pos_sales_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree inflated from pos_sales_fm. A child whose class cannot be assigned to
   * its field fails with ClassCastException instead of the missing-view message.
   */
  @NonNull
  public static PosSalesFmBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order, and id is updated first. So if btnLocation and btnMenu exist
      // but listView does not, the error names listView.
      id = R.id.btnLocation;
      GMLeftRightIconButton btnLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnLocation == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.listView;
      PosProductsListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.ltCount;
      RelativeLayout ltCount = ViewBindings.findChildViewById(rootView, id);
      if (ltCount == null) {
        break missingId;
      }

      id = R.id.ltDataViewToolbar;
      RelativeLayout ltDataViewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ltDataViewToolbar == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      RelativeLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.txtCount;
      ODTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtNoResult;
      ODTextView txtNoResult = ViewBindings.findChildViewById(rootView, id);
      if (txtNoResult == null) {
        break missingId;
      }

      id = R.id.txtSearchFor;
      AppCompatTextView txtSearchFor = ViewBindings.findChildViewById(rootView, id);
      if (txtSearchFor == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only once all 11 views were found.
      return new PosSalesFmBinding((LinearLayout) rootView, btnLocation, btnMenu, listView, ltCount,
          ltDataViewToolbar, ltHeader, swipeRefreshLayout, txtCount, txtNoResult, txtSearchFor,
          txtTitle);
    }
    // Turns the numeric id into its package:type/entry resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
