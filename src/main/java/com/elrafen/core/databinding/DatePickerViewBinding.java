/*
 * Binds the date_picker_view layout: a LinearLayout root with a date picker, hour, minute, date
 * and AM/PM NumberPicker fields, a TimePicker, and Select and Cancel buttons. The inflate
 * overloads inflate without attaching, optionally add the root to a parent, then call bind. bind
 * finds the eight children in field order and builds the binding only if none is missing;
 * otherwise it throws a NullPointerException naming the first absent id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.OnDeckDatePicker;
import com.elrafen.ondeck.ui.widgets.ODButton;

/**
 * Auto-generated ViewBinding for {@link R.layout#date_picker_view}.
 */
public final class DatePickerViewBinding implements ViewBinding {
  /**
   * The LinearLayout root passed to bind and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnSelect;

  @NonNull
  public final OnDeckDatePicker datePicker;

  /**
   * Uses android.widget.NumberPicker. DatePickerDlgBinding binds the same id to a different
   * NumberPicker class, so the two bindings' fields are not interchangeable.
   */
  @NonNull
  public final NumberPicker pckAPM;

  @NonNull
  public final NumberPicker pckDate;

  @NonNull
  public final NumberPicker pckHours;

  @NonNull
  public final NumberPicker pckMinutes;

  @NonNull
  public final TimePicker timePicker;

  /**
   * Only bind calls this, after every lookup returns a view, so no field can be null.
   */
  private DatePickerViewBinding(@NonNull LinearLayout rootView, @NonNull ODButton btnCancel,
      @NonNull ODButton btnSelect, @NonNull OnDeckDatePicker datePicker,
      @NonNull NumberPicker pckAPM, @NonNull NumberPicker pckDate, @NonNull NumberPicker pckHours,
      @NonNull NumberPicker pckMinutes, @NonNull TimePicker timePicker) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSelect = btnSelect;
    this.datePicker = datePicker;
    this.pckAPM = pckAPM;
    this.pckDate = pckDate;
    this.pckHours = pckHours;
    this.pckMinutes = pckMinutes;
    this.timePicker = timePicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatePickerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatePickerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root. Attaching is left to
    // addView, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.date_picker_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatePickerViewBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    // btnCancel is looked up first. If several ids are absent, the first in this order is
    // reported.
    missingId: {
      id = R.id.btnCancel;
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSelect;
      ODButton btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.datePicker;
      OnDeckDatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.pckAPM;
      NumberPicker pckAPM = ViewBindings.findChildViewById(rootView, id);
      if (pckAPM == null) {
        break missingId;
      }

      id = R.id.pckDate;
      NumberPicker pckDate = ViewBindings.findChildViewById(rootView, id);
      if (pckDate == null) {
        break missingId;
      }

      id = R.id.pckHours;
      NumberPicker pckHours = ViewBindings.findChildViewById(rootView, id);
      if (pckHours == null) {
        break missingId;
      }

      id = R.id.pckMinutes;
      NumberPicker pckMinutes = ViewBindings.findChildViewById(rootView, id);
      if (pckMinutes == null) {
        break missingId;
      }

      id = R.id.timePicker;
      TimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      // Reached only when all eight children were found. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new DatePickerViewBinding((LinearLayout) rootView, btnCancel, btnSelect, datePicker,
          pckAPM, pckDate, pckHours, pckMinutes, timePicker);
    }
    // The resource name of the failing id makes the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
