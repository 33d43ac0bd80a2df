/*
 * Binds the short_date_picker_dlg layout: a RelativeLayout root holding Cancel and Select
 * ODButtons, a LinearLayout content container, and day, month and year pickers. inflate creates
 * the tree and bind resolves all six children by id, throwing on the first one that is absent. The
 * pickers are the net.simonvt NumberPicker class, not the platform widget, so code that reads or
 * configures them uses that library's API.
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
import com.elrafen.ondeck.ui.widgets.ODButton;

import net.simonvt.numberpicker.NumberPicker;

public final class ShortDatePickerDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnSelect;

  @NonNull
  public final LinearLayout content;

  /**
   * This picker and the next two share one type and are distinguished only by id. A caller that
   * maps them to day, month and year relies on these field names matching the layout ids.
   */
  @NonNull
  public final NumberPicker pckDay;

  @NonNull
  public final NumberPicker pckMonth;

  @NonNull
  public final NumberPicker pckYear;

  private ShortDatePickerDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull ODButton btnCancel, @NonNull ODButton btnSelect, @NonNull LinearLayout content,
      @NonNull NumberPicker pckDay, @NonNull NumberPicker pckMonth, @NonNull NumberPicker pckYear) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSelect = btnSelect;
    this.content = content;
    this.pckDay = pckDay;
    this.pckMonth = pckMonth;
    this.pckYear = pckYear;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShortDatePickerDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShortDatePickerDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent's layout params and added to parent only when
    // attachToParent is true. In that case parent must be non-null.
    View root = inflater.inflate(R.layout.short_date_picker_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShortDatePickerDlgBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    missingId: {
      // Children are resolved in this order: btnCancel, btnSelect, content, pckDay, pckMonth,
      // pckYear. The first failure breaks out, and the rest are not searched.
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

      // This line is reached only when all six children were found. The cast requires the root
      // element of the layout to be a RelativeLayout.
      return new ShortDatePickerDlgBinding((RelativeLayout) rootView, btnCancel, btnSelect, content,
          pckDay, pckMonth, pckYear);
    }
    // Suppose the buttons and content are found but pckDay is missing. Then id is R.id.pckDay, and
    // the thrown message carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
