/*
 * Binds a header layout whose RelativeLayout root holds an ImageButton and a GMTextView, and also
 * exposes that root as columnHeaderContainer. bind looks up the button, then the text view, by id
 * and throws with the name of the first one missing. Only after both are found does it treat the
 * root as the container.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class UsasOmrColHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton buttonSort;

  @NonNull
  public final GMTextView columnHeader;

  @NonNull
  public final RelativeLayout columnHeaderContainer;

  private UsasOmrColHeaderLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton buttonSort, @NonNull GMTextView columnHeader,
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
  public static UsasOmrColHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsasOmrColHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other inflate paths, the parent feeds layout params only. Attaching happens
    // through addView so that the returned view is the header root.
    View root = inflater.inflate(R.layout.usas_omr_col_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsasOmrColHeaderLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.buttonSort;
      ImageButton buttonSort = ViewBindings.findChildViewById(rootView, id);
      if (buttonSort == null) {
        break missingId;
      }

      id = R.id.columnHeader;
      GMTextView columnHeader = ViewBindings.findChildViewById(rootView, id);
      if (columnHeader == null) {
        break missingId;
      }

      // The container is the root itself rather than a looked-up child, and it is taken only after
      // both children are found. A root that is not a RelativeLayout therefore passes the lookups
      // and fails here with ClassCastException, and columnHeaderContainer and rootView end up as
      // the same object.
      RelativeLayout columnHeaderContainer = (RelativeLayout) rootView;

      return new UsasOmrColHeaderLayoutBinding((RelativeLayout) rootView, buttonSort, columnHeader,
          columnHeaderContainer);
    }
    // Example: a layout missing buttonSort breaks at the first check, so columnHeader is not
    // looked up and the message names buttonSort.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
