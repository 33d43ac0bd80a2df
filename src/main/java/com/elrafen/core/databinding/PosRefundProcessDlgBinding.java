/*
 * Wraps a refund processing dialog layout with a LinearLayout root. It holds two ODButton views,
 * one CheckBox, nine ODTextView views and a LinearLayout child. bind resolves all thirteen
 * children in the order the fields are declared and builds the binding only when none is missing.
 * The inflate overloads inflate the layout and call bind on its root. All fields are final and set
 * once, so a binding stays tied to the view tree it was bound to.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class PosRefundProcessDlgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODButton backCancel;

  @NonNull
  public final ODButton backDone;

  @NonNull
  public final CheckBox chkSkipFee;

  @NonNull
  public final ODTextView lbSkipFee;

  @NonNull
  public final ODTextView lblRefundMethod;

  @NonNull
  public final ODTextView lblRefundSubTotal;

  @NonNull
  public final ODTextView tvDiscountAddBack;

  @NonNull
  public final ODTextView tvRefundMethod;

  @NonNull
  public final ODTextView tvRefundSubTotal;

  @NonNull
  public final ODTextView tvRefundTax;

  @NonNull
  public final ODTextView tvRefundTotal;

  @NonNull
  public final ODTextView tvSkipFee;

  /**
   * vSkipFee is a LinearLayout child separate from the root, even though both have the same type,
   * and it is found by id.
   */
  @NonNull
  public final LinearLayout vSkipFee;

  /**
   * The constructor is private so that instances come only from bind, which has already checked
   * every argument for null.
   */
  private PosRefundProcessDlgBinding(@NonNull LinearLayout rootView, @NonNull ODButton backCancel,
      @NonNull ODButton backDone, @NonNull CheckBox chkSkipFee, @NonNull ODTextView lbSkipFee,
      @NonNull ODTextView lblRefundMethod, @NonNull ODTextView lblRefundSubTotal,
      @NonNull ODTextView tvDiscountAddBack, @NonNull ODTextView tvRefundMethod,
      @NonNull ODTextView tvRefundSubTotal, @NonNull ODTextView tvRefundTax,
      @NonNull ODTextView tvRefundTotal, @NonNull ODTextView tvSkipFee,
      @NonNull LinearLayout vSkipFee) {
    this.rootView = rootView;
    this.backCancel = backCancel;
    this.backDone = backDone;
    this.chkSkipFee = chkSkipFee;
    this.lbSkipFee = lbSkipFee;
    this.lblRefundMethod = lblRefundMethod;
    this.lblRefundSubTotal = lblRefundSubTotal;
    this.tvDiscountAddBack = tvDiscountAddBack;
    this.tvRefundMethod = tvRefundMethod;
    this.tvRefundSubTotal = tvRefundSubTotal;
    this.tvRefundTax = tvRefundTax;
    this.tvRefundTotal = tvRefundTotal;
    this.tvSkipFee = tvSkipFee;
    this.vSkipFee = vSkipFee;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosRefundProcessDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root is detached and the layout parameters from its XML
    // are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosRefundProcessDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the root layout parameters suited to that
    // parent. Attaching is done only by the addView below, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.pos_refund_process_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosRefundProcessDlgBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to report its id.
    int id;
    missingId: {
      // Lookups run in declaration order and stop at the first null, so later views are not
      // searched once one is missing.
      id = R.id.backCancel;
      ODButton backCancel = ViewBindings.findChildViewById(rootView, id);
      if (backCancel == null) {
        break missingId;
      }

      id = R.id.backDone;
      ODButton backDone = ViewBindings.findChildViewById(rootView, id);
      if (backDone == null) {
        break missingId;
      }

      id = R.id.chkSkipFee;
      // If a view of another type carries this id, the implicit cast on assignment throws
      // ClassCastException instead of the missing-view error.
      CheckBox chkSkipFee = ViewBindings.findChildViewById(rootView, id);
      if (chkSkipFee == null) {
        break missingId;
      }

      id = R.id.lbSkipFee;
      ODTextView lbSkipFee = ViewBindings.findChildViewById(rootView, id);
      if (lbSkipFee == null) {
        break missingId;
      }

      id = R.id.lblRefundMethod;
      ODTextView lblRefundMethod = ViewBindings.findChildViewById(rootView, id);
      if (lblRefundMethod == null) {
        break missingId;
      }

      id = R.id.lblRefundSubTotal;
      ODTextView lblRefundSubTotal = ViewBindings.findChildViewById(rootView, id);
      if (lblRefundSubTotal == null) {
        break missingId;
      }

      id = R.id.tvDiscountAddBack;
      ODTextView tvDiscountAddBack = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountAddBack == null) {
        break missingId;
      }

      id = R.id.tvRefundMethod;
      ODTextView tvRefundMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundMethod == null) {
        break missingId;
      }

      id = R.id.tvRefundSubTotal;
      ODTextView tvRefundSubTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundSubTotal == null) {
        break missingId;
      }

      id = R.id.tvRefundTax;
      ODTextView tvRefundTax = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundTax == null) {
        break missingId;
      }

      id = R.id.tvRefundTotal;
      ODTextView tvRefundTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundTotal == null) {
        break missingId;
      }

      id = R.id.tvSkipFee;
      ODTextView tvSkipFee = ViewBindings.findChildViewById(rootView, id);
      if (tvSkipFee == null) {
        break missingId;
      }

      id = R.id.vSkipFee;
      // vSkipFee is looked up last, so it is reported missing only when all twelve earlier views
      // were found.
      LinearLayout vSkipFee = ViewBindings.findChildViewById(rootView, id);
      if (vSkipFee == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The root must be a LinearLayout for this
      // cast to work.
      return new PosRefundProcessDlgBinding((LinearLayout) rootView, backCancel, backDone,
          chkSkipFee, lbSkipFee, lblRefundMethod, lblRefundSubTotal, tvDiscountAddBack,
          tvRefundMethod, tvRefundSubTotal, tvRefundTax, tvRefundTotal, tvSkipFee, vSkipFee);
    }
    // Example: if lbSkipFee is absent, id was set to R.id.lbSkipFee just before the break.
    // getResourceName then returns its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
