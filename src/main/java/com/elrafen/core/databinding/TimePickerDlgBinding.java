/*
 * Gives typed access to the views of the time_picker_dlg layout. Both inflate overloads end in
 * bind, which looks up each required child by id in a fixed order. It then either builds the
 * binding through the private constructor or throws an exception naming the first id it could not
 * find. Every field is final and set once, so a binding stays tied to the one view tree it was
 * built from.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class TimePickerDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnSelect;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ODTextView lblTitle;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final NumberPicker pckHours;

  @NonNull
  public final NumberPicker pckMinutes;

  @NonNull
  public final NumberPicker pckPercentages;

  @NonNull
  public final NumberPicker pckSeconds;

  @NonNull
  public final TimePicker timePicker;

  private TimePickerDlgBinding(@NonNull RelativeLayout rootView, @NonNull ODButton btnCancel,
      @NonNull ODButton btnSelect, @NonNull LinearLayout content, @NonNull ODTextView lblTitle,
      @NonNull LinearLayout ltHeader, @NonNull NumberPicker pckHours,
      @NonNull NumberPicker pckMinutes, @NonNull NumberPicker pckPercentages,
      @NonNull NumberPicker pckSeconds, @NonNull TimePicker timePicker) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSelect = btnSelect;
    this.content = content;
    this.lblTitle = lblTitle;
    this.ltHeader = ltHeader;
    this.pckHours = pckHours;
    this.pckMinutes = pckMinutes;
    this.pckPercentages = pckPercentages;
    this.pckSeconds = pckSeconds;
    this.timePicker = timePicker;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimePickerDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the new view detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimePickerDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so the call returns the inflated root itself rather than
    // the parent, which is used here only for layout params.
    View root = inflater.inflate(R.layout.time_picker_dlg, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimePickerDlgBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The lookups run in field order, so the earliest absent view is the one reported: with
    // btnCancel found and btnSelect missing, id still holds R.id.btnSelect at the break, whatever
    // later views are also missing.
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

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.lblTitle;
      ODTextView lblTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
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

      id = R.id.pckPercentages;
      NumberPicker pckPercentages = ViewBindings.findChildViewById(rootView, id);
      if (pckPercentages == null) {
        break missingId;
      }

      id = R.id.pckSeconds;
      NumberPicker pckSeconds = ViewBindings.findChildViewById(rootView, id);
      if (pckSeconds == null) {
        break missingId;
      }

      id = R.id.timePicker;
      TimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast throws ClassCastException if the
      // given root is not a RelativeLayout.
      return new TimePickerDlgBinding((RelativeLayout) rootView, btnCancel, btnSelect, content,
          lblTitle, ltHeader, pckHours, pckMinutes, pckPercentages, pckSeconds, timePicker);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message ends
    // in id/btnSelect rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
