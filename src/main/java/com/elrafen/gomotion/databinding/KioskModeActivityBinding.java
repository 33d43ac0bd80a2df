/*
 * Holds the views of the kiosk_mode_activity layout: a FrameLayout root with four ODButtons, a
 * KioskClassCalendarView, a nested FrameLayout and four ODTextViews. Both inflate overloads end in
 * bind, which finds the ten children by ID in a fixed order and builds the binding through the
 * private constructor. A child that cannot be found ends bind with a NullPointerException naming
 * it, so every child field of a returned binding refers to a found view.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.sestudio.ui.views.KioskClassCalendarView;

public final class KioskModeActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnCheckIn;

  @NonNull
  public final ODButton btnDisable;

  @NonNull
  public final ODButton btnTip;

  @NonNull
  public final KioskClassCalendarView kioskClassCalendarView;

  /**
   * This nested FrameLayout is looked up by its own ID rather than taken from the root, which
   * getRoot returns separately.
   */
  @NonNull
  public final FrameLayout touchOutside;

  @NonNull
  public final ODTextView txtAccName;

  @NonNull
  public final ODTextView txtCheckIn;

  @NonNull
  public final ODTextView txtCurrTime;

  @NonNull
  public final ODTextView txtTeamName;

  private KioskModeActivityBinding(@NonNull FrameLayout rootView, @NonNull ODButton btnCancel,
      @NonNull ODButton btnCheckIn, @NonNull ODButton btnDisable, @NonNull ODButton btnTip,
      @NonNull KioskClassCalendarView kioskClassCalendarView, @NonNull FrameLayout touchOutside,
      @NonNull ODTextView txtAccName, @NonNull ODTextView txtCheckIn,
      @NonNull ODTextView txtCurrTime, @NonNull ODTextView txtTeamName) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCheckIn = btnCheckIn;
    this.btnDisable = btnDisable;
    this.btnTip = btnTip;
    this.kioskClassCalendarView = kioskClassCalendarView;
    this.touchOutside = touchOutside;
    this.txtAccName = txtAccName;
    this.txtCheckIn = txtCheckIn;
    this.txtCurrTime = txtCurrTime;
    this.txtTeamName = txtTeamName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KioskModeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // This convenience form uses no parent and does no attaching, so the caller must add getRoot()
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KioskModeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled after inflation rather than passed to the inflater, so bind
    // receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.kiosk_mode_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KioskModeActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds its resource ID.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      // Lookup order decides which ID is reported: if btn_cancel and txt_team_name are both
      // absent, only btn_cancel is named, since bind stops at the first null.
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_check_in;
      ODButton btnCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckIn == null) {
        break missingId;
      }

      id = R.id.btn_disable;
      ODButton btnDisable = ViewBindings.findChildViewById(rootView, id);
      if (btnDisable == null) {
        break missingId;
      }

      id = R.id.btn_tip;
      ODButton btnTip = ViewBindings.findChildViewById(rootView, id);
      if (btnTip == null) {
        break missingId;
      }

      id = R.id.kioskClassCalendarView;
      // The cast to KioskClassCalendarView is implied by the generic lookup, so a view of another
      // type under this ID throws ClassCastException instead of the missing-view
      // NullPointerException.
      KioskClassCalendarView kioskClassCalendarView = ViewBindings.findChildViewById(rootView, id);
      if (kioskClassCalendarView == null) {
        break missingId;
      }

      id = R.id.touch_outside;
      FrameLayout touchOutside = ViewBindings.findChildViewById(rootView, id);
      if (touchOutside == null) {
        break missingId;
      }

      id = R.id.txt_acc_name;
      ODTextView txtAccName = ViewBindings.findChildViewById(rootView, id);
      if (txtAccName == null) {
        break missingId;
      }

      id = R.id.txt_check_in;
      ODTextView txtCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (txtCheckIn == null) {
        break missingId;
      }

      id = R.id.txt_curr_time;
      ODTextView txtCurrTime = ViewBindings.findChildViewById(rootView, id);
      if (txtCurrTime == null) {
        break missingId;
      }

      id = R.id.txt_team_name;
      ODTextView txtTeamName = ViewBindings.findChildViewById(rootView, id);
      if (txtTeamName == null) {
        break missingId;
      }

      // The FrameLayout cast of the root happens only here, after all ten lookups, so a different
      // root type fails late with ClassCastException.
      return new KioskModeActivityBinding((FrameLayout) rootView, btnCancel, btnCheckIn, btnDisable,
          btnTip, kioskClassCalendarView, touchOutside, txtAccName, txtCheckIn, txtCurrTime,
          txtTeamName);
    }
    // id holds the constant of the lookup that failed, and getResourceName gives its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
