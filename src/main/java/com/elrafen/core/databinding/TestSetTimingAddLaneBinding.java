/*
 * Holds typed references to the nine child views of the test_set_timing_add_lane layout under a
 * RelativeLayout root. These are two ODButton fields, a LinearLayout and a RelativeLayout
 * container, a NumPadView, a plain TextView, and text views of ODTextView and
 * ODObserverableTextView types. Both inflate overloads inflate the layout and pass the root to
 * bind. bind looks up the children by id in a fixed order and either builds the binding or throws,
 * naming the first missing id. Field names differ from ids in places, such as btnCancel for
 * btn_cancel.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.NumPadView;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODObserverableTextView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class TestSetTimingAddLaneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnDone;

  @NonNull
  public final LinearLayout llAction;

  /**
   * The lookup in bind assigns ll_lane to a RelativeLayout variable, so an element of another
   * class under that id fails with ClassCastException during bind.
   */
  @NonNull
  public final RelativeLayout llLane;

  @NonNull
  public final NumPadView numPadView;

  @NonNull
  public final ODTextView txtDes;

  /**
   * This is a plain TextView, unlike the ODTextView fields around it, so only TextView methods are
   * available on it without a cast.
   */
  @NonNull
  public final TextView txtExtra;

  @NonNull
  public final ODTextView txtTitleLane;

  @NonNull
  public final ODObserverableTextView txtlane;

  /**
   * Private; only bind calls it, after checking each of the nine views for null, so every field is
   * non-null.
   */
  private TestSetTimingAddLaneBinding(@NonNull RelativeLayout rootView, @NonNull ODButton btnCancel,
      @NonNull ODButton btnDone, @NonNull LinearLayout llAction, @NonNull RelativeLayout llLane,
      @NonNull NumPadView numPadView, @NonNull ODTextView txtDes, @NonNull TextView txtExtra,
      @NonNull ODTextView txtTitleLane, @NonNull ODObserverableTextView txtlane) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.llAction = llAction;
    this.llLane = llLane;
    this.numPadView = numPadView;
    this.txtDes = txtDes;
    this.txtExtra = txtExtra;
    this.txtTitleLane = txtTitleLane;
    this.txtlane = txtlane;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestSetTimingAddLaneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetTimingAddLaneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent gives layout params only. Attaching happens below when attachToParent is true, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.test_set_timing_add_lane, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestSetTimingAddLaneBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported.
    int id;
    // The buttons are looked up first, then the containers, the number pad and the text views. A
    // null at any step breaks out with id still set, so if btn_done is absent the message names
    // btn_done and the remaining seven lookups never run.
    missingId: {
      id = R.id.btn_cancel;
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_done;
      ODButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.ll_action;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.ll_lane;
      RelativeLayout llLane = ViewBindings.findChildViewById(rootView, id);
      if (llLane == null) {
        break missingId;
      }

      id = R.id.numPadView;
      NumPadView numPadView = ViewBindings.findChildViewById(rootView, id);
      if (numPadView == null) {
        break missingId;
      }

      id = R.id.txt_des;
      ODTextView txtDes = ViewBindings.findChildViewById(rootView, id);
      if (txtDes == null) {
        break missingId;
      }

      id = R.id.txt_extra;
      TextView txtExtra = ViewBindings.findChildViewById(rootView, id);
      if (txtExtra == null) {
        break missingId;
      }

      id = R.id.txt_title_lane;
      ODTextView txtTitleLane = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleLane == null) {
        break missingId;
      }

      id = R.id.txtlane;
      ODObserverableTextView txtlane = ViewBindings.findChildViewById(rootView, id);
      if (txtlane == null) {
        break missingId;
      }

      return new TestSetTimingAddLaneBinding((RelativeLayout) rootView, btnCancel, btnDone,
          llAction, llLane, numPadView, txtDes, txtExtra, txtTitleLane, txtlane);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
