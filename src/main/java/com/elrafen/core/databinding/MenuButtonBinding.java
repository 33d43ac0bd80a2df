/*
 * Holds typed references to the menu_button layout, a LinearLayout root with two plain View lines,
 * two images and two text views. inflate builds the root and hands it to bind, or bind is called
 * on a root that already exists. bind returns a binding only when all six children are present.
 * Otherwise it throws NullPointerException naming the first missing resource.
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
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class MenuButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, like topLine, so only general View methods such as visibility are
   * available on it without a cast.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageView imgLeft;

  @NonNull
  public final ImageView imgRight;

  @NonNull
  public final View topLine;

  @NonNull
  public final ODTextView txtCaption;

  @NonNull
  public final ODTextView txtExtraInfo;

  private MenuButtonBinding(@NonNull LinearLayout rootView, @NonNull View bottomLine,
      @NonNull ImageView imgLeft, @NonNull ImageView imgRight, @NonNull View topLine,
      @NonNull ODTextView txtCaption, @NonNull ODTextView txtExtraInfo) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.imgLeft = imgLeft;
    this.imgRight = imgRight;
    this.topLine = topLine;
    this.txtCaption = txtCaption;
    this.txtExtraInfo = txtExtraInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless shorthand: the root is left unattached and without parent layout params, so the
    // caller adds getRoot() wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view equal to the layout root that bind casts to LinearLayout. With
    // true the inflater would return parent instead. The optional attach is done separately by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.menu_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuButtonBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its ID.
    int id;
    // Lookups follow field order and id is set before each one, so a break leaves id at the
    // missing view. Without topLine, for example, three lookups succeed and R.id.topLine is
    // reported.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.imgLeft;
      ImageView imgLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgLeft == null) {
        break missingId;
      }

      id = R.id.imgRight;
      ImageView imgRight = ViewBindings.findChildViewById(rootView, id);
      if (imgRight == null) {
        break missingId;
      }

      id = R.id.topLine;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.txtCaption;
      ODTextView txtCaption = ViewBindings.findChildViewById(rootView, id);
      if (txtCaption == null) {
        break missingId;
      }

      id = R.id.txtExtraInfo;
      ODTextView txtExtraInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtExtraInfo == null) {
        break missingId;
      }

      // Reached only with all six views non-null; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new MenuButtonBinding((LinearLayout) rootView, bottomLine, imgLeft, imgRight, topLine,
          txtCaption, txtExtraInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
