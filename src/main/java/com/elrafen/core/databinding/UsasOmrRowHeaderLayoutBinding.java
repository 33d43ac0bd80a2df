/*
 * Turns the usas_omr_row_header_layout layout into a holder of its root RelativeLayout, a checkBox
 * and a vDivider view. inflate builds the tree and calls bind, which requires both children.
 * rowContainer is not looked up but is the root itself, so getRoot and rowContainer return the
 * same object.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMCheckBox;

public final class UsasOmrRowHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMCheckBox checkBox;

  @NonNull
  public final RelativeLayout rowContainer;

  @NonNull
  public final View vDivider;

  private UsasOmrRowHeaderLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull GMCheckBox checkBox, @NonNull RelativeLayout rowContainer, @NonNull View vDivider) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.rowContainer = rowContainer;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsasOmrRowHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsasOmrRowHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. The root is attached below by addView only
    // when attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.usas_omr_row_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsasOmrRowHeaderLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checkBox;
      GMCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // The cast sits between the two lookups, so a root of another type fails with
      // ClassCastException only after checkBox was found, and a missing checkBox is reported
      // first.
      RelativeLayout rowContainer = (RelativeLayout) rootView;

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      return new UsasOmrRowHeaderLayoutBinding((RelativeLayout) rootView, checkBox, rowContainer,
          vDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
