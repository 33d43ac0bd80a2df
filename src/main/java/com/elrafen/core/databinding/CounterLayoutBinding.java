/*
 * Binds the counter_layout layout, whose root is a single MsTextView; the binding exposes that one
 * view as both root and counterTextView. Every inflate call ends in bind, which only null-checks
 * and casts.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsTextView;

public final class CounterLayoutBinding implements ViewBinding {
  @NonNull
  private final MsTextView rootView;

  /**
   * Same object as rootView; there are no child lookups, so bind can never report a missing id.
   */
  @NonNull
  public final MsTextView counterTextView;

  private CounterLayoutBinding(@NonNull MsTextView rootView, @NonNull MsTextView counterTextView) {
    this.rootView = rootView;
    this.counterTextView = counterTextView;
  }

  @Override
  @NonNull
  public MsTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CounterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CounterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step so the returned view is the MsTextView itself.
    View root = inflater.inflate(R.layout.counter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CounterLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any class other than MsTextView makes this cast throw ClassCastException.
    MsTextView counterTextView = (MsTextView) rootView;

    return new CounterLayoutBinding((MsTextView) rootView, counterTextView);
  }
}
