/*
 * Binds the three required children of the financial_biling_menu_context_item layout, and its
 * LinearLayout root, to final fields. Both inflate forms end in bind. bind looks up the IDs in
 * field order and throws with the resource name of the first one missing, so a returned binding
 * never holds null.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class FinancialBilingMenuContextItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgLeft;

  @NonNull
  public final LinearLayout ltCompound;

  @NonNull
  public final TextView tvName;

  private FinancialBilingMenuContextItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgLeft, @NonNull LinearLayout ltCompound, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.imgLeft = imgLeft;
    this.ltCompound = ltCompound;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinancialBilingMenuContextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinancialBilingMenuContextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies LayoutParams here, and attaching happens in the check below.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.financial_biling_menu_context_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinancialBilingMenuContextItemBinding bind(@NonNull View rootView) {
    int id;
    // With three lookups, the error path can report only imgLeft, ltCompound or tvName, whichever
    // is missing first in that order.
    missingId: {
      id = R.id.imgLeft;
      ImageView imgLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgLeft == null) {
        break missingId;
      }

      id = R.id.ltCompound;
      LinearLayout ltCompound = ViewBindings.findChildViewById(rootView, id);
      if (ltCompound == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Fails with ClassCastException if the bound root is not a LinearLayout.
      return new FinancialBilingMenuContextItemBinding((LinearLayout) rootView, imgLeft, ltCompound,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
