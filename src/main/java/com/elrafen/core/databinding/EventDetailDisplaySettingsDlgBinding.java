/*
 * Binds the event_detail_display_settings_dlg layout to final typed fields. Its RelativeLayout
 * root holds nine required descendants: two ODButton views, a LinearLayout, five Switch views and
 * an ODTextView. Both inflate overloads inflate the layout detached and then pass the result to
 * bind, which resolves the nine views by ID in a fixed order. A binding is built only when every
 * lookup succeeds; otherwise bind throws, so callers never receive a partly filled binding.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class EventDetailDisplaySettingsDlgBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it typed as RelativeLayout so
   * callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnDone;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final Switch switchAge;

  @NonNull
  public final Switch switchAssignedEvent;

  @NonNull
  public final Switch switchGender;

  @NonNull
  public final Switch switchNotes;

  @NonNull
  public final Switch switchTime;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Called only from bind, after all nine views have been found non-null.
   */
  private EventDetailDisplaySettingsDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull ODButton btnCancel, @NonNull ODButton btnDone, @NonNull LinearLayout content,
      @NonNull Switch switchAge, @NonNull Switch switchAssignedEvent, @NonNull Switch switchGender,
      @NonNull Switch switchNotes, @NonNull Switch switchTime, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.content = content;
    this.switchAge = switchAge;
    this.switchAssignedEvent = switchAssignedEvent;
    this.switchGender = switchGender;
    this.switchNotes = switchNotes;
    this.switchTime = switchTime;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventDetailDisplaySettingsDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are not turned into layout params, and the
    // tree is not added anywhere; placing it is up to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventDetailDisplaySettingsDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because with true the inflater would return the parent, and bind
    // would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.event_detail_display_settings_dlg, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it without a
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventDetailDisplaySettingsDlgBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Each lookup stores its ID in id before searching, so when a break leaves the block, id names
    // the view that was absent. Only the first absent view is reported: if switchGender and
    // txtTitle were both missing, the message names switchGender and txtTitle is never looked up.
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

      id = R.id.switchAge;
      Switch switchAge = ViewBindings.findChildViewById(rootView, id);
      if (switchAge == null) {
        break missingId;
      }

      id = R.id.switchAssignedEvent;
      Switch switchAssignedEvent = ViewBindings.findChildViewById(rootView, id);
      if (switchAssignedEvent == null) {
        break missingId;
      }

      id = R.id.switchGender;
      Switch switchGender = ViewBindings.findChildViewById(rootView, id);
      if (switchGender == null) {
        break missingId;
      }

      id = R.id.switchNotes;
      Switch switchNotes = ViewBindings.findChildViewById(rootView, id);
      if (switchNotes == null) {
        break missingId;
      }

      id = R.id.switchTime;
      Switch switchTime = ViewBindings.findChildViewById(rootView, id);
      if (switchTime == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new EventDetailDisplaySettingsDlgBinding((RelativeLayout) rootView, btnCancel, btnDone,
          content, switchAge, switchAssignedEvent, switchGender, switchNotes, switchTime, txtTitle);
    }
    // getResourceName gives the full package:type/entry form, e.g. one ending in id/switchAge, so
    // the message names the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
