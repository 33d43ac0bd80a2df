/*
 * Maps the video_producer_camera_actions_layer layout onto typed fields. inflate builds the view
 * tree and can add it to a parent. bind then finds the twenty-two child views by id in a fixed
 * order and passes them to the private constructor, which stores them in final fields. getRoot
 * returns the RelativeLayout root. If a child is missing, bind stops at the first missing one in
 * lookup order and throws a NullPointerException that names its resource.
 */
package com.elrafen.ondeck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.ui.views.FloatingNumberInputView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class VideoProducerCameraActionsLayerBinding implements ViewBinding {
  /**
   * bind casts the incoming view to RelativeLayout before storing it here, so a layout whose root
   * has another type fails with a ClassCastException, not the missing-view error.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is final and set once by the constructor. None can be null, because
   * bind refuses to construct while any lookup is null.
   */
  @NonNull
  public final ImageView btnCloseEdit;

  @NonNull
  public final ODTextView btnEditAssignments;

  @NonNull
  public final ODTextView btnEditEvent;

  @NonNull
  public final ODTextView btnEditHeat;

  @NonNull
  public final ODTextView btnEditLane;

  @NonNull
  public final ODTextView btnEvent;

  @NonNull
  public final ODTextView btnHeat;

  @NonNull
  public final ODTextView btnLane;

  @NonNull
  public final ImageView btnOpenEdit;

  @NonNull
  public final ODTextView btnUndo;

  @NonNull
  public final View centerPoint;

  @NonNull
  public final View dismissView;

  @NonNull
  public final ODTextView lblEditEvent;

  @NonNull
  public final ODTextView lblEditHeat;

  @NonNull
  public final ODTextView lblEditLane;

  @NonNull
  public final ODTextView lblEvent;

  @NonNull
  public final ODTextView lblHeat;

  @NonNull
  public final ODTextView lblLane;

  @NonNull
  public final LinearLayout ltEditInfo;

  @NonNull
  public final RelativeLayout ltShortcut;

  /**
   * The declared type must match the layout's view class. A view of another class with this id
   * fails with a ClassCastException when bind assigns it.
   */
  @NonNull
  public final FloatingNumberInputView numberInputView;

  @NonNull
  public final ODTextView txtSwimmers;

  /**
   * Private, so instances come only from bind. That is why it stores the arguments without checks:
   * bind has already rejected nulls.
   */
  private VideoProducerCameraActionsLayerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnCloseEdit, @NonNull ODTextView btnEditAssignments,
      @NonNull ODTextView btnEditEvent, @NonNull ODTextView btnEditHeat,
      @NonNull ODTextView btnEditLane, @NonNull ODTextView btnEvent, @NonNull ODTextView btnHeat,
      @NonNull ODTextView btnLane, @NonNull ImageView btnOpenEdit, @NonNull ODTextView btnUndo,
      @NonNull View centerPoint, @NonNull View dismissView, @NonNull ODTextView lblEditEvent,
      @NonNull ODTextView lblEditHeat, @NonNull ODTextView lblEditLane,
      @NonNull ODTextView lblEvent, @NonNull ODTextView lblHeat, @NonNull ODTextView lblLane,
      @NonNull LinearLayout ltEditInfo, @NonNull RelativeLayout ltShortcut,
      @NonNull FloatingNumberInputView numberInputView, @NonNull ODTextView txtSwimmers) {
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
    this.dismissView = dismissView;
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
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoProducerCameraActionsLayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, layout parameters on the XML root are not resolved against any
    // container. The caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoProducerCameraActionsLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root and not the parent. A
    // non-null parent still supplies the root's layout parameters, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.video_producer_camera_actions_layer, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    // Attaching happens before bind, so if a view is missing, the exception is thrown after the
    // root is already in the parent.
    return bind(root);
  }

  @NonNull
  public static VideoProducerCameraActionsLayerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A successful lookup falls through to the next one, and a null lookup breaks past the return
    // with id still holding the failed id. For example, if btnCloseEdit and btnEditAssignments are
    // found but btnEditEvent is not, the block exits with id equal to R.id.btnEditEvent, and the
    // views after it are never searched.
    missingId: {
      id = R.id.btnCloseEdit;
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

      // Declared as plain View, so any view class carrying this id is accepted. The same holds for
      // dismissView.
      id = R.id.centerPoint;
      View centerPoint = ViewBindings.findChildViewById(rootView, id);
      if (centerPoint == null) {
        break missingId;
      }

      id = R.id.dismissView;
      View dismissView = ViewBindings.findChildViewById(rootView, id);
      if (dismissView == null) {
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
      FloatingNumberInputView numberInputView = ViewBindings.findChildViewById(rootView, id);
      if (numberInputView == null) {
        break missingId;
      }

      id = R.id.txtSwimmers;
      ODTextView txtSwimmers = ViewBindings.findChildViewById(rootView, id);
      if (txtSwimmers == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeed. The argument order must match the
      // constructor's parameters. Java checks only types here, and many neighbours share
      // ODTextView, so a swap would silently bind the wrong views.
      return new VideoProducerCameraActionsLayerBinding((RelativeLayout) rootView, btnCloseEdit,
          btnEditAssignments, btnEditEvent, btnEditHeat, btnEditLane, btnEvent, btnHeat, btnLane,
          btnOpenEdit, btnUndo, centerPoint, dismissView, lblEditEvent, lblEditHeat, lblEditLane,
          lblEvent, lblHeat, lblLane, ltEditInfo, ltShortcut, numberInputView, txtSwimmers);
    }
    // getResourceName turns the numeric id into its full package:type/name form, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
