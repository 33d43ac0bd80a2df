/*
 * Gives typed access to the usas_col_header_layout layout: a RelativeLayout root holding a sort
 * ImageButton and a columnHeader TextView. The inflate overloads end in bind, which finds the two
 * children in order, reuses the root as columnHeaderContainer and builds the binding. A missing
 * child aborts with an exception naming its id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class UsasColHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton buttonSort;

  @NonNull
  public final TextView columnHeader;

  /**
   * Same object as rootView, obtained by cast in bind.
   */
  @NonNull
  public final RelativeLayout columnHeaderContainer;

  private UsasColHeaderLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton buttonSort, @NonNull TextView columnHeader,
      @NonNull RelativeLayout columnHeaderContainer) {
    this.rootView = rootView;
    this.buttonSort = buttonSort;
    this.columnHeader = columnHeader;
    this.columnHeaderContainer = columnHeaderContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsasColHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsasColHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.usas_col_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsasColHeaderLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // buttonSort is checked before columnHeader, and id is set before each lookup, so if both are
    // missing only buttonSort's id is named.
    missingId: {
      id = R.id.buttonSort;
      ImageButton buttonSort = ViewBindings.findChildViewById(rootView, id);
      if (buttonSort == null) {
        break missingId;
      }

      id = R.id.columnHeader;
      TextView columnHeader = ViewBindings.findChildViewById(rootView, id);
      if (columnHeader == null) {
        break missingId;
      }

      // The child search does not examine the root itself, so the container is the root cast;
      // because this comes after both lookups, a missing child is reported before a wrong root
      // type.
      RelativeLayout columnHeaderContainer = (RelativeLayout) rootView;

      return new UsasColHeaderLayoutBinding((RelativeLayout) rootView, buttonSort, columnHeader,
          columnHeaderContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
