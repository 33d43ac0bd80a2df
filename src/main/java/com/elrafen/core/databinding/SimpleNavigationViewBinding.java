/*
 * Wraps the simple_navigation_view layout, a RelativeLayout root holding a middle content
 * LinearLayout, an MsTextView title and previous and next ImageButtons. Instances come only from
 * bind, called directly or through either inflate overload. It resolves the four children in a
 * fixed order and throws naming the first one not found, so once a binding is built every public
 * field is final and non-null.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsTextView;

public final class SimpleNavigationViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A child LinearLayout found by id, separate from the RelativeLayout root.
   */
  @NonNull
  public final LinearLayout middleContentView;

  @NonNull
  public final MsTextView navTitle;

  @NonNull
  public final ImageButton nextButton;

  @NonNull
  public final ImageButton prevButton;

  private SimpleNavigationViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout middleContentView, @NonNull MsTextView navTitle,
      @NonNull ImageButton nextButton, @NonNull ImageButton prevButton) {
    this.rootView = rootView;
    this.middleContentView = middleContentView;
    this.navTitle = navTitle;
    this.nextButton = nextButton;
    this.prevButton = prevButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleNavigationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleNavigationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the new root, which bind needs. Attaching happens
    // just below when it is requested.
    View root = inflater.inflate(R.layout.simple_navigation_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleNavigationViewBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its own id.
    int id;
    missingId: {
      // The lookups run middleContentView, navTitle, nextButton, prevButton. If several views are
      // absent, only the earliest in this order is reported.
      id = R.id.middleContentView;
      LinearLayout middleContentView = ViewBindings.findChildViewById(rootView, id);
      if (middleContentView == null) {
        break missingId;
      }

      id = R.id.navTitle;
      MsTextView navTitle = ViewBindings.findChildViewById(rootView, id);
      if (navTitle == null) {
        break missingId;
      }

      id = R.id.nextButton;
      ImageButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.prevButton;
      ImageButton prevButton = ViewBindings.findChildViewById(rootView, id);
      if (prevButton == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout. All four children were found by this point.
      return new SimpleNavigationViewBinding((RelativeLayout) rootView, middleContentView, navTitle,
          nextButton, prevButton);
    }
    // Reached only by break, so id is the view whose lookup returned null, for example
    // R.id.prevButton when only that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
