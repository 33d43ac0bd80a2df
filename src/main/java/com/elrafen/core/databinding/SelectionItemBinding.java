/*
 * Binds a selection row layout, an icon plus title, subtitle and secondary text views, to typed
 * fields. inflate delegates to bind after attaching if asked. bind finds the four children in
 * order and returns a binding only if all exist; otherwise it throws with the first missing id's
 * resource name.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsTextView;

/**
 * A view binding class for the layout file R.layout.selection_item
 */
public final class SelectionItemBinding implements ViewBinding {
  /**
   * Private root, reached through getRoot as a LinearLayout; it is the same view passed to bind,
   * only cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MsTextView secondaryTextView;

  @NonNull
  public final MsTextView subTitleTextView;

  @NonNull
  public final MsTextView titleTextView;

  private SelectionItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull MsTextView secondaryTextView, @NonNull MsTextView subTitleTextView,
      @NonNull MsTextView titleTextView) {
    this.rootView = rootView;
    this.icon = icon;
    this.secondaryTextView = secondaryTextView;
    this.subTitleTextView = subTitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only informs the root's layout parameters here; attaching happens
    // separately so that the inflated row root, not parent, reaches bind.
    View root = inflater.inflate(R.layout.selection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectionItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one absent leaves its id for the error.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.secondaryTextView;
      // All three text views are cast to MsTextView on assignment, so a mismatched widget type
      // under one of these ids throws ClassCastException before the null check.
      MsTextView secondaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondaryTextView == null) {
        break missingId;
      }

      id = R.id.subTitleTextView;
      MsTextView subTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      MsTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new SelectionItemBinding((LinearLayout) rootView, icon, secondaryTextView,
          subTitleTextView, titleTextView);
    }
    // For a row lacking only subTitleTextView, icon and secondaryTextView resolve, id becomes
    // R.id.subTitleTextView, and titleTextView is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
