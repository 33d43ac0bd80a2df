/*
 * Binds the test_set_timing_footer layout to typed fields so callers reach its eight child views
 * without repeated lookups. Callers use either inflate overload, both of which end in bind, or
 * pass an already inflated root straight to bind. bind resolves each required child by id in a
 * fixed order and either builds the binding or throws, naming the first id it could not find. The
 * root must be a FrameLayout, and getRoot hands it back for use as a content view or list cell.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class TestSetTimingFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnAssignSwimmer;

  @NonNull
  public final FrameLayout btnSkip;

  @NonNull
  public final FrameLayout btnUndo;

  @NonNull
  public final ImageView imgSkip;

  @NonNull
  public final ImageView imgUndo;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final FrameLayout llAssign;

  @NonNull
  public final Spinner spinnerAssign;

  private TestSetTimingFooterBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnAssignSwimmer, @NonNull FrameLayout btnSkip,
      @NonNull FrameLayout btnUndo, @NonNull ImageView imgSkip, @NonNull ImageView imgUndo,
      @NonNull LinearLayout llAction, @NonNull FrameLayout llAssign,
      @NonNull Spinner spinnerAssign) {
    this.rootView = rootView;
    this.btnAssignSwimmer = btnAssignSwimmer;
    this.btnSkip = btnSkip;
    this.btnUndo = btnUndo;
    this.imgSkip = imgSkip;
    this.imgUndo = imgUndo;
    this.llAction = llAction;
    this.llAssign = llAssign;
    this.spinnerAssign = spinnerAssign;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestSetTimingFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the inflater has no parent to build LayoutParams from and drops
    // the root element's layout_* attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetTimingFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root gets LayoutParams of the parent's type, but always inflates
    // detached; attaching happens below, so the view handed to bind is the inflated root and not
    // the parent.
    View root = inflater.inflate(R.layout.test_set_timing_footer, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestSetTimingFooterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_assign_swimmer;
      Button btnAssignSwimmer = ViewBindings.findChildViewById(rootView, id);
      if (btnAssignSwimmer == null) {
        break missingId;
      }

      id = R.id.btn_skip;
      FrameLayout btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.btn_undo;
      FrameLayout btnUndo = ViewBindings.findChildViewById(rootView, id);
      if (btnUndo == null) {
        break missingId;
      }

      id = R.id.img_skip;
      ImageView imgSkip = ViewBindings.findChildViewById(rootView, id);
      if (imgSkip == null) {
        break missingId;
      }

      id = R.id.img_undo;
      ImageView imgUndo = ViewBindings.findChildViewById(rootView, id);
      if (imgUndo == null) {
        break missingId;
      }

      id = R.id.ll_action;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.ll_assign;
      FrameLayout llAssign = ViewBindings.findChildViewById(rootView, id);
      if (llAssign == null) {
        break missingId;
      }

      id = R.id.spinner_assign;
      Spinner spinnerAssign = ViewBindings.findChildViewById(rootView, id);
      if (spinnerAssign == null) {
        break missingId;
      }

      // The root cast happens only after all eight children are found, so a root of the wrong type
      // surfaces as a ClassCastException, not as the missing-view error.
      return new TestSetTimingFooterBinding((FrameLayout) rootView, btnAssignSwimmer, btnSkip,
          btnUndo, imgSkip, imgUndo, llAction, llAssign, spinnerAssign);
    }
    // Reached only after a break. For example, if ll_action and spinner_assign are both absent,
    // the first six lookups pass, id holds R.id.ll_action, and the message ends with a resource
    // name of the form package:id/ll_action.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
