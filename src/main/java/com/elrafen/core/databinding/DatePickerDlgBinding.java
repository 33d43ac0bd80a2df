/*
 * Binds the date_picker_dlg layout: a RelativeLayout root with a header, a content area, a date
 * picker, four NumberPicker columns, a TimePicker and Select and Cancel buttons. Both inflate
 * overloads end in bind. bind resolves all eleven children in field order and hands them to the
 * private constructor, throwing a NullPointerException that names the first missing id. Its
 * NumberPicker fields come from net.simonvt.numberpicker, while DatePickerViewBinding uses the
 * platform NumberPicker under the same ids.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.OnDeckDatePicker;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

import net.simonvt.numberpicker.NumberPicker;

/**
 * Auto-generated ViewBinding for {@link R.layout#date_picker_dlg}.
 */
public final class DatePickerDlgBinding implements ViewBinding {
  /**
   * The RelativeLayout root from bind, returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnSelect;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final OnDeckDatePicker datePicker;

  @NonNull
  public final ODTextView lblTitle;

  @NonNull
  public final LinearLayout ltHeader;

  /**
   * The net.simonvt NumberPicker, not android.widget.NumberPicker, so code shared with
   * DatePickerViewBinding cannot pass these fields where the platform type is expected.
   */
  @NonNull
  public final NumberPicker pckAPM;

  @NonNull
  public final NumberPicker pckDate;

  @NonNull
  public final NumberPicker pckHours;

  @NonNull
  public final NumberPicker pckMinutes;

  /**
   * The platform TimePicker is bound alongside the hour, minute and AM/PM NumberPicker fields.
   * Both sets of views exist in the layout at once.
   */
  @NonNull
  public final TimePicker timePicker;

  /**
   * Private, and called only from bind once all eleven lookups succeed, so every field is
   * non-null.
   */
  private DatePickerDlgBinding(@NonNull RelativeLayout rootView, @NonNull ODButton btnCancel,
      @NonNull ODButton btnSelect, @NonNull LinearLayout content,
      @NonNull OnDeckDatePicker datePicker, @NonNull ODTextView lblTitle,
      @NonNull LinearLayout ltHeader, @NonNull NumberPicker pckAPM, @NonNull NumberPicker pckDate,
      @NonNull NumberPicker pckHours, @NonNull NumberPicker pckMinutes,
      @NonNull TimePicker timePicker) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSelect = btnSelect;
    this.content = content;
    this.datePicker = datePicker;
    this.lblTitle = lblTitle;
    this.ltHeader = ltHeader;
    this.pckAPM = pckAPM;
    this.pckDate = pckDate;
    this.pckHours = pckHours;
    this.pckMinutes = pckMinutes;
    this.timePicker = timePicker;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatePickerDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatePickerDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return this layout's root. If attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.date_picker_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatePickerDlgBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    // The order of these blocks decides which id is reported when several are absent. btnCancel is
    // checked first.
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

      id = R.id.datePicker;
      OnDeckDatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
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

      // The cast requires a RelativeLayout root, or a ClassCastException is thrown.
      return new DatePickerDlgBinding((RelativeLayout) rootView, btnCancel, btnSelect, content,
          datePicker, lblTitle, ltHeader, pckAPM, pckDate, pckHours, pckMinutes, timePicker);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
