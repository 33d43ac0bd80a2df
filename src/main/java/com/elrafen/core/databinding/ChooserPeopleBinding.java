/*
 * Binds the chooser_people layout, whose root is a CoordinatorLayout, to two child views: a
 * FrameLayout container and an androidx Toolbar. inflate builds the layout and calls bind, which
 * finds both children below the root. It constructs the binding only if both exist; otherwise it
 * throws a NullPointerException naming the first absent ID.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class ChooserPeopleBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout listContainer;

  @NonNull
  public final Toolbar toolbar;

  private ChooserPeopleBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout listContainer, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.listContainer = listContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooserPeopleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooserPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to generate LayoutParams and the layout is never attached here, so
    // bind receives the layout root rather than the parent; attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.chooser_people, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooserPeopleBinding bind(@NonNull View rootView) {
    int id;
    // A break from either lookup skips the return and falls through to the error below, with id
    // still holding the ID that was not found.
    missingId: {
      id = R.id.listContainer;
      FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a CoordinatorLayout.
      return new ChooserPeopleBinding((CoordinatorLayout) rootView, listContainer, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
