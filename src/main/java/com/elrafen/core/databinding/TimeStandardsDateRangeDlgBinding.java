/*
 * Binds the views of time_standards_date_range_dlg: a RelativeLayout root with cancel and done
 * buttons, from-year and to-year compound buttons, and a content row. inflate creates the tree
 * from that layout, and bind resolves the five children by id, failing with an exception that
 * names the first one not found.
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
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;

public final class TimeStandardsDateRangeDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * btnCancel and btnDone share the ODButton type, and btnFromYear and btnToYear share
   * ODCompoundButton; only the ids in bind and the constructor's argument order keep each pair
   * apart.
   */
  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnDone;

  @NonNull
  public final ODCompoundButton btnFromYear;

  @NonNull
  public final ODCompoundButton btnToYear;

  @NonNull
  public final LinearLayout content;

  private TimeStandardsDateRangeDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull ODButton btnCancel, @NonNull ODButton btnDone,
      @NonNull ODCompoundButton btnFromYear, @NonNull ODCompoundButton btnToYear,
      @NonNull LinearLayout content) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.btnFromYear = btnFromYear;
    this.btnToYear = btnToYear;
    this.content = content;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeStandardsDateRangeDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null. Otherwise parent only supplies the layout
   * parameters of the new root, and the view stays detached.
   */
  @NonNull
  public static TimeStandardsDateRangeDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.time_standards_date_range_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeStandardsDateRangeDlgBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. With btnCancel and btnDone found but btnFromYear missing,
    // the break leaves id as btnFromYear, which is what the message reports.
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

      id = R.id.btnFromYear;
      ODCompoundButton btnFromYear = ViewBindings.findChildViewById(rootView, id);
      if (btnFromYear == null) {
        break missingId;
      }

      id = R.id.btnToYear;
      ODCompoundButton btnToYear = ViewBindings.findChildViewById(rootView, id);
      if (btnToYear == null) {
        break missingId;
      }

      // content is checked last, so a layout missing both a year button and content reports the
      // year button.
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here.
      return new TimeStandardsDateRangeDlgBinding((RelativeLayout) rootView, btnCancel, btnDone,
          btnFromYear, btnToYear, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
