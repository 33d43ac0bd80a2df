/*
 * Gives typed access to a tab bar button: a LinearLayout root, an ImageView, a badge LinearLayout,
 * a RelativeLayout and an ODTextView caption. bind treats the root itself as container and looks
 * up the other four children in order. It throws with the resource name of the first one missing,
 * and getRoot and container return the same LinearLayout.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class TabBarButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind sets it from the root, not from a child lookup.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView imgTop;

  @NonNull
  public final LinearLayout llBadge;

  @NonNull
  public final RelativeLayout rlImg;

  @NonNull
  public final ODTextView txtCaption;

  private TabBarButtonBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull ImageView imgTop, @NonNull LinearLayout llBadge, @NonNull RelativeLayout rlImg,
      @NonNull ODTextView txtCaption) {
    this.rootView = rootView;
    this.container = container;
    this.imgTop = imgTop;
    this.llBadge = llBadge;
    this.rlImg = rlImg;
    this.txtCaption = txtCaption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabBarButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabBarButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching, when requested below, needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.tab_bar_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabBarButtonBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource ID for the error below.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException rather than the missing-view error. No id is set for it because the
      // root cannot be missing.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.imgTop;
      ImageView imgTop = ViewBindings.findChildViewById(rootView, id);
      // If no child with this ID is found, id already holds R.id.imgTop and the break reports it.
      if (imgTop == null) {
        break missingId;
      }

      id = R.id.llBadge;
      LinearLayout llBadge = ViewBindings.findChildViewById(rootView, id);
      if (llBadge == null) {
        break missingId;
      }

      id = R.id.rlImg;
      RelativeLayout rlImg = ViewBindings.findChildViewById(rootView, id);
      if (rlImg == null) {
        break missingId;
      }

      id = R.id.txtCaption;
      ODTextView txtCaption = ViewBindings.findChildViewById(rootView, id);
      if (txtCaption == null) {
        break missingId;
      }

      // The root reaches the constructor twice, once as rootView and once as container.
      return new TabBarButtonBinding((LinearLayout) rootView, container, imgTop, llBadge, rlImg,
          txtCaption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
