/*
 * Wraps one inflated view tree in an object with a final, typed field for each of nineteen child
 * views plus the root, so callers reach them without repeated lookups. Both inflate overloads end
 * in bind, which finds each child by resource id in a fixed order and either builds the binding or
 * throws, naming the first id it could not find. The root must be a RelativeLayout and each found
 * view must match its field type, or a cast fails. Instances cannot change once built and come
 * only from inflate or bind.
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
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class RunMeetHeatLaneDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnAssign;

  /**
   * Typed as RelativeLayout rather than a button class, so callers attach click handling through
   * the plain View API.
   */
  @NonNull
  public final RelativeLayout btnDelete;

  @NonNull
  public final ODButton buttonCancel;

  @NonNull
  public final LinearLayout content;

  /**
   * Typed only as View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View icnClear;

  /**
   * lbl0 through lbl9 are ten separate fields, not an array; code that walks them in sequence must
   * name each one.
   */
  @NonNull
  public final ODTextView lbl0;

  @NonNull
  public final ODTextView lbl1;

  @NonNull
  public final ODTextView lbl2;

  @NonNull
  public final ODTextView lbl3;

  @NonNull
  public final ODTextView lbl4;

  @NonNull
  public final ODTextView lbl5;

  @NonNull
  public final ODTextView lbl6;

  @NonNull
  public final ODTextView lbl7;

  @NonNull
  public final ODTextView lbl8;

  @NonNull
  public final ODTextView lbl9;

  @NonNull
  public final ODTextView lblNext;

  @NonNull
  public final ODTextView txtHeader;

  @NonNull
  public final ODTextView txtHeat;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Private so every instance comes from bind, which has already checked each argument; fields can
   * then be read without null checks.
   */
  private RunMeetHeatLaneDlgBinding(@NonNull RelativeLayout rootView, @NonNull ODButton btnAssign,
      @NonNull RelativeLayout btnDelete, @NonNull ODButton buttonCancel,
      @NonNull LinearLayout content, @NonNull View icnClear, @NonNull ODTextView lbl0,
      @NonNull ODTextView lbl1, @NonNull ODTextView lbl2, @NonNull ODTextView lbl3,
      @NonNull ODTextView lbl4, @NonNull ODTextView lbl5, @NonNull ODTextView lbl6,
      @NonNull ODTextView lbl7, @NonNull ODTextView lbl8, @NonNull ODTextView lbl9,
      @NonNull ODTextView lblNext, @NonNull ODTextView txtHeader, @NonNull ODTextView txtHeat,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnAssign = btnAssign;
    this.btnDelete = btnDelete;
    this.buttonCancel = buttonCancel;
    this.content = content;
    this.icnClear = icnClear;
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
    this.lblNext = lblNext;
    this.txtHeader = txtHeader;
    this.txtHeat = txtHeat;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RunMeetHeatLaneDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is left unattached; the
    // caller must add it to a hierarchy to show it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunMeetHeatLaneDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from the parent's type without adding it. It also makes inflate return the inflated root
    // rather than parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.run_meet_heat_lane_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunMeetHeatLaneDlgBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A null from any lookup breaks out of this block, skipping the return and reaching the throw;
    // the constructor runs only when all nineteen are found. The order below decides which id is
    // reported when several are absent.
    missingId: {
      id = R.id.btnAssign;
      // findChildViewById searches below rootView, so an id carried by the root itself would not
      // be found.
      ODButton btnAssign = ViewBindings.findChildViewById(rootView, id);
      if (btnAssign == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      RelativeLayout btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.buttonCancel;
      ODButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.icnClear;
      View icnClear = ViewBindings.findChildViewById(rootView, id);
      if (icnClear == null) {
        break missingId;
      }

      id = R.id.lbl0;
      ODTextView lbl0 = ViewBindings.findChildViewById(rootView, id);
      if (lbl0 == null) {
        break missingId;
      }

      id = R.id.lbl1;
      ODTextView lbl1 = ViewBindings.findChildViewById(rootView, id);
      if (lbl1 == null) {
        break missingId;
      }

      id = R.id.lbl2;
      ODTextView lbl2 = ViewBindings.findChildViewById(rootView, id);
      if (lbl2 == null) {
        break missingId;
      }

      id = R.id.lbl3;
      ODTextView lbl3 = ViewBindings.findChildViewById(rootView, id);
      if (lbl3 == null) {
        break missingId;
      }

      id = R.id.lbl4;
      ODTextView lbl4 = ViewBindings.findChildViewById(rootView, id);
      if (lbl4 == null) {
        break missingId;
      }

      id = R.id.lbl5;
      ODTextView lbl5 = ViewBindings.findChildViewById(rootView, id);
      if (lbl5 == null) {
        break missingId;
      }

      id = R.id.lbl6;
      ODTextView lbl6 = ViewBindings.findChildViewById(rootView, id);
      if (lbl6 == null) {
        break missingId;
      }

      id = R.id.lbl7;
      ODTextView lbl7 = ViewBindings.findChildViewById(rootView, id);
      if (lbl7 == null) {
        break missingId;
      }

      id = R.id.lbl8;
      ODTextView lbl8 = ViewBindings.findChildViewById(rootView, id);
      if (lbl8 == null) {
        break missingId;
      }

      id = R.id.lbl9;
      ODTextView lbl9 = ViewBindings.findChildViewById(rootView, id);
      if (lbl9 == null) {
        break missingId;
      }

      id = R.id.lblNext;
      ODTextView lblNext = ViewBindings.findChildViewById(rootView, id);
      if (lblNext == null) {
        break missingId;
      }

      id = R.id.txtHeader;
      ODTextView txtHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtHeader == null) {
        break missingId;
      }

      id = R.id.txtHeat;
      ODTextView txtHeat = ViewBindings.findChildViewById(rootView, id);
      if (txtHeat == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Assumes the layout's root is a RelativeLayout; any other root throws ClassCastException
      // here, after every lookup has passed.
      return new RunMeetHeatLaneDlgBinding((RelativeLayout) rootView, btnAssign, btnDelete,
          buttonCancel, content, icnClear, lbl0, lbl1, lbl2, lbl3, lbl4, lbl5, lbl6, lbl7, lbl8,
          lbl9, lblNext, txtHeader, txtHeat, txtTitle);
    }
    // getResourceName gives the full name, so a missing txtTitle is reported as
    // <package>:id/txtTitle rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
