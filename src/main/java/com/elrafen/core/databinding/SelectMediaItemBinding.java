/*
 * Binds one media list item layout: a thumbnail area with document, play and remove icons, plus
 * title, size and duration texts separated by a divider. The inflate overloads inflate the item
 * layout, attach it only on request, and pass it to bind. bind resolves ten ids under the
 * LinearLayout root in the order listed. It either returns a fully populated binding or throws,
 * naming the first id it could not find.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

/**
 * A view binding class for the layout file R.layout.select_media_item
 */
public final class SelectMediaItemBinding implements ViewBinding {
  /**
   * The root is a LinearLayout, while container, found below it, is a separate RelativeLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView icnDocument;

  @NonNull
  public final ImageView ivRemove;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final ImageView ivVideoPlay;

  /**
   * Typed as View, so the lookup for metadataDivider accepts any widget type.
   */
  @NonNull
  public final View metadataDivider;

  @NonNull
  public final GMTextView tvDuration;

  @NonNull
  public final GMTextView tvSize;

  @NonNull
  public final GMTextView tvTitle;

  private SelectMediaItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout container, @NonNull FrameLayout flContent,
      @NonNull ImageView icnDocument, @NonNull ImageView ivRemove, @NonNull ImageView ivThumbnail,
      @NonNull ImageView ivVideoPlay, @NonNull View metadataDivider, @NonNull GMTextView tvDuration,
      @NonNull GMTextView tvSize, @NonNull GMTextView tvTitle) {
    this.rootView = rootView;
    this.container = container;
    this.flContent = flContent;
    this.icnDocument = icnDocument;
    this.ivRemove = ivRemove;
    this.ivThumbnail = ivThumbnail;
    this.ivVideoPlay = ivVideoPlay;
    this.metadataDivider = metadataDivider;
    this.tvDuration = tvDuration;
    this.tvSize = tvSize;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectMediaItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so placing the returned root is up to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectMediaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing true would make inflate return parent rather than the item root, and bind would then
    // search and cast the wrong view; hence false plus a separate addView.
    View root = inflater.inflate(R.layout.select_media_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectMediaItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one absent leaves its id for the error.
    int id;
    missingId: {
      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.flContent;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.icnDocument;
      ImageView icnDocument = ViewBindings.findChildViewById(rootView, id);
      if (icnDocument == null) {
        break missingId;
      }

      id = R.id.ivRemove;
      ImageView ivRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivRemove == null) {
        break missingId;
      }

      id = R.id.ivThumbnail;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.ivVideoPlay;
      ImageView ivVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPlay == null) {
        break missingId;
      }

      id = R.id.metadataDivider;
      View metadataDivider = ViewBindings.findChildViewById(rootView, id);
      if (metadataDivider == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      // tvDuration, tvSize and tvTitle are cast to GMTextView on assignment; a view of another
      // type under one of these ids throws ClassCastException, not the missing-view error.
      GMTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvSize;
      GMTextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      GMTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast demands a LinearLayout root; a root of another type throws ClassCastException
      // even when all ten children exist.
      return new SelectMediaItemBinding((LinearLayout) rootView, container, flContent, icnDocument,
          ivRemove, ivThumbnail, ivVideoPlay, metadataDivider, tvDuration, tvSize, tvTitle);
    }
    // Example: with container through ivVideoPlay found but metadataDivider absent, id holds
    // R.id.metadataDivider and the three text views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
