/*
 * Gives callers typed fields for the child views of the simple_num_pad_view layout, so each view
 * is found once instead of on every use. A caller gets an instance from inflate, which builds the
 * layout and passes its root to bind, or from bind on a view that already exists. Only bind calls
 * the private constructor, and it either returns a binding with every field filled or throws, so
 * no field is null. The root must be a RelativeLayout, because bind casts it to one.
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

/**
 * Holds view references only: every field is final, set once by the constructor, and no other
 * state is kept between calls.
 */
public final class SimpleNumPadViewBinding implements ViewBinding {

  /**
   * The same view that was passed to bind, handed back by getRoot with the RelativeLayout type
   * that bind cast it to.
   */
  @NonNull

  private final RelativeLayout rootView;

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
   * Typed as a plain View, so the lookup in bind asks for no particular widget class here.
   */
  @NonNull

  public final View ltDismiss;

  private SimpleNumPadViewBinding(@NonNull RelativeLayout rootView,

      @NonNull RelativeLayout btnDelete, @NonNull RelativeLayout container,

      @NonNull ODTextView lbl0, @NonNull ODTextView lbl1, @NonNull ODTextView lbl2,

      @NonNull ODTextView lbl3, @NonNull ODTextView lbl4, @NonNull ODTextView lbl5,

      @NonNull ODTextView lbl6, @NonNull ODTextView lbl7, @NonNull ODTextView lbl8,

      @NonNull ODTextView lbl9, @NonNull ODTextView lblNext, @NonNull View ltDismiss) {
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

  public static SimpleNumPadViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout parameters declared on the XML root have nothing to resolve against
    // and are dropped by LayoutInflater.
    return inflate(inflater, null, false);
  }

  @NonNull

  public static SimpleNumPadViewBinding inflate(@NonNull LayoutInflater inflater,

      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters are resolved, and attaching is
    // always false here. If attaching were done by LayoutInflater it would return the parent, and
    // bind needs the inflated root itself.
    View root = inflater.inflate(R.layout.simple_num_pad_view, parent, false);
    // A true attachToParent requires a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull

  public static SimpleNumPadViewBinding bind(@NonNull View rootView) {

    // The id of the view being looked up is kept so a missing one can be reported by name.

    int id;

    // Each step sets id before the lookup, so a break lands on the throw below with the id that
    // failed. Lookups run in a fixed order and stop at the first miss: if both container and lbl5
    // are absent, the message names container only.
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

      // Reached only when all fourteen lookups succeeded. The cast throws ClassCastException if
      // the root is not a RelativeLayout.
      return new SimpleNumPadViewBinding((RelativeLayout) rootView, btnDelete, container, lbl0,
          lbl1, lbl2, lbl3, lbl4, lbl5, lbl6, lbl7, lbl8, lbl9, lblNext, ltDismiss);
    }
    // Turns the numeric id into its full resource name, so the exception names the view rather
    // than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
