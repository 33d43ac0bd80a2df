/*
 * Holds typed references to the registration_packages_list_view layout, whose LinearLayout root
 * must contain one ExpandableStickyListHeadersListView. inflate creates the tree and passes its
 * root to bind, which checks for that single child before building the binding. Because the
 * constructor is private and only bind calls it, every binding carries both the root and the list.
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

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

public final class RegistrationPackagesListViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExpandableStickyListHeadersListView lstRegistrationPackages;

  private RegistrationPackagesListViewBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableStickyListHeadersListView lstRegistrationPackages) {
    this.rootView = rootView;
    this.lstRegistrationPackages = lstRegistrationPackages;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationPackagesListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationPackagesListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attachment happens below when requested.
    View root = inflater.inflate(R.layout.registration_packages_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationPackagesListViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds its resource ID.
    int id;
    missingId: {
      // With one required child, this is the only ID the error path can report.
      id = R.id.lstRegistrationPackages;
      ExpandableStickyListHeadersListView lstRegistrationPackages = ViewBindings.findChildViewById(rootView, id);
      if (lstRegistrationPackages == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a root of another type throws ClassCastException.
      return new RegistrationPackagesListViewBinding((LinearLayout) rootView,
          lstRegistrationPackages);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
