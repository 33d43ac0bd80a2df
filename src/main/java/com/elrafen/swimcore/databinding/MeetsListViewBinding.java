/*
 * Binds the meets_list_view layout, a LinearLayout root holding a sticky-header expandable list
 * and a text view, into one object with typed final references. Both inflate methods end in bind,
 * which requires both children and throws a NullPointerException naming the first id it cannot
 * find.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

public final class MeetsListViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExpandableStickyListHeadersListView lstMeets;

  @NonNull
  public final ODTextView txtNoMeets;

  /**
   * Reached only from bind, after both lookups have succeeded.
   */
  private MeetsListViewBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableStickyListHeadersListView lstMeets, @NonNull ODTextView txtNoMeets) {
    this.rootView = rootView;
    this.lstMeets = lstMeets;
    this.txtNoMeets = txtNoMeets;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetsListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetsListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind receives the inflated root and not the parent; a null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.meets_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetsListViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.lstMeets;
      // Looked up before txtNoMeets, so if both are missing the error names lstMeets.
      ExpandableStickyListHeadersListView lstMeets = ViewBindings.findChildViewById(rootView, id);
      if (lstMeets == null) {
        break missingId;
      }

      id = R.id.txtNoMeets;
      ODTextView txtNoMeets = ViewBindings.findChildViewById(rootView, id);
      if (txtNoMeets == null) {
        break missingId;
      }

      // Casting assumes the layout's top element is a LinearLayout, otherwise a ClassCastException
      // is thrown.
      return new MeetsListViewBinding((LinearLayout) rootView, lstMeets, txtNoMeets);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
