/*
 * Binds the popover layout. inflate builds the tree from R.layout.popover_view, whose root is a
 * FrameLayout. bind fetches eight child views by id: the top and bottom arrow images, the frames
 * around them, and the container, wrapper, frame and layout views. All eight are required, and the
 * returned object exposes them as fields so callers need no further lookups.
 */
package com.elrafen.gomocomponents.databinding;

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

import com.elrafen.gomocomponents.R;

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
    // Inflating without a container means the root gets no layout params built from a parent, and
    // it stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopoverViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params for root, and the adding is done below. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.popover_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopoverViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.bottomArrow;
      ImageView bottomArrow = ViewBindings.findChildViewById(rootView, id);
      if (bottomArrow == null) {
        break missingId;
      }

      id = R.id.llBottomArrow;
      FrameLayout llBottomArrow = ViewBindings.findChildViewById(rootView, id);
      if (llBottomArrow == null) {
        break missingId;
      }

      id = R.id.llTopArrow;
      FrameLayout llTopArrow = ViewBindings.findChildViewById(rootView, id);
      if (llTopArrow == null) {
        break missingId;
      }

      // This id and the wrapper's are snake_case while their fields are camelCase, so a search of
      // the layout for "popoverContainer" will not find this id.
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

      // The root must be a FrameLayout, or this cast throws ClassCastException after all eight
      // lookups have passed.
      return new PopoverViewBinding((FrameLayout) rootView, bottomArrow, llBottomArrow, llTopArrow,
          popoverContainer, popoverContainerWrapper, popoverFrame, popoverLayout, topArrow);
    }
    // The order of the checks, not the nesting in the layout, decides which id is reported. For
    // example, if llTopArrow and topArrow are both absent, the message names llTopArrow, because
    // it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
