/*
 * Binds the attendance settings dialog layout to typed fields. The dialog has a RelativeLayout
 * root and sixteen children, including three buttons, eight radio buttons, two LinearLayouts for
 * in and out, a title and a divider. inflate creates the layout and passes the root to bind. bind
 * looks up each child in order of field name, builds the binding once all are found, or throws
 * naming the first one missing. The binding only holds references, so checked states, grouping and
 * click handling are left to the code that uses it.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

/**
 * The constructor is private, so bind is the only source of instances. Every field is checked for
 * presence before it is set.
 */
public final class AttendanceSettingsDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final GMButton btnHistory;

  @NonNull
  public final GMButton btnOK;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final RadioButton dayView;

  /**
   * listView is a RadioButton, like dayView, weekView and monthView, and not a list widget.
   */
  @NonNull
  public final RadioButton listView;

  @NonNull
  public final LinearLayout llIn;

  @NonNull
  public final LinearLayout llOut;

  @NonNull
  public final RadioButton monthView;

  @NonNull
  public final RadioButton rdoCount;

  @NonNull
  public final RadioButton rdoIn;

  @NonNull
  public final RadioButton rdoOut;

  @NonNull
  public final RadioButton rdoPercent;

  @NonNull
  public final GMTextView txtTitle;

  /**
   * vListViewDivider is a plain View, so it offers only View methods without a cast.
   */
  @NonNull
  public final View vListViewDivider;

  @NonNull
  public final RadioButton weekView;

  private AttendanceSettingsDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull GMButton btnCancel, @NonNull GMButton btnHistory, @NonNull GMButton btnOK,
      @NonNull LinearLayout content, @NonNull RadioButton dayView, @NonNull RadioButton listView,
      @NonNull LinearLayout llIn, @NonNull LinearLayout llOut, @NonNull RadioButton monthView,
      @NonNull RadioButton rdoCount, @NonNull RadioButton rdoIn, @NonNull RadioButton rdoOut,
      @NonNull RadioButton rdoPercent, @NonNull GMTextView txtTitle, @NonNull View vListViewDivider,
      @NonNull RadioButton weekView) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnHistory = btnHistory;
    this.btnOK = btnOK;
    this.content = content;
    this.dayView = dayView;
    this.listView = listView;
    this.llIn = llIn;
    this.llOut = llOut;
    this.monthView = monthView;
    this.rdoCount = rdoCount;
    this.rdoIn = rdoIn;
    this.rdoOut = rdoOut;
    this.rdoPercent = rdoPercent;
    this.txtTitle = txtTitle;
    this.vListViewDivider = vListViewDivider;
    this.weekView = weekView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendanceSettingsDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching. The root gets no container layout
    // parameters until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendanceSettingsDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is held back until after inflation so the returned root is always the dialog
    // layout itself. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.attendance_settings_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendanceSettingsDlgBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the thrown exception.
    int id;
    // The sixteen lookups go from btnCancel to weekView. A null at any step skips every later
    // lookup. For example, if rdoIn is missing, rdoOut and the views after it are never searched.
    missingId: {
      id = R.id.btnCancel;
      GMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnHistory;
      GMButton btnHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnHistory == null) {
        break missingId;
      }

      id = R.id.btnOK;
      GMButton btnOK = ViewBindings.findChildViewById(rootView, id);
      if (btnOK == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dayView;
      RadioButton dayView = ViewBindings.findChildViewById(rootView, id);
      if (dayView == null) {
        break missingId;
      }

      id = R.id.listView;
      RadioButton listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.llIn;
      LinearLayout llIn = ViewBindings.findChildViewById(rootView, id);
      if (llIn == null) {
        break missingId;
      }

      id = R.id.llOut;
      LinearLayout llOut = ViewBindings.findChildViewById(rootView, id);
      if (llOut == null) {
        break missingId;
      }

      id = R.id.monthView;
      RadioButton monthView = ViewBindings.findChildViewById(rootView, id);
      if (monthView == null) {
        break missingId;
      }

      id = R.id.rdoCount;
      RadioButton rdoCount = ViewBindings.findChildViewById(rootView, id);
      if (rdoCount == null) {
        break missingId;
      }

      id = R.id.rdoIn;
      RadioButton rdoIn = ViewBindings.findChildViewById(rootView, id);
      if (rdoIn == null) {
        break missingId;
      }

      id = R.id.rdoOut;
      RadioButton rdoOut = ViewBindings.findChildViewById(rootView, id);
      if (rdoOut == null) {
        break missingId;
      }

      id = R.id.rdoPercent;
      RadioButton rdoPercent = ViewBindings.findChildViewById(rootView, id);
      if (rdoPercent == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.vListViewDivider;
      View vListViewDivider = ViewBindings.findChildViewById(rootView, id);
      if (vListViewDivider == null) {
        break missingId;
      }

      id = R.id.weekView;
      RadioButton weekView = ViewBindings.findChildViewById(rootView, id);
      if (weekView == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root and throws ClassCastException for any other type.
      return new AttendanceSettingsDlgBinding((RelativeLayout) rootView, btnCancel, btnHistory,
          btnOK, content, dayView, listView, llIn, llOut, monthView, rdoCount, rdoIn, rdoOut,
          rdoPercent, txtTitle, vListViewDivider, weekView);
    }
    // Only a failed lookup reaches this point, so id is the missing view's id. getResourceName
    // gives its full name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
