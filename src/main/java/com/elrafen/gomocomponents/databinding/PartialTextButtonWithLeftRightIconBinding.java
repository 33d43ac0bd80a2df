/*
 * Binds the text button layout that has an icon on each side. inflate creates the tree from
 * R.layout.partial_text_button_with_left_right_icon and passes it to bind. bind fetches the left
 * icon, the right icon and the text view and returns them together with the root. ctlMain is the
 * root view itself, so ctlMain and getRoot name one object.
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

public final class PartialTextButtonWithLeftRightIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout ctlMain;

  @NonNull
  public final ImageView ivLeftIcon;

  @NonNull
  public final ImageView ivRightIcon;

  @NonNull
  public final GMTextView tvText;

  private PartialTextButtonWithLeftRightIconBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout ctlMain, @NonNull ImageView ivLeftIcon,
      @NonNull ImageView ivRightIcon, @NonNull GMTextView tvText) {
    this.rootView = rootView;
    this.ctlMain = ctlMain;
    this.ivLeftIcon = ivLeftIcon;
    this.ivRightIcon = ivRightIcon;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialTextButtonWithLeftRightIconBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialTextButtonWithLeftRightIconBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params for root, and the adding happens below. A true
    // attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.partial_text_button_with_left_right_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialTextButtonWithLeftRightIconBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // No lookup is done for ctlMain because it is the root. A root that is not a LinearLayout
      // throws ClassCastException here.
      LinearLayout ctlMain = (LinearLayout) rootView;

      id = R.id.ivLeftIcon;
      ImageView ivLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftIcon == null) {
        break missingId;
      }

      id = R.id.ivRightIcon;
      ImageView ivRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRightIcon == null) {
        break missingId;
      }

      // tvText is checked last, so if an icon and the text are both absent, the error names the
      // icon.
      id = R.id.tvText;
      GMTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new PartialTextButtonWithLeftRightIconBinding((LinearLayout) rootView, ctlMain,
          ivLeftIcon, ivRightIcon, tvText);
    }
    // This line is reached only after a break, because the success path returns inside the block.
    // The stored int id is turned into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
