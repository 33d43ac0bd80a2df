/*
 * Binds the test_set_timing_item layout, rooted in a LinearLayout, to five child views plus the
 * root itself. Both inflate overloads end in bind, which resolves children by id and fails on the
 * first absent one. itemLayout is not looked up by id: it is the root view cast directly, so
 * itemLayout and getRoot() are the same object.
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
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class TestSetTimingItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnPass;

  @NonNull
  public final ImageView imgSwimmer;

  /**
   * Same instance as rootView, so setting a listener or background here affects the whole row.
   */
  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final ODTextView txtAverage;

  @NonNull
  public final ODTextView txtName;

  @NonNull
  public final TextView txtNumber;

  private TestSetTimingItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnPass,
      @NonNull ImageView imgSwimmer, @NonNull LinearLayout itemLayout,
      @NonNull ODTextView txtAverage, @NonNull ODTextView txtName, @NonNull TextView txtNumber) {
    this.rootView = rootView;
    this.btnPass = btnPass;
    this.imgSwimmer = imgSwimmer;
    this.itemLayout = itemLayout;
    this.txtAverage = txtAverage;
    this.txtName = txtName;
    this.txtNumber = txtNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestSetTimingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetTimingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for its LayoutParams but never attached by the inflater,
    // so bind always receives the row root.
    View root = inflater.inflate(R.layout.test_set_timing_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestSetTimingItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnPass;
      ImageView btnPass = ViewBindings.findChildViewById(rootView, id);
      if (btnPass == null) {
        break missingId;
      }

      id = R.id.img_swimmer;
      ImageView imgSwimmer = ViewBindings.findChildViewById(rootView, id);
      if (imgSwimmer == null) {
        break missingId;
      }

      // There is no id check here because findChildViewById skips the root, so the root element's
      // own id could never be found. The cast throws a ClassCastException if the root is not a
      // LinearLayout, before the remaining lookups run.
      LinearLayout itemLayout = (LinearLayout) rootView;

      id = R.id.txtAverage;
      ODTextView txtAverage = ViewBindings.findChildViewById(rootView, id);
      if (txtAverage == null) {
        break missingId;
      }

      id = R.id.txt_name;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_number;
      TextView txtNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtNumber == null) {
        break missingId;
      }

      return new TestSetTimingItemBinding((LinearLayout) rootView, btnPass, imgSwimmer, itemLayout,
          txtAverage, txtName, txtNumber);
    }
    // id is whichever lookup broke out of the block; itemLayout can never be the reported view,
    // since it is not searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
