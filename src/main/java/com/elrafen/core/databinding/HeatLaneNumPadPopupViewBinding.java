/*
 * Binds the heat_lane_num_pad_popup_view layout, giving typed access to a RelativeLayout root and
 * seventeen children: btnDelete, container, ten labels lbl0 to lbl9, four more labels and
 * ltDismiss. The inflate overloads create the view tree and pass its root to bind. bind looks up
 * each child by ID in declaration order and constructs the binding only once every lookup has
 * succeeded. If any ID is absent it stops at the first one and throws a NullPointerException
 * naming it, so the layout must keep all seventeen IDs.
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

public final class HeatLaneNumPadPopupViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Must be a RelativeLayout or subclass; a view of any other class with R.id.btnDelete fails the
   * cast in bind.
   */
  @NonNull
  public final RelativeLayout btnDelete;

  /**
   * Unlike in a root-as-container binding, this is a separate descendant found by R.id.container,
   * so it is a different object from getRoot().
   */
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
  public final ODTextView lblHeatLane;

  @NonNull
  public final ODTextView lblNext;

  @NonNull
  public final ODTextView lblScratch;

  /**
   * Declared as plain View, so any view class carrying R.id.ltDismiss satisfies the lookup.
   */
  @NonNull
  public final View ltDismiss;

  /**
   * Takes the views in the same order as the fields are declared; bind passes them positionally,
   * so reordering parameters without updating that call would silently swap same-typed labels such
   * as lbl3 and lbl4.
   */
  private HeatLaneNumPadPopupViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnDelete, @NonNull RelativeLayout container,
      @NonNull ODTextView lbl0, @NonNull ODTextView lbl1, @NonNull ODTextView lbl2,
      @NonNull ODTextView lbl3, @NonNull ODTextView lbl4, @NonNull ODTextView lbl5,
      @NonNull ODTextView lbl6, @NonNull ODTextView lbl7, @NonNull ODTextView lbl8,
      @NonNull ODTextView lbl9, @NonNull ODTextView lblDone, @NonNull ODTextView lblHeatLane,
      @NonNull ODTextView lblNext, @NonNull ODTextView lblScratch, @NonNull View ltDismiss) {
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
    this.lblHeatLane = lblHeatLane;
    this.lblNext = lblNext;
    this.lblScratch = lblScratch;
    this.ltDismiss = ltDismiss;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeatLaneNumPadPopupViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeatLaneNumPadPopupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params; attachment is left to addView so bind
    // always receives the popup's own root.
    View root = inflater.inflate(R.layout.heat_lane_num_pad_popup_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeatLaneNumPadPopupViewBinding bind(@NonNull View rootView) {
    // Tracks the current lookup so the throw after the labeled block can name the failed view.
    int id;
    missingId: {
      // findChildViewById skips the root and searches its children and their descendants; a null
      // result breaks out of the block past the return.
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

      // lbl0 through lbl9 are checked in numeric order, so if lbl5 and lbl8 are both absent the
      // message names R.id.lbl5.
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

      id = R.id.lblDone;
      ODTextView lblDone = ViewBindings.findChildViewById(rootView, id);
      if (lblDone == null) {
        break missingId;
      }

      id = R.id.lblHeatLane;
      ODTextView lblHeatLane = ViewBindings.findChildViewById(rootView, id);
      if (lblHeatLane == null) {
        break missingId;
      }

      id = R.id.lblNext;
      ODTextView lblNext = ViewBindings.findChildViewById(rootView, id);
      if (lblNext == null) {
        break missingId;
      }

      id = R.id.lblScratch;
      ODTextView lblScratch = ViewBindings.findChildViewById(rootView, id);
      if (lblScratch == null) {
        break missingId;
      }

      // Last lookup; control reaches the constructor call only if it succeeds.
      id = R.id.ltDismiss;
      View ltDismiss = ViewBindings.findChildViewById(rootView, id);
      if (ltDismiss == null) {
        break missingId;
      }

      return new HeatLaneNumPadPopupViewBinding((RelativeLayout) rootView, btnDelete, container,
          lbl0, lbl1, lbl2, lbl3, lbl4, lbl5, lbl6, lbl7, lbl8, lbl9, lblDone, lblHeatLane, lblNext,
          lblScratch, ltDismiss);
    }
    // getResourceName converts the failed int ID into its full resource name for the message, e.g.
    // the entry for lblNext when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
