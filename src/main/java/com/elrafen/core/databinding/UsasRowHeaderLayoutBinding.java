/*
 * Turns the usas_row_header_layout layout into a holder of plain platform widgets: a CheckBox, a
 * header TextView and the root RelativeLayout, which is also exposed as rowContainer. inflate
 * builds the tree and passes its root to bind, which looks up checkBox and then header and throws
 * on the first one not found.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class UsasRowHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView header;

  @NonNull
  public final RelativeLayout rowContainer;

  private UsasRowHeaderLayoutBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox checkBox,
      @NonNull TextView header, @NonNull RelativeLayout rowContainer) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.header = header;
    this.rowContainer = rowContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsasRowHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsasRowHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the layout root while still using the parent's layout
    // parameters. addView below attaches it when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.usas_row_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsasRowHeaderLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // Taken after both lookups succeed, so a root of the wrong type surfaces as
      // ClassCastException rather than as the missing-view exception.
      RelativeLayout rowContainer = (RelativeLayout) rootView;

      return new UsasRowHeaderLayoutBinding((RelativeLayout) rootView, checkBox, header,
          rowContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
