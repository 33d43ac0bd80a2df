/*
 * Binds the sort_column_header layout, a RelativeLayout root with a background view, a
 * LinearLayout container, a right-hand View and an ODTextView caption. inflate creates the views
 * and passes the root to bind. bind checks the four ids in order and throws on the first absent
 * one, so a returned instance has all four fields set.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class SortColumnHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final LinearLayout container;

  /**
   * Only a View is exposed here, so anything beyond View methods needs a cast by the caller.
   */
  @NonNull
  public final View imgRight;

  @NonNull
  public final ODTextView txtCaption;

  /**
   * Called only by bind, after all four lookups have succeeded.
   */
  private SortColumnHeaderBinding(@NonNull RelativeLayout rootView, @NonNull View background,
      @NonNull LinearLayout container, @NonNull View imgRight, @NonNull ODTextView txtCaption) {
    this.rootView = rootView;
    this.background = background;
    this.container = container;
    this.imgRight = imgRight;
    this.txtCaption = txtCaption;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SortColumnHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // The result has no parent and no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SortColumnHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated RelativeLayout, which bind casts.
    // Attaching is then manual and needs a non-null parent.
    View root = inflater.inflate(R.layout.sort_column_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortColumnHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On a miss, id is left holding the first absent id in this order. For example, if background
    // is absent, the block exits at once and no other view is searched.
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.imgRight;
      View imgRight = ViewBindings.findChildViewById(rootView, id);
      if (imgRight == null) {
        break missingId;
      }

      id = R.id.txtCaption;
      ODTextView txtCaption = ViewBindings.findChildViewById(rootView, id);
      if (txtCaption == null) {
        break missingId;
      }

      // A root of any type other than RelativeLayout throws ClassCastException at this cast.
      return new SortColumnHeaderBinding((RelativeLayout) rootView, background, container,
          imgRight, txtCaption);
    }
    // Converts the missing id to a package:id/entry name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
