/*
 * Wraps the pos_create_sale_item layout, exposing only its LinearLayout root because no child
 * views are referenced. inflate creates the tree and optionally attaches it, then bind wraps the
 * root.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;

public final class PosCreateSaleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PosCreateSaleItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosCreateSaleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosCreateSaleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pos_create_sale_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosCreateSaleItemBinding bind(@NonNull View rootView) {
    // With no children to look up, the only check is on rootView itself. A null root fails here,
    // with the parameter name as the message, instead of later at first use.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PosCreateSaleItemBinding((LinearLayout) rootView);
  }
}
