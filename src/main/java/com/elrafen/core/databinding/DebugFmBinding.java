/*
 * Holds typed references to the views of the debug_fm layout, whose root is a RelativeLayout. Both
 * inflate overloads end in bind, which checks the required child IDs in a fixed order and builds
 * the object only when every lookup succeeds. A null lookup stops the chain at once, so the
 * NullPointerException names only the first absent ID in that order. Because the constructor is
 * private and only bind calls it, every public field is final and non-null for the life of the
 * object.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Callers read the public fields directly. There are no setters, so a binding always points at the
 * views of the tree it was bound to.
 */
public final class DebugFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SwitchCompat allowTranscodeVideoSwitch;

  @NonNull
  public final ODButton btnGo;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final Button btnReset;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout debugOneTrust;

  @NonNull
  public final ODTextView lblBadgePersist;

  @NonNull
  public final ODTextView lblFirebaseAdminLevel;

  @NonNull
  public final ODEditText lblHelpVersion;

  @NonNull
  public final ODEditText lblPushToken;

  @NonNull
  public final ODTextView lblServer;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final ODTextView tvCCPAString;

  @NonNull
  public final ODTextView tvReceiptId;

  @NonNull
  public final ODEditText txtCommand;

  @NonNull
  public final LinearLayout vCommonDebug;

  /**
   * Private so that the only way to get an instance is through bind, which has already rejected
   * any null view. It stores the references without further checks.
   */
  private DebugFmBinding(@NonNull RelativeLayout rootView,
      @NonNull SwitchCompat allowTranscodeVideoSwitch, @NonNull ODButton btnGo,
      @NonNull ODIconButton btnMenu, @NonNull Button btnReset, @NonNull LinearLayout container,
      @NonNull LinearLayout debugOneTrust, @NonNull ODTextView lblBadgePersist,
      @NonNull ODTextView lblFirebaseAdminLevel, @NonNull ODEditText lblHelpVersion,
      @NonNull ODEditText lblPushToken, @NonNull ODTextView lblServer,
      @NonNull LinearLayout ltHeader, @NonNull ODTextView tvCCPAString,
      @NonNull ODTextView tvReceiptId, @NonNull ODEditText txtCommand,
      @NonNull LinearLayout vCommonDebug) {
    this.rootView = rootView;
    this.allowTranscodeVideoSwitch = allowTranscodeVideoSwitch;
    this.btnGo = btnGo;
    this.btnMenu = btnMenu;
    this.btnReset = btnReset;
    this.container = container;
    this.debugOneTrust = debugOneTrust;
    this.lblBadgePersist = lblBadgePersist;
    this.lblFirebaseAdminLevel = lblFirebaseAdminLevel;
    this.lblHelpVersion = lblHelpVersion;
    this.lblPushToken = lblPushToken;
    this.lblServer = lblServer;
    this.ltHeader = ltHeader;
    this.tvCCPAString = tvCCPAString;
    this.tvReceiptId = tvReceiptId;
    this.txtCommand = txtCommand;
    this.vCommonDebug = vCommonDebug;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugFmBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the root element are not turned into layout
    // params, and nothing is attached. The caller must add getRoot to a view tree later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the result is the layout root itself rather than parent.
    // Passing parent only serves to build layout params from the root's layout_ attributes.
    View root = inflater.inflate(R.layout.debug_fm, parent, false);
    // When this flag is true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugFmBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so a missing view can be named in the error.
    int id;
    // The labeled block lets any failed lookup jump to the error code below with id still set to
    // the ID that failed. Only a full pass reaches the return.
    missingId: {
      id = R.id.allowTranscodeVideoSwitch;
      SwitchCompat allowTranscodeVideoSwitch = ViewBindings.findChildViewById(rootView, id);
      if (allowTranscodeVideoSwitch == null) {
        break missingId;
      }

      id = R.id.btnGo;
      // If btnGo and txtCommand were both absent, id would hold R.id.btnGo when the break runs.
      // Only btnGo would appear in the message, and the later lookups would never execute.
      ODButton btnGo = ViewBindings.findChildViewById(rootView, id);
      if (btnGo == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnReset;
      Button btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.debugOneTrust;
      LinearLayout debugOneTrust = ViewBindings.findChildViewById(rootView, id);
      if (debugOneTrust == null) {
        break missingId;
      }

      id = R.id.lblBadgePersist;
      ODTextView lblBadgePersist = ViewBindings.findChildViewById(rootView, id);
      if (lblBadgePersist == null) {
        break missingId;
      }

      id = R.id.lblFirebaseAdminLevel;
      ODTextView lblFirebaseAdminLevel = ViewBindings.findChildViewById(rootView, id);
      if (lblFirebaseAdminLevel == null) {
        break missingId;
      }

      id = R.id.lblHelpVersion;
      ODEditText lblHelpVersion = ViewBindings.findChildViewById(rootView, id);
      if (lblHelpVersion == null) {
        break missingId;
      }

      id = R.id.lblPushToken;
      ODEditText lblPushToken = ViewBindings.findChildViewById(rootView, id);
      if (lblPushToken == null) {
        break missingId;
      }

      id = R.id.lblServer;
      ODTextView lblServer = ViewBindings.findChildViewById(rootView, id);
      if (lblServer == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.tvCCPAString;
      ODTextView tvCCPAString = ViewBindings.findChildViewById(rootView, id);
      if (tvCCPAString == null) {
        break missingId;
      }

      id = R.id.tvReceiptId;
      ODTextView tvReceiptId = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiptId == null) {
        break missingId;
      }

      id = R.id.txtCommand;
      ODEditText txtCommand = ViewBindings.findChildViewById(rootView, id);
      if (txtCommand == null) {
        break missingId;
      }

      id = R.id.vCommonDebug;
      LinearLayout vCommonDebug = ViewBindings.findChildViewById(rootView, id);
      if (vCommonDebug == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout. Any other root type throws
      // ClassCastException here, after all children were found.
      return new DebugFmBinding((RelativeLayout) rootView, allowTranscodeVideoSwitch, btnGo,
          btnMenu, btnReset, container, debugOneTrust, lblBadgePersist, lblFirebaseAdminLevel,
          lblHelpVersion, lblPushToken, lblServer, ltHeader, tvCCPAString, tvReceiptId, txtCommand,
          vCommonDebug);
    }
    // getResourceName turns the integer ID into its package:type/entry name, so the message reads
    // as a resource reference rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
