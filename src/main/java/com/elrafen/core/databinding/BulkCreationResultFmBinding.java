/*
 * Binds the bulk_creation_result_fm layout. inflate builds the tree and passes its root to bind,
 * which resolves thirteen required views by id, in alphabetical order of id name, and hands them
 * with the LinearLayout root to the private constructor. A missing view stops bind with a
 * NullPointerException naming that id, so no instance is ever built with a gap. The fields are
 * final, so a binding always points at the views of the one tree it was built from.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;

public final class BulkCreationResultFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODButton cancel;

  @NonNull
  public final TextView failed;

  @NonNull
  public final FrameLayout frameMain;

  @NonNull
  public final ImageView imgPlus;

  /**
   * Declared as a plain View, so any widget class under R.id.line satisfies bind.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llAction;

  /**
   * Typed RelativeLayout, so the view with this id must be a RelativeLayout or a subclass. A
   * different class fails with ClassCastException at the assignment in bind instead of producing a
   * missing-view error.
   */
  @NonNull
  public final RelativeLayout llPostCharge;

  @NonNull
  public final TextView posted;

  @NonNull
  public final TextView succeeded;

  @NonNull
  public final TextView titleFailed;

  @NonNull
  public final TextView titlePosted;

  @NonNull
  public final TextView titleSucceeded;

  @NonNull
  public final TextView txtBulkPostCompleted;

  private BulkCreationResultFmBinding(@NonNull LinearLayout rootView, @NonNull ODButton cancel,
      @NonNull TextView failed, @NonNull FrameLayout frameMain, @NonNull ImageView imgPlus,
      @NonNull View line, @NonNull LinearLayout llAction, @NonNull RelativeLayout llPostCharge,
      @NonNull TextView posted, @NonNull TextView succeeded, @NonNull TextView titleFailed,
      @NonNull TextView titlePosted, @NonNull TextView titleSucceeded,
      @NonNull TextView txtBulkPostCompleted) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.failed = failed;
    this.frameMain = frameMain;
    this.imgPlus = imgPlus;
    this.line = line;
    this.llAction = llAction;
    this.llPostCharge = llPostCharge;
    this.posted = posted;
    this.succeeded = succeeded;
    this.titleFailed = titleFailed;
    this.titlePosted = titlePosted;
    this.titleSucceeded = titleSucceeded;
    this.txtBulkPostCompleted = txtBulkPostCompleted;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BulkCreationResultFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root gets no parent-derived layout params until it is
    // added elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BulkCreationResultFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root; with true the inflater would
    // return parent, and bind would search the wrong tree. Attaching is done by hand below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.bulk_creation_result_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BulkCreationResultFmBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is left in 'id' and reported below.
    int id;
    missingId: {
      id = R.id.cancel;
      // If rootView is not a ViewGroup, findChildViewById returns null, so this first check fails
      // and cancel is reported.
      ODButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.failed;
      TextView failed = ViewBindings.findChildViewById(rootView, id);
      if (failed == null) {
        break missingId;
      }

      id = R.id.frameMain;
      FrameLayout frameMain = ViewBindings.findChildViewById(rootView, id);
      if (frameMain == null) {
        break missingId;
      }

      id = R.id.imgPlus;
      ImageView imgPlus = ViewBindings.findChildViewById(rootView, id);
      if (imgPlus == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.llAction;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.llPostCharge;
      RelativeLayout llPostCharge = ViewBindings.findChildViewById(rootView, id);
      if (llPostCharge == null) {
        break missingId;
      }

      id = R.id.posted;
      TextView posted = ViewBindings.findChildViewById(rootView, id);
      if (posted == null) {
        break missingId;
      }

      id = R.id.succeeded;
      TextView succeeded = ViewBindings.findChildViewById(rootView, id);
      if (succeeded == null) {
        break missingId;
      }

      id = R.id.titleFailed;
      TextView titleFailed = ViewBindings.findChildViewById(rootView, id);
      if (titleFailed == null) {
        break missingId;
      }

      id = R.id.titlePosted;
      TextView titlePosted = ViewBindings.findChildViewById(rootView, id);
      if (titlePosted == null) {
        break missingId;
      }

      id = R.id.titleSucceeded;
      TextView titleSucceeded = ViewBindings.findChildViewById(rootView, id);
      if (titleSucceeded == null) {
        break missingId;
      }

      id = R.id.txtBulkPostCompleted;
      TextView txtBulkPostCompleted = ViewBindings.findChildViewById(rootView, id);
      if (txtBulkPostCompleted == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root, matching getRoot's return type.
      return new BulkCreationResultFmBinding((LinearLayout) rootView, cancel, failed, frameMain,
          imgPlus, line, llAction, llPostCharge, posted, succeeded, titleFailed, titlePosted,
          titleSucceeded, txtBulkPostCompleted);
    }
    // Example: a tree with every view but titlePosted passes the first ten checks, fails at
    // titlePosted, and reports ':id/titlePosted' even if titleSucceeded is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
