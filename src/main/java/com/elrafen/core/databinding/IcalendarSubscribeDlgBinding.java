/*
 * Keeps typed references to the views of the icalendar_subscribe_dlg layout. Both inflate
 * overloads inflate the layout and pass its root to bind. bind looks up eight required children,
 * among them two radio buttons and the RadioGroup next to them, and casts the root to
 * LinearLayout. The first id not found stops binding with a NullPointerException, so every
 * constructed instance has all fields set.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class IcalendarSubscribeDlgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnDone;

  @NonNull
  public final ODTextView lblGoogleCalendar;

  @NonNull
  public final ODTextView lblOrgName;

  @NonNull
  public final ODTextView lblOtherCalendar;

  @NonNull
  public final RadioButton rdoGoogle;

  @NonNull
  public final RadioGroup rdoGroup;

  @NonNull
  public final RadioButton rdoOther;

  /**
   * Private, so the only way to get an instance is through bind, and there every argument has
   * already been checked for null.
   */
  private IcalendarSubscribeDlgBinding(@NonNull LinearLayout rootView,
      @NonNull ODButton btnCancel, @NonNull ODButton btnDone,
      @NonNull ODTextView lblGoogleCalendar, @NonNull ODTextView lblOrgName,
      @NonNull ODTextView lblOtherCalendar, @NonNull RadioButton rdoGoogle,
      @NonNull RadioGroup rdoGroup, @NonNull RadioButton rdoOther) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.lblGoogleCalendar = lblGoogleCalendar;
    this.lblOrgName = lblOrgName;
    this.lblOtherCalendar = lblOtherCalendar;
    this.rdoGoogle = rdoGoogle;
    this.rdoGroup = rdoGroup;
    this.rdoOther = rdoOther;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IcalendarSubscribeDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IcalendarSubscribeDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind gets the layout root itself. When attachToParent is true,
    // parent must be non-null, or addView is called on null.
    View root = inflater.inflate(R.layout.icalendar_subscribe_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IcalendarSubscribeDlgBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id for the error message.
    int id;
    // Lookups follow declaration order. For example, with lblOrgName and rdoOther both absent, the
    // message names lblOrgName.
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

      id = R.id.lblGoogleCalendar;
      ODTextView lblGoogleCalendar = ViewBindings.findChildViewById(rootView, id);
      if (lblGoogleCalendar == null) {
        break missingId;
      }

      id = R.id.lblOrgName;
      ODTextView lblOrgName = ViewBindings.findChildViewById(rootView, id);
      if (lblOrgName == null) {
        break missingId;
      }

      id = R.id.lblOtherCalendar;
      ODTextView lblOtherCalendar = ViewBindings.findChildViewById(rootView, id);
      if (lblOtherCalendar == null) {
        break missingId;
      }

      id = R.id.rdoGoogle;
      RadioButton rdoGoogle = ViewBindings.findChildViewById(rootView, id);
      if (rdoGoogle == null) {
        break missingId;
      }

      // The group is looked up by its own id, separately from the buttons, so it must carry that
      // id even if it contains rdoGoogle and rdoOther.
      id = R.id.rdoGroup;
      RadioGroup rdoGroup = ViewBindings.findChildViewById(rootView, id);
      if (rdoGroup == null) {
        break missingId;
      }

      id = R.id.rdoOther;
      RadioButton rdoOther = ViewBindings.findChildViewById(rootView, id);
      if (rdoOther == null) {
        break missingId;
      }

      // Reached only when all eight lookups have succeeded. If the root is not a LinearLayout,
      // this cast throws ClassCastException instead of the NullPointerException below.
      return new IcalendarSubscribeDlgBinding((LinearLayout) rootView, btnCancel, btnDone,
          lblGoogleCalendar, lblOrgName, lblOtherCalendar, rdoGoogle, rdoGroup, rdoOther);
    }
    // id still holds the id of the lookup that broke out, and getResourceName turns it into the
    // full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
