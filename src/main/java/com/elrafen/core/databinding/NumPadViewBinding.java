/*
 * Binds num_pad_view: a RelativeLayout root holding btnDelete, a container RelativeLayout, ten
 * labels lbl0 to lbl9, lblNext and a plain View with id ltDismiss. inflate builds the tree from
 * the layout and passes it to bind. bind resolves all fourteen children in declaration order
 * before calling the constructor. A single missing id aborts with a NullPointerException, so
 * either every field is set or no binding exists.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class NumPadViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * btnDelete is typed as a RelativeLayout, so code using it can rely only on View and
   * RelativeLayout behaviour.
   */
  @NonNull
  public final RelativeLayout btnDelete;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ODTextView lbl0;

  @NonNull
  public final ODTextView lbl1;

  @NonNull
  public final ODTextView lbl2;

  @NonNull
  public final ODTextView lbl3;

  @NonNull
  public final ODTextView lbl4;

  @NonNull
  public final ODTextView lbl5;

  @NonNull
  public final ODTextView lbl6;

  @NonNull
  public final ODTextView lbl7;

  @NonNull
  public final ODTextView lbl8;

  @NonNull
  public final ODTextView lbl9;

  @NonNull
  public final ODTextView lblNext;

  /**
   * ltDismiss is bound as a bare View, so bind accepts a view of any type that carries this id.
   */
  @NonNull
  public final View ltDismiss;

  /**
   * The constructor is private, so instances come only from bind, which guarantees each argument
   * was found. Its parameter order matches the field list and the call in bind, and all three must
   * change together.
   */
  private NumPadViewBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout btnDelete,
      @NonNull RelativeLayout container, @NonNull ODTextView lbl0, @NonNull ODTextView lbl1,
      @NonNull ODTextView lbl2, @NonNull ODTextView lbl3, @NonNull ODTextView lbl4,
      @NonNull ODTextView lbl5, @NonNull ODTextView lbl6, @NonNull ODTextView lbl7,
      @NonNull ODTextView lbl8, @NonNull ODTextView lbl9, @NonNull ODTextView lblNext,
      @NonNull View ltDismiss) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.container = container;
    this.lbl0 = lbl0;
    this.lbl1 = lbl1;
    this.lbl2 = lbl2;
    this.lbl3 = lbl3;
    this.lbl4 = lbl4;
    this.lbl5 = lbl5;
    this.lbl6 = lbl6;
    this.lbl7 = lbl7;
    this.lbl8 = lbl8;
    this.lbl9 = lbl9;
    this.lblNext = lblNext;
    this.ltDismiss = ltDismiss;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumPadViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NumPadViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false whatever attachToParent says, so the returned view is the
    // inflated layout itself rather than the parent. The explicit addView then does the attaching.
    View root = inflater.inflate(R.layout.num_pad_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumPadViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before looking it up, so after a break id names exactly the view
    // that failed. For example, if lbl3 is absent, lbl0 to lbl2 are found, id becomes R.id.lbl3,
    // the block exits, and lbl4 through ltDismiss are never searched.
    missingId: {
      id = R.id.btnDelete;
      RelativeLayout btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.lbl0;
      ODTextView lbl0 = ViewBindings.findChildViewById(rootView, id);
      if (lbl0 == null) {
        break missingId;
      }

      id = R.id.lbl1;
      ODTextView lbl1 = ViewBindings.findChildViewById(rootView, id);
      if (lbl1 == null) {
        break missingId;
      }

      id = R.id.lbl2;
      ODTextView lbl2 = ViewBindings.findChildViewById(rootView, id);
      if (lbl2 == null) {
        break missingId;
      }

      id = R.id.lbl3;
      ODTextView lbl3 = ViewBindings.findChildViewById(rootView, id);
      if (lbl3 == null) {
        break missingId;
      }

      id = R.id.lbl4;
      ODTextView lbl4 = ViewBindings.findChildViewById(rootView, id);
      if (lbl4 == null) {
        break missingId;
      }

      id = R.id.lbl5;
      ODTextView lbl5 = ViewBindings.findChildViewById(rootView, id);
      if (lbl5 == null) {
        break missingId;
      }

      id = R.id.lbl6;
      ODTextView lbl6 = ViewBindings.findChildViewById(rootView, id);
      if (lbl6 == null) {
        break missingId;
      }

      id = R.id.lbl7;
      ODTextView lbl7 = ViewBindings.findChildViewById(rootView, id);
      if (lbl7 == null) {
        break missingId;
      }

      id = R.id.lbl8;
      ODTextView lbl8 = ViewBindings.findChildViewById(rootView, id);
      if (lbl8 == null) {
        break missingId;
      }

      id = R.id.lbl9;
      ODTextView lbl9 = ViewBindings.findChildViewById(rootView, id);
      if (lbl9 == null) {
        break missingId;
      }

      id = R.id.lblNext;
      ODTextView lblNext = ViewBindings.findChildViewById(rootView, id);
      if (lblNext == null) {
        break missingId;
      }

      id = R.id.ltDismiss;
      View ltDismiss = ViewBindings.findChildViewById(rootView, id);
      if (ltDismiss == null) {
        break missingId;
      }

      return new NumPadViewBinding((RelativeLayout) rootView, btnDelete, container, lbl0, lbl1,
          lbl2, lbl3, lbl4, lbl5, lbl6, lbl7, lbl8, lbl9, lblNext, ltDismiss);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
