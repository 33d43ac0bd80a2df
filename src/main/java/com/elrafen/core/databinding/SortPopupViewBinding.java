/*
 * Binds the sort_popup_view layout, a RelativeLayout root, to a LinearLayout container, a dismiss
 * view and an ODTextView title. inflate builds the tree and hands the root to bind. bind looks up
 * the three ids in order and throws on the first one that is missing, so a returned binding never
 * holds a null field.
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

public final class SortPopupViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout container;

  /**
   * Typed as a plain View, so only View methods such as click listeners are available without a
   * cast.
   */
  @NonNull
  public final View ltDismiss;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Only bind calls this constructor, after all three views have been found.
   */
  private SortPopupViewBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout container,
      @NonNull View ltDismiss, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.container = container;
    this.ltDismiss = ltDismiss;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SortPopupViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no layout params taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SortPopupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the inflated RelativeLayout, which bind needs. The optional
    // attach that follows requires parent to be non-null.
    View root = inflater.inflate(R.layout.sort_popup_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortPopupViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup records its id first, so a break leaves id naming the missing view. For example,
    // a layout without ltDismiss exits at the second lookup, and txtTitle is never checked.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.ltDismiss;
      View ltDismiss = ViewBindings.findChildViewById(rootView, id);
      if (ltDismiss == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here.
      return new SortPopupViewBinding((RelativeLayout) rootView, container, ltDismiss, txtTitle);
    }
    // The id of the missing view is resolved to a package:id/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
