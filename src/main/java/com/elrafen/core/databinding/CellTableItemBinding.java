/*
 * Binds the cell_table_item layout, whose root is a LinearLayout, to two required children: a
 * nested LinearLayout and an ODTextView. The inflate overloads inflate the layout and hand its
 * root to bind. bind looks up cellContainers, then tvLabel, and either returns a binding holding
 * both or throws naming the first one absent.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class CellTableItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cellContainers;

  @NonNull
  public final ODTextView tvLabel;

  private CellTableItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cellContainers, @NonNull ODTextView tvLabel) {
    this.rootView = rootView;
    this.cellContainers = cellContainers;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellTableItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root without a parent and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellTableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root, not the parent, is returned because attach is false. The parent then only
    // supplies layout params, and a true attachToParent requires it to be non-null.
    View root = inflater.inflate(R.layout.cell_table_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellTableItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.cellContainers;
      // The lookup searches below the root only, returning the first matching descendant in child
      // order.
      LinearLayout cellContainers = ViewBindings.findChildViewById(rootView, id);
      if (cellContainers == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      // Checked only after cellContainers is found, so if both views are missing the exception
      // names cellContainers.
      ODTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; otherwise ClassCastException is
      // thrown instead of the missing-view error.
      return new CellTableItemBinding((LinearLayout) rootView, cellContainers, tvLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
