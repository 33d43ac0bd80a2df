/*
 * Gives typed access to the six ODTextViews of the pos_order_detail_header_item layout, whose root
 * is a LinearLayout. Both inflate overloads inflate the layout, optionally add it to a parent, and
 * pass the root to bind, which callers can also use directly on an inflated view. bind checks the
 * six ids in a fixed order and builds an instance only when all are present; otherwise it throws,
 * naming the first id that was missing.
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

public final class PosOrderDetailHeaderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODTextView tvAccountName;

  @NonNull
  public final ODTextView tvAdditionInfo;

  @NonNull
  public final ODTextView tvAddress;

  @NonNull
  public final ODTextView tvIsGuest;

  @NonNull
  public final ODTextView tvItemCount;

  @NonNull
  public final ODTextView tvNote;

  /**
   * Private, so bind is the only way to create an instance. All six text views share one type, so
   * the argument order in bind must follow this parameter list.
   */
  private PosOrderDetailHeaderItemBinding(@NonNull LinearLayout rootView,
      @NonNull ODTextView tvAccountName, @NonNull ODTextView tvAdditionInfo,
      @NonNull ODTextView tvAddress, @NonNull ODTextView tvIsGuest, @NonNull ODTextView tvItemCount,
      @NonNull ODTextView tvNote) {
    this.rootView = rootView;
    this.tvAccountName = tvAccountName;
    this.tvAdditionInfo = tvAdditionInfo;
    this.tvAddress = tvAddress;
    this.tvIsGuest = tvIsGuest;
    this.tvItemCount = tvItemCount;
    this.tvNote = tvNote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosOrderDetailHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params; the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosOrderDetailHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so addView below is the only attach path. With attachToParent
    // true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.pos_order_detail_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosOrderDetailHeaderItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.tvAccountName;
      ODTextView tvAccountName = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountName == null) {
        break missingId;
      }

      id = R.id.tvAdditionInfo;
      ODTextView tvAdditionInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAdditionInfo == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      ODTextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvIsGuest;
      ODTextView tvIsGuest = ViewBindings.findChildViewById(rootView, id);
      if (tvIsGuest == null) {
        break missingId;
      }

      id = R.id.tvItemCount;
      ODTextView tvItemCount = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCount == null) {
        break missingId;
      }

      id = R.id.tvNote;
      ODTextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      // Reached only after all six lookups return a view. The cast assumes the root is a
      // LinearLayout and throws ClassCastException otherwise.
      return new PosOrderDetailHeaderItemBinding((LinearLayout) rootView, tvAccountName,
          tvAdditionInfo, tvAddress, tvIsGuest, tvItemCount, tvNote);
    }
    // Example: if tvAccountName through tvIsGuest are found but tvItemCount is not, id is
    // R.id.tvItemCount and tvNote is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
