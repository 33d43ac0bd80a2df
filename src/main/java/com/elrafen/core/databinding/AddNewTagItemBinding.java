/*
 * Binds the add_new_tag_item layout: inflate creates it and passes the root to bind, which finds
 * the one required ImageView child and wraps it with the root, or throws if it is absent.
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

public final class AddNewTagItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addMoreTagImageView;

  /**
   * Reached only from bind after the lookup succeeds, so neither argument is null.
   */
  private AddNewTagItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView addMoreTagImageView) {
    this.rootView = rootView;
    this.addMoreTagImageView = addMoreTagImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddNewTagItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddNewTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, so attachToParent true requires a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.add_new_tag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddNewTagItemBinding bind(@NonNull View rootView) {
    int id;
    // There is a single lookup, so the error path can only name addMoreTagImageView.
    missingId: {
      id = R.id.addMoreTagImageView;
      ImageView addMoreTagImageView = ViewBindings.findChildViewById(rootView, id);
      if (addMoreTagImageView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new AddNewTagItemBinding((LinearLayout) rootView, addMoreTagImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
