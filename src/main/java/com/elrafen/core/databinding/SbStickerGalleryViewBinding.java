/*
 * Binds the sticker gallery panel of sb_sticker_gallery_view: its close button, list container,
 * tab layout, sticker grid and title bar. The layout is inflated directly into a required parent,
 * which then serves as the binding's root, so getRoot returns that same container. bind resolves
 * the five children in a fixed order, close button first and title bar last. The first failure
 * ends the search with an exception naming that view, and the views already found are discarded.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.StickerGalleryItemGridView;

import java.util.Objects;

public final class SbStickerGalleryViewBinding implements ViewBinding {
  /**
   * A plain View, because it is the parent container handed to inflate or the view handed to bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final LinearLayout galleryListContainer;

  @NonNull
  public final TabLayout galleryTabLayout;

  @NonNull
  public final StickerGalleryItemGridView stickerGridView;

  @NonNull
  public final LinearLayout titleBar;

  private SbStickerGalleryViewBinding(@NonNull View rootView, @NonNull ImageButton closeButton,
      @NonNull LinearLayout galleryListContainer, @NonNull TabLayout galleryTabLayout,
      @NonNull StickerGalleryItemGridView stickerGridView, @NonNull LinearLayout titleBar) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.galleryListContainer = galleryListContainer;
    this.galleryTabLayout = galleryTabLayout;
    this.stickerGridView = stickerGridView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SbStickerGalleryViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here, with a message naming "parent", before any inflation happens.
    Objects.requireNonNull(parent, "parent");
    // Attaching at inflate time puts the gallery views inside parent. That is why bind is called
    // on parent and not on a separately inflated root.
    inflater.inflate(R.layout.sb_sticker_gallery_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SbStickerGalleryViewBinding bind(@NonNull View rootView) {
    int id;
    // Because id is overwritten before each lookup, a failure at stickerGridView leaves id equal
    // to R.id.stickerGridView, and the message names it.
    missingId: {
      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.galleryListContainer;
      LinearLayout galleryListContainer = ViewBindings.findChildViewById(rootView, id);
      if (galleryListContainer == null) {
        break missingId;
      }

      id = R.id.galleryTabLayout;
      TabLayout galleryTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (galleryTabLayout == null) {
        break missingId;
      }

      id = R.id.stickerGridView;
      // The generic lookup's result is cast to the custom grid type on assignment, so a view with
      // this ID of another type fails with ClassCastException rather than returning null.
      StickerGalleryItemGridView stickerGridView = ViewBindings.findChildViewById(rootView, id);
      if (stickerGridView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      LinearLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new SbStickerGalleryViewBinding(rootView, closeButton, galleryListContainer,
          galleryTabLayout, stickerGridView, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
