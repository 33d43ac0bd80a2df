/*
 * Holds typed references to the required child views of the add_edit_time_period_dlg layout, so
 * callers reach them without repeated lookups. Both inflate overloads inflate the layout and hand
 * the root to bind. bind finds each child by id in a fixed order and passes them to the private
 * constructor, and it can also wrap a view inflated elsewhere. Every field is final, so an
 * instance stays tied to the one view tree it was built from.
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
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.ui.widgets.ODTwoUnitTimeInputView;

public final class AddEditTimePeriodDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnClone;

  @NonNull
  public final ODButton btnClose;

  @NonNull
  public final ODButton btnDone;

  @NonNull
  public final LinearLayout ltTimeZone;

  @NonNull
  public final MsTextView timeZoneTextView;

  @NonNull
  public final ODTwoUnitTimeInputView txtDuration;

  @NonNull
  public final ODTextView txtEndDate;

  @NonNull
  public final ODTextView txtJobName;

  @NonNull
  public final ODEditText txtPoints;

  @NonNull
  public final ODEditText txtSlots;

  @NonNull
  public final ODTextView txtStartDate;

  @NonNull
  public final ODTextView txtSubTitle;

  @NonNull
  public final RelativeLayout viewEscape;

  /**
   * Called only from bind, after every lookup has succeeded, which is why each argument can be
   * non-null.
   */
  private AddEditTimePeriodDlgBinding(@NonNull RelativeLayout rootView, @NonNull ODButton btnClone,
      @NonNull ODButton btnClose, @NonNull ODButton btnDone, @NonNull LinearLayout ltTimeZone,
      @NonNull MsTextView timeZoneTextView, @NonNull ODTwoUnitTimeInputView txtDuration,
      @NonNull ODTextView txtEndDate, @NonNull ODTextView txtJobName, @NonNull ODEditText txtPoints,
      @NonNull ODEditText txtSlots, @NonNull ODTextView txtStartDate, @NonNull ODTextView txtSubTitle,
      @NonNull RelativeLayout viewEscape) {
    this.rootView = rootView;
    this.btnClone = btnClone;
    this.btnClose = btnClose;
    this.btnDone = btnDone;
    this.ltTimeZone = ltTimeZone;
    this.timeZoneTextView = timeZoneTextView;
    this.txtDuration = txtDuration;
    this.txtEndDate = txtEndDate;
    this.txtJobName = txtJobName;
    this.txtPoints = txtPoints;
    this.txtSlots = txtSlots;
    this.txtStartDate = txtStartDate;
    this.txtSubTitle = txtSubTitle;
    this.viewEscape = viewEscape;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddEditTimePeriodDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddEditTimePeriodDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build layout params for the root; the next step always
    // does the attaching instead. If attachToParent is true, a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.add_edit_time_period_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddEditTimePeriodDlgBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // A lookup that returns null breaks straight to the error path, so only the first missing view
    // in this order is reported. If btnClone and btnDone are both absent, the message names
    // btnClone.
    missingId: {
      id = R.id.btnClone;
      ODButton btnClone = ViewBindings.findChildViewById(rootView, id);
      if (btnClone == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ODButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnDone;
      ODButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.ltTimeZone;
      LinearLayout ltTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (ltTimeZone == null) {
        break missingId;
      }

      id = R.id.timeZoneTextView;
      MsTextView timeZoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneTextView == null) {
        break missingId;
      }

      id = R.id.txtDuration;
      ODTwoUnitTimeInputView txtDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtDuration == null) {
        break missingId;
      }

      id = R.id.txtEndDate;
      ODTextView txtEndDate = ViewBindings.findChildViewById(rootView, id);
      if (txtEndDate == null) {
        break missingId;
      }

      id = R.id.txtJobName;
      ODTextView txtJobName = ViewBindings.findChildViewById(rootView, id);
      if (txtJobName == null) {
        break missingId;
      }

      id = R.id.txtPoints;
      ODEditText txtPoints = ViewBindings.findChildViewById(rootView, id);
      if (txtPoints == null) {
        break missingId;
      }

      id = R.id.txtSlots;
      ODEditText txtSlots = ViewBindings.findChildViewById(rootView, id);
      if (txtSlots == null) {
        break missingId;
      }

      id = R.id.txtStartDate;
      ODTextView txtStartDate = ViewBindings.findChildViewById(rootView, id);
      if (txtStartDate == null) {
        break missingId;
      }

      id = R.id.txtSubTitle;
      ODTextView txtSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubTitle == null) {
        break missingId;
      }

      // This cast, like the one in the constructor call, throws ClassCastException rather than the
      // missing-view error if the layout root is not a RelativeLayout.
      RelativeLayout viewEscape = (RelativeLayout) rootView;

      return new AddEditTimePeriodDlgBinding((RelativeLayout) rootView, btnClone, btnClose, btnDone,
          ltTimeZone, timeZoneTextView, txtDuration, txtEndDate, txtJobName, txtPoints, txtSlots,
          txtStartDate, txtSubTitle, viewEscape);
    }
    // Reached only by a break. getResourceName turns the numeric id into a readable name of the
    // form package:id/entry, so a missing txtSlots gives a message ending in id/txtSlots.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
