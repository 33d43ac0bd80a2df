/*
 * Wraps the simple_spinner_item layout, whose root is a single TextView exposed both as the root
 * and as text1. bind does no id lookup, so it can fail only on a null root or a root that is not a
 * TextView.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;

public final class SimpleSpinnerItemBinding implements ViewBinding {

  @NonNull

  private final TextView rootView;

  @NonNull

  public final TextView text1;

  private SimpleSpinnerItemBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override

  @NonNull

  public TextView getRoot() {
    return rootView;
  }

  @NonNull

  public static SimpleSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull

  public static SimpleSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,

      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind gets the TextView itself rather than the parent.
    View root = inflater.inflate(R.layout.simple_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull

  public static SimpleSpinnerItemBinding bind(@NonNull View rootView) {
    // With no id lookup to fail, a null root is reported here explicitly.
    if (rootView == null) {

      throw new NullPointerException("rootView");

    }

    // text1 and the root are the same object, and the cast throws ClassCastException for any root
    // that is not a TextView.
    TextView text1 = (TextView)rootView;

    return new SimpleSpinnerItemBinding((TextView) rootView, text1);
  }
}
