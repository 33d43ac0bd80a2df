/*
 * Binds the pace_calculator_fm layout: a RelativeLayout root with ten ODToggleButtons, an
 * ODIconButton, a plain Button, a header LinearLayout, a NumPadView, three TimeTickerViews and an
 * ObservrableTimeView. Both inflate overloads build the tree and call bind, which checks the
 * eighteen child ids in a fixed order. It constructs the binding only when all of them are
 * present. The fields are final and public, so callers read the views directly from one instance
 * and never look them up again.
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
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODToggleButton;

public final class PaceCalculatorFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The toggle fields are declared in string-sorted order of their ids, so btn25 and btn50 come
   * after btn200. bind checks them in that same order, which decides which id is reported when
   * several are missing.
   */
  @NonNull
  public final ODToggleButton btn100;

  @NonNull
  public final ODToggleButton btn1000;

  @NonNull
  public final ODToggleButton btn1500;

  @NonNull
  public final ODToggleButton btn1650;

  @NonNull
  public final ODToggleButton btn200;

  @NonNull
  public final ODToggleButton btn25;

  @NonNull
  public final ODToggleButton btn400;

  @NonNull
  public final ODToggleButton btn50;

  @NonNull
  public final ODToggleButton btn500;

  @NonNull
  public final ODToggleButton btn800;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final Button btnReload;

  @NonNull
  public final LinearLayout ltHeader;

  /**
   * numPadView and ttvSourceTime use custom view classes. bind assigns whatever view carries their
   * ids to those types, so a layout that declares another class under either id throws
   * ClassCastException in bind.
   */
  @NonNull
  public final NumPadView numPadView;

  @NonNull
  public final TimeTickerView ttvAvg100;

  @NonNull
  public final TimeTickerView ttvAvg25;

  @NonNull
  public final TimeTickerView ttvAvg50;

  @NonNull
  public final ObservrableTimeView ttvSourceTime;

  /**
   * The nineteen parameters follow a fixed order that matches the call in bind. Adding a view
   * means changing the field list, this signature and that call together.
   */
  private PaceCalculatorFmBinding(@NonNull RelativeLayout rootView, @NonNull ODToggleButton btn100,
      @NonNull ODToggleButton btn1000, @NonNull ODToggleButton btn1500,
      @NonNull ODToggleButton btn1650, @NonNull ODToggleButton btn200, @NonNull ODToggleButton btn25,
      @NonNull ODToggleButton btn400, @NonNull ODToggleButton btn50, @NonNull ODToggleButton btn500,
      @NonNull ODToggleButton btn800, @NonNull ODIconButton btnMenu, @NonNull Button btnReload,
      @NonNull LinearLayout ltHeader, @NonNull NumPadView numPadView,
      @NonNull TimeTickerView ttvAvg100, @NonNull TimeTickerView ttvAvg25,
      @NonNull TimeTickerView ttvAvg50, @NonNull ObservrableTimeView ttvSourceTime) {
    this.rootView = rootView;
    this.btn100 = btn100;
    this.btn1000 = btn1000;
    this.btn1500 = btn1500;
    this.btn1650 = btn1650;
    this.btn200 = btn200;
    this.btn25 = btn25;
    this.btn400 = btn400;
    this.btn50 = btn50;
    this.btn500 = btn500;
    this.btn800 = btn800;
    this.btnMenu = btnMenu;
    this.btnReload = btnReload;
    this.ltHeader = ltHeader;
    this.numPadView = numPadView;
    this.ttvAvg100 = ttvAvg100;
    this.ttvAvg25 = ttvAvg25;
    this.ttvAvg50 = ttvAvg50;
    this.ttvSourceTime = ttvSourceTime;
  }

  /**
   * Returns the RelativeLayout root captured at construction; each call gives back the same
   * object.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaceCalculatorFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaceCalculatorFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout params here. Attaching happens in the next
    // step, so the method can return the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.pace_calculator_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaceCalculatorFmBinding bind(@NonNull View rootView) {
    int id;
    // Checks run through the ten toggles, then btnMenu, btnReload, ltHeader, numPadView,
    // ttvAvg100, ttvAvg25, ttvAvg50 and ttvSourceTime. For example, if btnReload is absent, eleven
    // lookups succeed, id is left at R.id.btnReload, and the exception names that resource even if
    // later views are missing too.
    missingId: {
      id = R.id.btn100;
      ODToggleButton btn100 = ViewBindings.findChildViewById(rootView, id);
      if (btn100 == null) {
        break missingId;
      }

      id = R.id.btn1000;
      ODToggleButton btn1000 = ViewBindings.findChildViewById(rootView, id);
      if (btn1000 == null) {
        break missingId;
      }

      id = R.id.btn1500;
      ODToggleButton btn1500 = ViewBindings.findChildViewById(rootView, id);
      if (btn1500 == null) {
        break missingId;
      }

      id = R.id.btn1650;
      ODToggleButton btn1650 = ViewBindings.findChildViewById(rootView, id);
      if (btn1650 == null) {
        break missingId;
      }

      id = R.id.btn200;
      ODToggleButton btn200 = ViewBindings.findChildViewById(rootView, id);
      if (btn200 == null) {
        break missingId;
      }

      id = R.id.btn25;
      ODToggleButton btn25 = ViewBindings.findChildViewById(rootView, id);
      if (btn25 == null) {
        break missingId;
      }

      id = R.id.btn400;
      ODToggleButton btn400 = ViewBindings.findChildViewById(rootView, id);
      if (btn400 == null) {
        break missingId;
      }

      id = R.id.btn50;
      ODToggleButton btn50 = ViewBindings.findChildViewById(rootView, id);
      if (btn50 == null) {
        break missingId;
      }

      id = R.id.btn500;
      ODToggleButton btn500 = ViewBindings.findChildViewById(rootView, id);
      if (btn500 == null) {
        break missingId;
      }

      id = R.id.btn800;
      ODToggleButton btn800 = ViewBindings.findChildViewById(rootView, id);
      if (btn800 == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnReload;
      Button btnReload = ViewBindings.findChildViewById(rootView, id);
      if (btnReload == null) {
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

      id = R.id.ttvAvg100;
      TimeTickerView ttvAvg100 = ViewBindings.findChildViewById(rootView, id);
      if (ttvAvg100 == null) {
        break missingId;
      }

      id = R.id.ttvAvg25;
      TimeTickerView ttvAvg25 = ViewBindings.findChildViewById(rootView, id);
      if (ttvAvg25 == null) {
        break missingId;
      }

      id = R.id.ttvAvg50;
      TimeTickerView ttvAvg50 = ViewBindings.findChildViewById(rootView, id);
      if (ttvAvg50 == null) {
        break missingId;
      }

      id = R.id.ttvSourceTime;
      ObservrableTimeView ttvSourceTime = ViewBindings.findChildViewById(rootView, id);
      if (ttvSourceTime == null) {
        break missingId;
      }

      // Every local is non-null at this point. The cast assumes the layout's top element is a
      // RelativeLayout, matching the return type of getRoot.
      return new PaceCalculatorFmBinding((RelativeLayout) rootView, btn100, btn1000, btn1500,
          btn1650, btn200, btn25, btn400, btn50, btn500, btn800, btnMenu, btnReload, ltHeader,
          numPadView, ttvAvg100, ttvAvg25, ttvAvg50, ttvSourceTime);
    }
    // Reached only through a break. id holds the last value assigned in the block, which belongs
    // to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
