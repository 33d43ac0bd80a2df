/*
 * Binds the partial_compound_text_button layout: a LinearLayout root, four icons placed by side,
 * and a text view. inflate creates the tree and passes it to bind. bind casts the root, then looks
 * up the four icons and the text in a fixed order. It builds the binding only if all five are
 * found, and otherwise throws with the missing id's resource name.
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

public final class PartialCompoundTextButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, since bind passes the root for both.
   */
  @NonNull
  public final LinearLayout ctlMain;

  @NonNull
  public final ImageView ivBottomIcon;

  @NonNull
  public final ImageView ivLeftIcon;

  @NonNull
  public final ImageView ivRightIcon;

  @NonNull
  public final ImageView ivTopIcon;

  @NonNull
  public final GMTextView tvText;

  private PartialCompoundTextButtonBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout ctlMain, @NonNull ImageView ivBottomIcon,
      @NonNull ImageView ivLeftIcon, @NonNull ImageView ivRightIcon,
      @NonNull ImageView ivTopIcon, @NonNull GMTextView tvText) {
    this.rootView = rootView;
    this.ctlMain = ctlMain;
    this.ivBottomIcon = ivBottomIcon;
    this.ivLeftIcon = ivLeftIcon;
    this.ivRightIcon = ivRightIcon;
    this.ivTopIcon = ivTopIcon;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialCompoundTextButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialCompoundTextButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens below, and with attachToParent
    // true a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.partial_compound_text_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialCompoundTextButtonBinding bind(@NonNull View rootView) {
    // The root view itself is the ctlMain container
    LinearLayout ctlMain = (LinearLayout) rootView;

    // The root cast above runs before any lookup, so a root that is not a LinearLayout throws
    // ClassCastException first. After that, id holds the lookup in progress, so a break reports
    // the first missing view in the order bottom, left, right, top, text.
    int id;
    missingId: {
      id = R.id.ivBottomIcon;
      ImageView ivBottomIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomIcon == null) {
        break missingId;
      }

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

      id = R.id.ivTopIcon;
      ImageView ivTopIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTopIcon == null) {
        break missingId;
      }

      id = R.id.tvText;
      GMTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // Only reached when all five children were found.
      return new PartialCompoundTextButtonBinding((LinearLayout) rootView, ctlMain, ivBottomIcon,
          ivLeftIcon, ivRightIcon, ivTopIcon, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
