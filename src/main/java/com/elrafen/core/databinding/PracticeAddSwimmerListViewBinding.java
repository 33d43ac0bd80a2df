/*
 * Binds the practice_add_swimmer_list_view layout, a LinearLayout root holding an
 * ExpandableStickyListHeadersListView and an ODSearchView, to two public fields. The inflate
 * overloads lead into bind, which checks both ids and constructs the binding only if both views
 * are found. A missing view makes bind throw NullPointerException naming its id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODSearchView;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

public final class PracticeAddSwimmerListViewBinding implements ViewBinding {
  /**
   * Set by bind after a cast to LinearLayout; any other root type fails at that cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExpandableStickyListHeadersListView lstSwimmers;

  @NonNull
  public final ODSearchView searchView;

  private PracticeAddSwimmerListViewBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableStickyListHeadersListView lstSwimmers,
      @NonNull ODSearchView searchView) {
    this.rootView = rootView;
    this.lstSwimmers = lstSwimmers;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticeAddSwimmerListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeAddSwimmerListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; the root is attached on the next step so that
    // bind gets the new view rather than parent.
    View root = inflater.inflate(R.layout.practice_add_swimmer_list_view, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticeAddSwimmerListViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // lstSwimmers is checked before searchView, so if both are missing only lstSwimmers is
    // reported.
    missingId: {
      id = R.id.lstSwimmers;
      ExpandableStickyListHeadersListView lstSwimmers = ViewBindings.findChildViewById(rootView, id);
      if (lstSwimmers == null) {
        break missingId;
      }

      id = R.id.searchView;
      ODSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // Only reached with both lookups non-null, which keeps the two public fields non-null.
      return new PracticeAddSwimmerListViewBinding((LinearLayout) rootView, lstSwimmers, searchView);
    }
    // Reports the id left by the failed lookup, for example the one for searchView when only that
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
