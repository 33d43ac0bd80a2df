/*
 * Binds the views of the event_swimmers_display_settings_dlg layout under a RelativeLayout root: a
 * title, two ODButton widgets, a LinearLayout named content and six Switch toggles. inflate
 * creates the tree and hands its root to bind. bind checks each id in turn and builds the binding
 * only when all ten views are present; otherwise it throws a NullPointerException naming the first
 * missing id. Callers read and set switch states through the public final fields, and the binding
 * keeps no other state.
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

public final class EventSwimmersDisplaySettingsDlgBinding implements ViewBinding {
  /**
   * Root of the layout, typed as RelativeLayout to match the cast in bind and the return type of
   * getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnDone;

  /**
   * Bound by the id R.id.content; bind checks it like any other view and gives it no special
   * treatment.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final Switch switchAge;

  /**
   * Looked up in bind through R.id.switchAssginedEvent, so the layout id must keep this exact
   * spelling or bind throws for it.
   */
  @NonNull
  public final Switch switchAssginedEvent;

  @NonNull
  public final Switch switchNotes;

  @NonNull
  public final Switch switchSplits;

  @NonNull
  public final Switch switchStatus;

  @NonNull
  public final Switch switchTime;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Private, so instances come only from bind, with every reference already checked for null.
   */
  private EventSwimmersDisplaySettingsDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull ODButton btnCancel, @NonNull ODButton btnDone, @NonNull LinearLayout content,
      @NonNull Switch switchAge, @NonNull Switch switchAssginedEvent, @NonNull Switch switchNotes,
      @NonNull Switch switchSplits, @NonNull Switch switchStatus, @NonNull Switch switchTime,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.content = content;
    this.switchAge = switchAge;
    this.switchAssginedEvent = switchAssginedEvent;
    this.switchNotes = switchNotes;
    this.switchSplits = switchSplits;
    this.switchStatus = switchStatus;
    this.switchTime = switchTime;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventSwimmersDisplaySettingsDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only for layout params, with attach false. Attaching
   * happens here so that bind always receives the inflated root itself.
   */
  @NonNull
  public static EventSwimmersDisplaySettingsDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.event_swimmers_display_settings_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventSwimmersDisplaySettingsDlgBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; on a miss it still holds that id when control
    // reaches the throw.
    int id;
    // A failed lookup breaks out of this block; a full success returns from inside it. Lookups go
    // from btnCancel to txtTitle, so if both switchNotes and switchTime are missing, switchNotes
    // is the one reported.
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

      id = R.id.switchAssginedEvent;
      Switch switchAssginedEvent = ViewBindings.findChildViewById(rootView, id);
      if (switchAssginedEvent == null) {
        break missingId;
      }

      id = R.id.switchNotes;
      Switch switchNotes = ViewBindings.findChildViewById(rootView, id);
      if (switchNotes == null) {
        break missingId;
      }

      id = R.id.switchSplits;
      Switch switchSplits = ViewBindings.findChildViewById(rootView, id);
      if (switchSplits == null) {
        break missingId;
      }

      id = R.id.switchStatus;
      Switch switchStatus = ViewBindings.findChildViewById(rootView, id);
      if (switchStatus == null) {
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

      // The cast needs the root to be a RelativeLayout; if it is not, a ClassCastException is
      // raised after all ten lookups pass.
      return new EventSwimmersDisplaySettingsDlgBinding((RelativeLayout) rootView, btnCancel,
          btnDone, content, switchAge, switchAssginedEvent, switchNotes, switchSplits, switchStatus,
          switchTime, txtTitle);
    }
    // Converts the failing numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
