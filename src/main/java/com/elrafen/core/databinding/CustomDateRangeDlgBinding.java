/*
 * Binds the views of the custom_date_range_dlg layout, keeping a typed, non-null reference to each
 * of its 23 required child views under a RelativeLayout root. A caller either inflates the layout
 * through one of the two inflate methods, which both end in bind, or passes an already inflated
 * root straight to bind. bind finds every child in a fixed order and calls the private constructor
 * only after all of them are found, so no instance can hold a missing view. The first absent id
 * stops binding with an exception that names it, and getRoot hands back the root that was bound.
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

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.ui.widgets.ODToggleButton;

public final class CustomDateRangeDlgBinding implements ViewBinding {
  /**
   * The root stays private and is reached only through getRoot, which the ViewBinding interface
   * requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The six toggle buttons and the six txt views below share the same suffixes (14Days, 1Day,
   * 30Days, 7Days, 90Days, All), but this class keeps them as separate fields and never pairs
   * them.
   */
  @NonNull
  public final ODToggleButton btn14Days;

  @NonNull
  public final ODToggleButton btn1Day;

  @NonNull
  public final ODToggleButton btn30Days;

  @NonNull
  public final ODToggleButton btn7Days;

  @NonNull
  public final ODToggleButton btn90Days;

  @NonNull
  public final ODToggleButton btnAll;

  @NonNull
  public final GMButton btnCancelCustom;

  @NonNull
  public final GMButton btnDoneCustom;

  /**
   * btnEndDate and btnStartDate are LinearLayout containers, not button widgets, so a listener set
   * on either applies to the whole container.
   */
  @NonNull
  public final LinearLayout btnEndDate;

  @NonNull
  public final LinearLayout btnStartDate;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ODTextView lblPredefined;

  @NonNull
  public final ODTextView lblTimeZone;

  @NonNull
  public final LinearLayout ltOptions;

  @NonNull
  public final ODTextView titleTextView;

  @NonNull
  public final ODTextView txt14Days;

  @NonNull
  public final ODTextView txt1Day;

  @NonNull
  public final ODTextView txt30Days;

  @NonNull
  public final ODTextView txt7Days;

  @NonNull
  public final ODTextView txt90Days;

  @NonNull
  public final ODTextView txtAll;

  @NonNull
  public final ODTextView txtEndDate;

  @NonNull
  public final ODTextView txtStartDate;

  /**
   * Private, so every instance comes from bind, which has already checked each argument against
   * null; the constructor only stores them.
   */
  private CustomDateRangeDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull ODToggleButton btn14Days, @NonNull ODToggleButton btn1Day,
      @NonNull ODToggleButton btn30Days, @NonNull ODToggleButton btn7Days,
      @NonNull ODToggleButton btn90Days, @NonNull ODToggleButton btnAll,
      @NonNull GMButton btnCancelCustom, @NonNull GMButton btnDoneCustom,
      @NonNull LinearLayout btnEndDate, @NonNull LinearLayout btnStartDate,
      @NonNull LinearLayout content, @NonNull ODTextView lblPredefined,
      @NonNull ODTextView lblTimeZone, @NonNull LinearLayout ltOptions,
      @NonNull ODTextView titleTextView, @NonNull ODTextView txt14Days,
      @NonNull ODTextView txt1Day, @NonNull ODTextView txt30Days, @NonNull ODTextView txt7Days,
      @NonNull ODTextView txt90Days, @NonNull ODTextView txtAll, @NonNull ODTextView txtEndDate,
      @NonNull ODTextView txtStartDate) {
    this.rootView = rootView;
    this.btn14Days = btn14Days;
    this.btn1Day = btn1Day;
    this.btn30Days = btn30Days;
    this.btn7Days = btn7Days;
    this.btn90Days = btn90Days;
    this.btnAll = btnAll;
    this.btnCancelCustom = btnCancelCustom;
    this.btnDoneCustom = btnDoneCustom;
    this.btnEndDate = btnEndDate;
    this.btnStartDate = btnStartDate;
    this.content = content;
    this.lblPredefined = lblPredefined;
    this.lblTimeZone = lblTimeZone;
    this.ltOptions = ltOptions;
    this.titleTextView = titleTextView;
    this.txt14Days = txt14Days;
    this.txt1Day = txt1Day;
    this.txt30Days = txt30Days;
    this.txt7Days = txt7Days;
    this.txt90Days = txt90Days;
    this.txtAll = txtAll;
    this.txtEndDate = txtEndDate;
    this.txtStartDate = txtStartDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout object that was passed to bind.
    return rootView;
  }

  @NonNull
  public static CustomDateRangeDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDateRangeDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it, while false keeps the inflater
    // from attaching the view and makes it return the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.custom_date_range_dlg, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, otherwise this call
      // throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child one after another, and the first null leaves the labelled block
   * with id still set to that lookup. As a result only one missing view is reported even when
   * several are absent. For example, if btn7Days and txtAll were both missing, the message names
   * btn7Days, because it is tried fourth and txtAll twenty-first.
   */
  @NonNull
  public static CustomDateRangeDlgBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // The labelled block lets any failed lookup jump past the constructor call to the error path
    // below without a flag variable.
    missingId: {
      id = R.id.btn14Days;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null when the id is absent, so each result is checked.
      ODToggleButton btn14Days = ViewBindings.findChildViewById(rootView, id);
      if (btn14Days == null) {
        break missingId;
      }

      id = R.id.btn1Day;
      ODToggleButton btn1Day = ViewBindings.findChildViewById(rootView, id);
      if (btn1Day == null) {
        break missingId;
      }

      id = R.id.btn30Days;
      ODToggleButton btn30Days = ViewBindings.findChildViewById(rootView, id);
      if (btn30Days == null) {
        break missingId;
      }

      id = R.id.btn7Days;
      ODToggleButton btn7Days = ViewBindings.findChildViewById(rootView, id);
      if (btn7Days == null) {
        break missingId;
      }

      id = R.id.btn90Days;
      ODToggleButton btn90Days = ViewBindings.findChildViewById(rootView, id);
      if (btn90Days == null) {
        break missingId;
      }

      id = R.id.btnAll;
      ODToggleButton btnAll = ViewBindings.findChildViewById(rootView, id);
      if (btnAll == null) {
        break missingId;
      }

      id = R.id.btnCancelCustom;
      GMButton btnCancelCustom = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelCustom == null) {
        break missingId;
      }

      id = R.id.btnDoneCustom;
      GMButton btnDoneCustom = ViewBindings.findChildViewById(rootView, id);
      if (btnDoneCustom == null) {
        break missingId;
      }

      id = R.id.btnEndDate;
      LinearLayout btnEndDate = ViewBindings.findChildViewById(rootView, id);
      if (btnEndDate == null) {
        break missingId;
      }

      id = R.id.btnStartDate;
      LinearLayout btnStartDate = ViewBindings.findChildViewById(rootView, id);
      if (btnStartDate == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.lblPredefined;
      ODTextView lblPredefined = ViewBindings.findChildViewById(rootView, id);
      if (lblPredefined == null) {
        break missingId;
      }

      id = R.id.lblTimeZone;
      ODTextView lblTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (lblTimeZone == null) {
        break missingId;
      }

      id = R.id.ltOptions;
      LinearLayout ltOptions = ViewBindings.findChildViewById(rootView, id);
      if (ltOptions == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      ODTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.txt14Days;
      ODTextView txt14Days = ViewBindings.findChildViewById(rootView, id);
      if (txt14Days == null) {
        break missingId;
      }

      id = R.id.txt1Day;
      ODTextView txt1Day = ViewBindings.findChildViewById(rootView, id);
      if (txt1Day == null) {
        break missingId;
      }

      id = R.id.txt30Days;
      ODTextView txt30Days = ViewBindings.findChildViewById(rootView, id);
      if (txt30Days == null) {
        break missingId;
      }

      id = R.id.txt7Days;
      ODTextView txt7Days = ViewBindings.findChildViewById(rootView, id);
      if (txt7Days == null) {
        break missingId;
      }

      id = R.id.txt90Days;
      ODTextView txt90Days = ViewBindings.findChildViewById(rootView, id);
      if (txt90Days == null) {
        break missingId;
      }

      id = R.id.txtAll;
      ODTextView txtAll = ViewBindings.findChildViewById(rootView, id);
      if (txtAll == null) {
        break missingId;
      }

      id = R.id.txtEndDate;
      ODTextView txtEndDate = ViewBindings.findChildViewById(rootView, id);
      if (txtEndDate == null) {
        break missingId;
      }

      id = R.id.txtStartDate;
      ODTextView txtStartDate = ViewBindings.findChildViewById(rootView, id);
      if (txtStartDate == null) {
        break missingId;
      }

      // Reached only when all 23 lookups succeed. The cast throws ClassCastException if rootView
      // is not a RelativeLayout, so bind must be given the layout's root view.
      return new CustomDateRangeDlgBinding((RelativeLayout) rootView, btn14Days, btn1Day, btn30Days,
          btn7Days, btn90Days, btnAll, btnCancelCustom, btnDoneCustom, btnEndDate, btnStartDate,
          content, lblPredefined, lblTimeZone, ltOptions, titleTextView, txt14Days, txt1Day,
          txt30Days, txt7Days, txt90Days, txtAll, txtEndDate, txtStartDate);
    }
    // Reached only through a break. id still holds the id of the lookup that failed, and
    // getResourceName turns it into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a missing view fails at bind time rather than later, when
    // a field would first be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
