/*
 * Binds the test_set_timing_header layout, whose root is a LinearLayout, to six typed child views.
 * Inflation through either inflate overload ends in bind, which looks children up by id in
 * declaration order and stops at the first absent one. A successful bind yields a holder whose
 * final fields point at the live views, so changes made through them show on screen directly.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class TestSetTimingHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnEditLane;

  @NonNull
  public final Button btnFinish;

  @NonNull
  public final ImageView btnRemoveLane;

  @NonNull
  public final FrameLayout llFinish;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView txtLane;

  private TestSetTimingHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnEditLane, @NonNull Button btnFinish,
      @NonNull ImageView btnRemoveLane, @NonNull FrameLayout llFinish,
      @NonNull LinearLayout llTitle, @NonNull TextView txtLane) {
    this.rootView = rootView;
    this.btnEditLane = btnEditLane;
    this.btnFinish = btnFinish;
    this.btnRemoveLane = btnRemoveLane;
    this.llFinish = llFinish;
    this.llTitle = llTitle;
    this.txtLane = txtLane;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestSetTimingHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment; use the three-argument form when the
    // parent is known so that the root's layout params are kept.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetTimingHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.test_set_timing_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestSetTimingHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_edit_lane;
      // ViewBindings.findChildViewById searches the root's descendants but never the root itself,
      // so an id placed on the root element would count as missing here.
      ImageView btnEditLane = ViewBindings.findChildViewById(rootView, id);
      if (btnEditLane == null) {
        break missingId;
      }

      id = R.id.btn_finish;
      Button btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.btn_remove_lane;
      ImageView btnRemoveLane = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveLane == null) {
        break missingId;
      }

      id = R.id.ll_finish;
      FrameLayout llFinish = ViewBindings.findChildViewById(rootView, id);
      if (llFinish == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.txt_lane;
      TextView txtLane = ViewBindings.findChildViewById(rootView, id);
      if (txtLane == null) {
        break missingId;
      }

      return new TestSetTimingHeaderBinding((LinearLayout) rootView, btnEditLane, btnFinish,
          btnRemoveLane, llFinish, llTitle, txtLane);
    }
    // id still holds the last id tried, which is the missing one; getResourceName turns it into
    // the package:id/name form shown in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
