/*
 * Binds the job_account_list_view layout. Inflate builds the tree and calls bind, which finds five
 * required descendant views by id in a fixed order. It stores them with the FrameLayout root in
 * final fields, or throws naming the first id that is absent.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;

import eu.erikw.PullToRefreshListView;

public final class JobAccountListViewBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the passed view to FrameLayout, so a root of any other
   * type throws ClassCastException once all five children are found.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ODIconButton btnToggle;

  @NonNull
  public final GMTextView emptyTextView;

  @NonNull
  public final PullToRefreshListView lstAccount;

  @NonNull
  public final ODSearchView searchView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Only bind calls this, and only after each of the five lookups returned non-null.
   */
  private JobAccountListViewBinding(@NonNull FrameLayout rootView,
      @NonNull ODIconButton btnToggle, @NonNull GMTextView emptyTextView,
      @NonNull PullToRefreshListView lstAccount, @NonNull ODSearchView searchView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.btnToggle = btnToggle;
    this.emptyTextView = emptyTextView;
    this.lstAccount = lstAccount;
    this.searchView = searchView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JobAccountListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobAccountListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed for layout params, but attaching is done separately below, so the returned
    // root is the layout's own view.
    View root = inflater.inflate(R.layout.job_account_list_view, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobAccountListViewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Each failed check breaks out of this block to the throw. For example, if btnToggle and
    // emptyTextView exist but lstAccount does not, id is R.id.lstAccount when the block is left,
    // and searchView and swipeRefreshLayout are never looked up.
    missingId: {
      id = R.id.btnToggle;
      ODIconButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.emptyTextView;
      GMTextView emptyTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextView == null) {
        break missingId;
      }

      id = R.id.lstAccount;
      PullToRefreshListView lstAccount = ViewBindings.findChildViewById(rootView, id);
      if (lstAccount == null) {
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

      return new JobAccountListViewBinding((FrameLayout) rootView, btnToggle, emptyTextView,
          lstAccount, searchView, swipeRefreshLayout);
    }
    // Converts the int id to its resource name so the exception message identifies which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
