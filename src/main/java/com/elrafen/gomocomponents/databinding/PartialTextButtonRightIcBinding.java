/*
 * Holds the views of the text button layout with its icon on the right. inflate creates the tree
 * from R.layout.partial_text_button_right_ic, and bind collects the icon and text children below
 * its root. The root itself serves as flMain, so flMain and getRoot return the same LinearLayout.
 */
package com.elrafen.gomocomponents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class PartialTextButtonRightIcBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout flMain;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final GMTextView tvText;

  private PartialTextButtonRightIcBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout flMain, @NonNull ImageView ivIcon, @NonNull GMTextView tvText) {
    this.rootView = rootView;
    this.flMain = flMain;
    this.ivIcon = ivIcon;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialTextButtonRightIcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialTextButtonRightIcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only, and the adding happens below. When attachToParent is
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.partial_text_button_right_ic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialTextButtonRightIcBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // flMain is the root rather than a looked-up child, so no id is checked for it. A root that
      // is not a LinearLayout fails this cast with ClassCastException.
      LinearLayout flMain = (LinearLayout) rootView;

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvText;
      GMTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new PartialTextButtonRightIcBinding((LinearLayout) rootView, flMain, ivIcon, tvText);
    }
    // id still holds the failing lookup, and ivIcon is checked before tvText, so the message names
    // whichever of the two is missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
