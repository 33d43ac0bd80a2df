/*
 * Wraps an inflated layout with a RelativeLayout root and exposes ten typed child views: two
 * ODButton views, a LinearLayout, two images, a nested RelativeLayout and four ODTextView views.
 * Both inflate overloads create the layout unattached, optionally add it to a parent, and pass the
 * root to bind, the only caller of the private constructor. bind looks each id up in a fixed
 * order. It either returns the full binding or throws a NullPointerException naming the first id
 * not found, so a layout lacking even one of these views cannot be bound.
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
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class FiamCustomDialogBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout so getRoot can return that type without a cast at the call site.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnAction;

  @NonNull
  public final ODButton btnDismiss;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageBanner;

  @NonNull
  public final RelativeLayout ltBanner;

  @NonNull
  public final ODTextView txtFiamContent;

  @NonNull
  public final ODTextView txtFiamContentBanner;

  @NonNull
  public final ODTextView txtFiamTitle;

  @NonNull
  public final ODTextView txtFiamTitleBanner;

  /**
   * Called only by bind after every lookup has returned non-null.
   */
  private FiamCustomDialogBinding(@NonNull RelativeLayout rootView, @NonNull ODButton btnAction,
      @NonNull ODButton btnDismiss, @NonNull LinearLayout content, @NonNull ImageView image,
      @NonNull ImageView imageBanner, @NonNull RelativeLayout ltBanner,
      @NonNull ODTextView txtFiamContent, @NonNull ODTextView txtFiamContentBanner,
      @NonNull ODTextView txtFiamTitle, @NonNull ODTextView txtFiamTitleBanner) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.btnDismiss = btnDismiss;
    this.content = content;
    this.image = image;
    this.imageBanner = imageBanner;
    this.ltBanner = ltBanner;
    this.txtFiamContent = txtFiamContent;
    this.txtFiamContentBanner = txtFiamContentBanner;
    this.txtFiamTitle = txtFiamTitle;
    this.txtFiamTitleBanner = txtFiamTitleBanner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FiamCustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout attributes are not turned into layout params
    // until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FiamCustomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root rather than parent.
    // Attaching, when asked, is done by the next step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fiam_custom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FiamCustomDialogBinding bind(@NonNull View rootView) {
    // Updated just before each lookup. If only txtFiamTitleBanner is missing, nine lookups
    // succeed, the break leaves id at R.id.txtFiamTitleBanner, and that name goes into the
    // message.
    int id;
    missingId: {
      id = R.id.btnAction;
      ODButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.btnDismiss;
      ODButton btnDismiss = ViewBindings.findChildViewById(rootView, id);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageBanner;
      ImageView imageBanner = ViewBindings.findChildViewById(rootView, id);
      if (imageBanner == null) {
        break missingId;
      }

      id = R.id.ltBanner;
      RelativeLayout ltBanner = ViewBindings.findChildViewById(rootView, id);
      if (ltBanner == null) {
        break missingId;
      }

      id = R.id.txtFiamContent;
      ODTextView txtFiamContent = ViewBindings.findChildViewById(rootView, id);
      if (txtFiamContent == null) {
        break missingId;
      }

      id = R.id.txtFiamContentBanner;
      ODTextView txtFiamContentBanner = ViewBindings.findChildViewById(rootView, id);
      if (txtFiamContentBanner == null) {
        break missingId;
      }

      id = R.id.txtFiamTitle;
      ODTextView txtFiamTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtFiamTitle == null) {
        break missingId;
      }

      id = R.id.txtFiamTitleBanner;
      ODTextView txtFiamTitleBanner = ViewBindings.findChildViewById(rootView, id);
      if (txtFiamTitleBanner == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout. Several
      // arguments share ODTextView or ImageView, so their order must follow the constructor's.
      return new FiamCustomDialogBinding((RelativeLayout) rootView, btnAction, btnDismiss, content,
          image, imageBanner, ltBanner, txtFiamContent, txtFiamContentBanner, txtFiamTitle,
          txtFiamTitleBanner);
    }
    // getResourceName yields the full resource name, of the form package:id/entry, so the message
    // identifies the view without the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
