/*
 * Binds a layer layout with a RelativeLayout root to twenty-one typed child-view fields: buttons,
 * labels, two sub-layouts, a FloatingNumberInputView and a marker view. inflate loads the layout,
 * attaches it to a parent when asked, and delegates to bind. bind resolves each child in
 * constructor order, stopping at the first missing one. It then throws a NullPointerException that
 * names that ID, so every field of a returned instance is non-null.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.FloatingNumberInputView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class VideoProducerCameraActionsLayerBinding implements ViewBinding {
  /**
   * Private and returned by getRoot typed as RelativeLayout.
   */
  private final RelativeLayout rootView;

  /**
   * All public fields are final and assigned once in the constructor from bind's lookups.
   */
  public final ImageView btnCloseEdit;

  public final ODTextView btnEditAssignments;

  public final ODTextView btnEditEvent;

  public final ODTextView btnEditHeat;

  public final ODTextView btnEditLane;

  public final ODTextView btnEvent;

  public final ODTextView btnHeat;

  public final ODTextView btnLane;

  public final ImageView btnOpenEdit;

  public final ODTextView btnUndo;

  /**
   * Typed as plain View, so bind accepts any view class under this ID, and callers get only View
   * methods without a cast.
   */
  public final View centerPoint;

  public final ODTextView lblEditEvent;

  public final ODTextView lblEditHeat;

  public final ODTextView lblEditLane;

  public final ODTextView lblEvent;

  public final ODTextView lblHeat;

  public final ODTextView lblLane;

  /**
   * Nested layout whose class is fixed by this field. If the layout file changes this view to
   * another class, bind throws ClassCastException at its lookup.
   */
  public final LinearLayout ltEditInfo;

  public final RelativeLayout ltShortcut;

  public final FloatingNumberInputView numberInputView;

  public final ODTextView txtSwimmers;

  /**
   * Private, so bind is the only path to an instance, and every argument has already passed its
   * null check.
   */
  private VideoProducerCameraActionsLayerBinding(RelativeLayout rootView, ImageView btnCloseEdit,
      ODTextView btnEditAssignments, ODTextView btnEditEvent, ODTextView btnEditHeat,
      ODTextView btnEditLane, ODTextView btnEvent, ODTextView btnHeat, ODTextView btnLane,
      ImageView btnOpenEdit, ODTextView btnUndo, View centerPoint, ODTextView lblEditEvent,
      ODTextView lblEditHeat, ODTextView lblEditLane, ODTextView lblEvent, ODTextView lblHeat,
      ODTextView lblLane, LinearLayout ltEditInfo, RelativeLayout ltShortcut,
      FloatingNumberInputView numberInputView, ODTextView txtSwimmers) {
    this.rootView = rootView;
    this.btnCloseEdit = btnCloseEdit;
    this.btnEditAssignments = btnEditAssignments;
    this.btnEditEvent = btnEditEvent;
    this.btnEditHeat = btnEditHeat;
    this.btnEditLane = btnEditLane;
    this.btnEvent = btnEvent;
    this.btnHeat = btnHeat;
    this.btnLane = btnLane;
    this.btnOpenEdit = btnOpenEdit;
    this.btnUndo = btnUndo;
    this.centerPoint = centerPoint;
    this.lblEditEvent = lblEditEvent;
    this.lblEditHeat = lblEditHeat;
    this.lblEditLane = lblEditLane;
    this.lblEvent = lblEvent;
    this.lblHeat = lblHeat;
    this.lblLane = lblLane;
    this.ltEditInfo = ltEditInfo;
    this.ltShortcut = ltShortcut;
    this.numberInputView = numberInputView;
    this.txtSwimmers = txtSwimmers;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent, so no parent layout params are applied and the root is left detached.
   */
  public static VideoProducerCameraActionsLayerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static VideoProducerCameraActionsLayerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches below only when asked. A non-null parent still
    // supplies layout params when attachToParent is false.
    View root = inflater.inflate(R.layout.video_producer_camera_actions_layer, parent, false);
    // If attachToParent is true, parent must be non-null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VideoProducerCameraActionsLayerBinding bind(View rootView) {
    // Set before each lookup, so after a break it holds the ID that was not found.
    int id;
    // Labeled block: any failed lookup breaks out past the return and falls into the error path.
    // The later String local reuses this name, which Java allows because labels are a separate
    // namespace.
    missingId: {
      id = R.id.btnCloseEdit;
      // findChildViewById returns null when no match exists inside rootView. The typed assignment
      // casts the result, so a view of a different class with this ID throws ClassCastException
      // rather than breaking out.
      ImageView btnCloseEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseEdit == null) {
        break missingId;
      }

      id = R.id.btnEditAssignments;
      ODTextView btnEditAssignments = ViewBindings.findChildViewById(rootView, id);
      if (btnEditAssignments == null) {
        break missingId;
      }

      id = R.id.btnEditEvent;
      ODTextView btnEditEvent = ViewBindings.findChildViewById(rootView, id);
      if (btnEditEvent == null) {
        break missingId;
      }

      id = R.id.btnEditHeat;
      ODTextView btnEditHeat = ViewBindings.findChildViewById(rootView, id);
      if (btnEditHeat == null) {
        break missingId;
      }

      id = R.id.btnEditLane;
      ODTextView btnEditLane = ViewBindings.findChildViewById(rootView, id);
      if (btnEditLane == null) {
        break missingId;
      }

      id = R.id.btnEvent;
      ODTextView btnEvent = ViewBindings.findChildViewById(rootView, id);
      if (btnEvent == null) {
        break missingId;
      }

      id = R.id.btnHeat;
      ODTextView btnHeat = ViewBindings.findChildViewById(rootView, id);
      if (btnHeat == null) {
        break missingId;
      }

      id = R.id.btnLane;
      ODTextView btnLane = ViewBindings.findChildViewById(rootView, id);
      if (btnLane == null) {
        break missingId;
      }

      id = R.id.btnOpenEdit;
      ImageView btnOpenEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenEdit == null) {
        break missingId;
      }

      id = R.id.btnUndo;
      ODTextView btnUndo = ViewBindings.findChildViewById(rootView, id);
      if (btnUndo == null) {
        break missingId;
      }

      id = R.id.centerPoint;
      View centerPoint = ViewBindings.findChildViewById(rootView, id);
      if (centerPoint == null) {
        break missingId;
      }

      id = R.id.lblEditEvent;
      ODTextView lblEditEvent = ViewBindings.findChildViewById(rootView, id);
      if (lblEditEvent == null) {
        break missingId;
      }

      id = R.id.lblEditHeat;
      ODTextView lblEditHeat = ViewBindings.findChildViewById(rootView, id);
      if (lblEditHeat == null) {
        break missingId;
      }

      id = R.id.lblEditLane;
      ODTextView lblEditLane = ViewBindings.findChildViewById(rootView, id);
      if (lblEditLane == null) {
        break missingId;
      }

      id = R.id.lblEvent;
      ODTextView lblEvent = ViewBindings.findChildViewById(rootView, id);
      if (lblEvent == null) {
        break missingId;
      }

      id = R.id.lblHeat;
      ODTextView lblHeat = ViewBindings.findChildViewById(rootView, id);
      if (lblHeat == null) {
        break missingId;
      }

      id = R.id.lblLane;
      ODTextView lblLane = ViewBindings.findChildViewById(rootView, id);
      if (lblLane == null) {
        break missingId;
      }

      id = R.id.ltEditInfo;
      LinearLayout ltEditInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltEditInfo == null) {
        break missingId;
      }

      id = R.id.ltShortcut;
      RelativeLayout ltShortcut = ViewBindings.findChildViewById(rootView, id);
      if (ltShortcut == null) {
        break missingId;
      }

      id = R.id.numberInputView;
      // The result is cast to FloatingNumberInputView, so this ID must refer to that class in the
      // layout.
      FloatingNumberInputView numberInputView = ViewBindings.findChildViewById(rootView, id);
      if (numberInputView == null) {
        break missingId;
      }

      id = R.id.txtSwimmers;
      ODTextView txtSwimmers = ViewBindings.findChildViewById(rootView, id);
      if (txtSwimmers == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list exactly. Sixteen of the
      // arguments share the ODTextView type, so swapping two would still compile but bind the
      // wrong view. The root cast throws ClassCastException if the layout's root is not a
      // RelativeLayout.
      return new VideoProducerCameraActionsLayerBinding((RelativeLayout) rootView, btnCloseEdit,
          btnEditAssignments, btnEditEvent, btnEditHeat, btnEditLane, btnEvent, btnHeat, btnLane,
          btnOpenEdit, btnUndo, centerPoint, lblEditEvent, lblEditHeat, lblEditLane, lblEvent,
          lblHeat, lblLane, ltEditInfo, ltShortcut, numberInputView, txtSwimmers);
    }
    // Reached only through a break. For example, if btnCloseEdit and btnUndo are both missing, the
    // first lookup breaks with id still set to R.id.btnCloseEdit, so getResourceName yields that
    // name alone and btnUndo is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    // The message reports one ID at a time, so fixing one missing view can expose the next one on
    // the following bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
