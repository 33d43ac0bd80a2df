/*
 * Binds the expandable_text_view layout to three fields: its ConstraintLayout root, which also
 * serves as ctlTextMore, plus an ImageView and an MsTextView found beneath it. bind reuses the
 * root for ctlTextMore without a lookup. It then searches for imgMoreFlag and then tvText,
 * throwing a NullPointerException that names whichever id is missing first.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsTextView;

public final class ExpandableTextViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, so a change made through ctlTextMore also applies to
   * the view returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout ctlTextMore;

  @NonNull
  public final ImageView imgMoreFlag;

  @NonNull
  public final MsTextView tvText;

  private ExpandableTextViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlTextMore, @NonNull ImageView imgMoreFlag,
      @NonNull MsTextView tvText) {
    this.rootView = rootView;
    this.ctlTextMore = ctlTextMore;
    this.imgMoreFlag = imgMoreFlag;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandableTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.expandable_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root cast comes before any lookup and is not covered by the labeled break. A root that is
   * not a ConstraintLayout fails with ClassCastException before either id is checked.
   */
  @NonNull
  public static ExpandableTextViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root layout itself is the ctlTextMore view.
      ConstraintLayout ctlTextMore = (ConstraintLayout) rootView;

      // The search looks beneath the given root only, so both views must sit inside this layout's
      // tree.
      id = R.id.imgMoreFlag;
      ImageView imgMoreFlag = ViewBindings.findChildViewById(rootView, id);
      if (imgMoreFlag == null) {
        break missingId;
      }

      id = R.id.tvText;
      MsTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new ExpandableTextViewBinding((ConstraintLayout) rootView, ctlTextMore, imgMoreFlag,
          tvText);
    }
    // Only imgMoreFlag or tvText can reach this point, because ctlTextMore needs no lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
