/*
 * Binds the ama_classship_change_time_dlg layout, a LinearLayout root holding two ODButtons, an
 * inner LinearLayout, a DatePicker and an ODTextView. Callers either inflate through the two
 * inflate overloads or bind an existing view directly. Each path resolves the five children by id
 * in a fixed order, and any missing child ends binding with an exception naming it.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class AmaClassshipChangeTimeDlgBinding implements ViewBinding {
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
  public final ODTextView tvTitleName;

  private AmaClassshipChangeTimeDlgBinding(@NonNull LinearLayout rootView,
      @NonNull ODButton btnCancel, @NonNull ODButton btnDone, @NonNull LinearLayout content,
      @NonNull DatePicker datePicker, @NonNull ODTextView tvTitleName) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.content = content;
    this.datePicker = datePicker;
    this.tvTitleName = tvTitleName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmaClassshipChangeTimeDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmaClassshipChangeTimeDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when a parent is given, letting the parent only shape the root's
    // layout params; attaching is decided by the flag below.
    View root = inflater.inflate(R.layout.ama_classship_change_time_dlg, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent is not allowed, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmaClassshipChangeTimeDlgBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block to the exception code; success returns from inside
    // it.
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
      DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.tvTitleName;
      ODTextView tvTitleName = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleName == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed, independent of whether the
      // children were found.
      return new AmaClassshipChangeTimeDlgBinding((LinearLayout) rootView, btnCancel, btnDone,
          content, datePicker, tvTitleName);
    }
    // Example: with every child present except datePicker, id equals R.id.datePicker here, and its
    // resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
