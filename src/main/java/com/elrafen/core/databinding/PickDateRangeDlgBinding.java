/*
 * Exposes the nine child views of the pick_date_range_dlg layout as typed, non-null fields over a
 * RelativeLayout root. inflate builds the tree and then calls bind, the single place where lookups
 * happen. bind finds each child by id and stops with an exception at the first one absent, so no
 * instance is ever partly filled. The views are only referenced here. No behavior or listeners are
 * attached.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Its fields are final and set only by the constructor, so one instance always points at the same
 * views.
 */
public final class PickDateRangeDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnDone;

  @NonNull
  public final LinearLayout btnEndDate;

  @NonNull
  public final LinearLayout btnStartDate;

  @NonNull
  public final LinearLayout content;

  /**
   * Typed ImageButton. The layout must declare this type, or a subclass of it, under this id, or
   * the cast in bind fails.
   */
  @NonNull
  public final ImageButton endDateClear;

  @NonNull
  public final ImageButton startDateClear;

  @NonNull
  public final ODTextView txtEndDate;

  @NonNull
  public final ODTextView txtStartDate;

  /**
   * Reachable only through bind, which passes arguments it has already null-checked.
   */
  private PickDateRangeDlgBinding(@NonNull RelativeLayout rootView, @NonNull ODButton btnCancel,
      @NonNull ODButton btnDone, @NonNull LinearLayout btnEndDate,
      @NonNull LinearLayout btnStartDate, @NonNull LinearLayout content,
      @NonNull ImageButton endDateClear, @NonNull ImageButton startDateClear,
      @NonNull ODTextView txtEndDate, @NonNull ODTextView txtStartDate) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.btnEndDate = btnEndDate;
    this.btnStartDate = btnStartDate;
    this.content = content;
    this.endDateClear = endDateClear;
    this.startDateClear = startDateClear;
    this.txtEndDate = txtEndDate;
    this.txtStartDate = txtStartDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickDateRangeDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent only to build the root's LayoutParams, with attachToRoot false, so
   * root is the layout itself. When attachToParent is true, parent must be non-null for addView.
   */
  @NonNull
  public static PickDateRangeDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pick_date_range_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow a fixed order, btnCancel through txtStartDate. The first id that is not found
   * is the one reported.
   */
  @NonNull
  public static PickDateRangeDlgBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A null lookup breaks out of this block with id set to that lookup's id, skipping the
    // constructor call.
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

      id = R.id.endDateClear;
      ImageButton endDateClear = ViewBindings.findChildViewById(rootView, id);
      if (endDateClear == null) {
        break missingId;
      }

      id = R.id.startDateClear;
      ImageButton startDateClear = ViewBindings.findChildViewById(rootView, id);
      if (startDateClear == null) {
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

      // Reached only after all nine children are found. The root cast throws ClassCastException if
      // the bound view is not a RelativeLayout.
      return new PickDateRangeDlgBinding((RelativeLayout) rootView, btnCancel, btnDone, btnEndDate,
          btnStartDate, content, endDateClear, startDateClear, txtEndDate, txtStartDate);
    }
    // Example: if btnEndDate is absent, id is R.id.btnEndDate at the break, and the message ends
    // with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
