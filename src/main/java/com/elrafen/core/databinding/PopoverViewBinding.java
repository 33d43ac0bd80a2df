/*
 * Binds the popover_view layout, a FrameLayout root with eight required children: two arrow
 * ImageViews, three FrameLayouts and three LinearLayouts. inflate creates the tree and passes it
 * to bind. bind resolves the children in a fixed order, stops at the first missing id and names it
 * in a NullPointerException. The fields are final public references that callers read directly
 * once the binding exists.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class PopoverViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bottomArrow;

  @NonNull
  public final FrameLayout llBottomArrow;

  @NonNull
  public final FrameLayout llTopArrow;

  @NonNull
  public final LinearLayout popoverContainer;

  @NonNull
  public final LinearLayout popoverContainerWrapper;

  @NonNull
  public final FrameLayout popoverFrame;

  @NonNull
  public final LinearLayout popoverLayout;

  @NonNull
  public final ImageView topArrow;

  private PopoverViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView bottomArrow,
      @NonNull FrameLayout llBottomArrow, @NonNull FrameLayout llTopArrow,
      @NonNull LinearLayout popoverContainer, @NonNull LinearLayout popoverContainerWrapper,
      @NonNull FrameLayout popoverFrame, @NonNull LinearLayout popoverLayout,
      @NonNull ImageView topArrow) {
    this.rootView = rootView;
    this.bottomArrow = bottomArrow;
    this.llBottomArrow = llBottomArrow;
    this.llTopArrow = llTopArrow;
    this.popoverContainer = popoverContainer;
    this.popoverContainerWrapper = popoverContainerWrapper;
    this.popoverFrame = popoverFrame;
    this.popoverLayout = popoverLayout;
    this.topArrow = topArrow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopoverViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopoverViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false, then adding manually, gives bind the
    // same root whether or not it is attached.
    View root = inflater.inflate(R.layout.popover_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopoverViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every lookup so that, on break, it names the view not found. For
    // example, a layout lacking popoverFrame exits with id equal to R.id.popoverFrame after the
    // five earlier lookups have succeeded.
    missingId: {
      id = R.id.bottomArrow;
      ImageView bottomArrow = ViewBindings.findChildViewById(rootView, id);
      if (bottomArrow == null) {
        break missingId;
      }

      id = R.id.llBottomArrow;
      // findChildViewById is generic, so if the layout gives this id to a view that is not a
      // FrameLayout, the assignment throws ClassCastException here rather than returning null.
      FrameLayout llBottomArrow = ViewBindings.findChildViewById(rootView, id);
      if (llBottomArrow == null) {
        break missingId;
      }

      id = R.id.llTopArrow;
      FrameLayout llTopArrow = ViewBindings.findChildViewById(rootView, id);
      if (llTopArrow == null) {
        break missingId;
      }

      id = R.id.popover_container;
      LinearLayout popoverContainer = ViewBindings.findChildViewById(rootView, id);
      if (popoverContainer == null) {
        break missingId;
      }

      id = R.id.popover_container_wrapper;
      LinearLayout popoverContainerWrapper = ViewBindings.findChildViewById(rootView, id);
      if (popoverContainerWrapper == null) {
        break missingId;
      }

      id = R.id.popoverFrame;
      FrameLayout popoverFrame = ViewBindings.findChildViewById(rootView, id);
      if (popoverFrame == null) {
        break missingId;
      }

      id = R.id.popoverLayout;
      LinearLayout popoverLayout = ViewBindings.findChildViewById(rootView, id);
      if (popoverLayout == null) {
        break missingId;
      }

      id = R.id.topArrow;
      ImageView topArrow = ViewBindings.findChildViewById(rootView, id);
      if (topArrow == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view, so every field of the new binding is
      // non-null.
      return new PopoverViewBinding((FrameLayout) rootView, bottomArrow, llBottomArrow, llTopArrow,
          popoverContainer, popoverContainerWrapper, popoverFrame, popoverLayout, topArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
