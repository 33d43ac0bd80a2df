/*
 * Gives typed access to the views of the floating_lane_input_view layout so callers never look
 * them up by id themselves. inflate builds the layout and hands its root to bind. bind searches
 * for each of the fourteen required children in a fixed order and throws on the first one it
 * cannot find; otherwise it passes them all to the private constructor, whose final fields then
 * hold every view.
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

public final class FloatingLaneInputViewBinding implements ViewBinding {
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
  public final ODTextView lblDone;

  @NonNull
  public final View ltDismiss;

  /**
   * Private, so bind is the only way to create a binding.
   */
  private FloatingLaneInputViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnDelete, @NonNull RelativeLayout container,
      @NonNull ODTextView lbl0, @NonNull ODTextView lbl1, @NonNull ODTextView lbl2,
      @NonNull ODTextView lbl3, @NonNull ODTextView lbl4, @NonNull ODTextView lbl5,
      @NonNull ODTextView lbl6, @NonNull ODTextView lbl7, @NonNull ODTextView lbl8,
      @NonNull ODTextView lbl9, @NonNull ODTextView lblDone, @NonNull View ltDismiss) {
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
    this.lblDone = lblDone;
    this.ltDismiss = ltDismiss;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingLaneInputViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingLaneInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because with true inflate returns the parent instead of
    // the new root, and bind would then search the wrong view; passing parent still lets the
    // root's layout params be resolved against it.
    View root = inflater.inflate(R.layout.floating_lane_input_view, parent, false);
    // Requires a non-null parent when true; with attachToParent true and parent null, addView
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatingLaneInputViewBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, after a break, it still holds the id of the view that
    // was missing.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw after it; the block itself
    // can only end by returning a binding.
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
      // findChildViewById is generic, so assigning its result to ODTextView inserts a cast; a view
      // with this id of another type throws ClassCastException instead of returning null.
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

      // For example, if lbl3 is absent, id is R.id.lbl3 when the break runs, lbl4 through
      // ltDismiss are never searched, and the exception names lbl3.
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

      id = R.id.lblDone;
      ODTextView lblDone = ViewBindings.findChildViewById(rootView, id);
      if (lblDone == null) {
        break missingId;
      }

      id = R.id.ltDismiss;
      View ltDismiss = ViewBindings.findChildViewById(rootView, id);
      if (ltDismiss == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; it is reached only after every
      // child lookup has succeeded.
      return new FloatingLaneInputViewBinding((RelativeLayout) rootView, btnDelete, container, lbl0,
          lbl1, lbl2, lbl3, lbl4, lbl5, lbl6, lbl7, lbl8, lbl9, lblDone, ltDismiss);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
