/*
 * Wraps the content_item_container layout, whose root is itself the single exposed LinearLayout,
 * so inflating or binding yields one object reachable two ways. Inflation always goes through
 * bind, which does the type check.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;

public final class ContentItemContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same instance as rootView; bind passes the one root view for both.
   */
  @NonNull
  public final LinearLayout contentItemContainer;

  private ContentItemContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentItemContainer) {
    this.rootView = rootView;
    this.contentItemContainer = contentItemContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentItemContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentItemContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout parameters without adding the view;
    // attaching is done separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.content_item_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentItemContainerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is any other view type.
    LinearLayout contentItemContainer = (LinearLayout) rootView;

    return new ContentItemContainerBinding((LinearLayout) rootView, contentItemContainer);
  }
}
