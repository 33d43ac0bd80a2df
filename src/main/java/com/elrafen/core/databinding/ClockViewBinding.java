/*
 * Binds the clock_view layout, rooted in a LinearLayout, to eight child views: three GMButtons, a
 * GMImageButton, a RecyclerView, a plain separator View, a TimeTickerView and a GMTextView. Either
 * inflate overload creates the layout and passes its root to bind. bind looks up each child by ID
 * in order and stops at the first absent one with a NullPointerException naming it. The binding
 * only holds references; it sets no listeners, values or adapters on these widgets.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.controls.GMImageButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.views.TimeTickerView;

public final class ClockViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton btnLap;

  @NonNull
  public final GMImageButton btnReset;

  @NonNull
  public final GMButton btnStart;

  @NonNull
  public final GMButton btnUndoLap;

  /**
   * Bound without an adapter or layout manager; whoever uses the binding must supply both before
   * the list can show items.
   */
  @NonNull
  public final RecyclerView lstLapsTime;

  /**
   * Held as a plain View, so any view class under this ID binds without a type check.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TimeTickerView ttvRunningTime;

  @NonNull
  public final GMTextView txtTotalTime;

  private ClockViewBinding(@NonNull LinearLayout rootView, @NonNull GMButton btnLap,
      @NonNull GMImageButton btnReset, @NonNull GMButton btnStart, @NonNull GMButton btnUndoLap,
      @NonNull RecyclerView lstLapsTime, @NonNull View separator,
      @NonNull TimeTickerView ttvRunningTime, @NonNull GMTextView txtTotalTime) {
    this.rootView = rootView;
    this.btnLap = btnLap;
    this.btnReset = btnReset;
    this.btnStart = btnStart;
    this.btnUndoLap = btnUndoLap;
    this.lstLapsTime = lstLapsTime;
    this.separator = separator;
    this.ttvRunningTime = ttvRunningTime;
    this.txtTotalTime = txtTotalTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClockViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes the parent to the inflater only for LayoutParams and attaches separately, so bind
   * always gets the inflated root; a true attachToParent needs a non-null parent, which is
   * dereferenced.
   */
  @NonNull
  public static ClockViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.clock_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClockViewBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this block past the return, leaving id set to the ID that
    // was not found. For example, if btnUndoLap is absent, the lookups for lstLapsTime and the
    // later views never run.
    missingId: {
      id = R.id.btnLap;
      GMButton btnLap = ViewBindings.findChildViewById(rootView, id);
      if (btnLap == null) {
        break missingId;
      }

      id = R.id.btnReset;
      GMImageButton btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btnStart;
      GMButton btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.btnUndoLap;
      GMButton btnUndoLap = ViewBindings.findChildViewById(rootView, id);
      if (btnUndoLap == null) {
        break missingId;
      }

      id = R.id.lstLapsTime;
      RecyclerView lstLapsTime = ViewBindings.findChildViewById(rootView, id);
      if (lstLapsTime == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.ttvRunningTime;
      TimeTickerView ttvRunningTime = ViewBindings.findChildViewById(rootView, id);
      if (ttvRunningTime == null) {
        break missingId;
      }

      id = R.id.txtTotalTime;
      GMTextView txtTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalTime == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The cast requires the root to be a
      // LinearLayout, and btnLap, btnStart and btnUndoLap share a type, so swapping them here
      // would still compile.
      return new ClockViewBinding((LinearLayout) rootView, btnLap, btnReset, btnStart, btnUndoLap,
          lstLapsTime, separator, ttvRunningTime, txtTotalTime);
    }
    // getResourceName converts the failed ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
