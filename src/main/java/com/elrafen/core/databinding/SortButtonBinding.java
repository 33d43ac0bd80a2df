/*
 * Binds the sort_button layout, whose root is a RelativeLayout, to five views. The caption is an
 * ODTextView, and the left image is an ImageView while the right one is only a View. Both inflate
 * overloads end in bind, which resolves the ids in order and throws on the first one that is
 * absent, so each field of a returned binding is set.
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

public final class SortButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView imgLeft;

  /**
   * Declared as a plain View, unlike imgLeft, so callers get only View methods here unless they
   * cast.
   */
  @NonNull
  public final View imgRight;

  @NonNull
  public final ODTextView txtCaption;

  /**
   * Private, so every instance comes from bind with all five views already found.
   */
  private SortButtonBinding(@NonNull RelativeLayout rootView, @NonNull View background,
      @NonNull LinearLayout container, @NonNull ImageView imgLeft, @NonNull View imgRight,
      @NonNull ODTextView txtCaption) {
    this.rootView = rootView;
    this.background = background;
    this.container = container;
    this.imgLeft = imgLeft;
    this.imgRight = imgRight;
    this.txtCaption = txtCaption;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SortButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SortButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is asked not to attach so it returns the RelativeLayout root itself. When
    // attachToParent is true, that root is added by hand and parent must be non-null.
    View root = inflater.inflate(R.layout.sort_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortButtonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The checks stop at the first null, leaving id set to that view. For example, if only
    // txtCaption is missing, four lookups succeed and the fifth breaks with id equal to
    // R.id.txtCaption.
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

      id = R.id.imgLeft;
      ImageView imgLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgLeft == null) {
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

      // The cast requires a RelativeLayout root.
      return new SortButtonBinding((RelativeLayout) rootView, background, container, imgLeft,
          imgRight, txtCaption);
    }
    // Produces a package:id/entry name for the missing id, used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
