/*
 * Binds the set list-item layout, which has no required child views, so the binding holds only its
 * LinearLayout root. inflate creates the view tree and bind wraps it.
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

public final class BasesetDetailListitemSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private BasesetDetailListitemSetBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasesetDetailListitemSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasesetDetailListitemSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is returned unattached so bind receives it. A true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.baseset_detail_listitem_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasesetDetailListitemSetBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check is the only validation; it throws with the message
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails this cast with ClassCastException.
    return new BasesetDetailListitemSetBinding((LinearLayout) rootView);
  }
}
