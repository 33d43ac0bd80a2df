/*
 * Binds the layout R.layout.swimmer_meets_display_settings_dlg to typed fields for its two
 * ODButton views, two LinearLayout containers and eight Switch views. The inflate overloads
 * produce the view tree and forward its root to bind. bind resolves each of the twelve IDs in turn
 * and calls the private constructor only when all are present. A missing ID ends binding with an
 * exception whose message carries that ID's resource name.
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

/**
 * Immutable holder: every field is final and assigned once by the private constructor, which only
 * bind calls.
 */
public final class SwimmerMeetsDisplaySettingsDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnDone;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout ltDeclared;

  /**
   * The eight switches are plain android.widget.Switch, so their checked state is read and set
   * through the standard CompoundButton methods.
   */
  @NonNull
  public final Switch switchAgeGroup;

  @NonNull
  public final Switch switchApprovalStatus;

  @NonNull
  public final Switch switchBestTime;

  @NonNull
  public final Switch switchBonus;

  @NonNull
  public final Switch switchEntryTime;

  @NonNull
  public final Switch switchEventNumber;

  @NonNull
  public final Switch switchExhibition;

  @NonNull
  public final Switch switchGender;

  private SwimmerMeetsDisplaySettingsDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull ODButton btnCancel, @NonNull ODButton btnDone, @NonNull LinearLayout content,
      @NonNull LinearLayout ltDeclared, @NonNull Switch switchAgeGroup,
      @NonNull Switch switchApprovalStatus, @NonNull Switch switchBestTime,
      @NonNull Switch switchBonus, @NonNull Switch switchEntryTime,
      @NonNull Switch switchEventNumber, @NonNull Switch switchExhibition,
      @NonNull Switch switchGender) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.content = content;
    this.ltDeclared = ltDeclared;
    this.switchAgeGroup = switchAgeGroup;
    this.switchApprovalStatus = switchApprovalStatus;
    this.switchBestTime = switchBestTime;
    this.switchBonus = switchBonus;
    this.switchEntryTime = switchEntryTime;
    this.switchEventNumber = switchEventNumber;
    this.switchExhibition = switchExhibition;
    this.switchGender = switchGender;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout instance on every call; this is the view a caller places in
    // a dialog or window.
    return rootView;
  }

  @NonNull
  public static SwimmerMeetsDisplaySettingsDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is left without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwimmerMeetsDisplaySettingsDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here so that inflate returns the root itself, which is
    // what bind needs rather than the parent group.
    View root = inflater.inflate(R.layout.swimmer_meets_display_settings_dlg, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise addView is invoked on
      // null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimmerMeetsDisplaySettingsDlgBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup leaves id set to that view's ID and jumps past the return to the exception
    // code below.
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

      id = R.id.ltDeclared;
      LinearLayout ltDeclared = ViewBindings.findChildViewById(rootView, id);
      if (ltDeclared == null) {
        break missingId;
      }

      id = R.id.switchAgeGroup;
      // Each switch lookup follows the same pattern: assign id first so a later break reports
      // exactly this view.
      Switch switchAgeGroup = ViewBindings.findChildViewById(rootView, id);
      if (switchAgeGroup == null) {
        break missingId;
      }

      id = R.id.switchApprovalStatus;
      Switch switchApprovalStatus = ViewBindings.findChildViewById(rootView, id);
      if (switchApprovalStatus == null) {
        break missingId;
      }

      id = R.id.switchBestTime;
      Switch switchBestTime = ViewBindings.findChildViewById(rootView, id);
      if (switchBestTime == null) {
        break missingId;
      }

      id = R.id.switchBonus;
      Switch switchBonus = ViewBindings.findChildViewById(rootView, id);
      if (switchBonus == null) {
        break missingId;
      }

      id = R.id.switchEntryTime;
      Switch switchEntryTime = ViewBindings.findChildViewById(rootView, id);
      if (switchEntryTime == null) {
        break missingId;
      }

      id = R.id.switchEventNumber;
      Switch switchEventNumber = ViewBindings.findChildViewById(rootView, id);
      if (switchEventNumber == null) {
        break missingId;
      }

      id = R.id.switchExhibition;
      Switch switchExhibition = ViewBindings.findChildViewById(rootView, id);
      if (switchExhibition == null) {
        break missingId;
      }

      id = R.id.switchGender;
      Switch switchGender = ViewBindings.findChildViewById(rootView, id);
      if (switchGender == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout here, after all lookups; a root of another class fails
      // with ClassCastException even though every child was found.
      return new SwimmerMeetsDisplaySettingsDlgBinding((RelativeLayout) rootView, btnCancel, btnDone,
          content, ltDeclared, switchAgeGroup, switchApprovalStatus, switchBestTime, switchBonus,
          switchEntryTime, switchEventNumber, switchExhibition, switchGender);
    }
    // Example: if the first seven lookups pass and switchBestTime is absent, the message ends with
    // the package:id/switchBestTime resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
