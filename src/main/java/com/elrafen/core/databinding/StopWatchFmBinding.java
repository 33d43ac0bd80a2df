/*
 * Holds typed references to the root and eight id-tagged children of the stop_watch_fm layout,
 * including two ClockView instances and a TimeTickerView. inflate produces the view tree and
 * passes its root to bind, which checks the eight ids one by one and builds the instance only if
 * all of them resolve. The first unresolved id stops binding with an exception naming it, so the
 * public fields are never null once an instance exists.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.cooltools.stopwatch.ClockView;
import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.controls.GMImageButton;
import com.elrafen.ondeck.ui.views.TimeTickerView;

public final class StopWatchFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMImageButton btnUnifiedReset;

  @NonNull
  public final GMButton btnUnifiedStart;

  /**
   * clockView1 and clockView2 share one type and differ only by id, so swapping the ids in the
   * layout would swap these fields without any error.
   */
  @NonNull
  public final ClockView clockView1;

  @NonNull
  public final ClockView clockView2;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltUnifiedMode;

  /**
   * Plain View, so callers get only View methods on it without casting.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TimeTickerView ttvUnifiedRunningTime;

  /**
   * Private; bind passes the eight children in field order once every lookup has succeeded.
   */
  private StopWatchFmBinding(@NonNull RelativeLayout rootView,
      @NonNull GMImageButton btnUnifiedReset, @NonNull GMButton btnUnifiedStart,
      @NonNull ClockView clockView1, @NonNull ClockView clockView2,
      @NonNull LinearLayout ltHeader, @NonNull LinearLayout ltUnifiedMode,
      @NonNull View separator, @NonNull TimeTickerView ttvUnifiedRunningTime) {
    this.rootView = rootView;
    this.btnUnifiedReset = btnUnifiedReset;
    this.btnUnifiedStart = btnUnifiedStart;
    this.clockView1 = clockView1;
    this.clockView2 = clockView2;
    this.ltHeader = ltHeader;
    this.ltUnifiedMode = ltUnifiedMode;
    this.separator = separator;
    this.ttvUnifiedRunningTime = ttvUnifiedRunningTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopWatchFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the root detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopWatchFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false so the call returns the inflated root itself; attaching
    // happens next and needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.stop_watch_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopWatchFmBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.btnUnifiedReset;
      GMImageButton btnUnifiedReset = ViewBindings.findChildViewById(rootView, id);
      if (btnUnifiedReset == null) {
        break missingId;
      }

      id = R.id.btnUnifiedStart;
      GMButton btnUnifiedStart = ViewBindings.findChildViewById(rootView, id);
      if (btnUnifiedStart == null) {
        break missingId;
      }

      id = R.id.clockView1;
      ClockView clockView1 = ViewBindings.findChildViewById(rootView, id);
      if (clockView1 == null) {
        break missingId;
      }

      id = R.id.clockView2;
      ClockView clockView2 = ViewBindings.findChildViewById(rootView, id);
      if (clockView2 == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltUnifiedMode;
      LinearLayout ltUnifiedMode = ViewBindings.findChildViewById(rootView, id);
      if (ltUnifiedMode == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.ttvUnifiedRunningTime;
      TimeTickerView ttvUnifiedRunningTime = ViewBindings.findChildViewById(rootView, id);
      if (ttvUnifiedRunningTime == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if bind was given a tree with
      // another root type.
      return new StopWatchFmBinding((RelativeLayout) rootView, btnUnifiedReset, btnUnifiedStart,
          clockView1, clockView2, ltHeader, ltUnifiedMode, separator, ttvUnifiedRunningTime);
    }
    // Reached only by a break with id at the failed lookup; for example, if the two buttons and
    // two clocks resolve but ltHeader does not, the message names the ltHeader entry and
    // ltUnifiedMode onward are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
