/*
 * Gives typed references to the partial_center_align_border_button layout, a FrameLayout root
 * holding an icon and a text view. inflate builds the tree and bind resolves ivIcon and textView
 * by id, throwing if either is absent, so a returned binding always carries both.
 */
package com.elrafen.gomocomponents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class PartialCenterAlignBorderButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final GMTextView textView;

  private PartialCenterAlignBorderButtonBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivIcon, @NonNull GMTextView textView) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialCenterAlignBorderButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialCenterAlignBorderButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false for attaching; the explicit addView below attaches
    // instead, and throws NullPointerException when asked to attach with a null parent.
    View root = inflater.inflate(R.layout.partial_center_align_border_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialCenterAlignBorderButtonBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run ivIcon then textView; if ivIcon is absent, the error names ivIcon even when
    // textView is also missing.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.textView;
      GMTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root must be a FrameLayout here; any other root type throws ClassCastException.
      return new PartialCenterAlignBorderButtonBinding((FrameLayout) rootView, ivIcon, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
