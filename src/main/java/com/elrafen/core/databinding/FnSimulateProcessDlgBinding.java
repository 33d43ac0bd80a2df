/*
 * Binds the fn_simulate_process_dlg layout, rooted at a LinearLayout, to six children: two
 * ODButtons, two LinearLayouts, a DatePicker and a RadioButton. inflate creates the layout and
 * calls bind, which finds each child by id in order and throws on the first one missing, so every
 * field of a binding is set.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;

public final class FnSimulateProcessDlgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnDone;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final LinearLayout listRadio;

  @NonNull
  public final RadioButton radioSpecificDay;

  private FnSimulateProcessDlgBinding(@NonNull LinearLayout rootView, @NonNull ODButton btnCancel,
      @NonNull ODButton btnDone, @NonNull LinearLayout content, @NonNull DatePicker datePicker,
      @NonNull LinearLayout listRadio, @NonNull RadioButton radioSpecificDay) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.content = content;
    this.datePicker = datePicker;
    this.listRadio = listRadio;
    this.radioSpecificDay = radioSpecificDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FnSimulateProcessDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is built without a container's layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FnSimulateProcessDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the dialog root; with true inflate would return parent
    // instead.
    View root = inflater.inflate(R.layout.fn_simulate_process_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FnSimulateProcessDlgBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the throw below can name it.
    int id;
    missingId: {
      id = R.id.btnCancel;
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      ODButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.datePicker;
      // A view with this id that is not a DatePicker makes the cast on assignment throw
      // ClassCastException.
      DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.listRadio;
      LinearLayout listRadio = ViewBindings.findChildViewById(rootView, id);
      if (listRadio == null) {
        break missingId;
      }

      id = R.id.radioSpecificDay;
      // Last lookup; if only this view is absent, all five earlier ones were found and the message
      // names radioSpecificDay.
      RadioButton radioSpecificDay = ViewBindings.findChildViewById(rootView, id);
      if (radioSpecificDay == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root, or it throws ClassCastException.
      return new FnSimulateProcessDlgBinding((LinearLayout) rootView, btnCancel, btnDone, content,
          datePicker, listRadio, radioSpecificDay);
    }
    // The message carries the full resource name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
