/*
 * Wraps the photo_action_dlg layout in typed fields: nine child views under a RelativeLayout root.
 * inflate builds the view tree and hands it to bind. bind looks up each child by id, throws on the
 * first one missing, and only then calls the private constructor. Every public field is therefore
 * non-null and fixed for the life of the instance.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Nothing here changes after construction. The class only carries references.
 */
public final class PhotoActionDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnChooseGallery;

  @NonNull
  public final LinearLayout btnRemove;

  @NonNull
  public final LinearLayout btnStocks;

  @NonNull
  public final LinearLayout btnTakePicture;

  /**
   * Typed LinearLayout, so a layout that declares another view type under this id fails in bind
   * with a ClassCastException.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ODTextView lblTitle;

  /**
   * bind looks this view up by R.id.removeSeperator, spelled as here, so renaming the id in the
   * layout means changing that lookup too.
   */
  @NonNull
  public final View removeSeperator;

  @NonNull
  public final View sepStock;

  @NonNull
  public final View sepTakePicture;

  /**
   * Only bind calls this constructor, after every argument has been checked for null.
   */
  private PhotoActionDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnChooseGallery, @NonNull LinearLayout btnRemove,
      @NonNull LinearLayout btnStocks, @NonNull LinearLayout btnTakePicture,
      @NonNull LinearLayout content, @NonNull ODTextView lblTitle, @NonNull View removeSeperator,
      @NonNull View sepStock, @NonNull View sepTakePicture) {
    this.rootView = rootView;
    this.btnChooseGallery = btnChooseGallery;
    this.btnRemove = btnRemove;
    this.btnStocks = btnStocks;
    this.btnTakePicture = btnTakePicture;
    this.content = content;
    this.lblTitle = lblTitle;
    this.removeSeperator = removeSeperator;
    this.sepStock = sepStock;
    this.sepTakePicture = sepTakePicture;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoActionDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false, so the result is the inflated root, not parent. Adding is done
   * separately, and parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static PhotoActionDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.photo_action_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view, but it must be a RelativeLayout containing all nine ids below.
   */
  @NonNull
  public static PhotoActionDlgBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A missing view breaks out of this block. id then still holds that view's id for the error
    // message.
    missingId: {
      id = R.id.btnChooseGallery;
      LinearLayout btnChooseGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnChooseGallery == null) {
        break missingId;
      }

      id = R.id.btnRemove;
      LinearLayout btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.btnStocks;
      LinearLayout btnStocks = ViewBindings.findChildViewById(rootView, id);
      if (btnStocks == null) {
        break missingId;
      }

      id = R.id.btnTakePicture;
      LinearLayout btnTakePicture = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePicture == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.lblTitle;
      ODTextView lblTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.removeSeperator;
      View removeSeperator = ViewBindings.findChildViewById(rootView, id);
      if (removeSeperator == null) {
        break missingId;
      }

      id = R.id.sepStock;
      View sepStock = ViewBindings.findChildViewById(rootView, id);
      if (sepStock == null) {
        break missingId;
      }

      id = R.id.sepTakePicture;
      View sepTakePicture = ViewBindings.findChildViewById(rootView, id);
      if (sepTakePicture == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view. The root cast can still throw
      // ClassCastException for a root of another type.
      return new PhotoActionDlgBinding((RelativeLayout) rootView, btnChooseGallery, btnRemove,
          btnStocks, btnTakePicture, content, lblTitle, removeSeperator, sepStock, sepTakePicture);
    }
    // Example: if only sepTakePicture is missing, the eight earlier lookups pass, the last one
    // breaks out, and its resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
