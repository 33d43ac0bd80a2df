/*
 * Gives typed access to the kiosk_activation_fm layout: a RelativeLayout root holding two Buttons,
 * eleven ODButtons, an ODEditText, an ImageView, two LinearLayouts, a nested RelativeLayout and
 * four ODTextViews. inflate creates the tree and hands its root to bind, which looks up all
 * twenty-two children by ID in declaration order and passes them to the private constructor. The
 * fields are final and fixed once bind returns. If any lookup fails, bind throws
 * NullPointerException with the name of the first missing ID, so callers get either every view or
 * none.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class KioskActivationFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnActivateKioskMode;

  @NonNull
  public final ODButton btnDelete;

  @NonNull
  public final Button btnLearnMore;

  /**
   * This is found by R.id.container like any other child rather than taken from the root, so it is
   * a separate field from rootView even though both are RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ODEditText edKioskPin;

  @NonNull
  public final ImageView imgLogo;

  /**
   * lbl0 through lbl9 are ten separate fields with matching IDs; code that treats them as a group
   * has to list each one, as the constructor and bind do.
   */
  @NonNull
  public final ODButton lbl0;

  @NonNull
  public final ODButton lbl1;

  @NonNull
  public final ODButton lbl2;

  @NonNull
  public final ODButton lbl3;

  @NonNull
  public final ODButton lbl4;

  @NonNull
  public final ODButton lbl5;

  @NonNull
  public final ODButton lbl6;

  @NonNull
  public final ODButton lbl7;

  @NonNull
  public final ODButton lbl8;

  @NonNull
  public final ODButton lbl9;

  @NonNull
  public final LinearLayout llConfirm;

  @NonNull
  public final LinearLayout llReminder;

  @NonNull
  public final ODTextView txtInvalidPin;

  @NonNull
  public final ODTextView txtLocation;

  @NonNull
  public final ODTextView txtTeamName;

  @NonNull
  public final ODTextView yourPin;

  /**
   * The constructor is private, so instances come only from bind, where every argument has already
   * been checked non-null. Its 23 parameters must stay in the same order as the call in bind,
   * since many share the ODButton type and a swap would still compile.
   */
  private KioskActivationFmBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnActivateKioskMode, @NonNull ODButton btnDelete,
      @NonNull Button btnLearnMore, @NonNull RelativeLayout container,
      @NonNull ODEditText edKioskPin, @NonNull ImageView imgLogo, @NonNull ODButton lbl0,
      @NonNull ODButton lbl1, @NonNull ODButton lbl2, @NonNull ODButton lbl3,
      @NonNull ODButton lbl4, @NonNull ODButton lbl5, @NonNull ODButton lbl6,
      @NonNull ODButton lbl7, @NonNull ODButton lbl8, @NonNull ODButton lbl9,
      @NonNull LinearLayout llConfirm, @NonNull LinearLayout llReminder,
      @NonNull ODTextView txtInvalidPin, @NonNull ODTextView txtLocation,
      @NonNull ODTextView txtTeamName, @NonNull ODTextView yourPin) {
    this.rootView = rootView;
    this.btnActivateKioskMode = btnActivateKioskMode;
    this.btnDelete = btnDelete;
    this.btnLearnMore = btnLearnMore;
    this.container = container;
    this.edKioskPin = edKioskPin;
    this.imgLogo = imgLogo;
    this.lbl0 = lbl0;
    this.lbl1 = lbl1;
    this.lbl2 = lbl2;
    this.lbl3 = lbl3;
    this.lbl4 = lbl4;
    this.lbl5 = lbl5;
    this.lbl6 = lbl6;
    this.lbl7 = lbl7;
    this.lbl8 = lbl8;
    this.lbl9 = lbl9;
    this.llConfirm = llConfirm;
    this.llReminder = llReminder;
    this.txtInvalidPin = txtInvalidPin;
    this.txtLocation = txtLocation;
    this.txtTeamName = txtTeamName;
    this.yourPin = yourPin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KioskActivationFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KioskActivationFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, so the inflater always returns the new root; that root is
    // added to parent by hand when requested, and a true flag with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.kiosk_activation_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KioskActivationFmBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds its resource ID.
    int id;
    missingId: {
      // IDs in the layout here are snake_case while fields are camelCase, so
      // btn_activate_kiosk_mode becomes btnActivateKioskMode; renaming the ID in the layout
      // changes the R.id constant this line uses.
      id = R.id.btn_activate_kiosk_mode;
      Button btnActivateKioskMode = ViewBindings.findChildViewById(rootView, id);
      if (btnActivateKioskMode == null) {
        break missingId;
      }

      // btnDelete keeps a camelCase ID, so its constant is R.id.btnDelete; IDs in this layout mix
      // both styles.
      id = R.id.btnDelete;
      ODButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_learn_more;
      Button btnLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnLearnMore == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.ed_kiosk_pin;
      // This is typed as ODEditText, so an element with this ID of another view type causes
      // ClassCastException here rather than the missing-view error below.
      ODEditText edKioskPin = ViewBindings.findChildViewById(rootView, id);
      if (edKioskPin == null) {
        break missingId;
      }

      id = R.id.img_logo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      // The ten lbl lookups run in numeric order; if lbl4 and lbl7 are both missing, the exception
      // names lbl4 and lbl7 is never queried.
      id = R.id.lbl0;
      ODButton lbl0 = ViewBindings.findChildViewById(rootView, id);
      if (lbl0 == null) {
        break missingId;
      }

      id = R.id.lbl1;
      ODButton lbl1 = ViewBindings.findChildViewById(rootView, id);
      if (lbl1 == null) {
        break missingId;
      }

      id = R.id.lbl2;
      ODButton lbl2 = ViewBindings.findChildViewById(rootView, id);
      if (lbl2 == null) {
        break missingId;
      }

      id = R.id.lbl3;
      ODButton lbl3 = ViewBindings.findChildViewById(rootView, id);
      if (lbl3 == null) {
        break missingId;
      }

      id = R.id.lbl4;
      ODButton lbl4 = ViewBindings.findChildViewById(rootView, id);
      if (lbl4 == null) {
        break missingId;
      }

      id = R.id.lbl5;
      ODButton lbl5 = ViewBindings.findChildViewById(rootView, id);
      if (lbl5 == null) {
        break missingId;
      }

      id = R.id.lbl6;
      ODButton lbl6 = ViewBindings.findChildViewById(rootView, id);
      if (lbl6 == null) {
        break missingId;
      }

      id = R.id.lbl7;
      ODButton lbl7 = ViewBindings.findChildViewById(rootView, id);
      if (lbl7 == null) {
        break missingId;
      }

      id = R.id.lbl8;
      ODButton lbl8 = ViewBindings.findChildViewById(rootView, id);
      if (lbl8 == null) {
        break missingId;
      }

      id = R.id.lbl9;
      ODButton lbl9 = ViewBindings.findChildViewById(rootView, id);
      if (lbl9 == null) {
        break missingId;
      }

      id = R.id.ll_confirm;
      LinearLayout llConfirm = ViewBindings.findChildViewById(rootView, id);
      if (llConfirm == null) {
        break missingId;
      }

      id = R.id.ll_reminder;
      LinearLayout llReminder = ViewBindings.findChildViewById(rootView, id);
      if (llReminder == null) {
        break missingId;
      }

      id = R.id.txt_invalid_pin;
      ODTextView txtInvalidPin = ViewBindings.findChildViewById(rootView, id);
      if (txtInvalidPin == null) {
        break missingId;
      }

      id = R.id.txt_location;
      ODTextView txtLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtLocation == null) {
        break missingId;
      }

      id = R.id.txt_team_name;
      ODTextView txtTeamName = ViewBindings.findChildViewById(rootView, id);
      if (txtTeamName == null) {
        break missingId;
      }

      id = R.id.your_pin;
      ODTextView yourPin = ViewBindings.findChildViewById(rootView, id);
      if (yourPin == null) {
        break missingId;
      }

      // Only the root is cast here, after all twenty-two lookups succeed, so a root that is not a
      // RelativeLayout throws ClassCastException at this point.
      return new KioskActivationFmBinding((RelativeLayout) rootView, btnActivateKioskMode, btnDelete,
          btnLearnMore, container, edKioskPin, imgLogo, lbl0, lbl1, lbl2, lbl3, lbl4, lbl5, lbl6,
          lbl7, lbl8, lbl9, llConfirm, llReminder, txtInvalidPin, txtLocation, txtTeamName, yourPin);
    }
    // This is reached only via a break, with id set to the failing lookup; getResourceName expands
    // it to the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
