/*
 * Binds the short_date_picker_view layout, a LinearLayout root with Cancel and Select ODButtons
 * and three NumberPicker children for day, month and year. Unlike ShortDatePickerDlgBinding, the
 * pickers here are android.widget.NumberPicker, and there is no content container. Both inflate
 * paths end in bind, which resolves every child by id or throws.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;

public final class ShortDatePickerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnSelect;

  /**
   * The three pickers have the same type, so only their ids, matched in bind, decide which field
   * is the day, month or year.
   */
  @NonNull
  public final NumberPicker pckDay;

  @NonNull
  public final NumberPicker pckMonth;

  @NonNull
  public final NumberPicker pckYear;

  private ShortDatePickerViewBinding(@NonNull LinearLayout rootView,
      @NonNull ODButton btnCancel, @NonNull ODButton btnSelect, @NonNull NumberPicker pckDay,
      @NonNull NumberPicker pckMonth, @NonNull NumberPicker pckYear) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSelect = btnSelect;
    this.pckDay = pckDay;
    this.pckMonth = pckMonth;
    this.pckYear = pckYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShortDatePickerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShortDatePickerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives matching layout params without attaching. Attaching is left
    // to the check below, so the root is added to parent at most once.
    View root = inflater.inflate(R.layout.short_date_picker_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShortDatePickerViewBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    missingId: {
      // The order is btnCancel, btnSelect, pckDay, pckMonth, pckYear. A missing view stops the
      // chain at that point.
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

      id = R.id.pckDay;
      NumberPicker pckDay = ViewBindings.findChildViewById(rootView, id);
      if (pckDay == null) {
        break missingId;
      }

      id = R.id.pckMonth;
      NumberPicker pckMonth = ViewBindings.findChildViewById(rootView, id);
      if (pckMonth == null) {
        break missingId;
      }

      id = R.id.pckYear;
      NumberPicker pckYear = ViewBindings.findChildViewById(rootView, id);
      if (pckYear == null) {
        break missingId;
      }

      // This line is reached only after five successful lookups. The root element must be a
      // LinearLayout, or the cast fails.
      return new ShortDatePickerViewBinding((LinearLayout) rootView, btnCancel, btnSelect, pckDay,
          pckMonth, pckYear);
    }
    // If everything up to pckMonth is found but pckYear is not, id is R.id.pckYear. The message
    // then ends with its package:id/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
