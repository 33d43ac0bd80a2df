/*
 * Binds the time_converter_fm layout to fourteen typed child-view fields under a RelativeLayout
 * root. The children are seven ODButtons, an ODIconButton, a plain Button, a LinearLayout header,
 * a NumPadView, a TimeTickerView, an ObservrableTimeView and an ODTextView. Callers reach an
 * instance through either inflate overload or by calling bind on a view they already have. Every
 * path ends in bind, which either returns a fully populated instance or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.NumPadView;
import com.elrafen.ondeck.ui.views.ObservrableTimeView;
import com.elrafen.ondeck.ui.views.TimeTickerView;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class TimeConverterFmBinding implements ViewBinding {
  /**
   * Exposed through getRoot; typed RelativeLayout because bind casts the root view to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnLCMFr;

  @NonNull
  public final ODButton btnLCMTo;

  @NonNull
  public final ODIconButton btnMenu;

  /**
   * Unlike its neighbours this is a framework Button, and bind casts to Button, so the layout
   * needs an android.widget.Button or a subclass under this id.
   */
  @NonNull
  public final Button btnReload;

  @NonNull
  public final ODButton btnSCMFr;

  @NonNull
  public final ODButton btnSCMTo;

  @NonNull
  public final ODButton btnSCYFr;

  @NonNull
  public final ODButton btnSCYTo;

  @NonNull
  public final ODButton btnSelect;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final NumPadView numPadView;

  @NonNull
  public final TimeTickerView ttvConvertedTime;

  /**
   * Shares the ttv prefix with ttvConvertedTime but has a different type, ObservrableTimeView, and
   * bind casts to that type, not to TimeTickerView.
   */
  @NonNull
  public final ObservrableTimeView ttvSourceTime;

  @NonNull
  public final ODTextView txtComment;

  /**
   * The seven ODButton parameters sit side by side, so their order must match the call in bind;
   * swapping two would compile and wire the wrong buttons.
   */
  private TimeConverterFmBinding(@NonNull RelativeLayout rootView, @NonNull ODButton btnLCMFr,
      @NonNull ODButton btnLCMTo, @NonNull ODIconButton btnMenu, @NonNull Button btnReload,
      @NonNull ODButton btnSCMFr, @NonNull ODButton btnSCMTo, @NonNull ODButton btnSCYFr,
      @NonNull ODButton btnSCYTo, @NonNull ODButton btnSelect, @NonNull LinearLayout ltHeader,
      @NonNull NumPadView numPadView, @NonNull TimeTickerView ttvConvertedTime,
      @NonNull ObservrableTimeView ttvSourceTime, @NonNull ODTextView txtComment) {
    this.rootView = rootView;
    this.btnLCMFr = btnLCMFr;
    this.btnLCMTo = btnLCMTo;
    this.btnMenu = btnMenu;
    this.btnReload = btnReload;
    this.btnSCMFr = btnSCMFr;
    this.btnSCMTo = btnSCMTo;
    this.btnSCYFr = btnSCYFr;
    this.btnSCYTo = btnSCYTo;
    this.btnSelect = btnSelect;
    this.ltHeader = ltHeader;
    this.numPadView = numPadView;
    this.ttvConvertedTime = ttvConvertedTime;
    this.ttvSourceTime = ttvSourceTime;
    this.txtComment = txtComment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeConverterFmBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params come from a container, and the root is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeConverterFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root passed to bind; attaching happens
    // only below, and only when asked.
    View root = inflater.inflate(R.layout.time_converter_fm, parent, false);
    // Needs a non-null parent whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeConverterFmBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // For example, if btnLCMFr through btnSelect resolve but ltHeader does not, id holds
    // R.id.ltHeader when the block is left, so the message names ltHeader and numPadView onward
    // are never searched.
    missingId: {
      id = R.id.btnLCMFr;
      ODButton btnLCMFr = ViewBindings.findChildViewById(rootView, id);
      if (btnLCMFr == null) {
        break missingId;
      }

      id = R.id.btnLCMTo;
      ODButton btnLCMTo = ViewBindings.findChildViewById(rootView, id);
      if (btnLCMTo == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnReload;
      // The assignment casts the found view to Button; a view of an unrelated class under this id
      // throws a ClassCastException rather than breaking to the missing-id path.
      Button btnReload = ViewBindings.findChildViewById(rootView, id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.btnSCMFr;
      ODButton btnSCMFr = ViewBindings.findChildViewById(rootView, id);
      if (btnSCMFr == null) {
        break missingId;
      }

      id = R.id.btnSCMTo;
      ODButton btnSCMTo = ViewBindings.findChildViewById(rootView, id);
      if (btnSCMTo == null) {
        break missingId;
      }

      id = R.id.btnSCYFr;
      ODButton btnSCYFr = ViewBindings.findChildViewById(rootView, id);
      if (btnSCYFr == null) {
        break missingId;
      }

      id = R.id.btnSCYTo;
      ODButton btnSCYTo = ViewBindings.findChildViewById(rootView, id);
      if (btnSCYTo == null) {
        break missingId;
      }

      id = R.id.btnSelect;
      ODButton btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.numPadView;
      NumPadView numPadView = ViewBindings.findChildViewById(rootView, id);
      if (numPadView == null) {
        break missingId;
      }

      id = R.id.ttvConvertedTime;
      TimeTickerView ttvConvertedTime = ViewBindings.findChildViewById(rootView, id);
      if (ttvConvertedTime == null) {
        break missingId;
      }

      id = R.id.ttvSourceTime;
      ObservrableTimeView ttvSourceTime = ViewBindings.findChildViewById(rootView, id);
      if (ttvSourceTime == null) {
        break missingId;
      }

      id = R.id.txtComment;
      ODTextView txtComment = ViewBindings.findChildViewById(rootView, id);
      if (txtComment == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view.
      return new TimeConverterFmBinding((RelativeLayout) rootView, btnLCMFr, btnLCMTo, btnMenu,
          btnReload, btnSCMFr, btnSCMTo, btnSCYFr, btnSCYTo, btnSelect, ltHeader, numPadView,
          ttvConvertedTime, ttvSourceTime, txtComment);
    }
    // getResourceName renders the id as package:type/entry, so the failure names the missing view
    // instead of printing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
