/*
 * Holds typed references to the members_multiple_edit_dlg layout. Its RelativeLayout root contains
 * two buttons, four check boxes, two spinners, a title text and three linear layouts. inflate
 * creates the root and passes it to bind, which resolves each child in order. Every child except
 * ltUSAS is required, so a missing one ends in NullPointerException naming its resource. ltUSAS
 * alone may be null, and code using it must check first.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class MembersMultipleEditDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnDone;

  @NonNull
  public final CheckBox chkHideMember;

  @NonNull
  public final CheckBox chkLocation;

  @NonNull
  public final CheckBox chkNotUSARegistered;

  @NonNull
  public final CheckBox chkRoster;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final Spinner locationSpinner;

  @NonNull
  public final LinearLayout ltStatuses;

  /**
   * The only nullable field. It comes from a lookup whose null result is accepted, so it is null
   * whenever the inflated layout has no ltUSAS view.
   */
  @Nullable
  public final LinearLayout ltUSAS;

  @NonNull
  public final Spinner rosterSpinner;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Private; bind supplies every argument and has checked all of them except ltUSAS for null, so
   * only ltUSAS can arrive here as null.
   */
  private MembersMultipleEditDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull ODButton btnCancel, @NonNull ODButton btnDone, @NonNull CheckBox chkHideMember,
      @NonNull CheckBox chkLocation, @NonNull CheckBox chkNotUSARegistered,
      @NonNull CheckBox chkRoster, @NonNull LinearLayout content, @NonNull Spinner locationSpinner,
      @NonNull LinearLayout ltStatuses, @Nullable LinearLayout ltUSAS, @NonNull Spinner rosterSpinner,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.chkHideMember = chkHideMember;
    this.chkLocation = chkLocation;
    this.chkNotUSARegistered = chkNotUSARegistered;
    this.chkRoster = chkRoster;
    this.content = content;
    this.locationSpinner = locationSpinner;
    this.ltStatuses = ltStatuses;
    this.ltUSAS = ltUSAS;
    this.rosterSpinner = rosterSpinner;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MembersMultipleEditDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent layout params; the
    // caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MembersMultipleEditDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout root itself, which bind casts to
    // RelativeLayout. Attaching happens only through the addView below, and that requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.members_multiple_edit_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MembersMultipleEditDlgBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its ID.
    int id;
    // Each required lookup records its ID in id first, so a break leaves id pointing at the
    // missing view. For example, if chkRoster is absent, the first five lookups succeed and the
    // error names R.id.chkRoster.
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

      id = R.id.chkHideMember;
      CheckBox chkHideMember = ViewBindings.findChildViewById(rootView, id);
      if (chkHideMember == null) {
        break missingId;
      }

      id = R.id.chkLocation;
      CheckBox chkLocation = ViewBindings.findChildViewById(rootView, id);
      if (chkLocation == null) {
        break missingId;
      }

      id = R.id.chkNotUSARegistered;
      CheckBox chkNotUSARegistered = ViewBindings.findChildViewById(rootView, id);
      if (chkNotUSARegistered == null) {
        break missingId;
      }

      id = R.id.chkRoster;
      CheckBox chkRoster = ViewBindings.findChildViewById(rootView, id);
      if (chkRoster == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.locationSpinner;
      Spinner locationSpinner = ViewBindings.findChildViewById(rootView, id);
      if (locationSpinner == null) {
        break missingId;
      }

      id = R.id.ltStatuses;
      LinearLayout ltStatuses = ViewBindings.findChildViewById(rootView, id);
      if (ltStatuses == null) {
        break missingId;
      }

      // Optional: not present in every layout variant.
      LinearLayout ltUSAS = ViewBindings.findChildViewById(rootView, R.id.ltUSAS);

      // The ltUSAS lookup above neither sets id nor checks for null, so its absence never reaches
      // the error path. A failure from here on still reports the right ID because id is reassigned
      // before each required lookup.
      id = R.id.rosterSpinner;
      Spinner rosterSpinner = ViewBindings.findChildViewById(rootView, id);
      if (rosterSpinner == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when every required view was found; ltUSAS is passed on as looked up,
      // possibly null. The cast throws ClassCastException unless the root is a RelativeLayout.
      return new MembersMultipleEditDlgBinding((RelativeLayout) rootView, btnCancel, btnDone,
          chkHideMember, chkLocation, chkNotUSARegistered, chkRoster, content, locationSpinner,
          ltStatuses, ltUSAS, rosterSpinner, txtTitle);
    }
    // Resolves the recorded integer ID to its full resource name so the message identifies the
    // missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
