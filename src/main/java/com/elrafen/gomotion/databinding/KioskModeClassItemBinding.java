/*
 * Binds the kiosk_mode_class_item layout: a LinearLayout root with eight required children, among
 * them a button, a divider, a RelativeLayout container, a RippleView and four text views. Both
 * inflate overloads finish in bind, which resolves the children by ID in a fixed order. It returns
 * an instance only when all of them exist and otherwise throws an exception naming the first
 * missing ID. The fields are public and final, so callers read the children directly, while the
 * root is reached only through getRoot.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.sestudio.ui.views.RippleView;

public final class KioskModeClassItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODButton btnStatus;

  @NonNull
  public final View dividerView;

  @NonNull
  public final RelativeLayout llClassCalendar;

  @NonNull
  public final RippleView rippleView;

  @NonNull
  public final ODTextView txtCanNotEdit;

  @NonNull
  public final ODTextView txtStartTime;

  @NonNull
  public final ODTextView txtState;

  @NonNull
  public final ODTextView txtTitleClass;

  private KioskModeClassItemBinding(@NonNull LinearLayout rootView, @NonNull ODButton btnStatus,
      @NonNull View dividerView, @NonNull RelativeLayout llClassCalendar,
      @NonNull RippleView rippleView, @NonNull ODTextView txtCanNotEdit,
      @NonNull ODTextView txtStartTime, @NonNull ODTextView txtState,
      @NonNull ODTextView txtTitleClass) {
    this.rootView = rootView;
    this.btnStatus = btnStatus;
    this.dividerView = dividerView;
    this.llClassCalendar = llClassCalendar;
    this.rippleView = rippleView;
    this.txtCanNotEdit = txtCanNotEdit;
    this.txtStartTime = txtStartTime;
    this.txtState = txtState;
    this.txtTitleClass = txtTitleClass;
  }

  /**
   * getRoot narrows the interface's View return type to LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KioskModeClassItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes from the XML are not turned into layout
    // params, and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KioskModeClassItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while parent still shapes the layout
    // params. The manual addView below then attaches only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.kiosk_mode_class_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KioskModeClassItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in declaration order and each one overwrites id first. So when, say, txt_state
    // is absent, the message names txt_state even if txt_title_class is missing too.
    missingId: {
      id = R.id.btn_status;
      ODButton btnStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnStatus == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.ll_class_calendar;
      RelativeLayout llClassCalendar = ViewBindings.findChildViewById(rootView, id);
      if (llClassCalendar == null) {
        break missingId;
      }

      id = R.id.rippleView;
      RippleView rippleView = ViewBindings.findChildViewById(rootView, id);
      if (rippleView == null) {
        break missingId;
      }

      id = R.id.txt_can_not_edit;
      ODTextView txtCanNotEdit = ViewBindings.findChildViewById(rootView, id);
      if (txtCanNotEdit == null) {
        break missingId;
      }

      id = R.id.txt_start_time;
      ODTextView txtStartTime = ViewBindings.findChildViewById(rootView, id);
      if (txtStartTime == null) {
        break missingId;
      }

      id = R.id.txt_state;
      ODTextView txtState = ViewBindings.findChildViewById(rootView, id);
      if (txtState == null) {
        break missingId;
      }

      id = R.id.txt_title_class;
      ODTextView txtTitleClass = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleClass == null) {
        break missingId;
      }

      return new KioskModeClassItemBinding((LinearLayout) rootView, btnStatus, dividerView,
          llClassCalendar, rippleView, txtCanNotEdit, txtStartTime, txtState, txtTitleClass);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the
    // NullPointerException message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
