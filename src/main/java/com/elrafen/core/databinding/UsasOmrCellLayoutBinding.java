/*
 * Binds a cell layout made of a RelativeLayout root, a GMTextView for the cell's data and a
 * divider view. bind takes the root itself as cellContainer and looks up the other two by id. It
 * throws with the first missing id's name, and both inflate overloads end in bind.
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
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class UsasOmrCellLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout cellContainer;

  @NonNull
  public final GMTextView cellData;

  @NonNull
  public final View vDivider;

  private UsasOmrCellLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cellContainer, @NonNull GMTextView cellData, @NonNull View vDivider) {
    this.rootView = rootView;
    this.cellContainer = cellContainer;
    this.cellData = cellData;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsasOmrCellLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsasOmrCellLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the new cell root. A true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.usas_omr_cell_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsasOmrCellLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // cellContainer is the root itself and is cast before any lookup. A root of another type
      // therefore fails with ClassCastException before any id is checked, and rootView and
      // cellContainer end up as the same object.
      RelativeLayout cellContainer = (RelativeLayout) rootView;

      id = R.id.cell_data;
      GMTextView cellData = ViewBindings.findChildViewById(rootView, id);
      if (cellData == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      return new UsasOmrCellLayoutBinding((RelativeLayout) rootView, cellContainer, cellData,
          vDivider);
    }
    // Example: if cell_data is absent, vDivider is never checked and the message carries the
    // cell_data resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
