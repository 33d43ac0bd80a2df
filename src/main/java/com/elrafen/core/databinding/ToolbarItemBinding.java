/*
 * Binds the toolbar_item layout, a LinearLayout root with six required children: an image, two
 * GMTextView labels, two LinearLayout containers and a divider view. Either inflate overload
 * builds the tree and hands it to bind, which fetches each child by id in a fixed order. A holder
 * is returned only when all six are found, and it just keeps the references, so callers set text,
 * images and clicks through the public fields.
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
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class ToolbarItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bottomBarImage;

  @NonNull
  public final GMTextView bottomBarText;

  @NonNull
  public final GMTextView iconText;

  @NonNull
  public final LinearLayout itemClickableView;

  /**
   * Declared as plain View, so only View methods are available on the divider without a cast.
   */
  @NonNull
  public final View itemDividerView;

  @NonNull
  public final LinearLayout itemWrapperContainer;

  private ToolbarItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView bottomBarImage,
      @NonNull GMTextView bottomBarText, @NonNull GMTextView iconText,
      @NonNull LinearLayout itemClickableView, @NonNull View itemDividerView,
      @NonNull LinearLayout itemWrapperContainer) {
    this.rootView = rootView;
    this.bottomBarImage = bottomBarImage;
    this.bottomBarText = bottomBarText;
    this.iconText = iconText;
    this.itemClickableView = itemClickableView;
    this.itemDividerView = itemDividerView;
    this.itemWrapperContainer = itemWrapperContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the parent only supplies layout parameters; the root is
    // added by hand below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.toolbar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so breaking out leaves id on the first missing child;
    // with bottomBar_image present but bottomBar_text absent, the error names bottomBar_text and
    // the last four ids are never looked up.
    missingId: {
      id = R.id.bottomBar_image;
      ImageView bottomBarImage = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarImage == null) {
        break missingId;
      }

      id = R.id.bottomBar_text;
      GMTextView bottomBarText = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarText == null) {
        break missingId;
      }

      id = R.id.iconText;
      GMTextView iconText = ViewBindings.findChildViewById(rootView, id);
      if (iconText == null) {
        break missingId;
      }

      id = R.id.itemClickableView;
      LinearLayout itemClickableView = ViewBindings.findChildViewById(rootView, id);
      if (itemClickableView == null) {
        break missingId;
      }

      id = R.id.itemDividerView;
      View itemDividerView = ViewBindings.findChildViewById(rootView, id);
      if (itemDividerView == null) {
        break missingId;
      }

      id = R.id.itemWrapperContainer;
      LinearLayout itemWrapperContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemWrapperContainer == null) {
        break missingId;
      }

      return new ToolbarItemBinding((LinearLayout) rootView, bottomBarImage, bottomBarText, iconText,
          itemClickableView, itemDividerView, itemWrapperContainer);
    }
    // getResourceName turns the numeric id into its resource name for the message; the root must
    // be a LinearLayout or the cast in the return above throws ClassCastException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
