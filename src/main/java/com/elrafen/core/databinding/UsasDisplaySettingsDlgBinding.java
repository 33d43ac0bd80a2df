/*
 * Gives typed access to the usas_display_settings_dlg layout: a RelativeLayout root with a
 * txtTitle ODTextView, a content LinearLayout, btnCancel and btnDone ODButtons, ltSubBillingGroup,
 * and ten LinearLayout btn views, each sharing its name suffix with one SwitchCompat chk view. The
 * inflate overloads inflate the layout and pass its root to bind. bind looks up all twenty-five
 * children in alphabetical field order and, only when every one exists, passes them with the root
 * to the private constructor. No field aliases the root; each exposed view other than rootView is
 * a descendant found by id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class UsasDisplaySettingsDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnBillingGroup;

  /**
   * Unlike the other btn fields, btnCancel and btnDone are ODButton widgets, not LinearLayouts;
   * the prefix alone does not tell the type.
   */
  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnDone;

  @NonNull
  public final LinearLayout btnIDCard;

  @NonNull
  public final LinearLayout btnLastConfirm;

  @NonNull
  public final LinearLayout btnLastRegGenDate;

  @NonNull
  public final LinearLayout btnLocation;

  @NonNull
  public final LinearLayout btnMemberStatus;

  @NonNull
  public final LinearLayout btnRegStatus;

  @NonNull
  public final LinearLayout btnRoster;

  @NonNull
  public final LinearLayout btnSeason;

  @NonNull
  public final LinearLayout btnSubBillingGroup;

  /**
   * Each chk switch pairs by suffix with a btn field, such as chkBillingGroup with
   * btnBillingGroup; the two are looked up independently, so removing either id makes bind throw.
   */
  @NonNull
  public final SwitchCompat chkBillingGroup;

  @NonNull
  public final SwitchCompat chkIDCard;

  @NonNull
  public final SwitchCompat chkLastConfirm;

  @NonNull
  public final SwitchCompat chkLastRegGenDate;

  @NonNull
  public final SwitchCompat chkLocation;

  @NonNull
  public final SwitchCompat chkMemberStatus;

  @NonNull
  public final SwitchCompat chkRegStatus;

  @NonNull
  public final SwitchCompat chkRoster;

  @NonNull
  public final SwitchCompat chkSeason;

  @NonNull
  public final SwitchCompat chkSubBillingGroup;

  @NonNull
  public final LinearLayout content;

  /**
   * A separate id from btnSubBillingGroup and chkSubBillingGroup; all three must exist for binding
   * to succeed.
   */
  @NonNull
  public final LinearLayout ltSubBillingGroup;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Parameter order matches the field and lookup order; bind is the only caller, so adding a view
   * means changing the field, this signature and bind together.
   */
  private UsasDisplaySettingsDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnBillingGroup, @NonNull ODButton btnCancel, @NonNull ODButton btnDone,
      @NonNull LinearLayout btnIDCard, @NonNull LinearLayout btnLastConfirm,
      @NonNull LinearLayout btnLastRegGenDate, @NonNull LinearLayout btnLocation,
      @NonNull LinearLayout btnMemberStatus, @NonNull LinearLayout btnRegStatus,
      @NonNull LinearLayout btnRoster, @NonNull LinearLayout btnSeason,
      @NonNull LinearLayout btnSubBillingGroup, @NonNull SwitchCompat chkBillingGroup,
      @NonNull SwitchCompat chkIDCard, @NonNull SwitchCompat chkLastConfirm,
      @NonNull SwitchCompat chkLastRegGenDate, @NonNull SwitchCompat chkLocation,
      @NonNull SwitchCompat chkMemberStatus, @NonNull SwitchCompat chkRegStatus,
      @NonNull SwitchCompat chkRoster, @NonNull SwitchCompat chkSeason,
      @NonNull SwitchCompat chkSubBillingGroup, @NonNull LinearLayout content,
      @NonNull LinearLayout ltSubBillingGroup, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnBillingGroup = btnBillingGroup;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.btnIDCard = btnIDCard;
    this.btnLastConfirm = btnLastConfirm;
    this.btnLastRegGenDate = btnLastRegGenDate;
    this.btnLocation = btnLocation;
    this.btnMemberStatus = btnMemberStatus;
    this.btnRegStatus = btnRegStatus;
    this.btnRoster = btnRoster;
    this.btnSeason = btnSeason;
    this.btnSubBillingGroup = btnSubBillingGroup;
    this.chkBillingGroup = chkBillingGroup;
    this.chkIDCard = chkIDCard;
    this.chkLastConfirm = chkLastConfirm;
    this.chkLastRegGenDate = chkLastRegGenDate;
    this.chkLocation = chkLocation;
    this.chkMemberStatus = chkMemberStatus;
    this.chkRegStatus = chkRegStatus;
    this.chkRoster = chkRoster;
    this.chkSeason = chkSeason;
    this.chkSubBillingGroup = chkSubBillingGroup;
    this.content = content;
    this.ltSubBillingGroup = ltSubBillingGroup;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Narrowed from ViewBinding's View to RelativeLayout, so callers can use it without a cast.
    return rootView;
  }

  @NonNull
  public static UsasDisplaySettingsDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsasDisplaySettingsDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, while attachment happens afterwards so the bound view is
    // the layout's root rather than the parent; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.usas_display_settings_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsasDisplaySettingsDlgBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before every lookup, so a break leaves it naming the view that was not found.
    // Example: with chkRoster absent, the first nineteen lookups succeed, id stays R.id.chkRoster,
    // the constructor call is skipped, and views later in the order, such as chkSeason, are never
    // checked.
    missingId: {
      id = R.id.btnBillingGroup;
      // findChildViewById returns its generic type unchecked, so a view of another class under
      // this id throws ClassCastException at this assignment instead of being reported as missing.
      LinearLayout btnBillingGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnBillingGroup == null) {
        break missingId;
      }

      // btnCancel and btnDone are fetched as ODButton, so their ids must name ODButton views for
      // this typed assignment to succeed.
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

      id = R.id.btnIDCard;
      LinearLayout btnIDCard = ViewBindings.findChildViewById(rootView, id);
      if (btnIDCard == null) {
        break missingId;
      }

      id = R.id.btnLastConfirm;
      LinearLayout btnLastConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnLastConfirm == null) {
        break missingId;
      }

      id = R.id.btnLastRegGenDate;
      LinearLayout btnLastRegGenDate = ViewBindings.findChildViewById(rootView, id);
      if (btnLastRegGenDate == null) {
        break missingId;
      }

      id = R.id.btnLocation;
      LinearLayout btnLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnLocation == null) {
        break missingId;
      }

      id = R.id.btnMemberStatus;
      LinearLayout btnMemberStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnMemberStatus == null) {
        break missingId;
      }

      id = R.id.btnRegStatus;
      LinearLayout btnRegStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnRegStatus == null) {
        break missingId;
      }

      id = R.id.btnRoster;
      LinearLayout btnRoster = ViewBindings.findChildViewById(rootView, id);
      if (btnRoster == null) {
        break missingId;
      }

      id = R.id.btnSeason;
      LinearLayout btnSeason = ViewBindings.findChildViewById(rootView, id);
      if (btnSeason == null) {
        break missingId;
      }

      id = R.id.btnSubBillingGroup;
      LinearLayout btnSubBillingGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnSubBillingGroup == null) {
        break missingId;
      }

      // The ten switches are looked up after all btn views, so a missing switch is reported only
      // when every btn view is present.
      id = R.id.chkBillingGroup;
      SwitchCompat chkBillingGroup = ViewBindings.findChildViewById(rootView, id);
      if (chkBillingGroup == null) {
        break missingId;
      }

      id = R.id.chkIDCard;
      SwitchCompat chkIDCard = ViewBindings.findChildViewById(rootView, id);
      if (chkIDCard == null) {
        break missingId;
      }

      id = R.id.chkLastConfirm;
      SwitchCompat chkLastConfirm = ViewBindings.findChildViewById(rootView, id);
      if (chkLastConfirm == null) {
        break missingId;
      }

      id = R.id.chkLastRegGenDate;
      SwitchCompat chkLastRegGenDate = ViewBindings.findChildViewById(rootView, id);
      if (chkLastRegGenDate == null) {
        break missingId;
      }

      id = R.id.chkLocation;
      SwitchCompat chkLocation = ViewBindings.findChildViewById(rootView, id);
      if (chkLocation == null) {
        break missingId;
      }

      id = R.id.chkMemberStatus;
      SwitchCompat chkMemberStatus = ViewBindings.findChildViewById(rootView, id);
      if (chkMemberStatus == null) {
        break missingId;
      }

      id = R.id.chkRegStatus;
      SwitchCompat chkRegStatus = ViewBindings.findChildViewById(rootView, id);
      if (chkRegStatus == null) {
        break missingId;
      }

      id = R.id.chkRoster;
      SwitchCompat chkRoster = ViewBindings.findChildViewById(rootView, id);
      if (chkRoster == null) {
        break missingId;
      }

      id = R.id.chkSeason;
      SwitchCompat chkSeason = ViewBindings.findChildViewById(rootView, id);
      if (chkSeason == null) {
        break missingId;
      }

      id = R.id.chkSubBillingGroup;
      SwitchCompat chkSubBillingGroup = ViewBindings.findChildViewById(rootView, id);
      if (chkSubBillingGroup == null) {
        break missingId;
      }

      // content is a descendant found by id, distinct from the RelativeLayout root.
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ltSubBillingGroup;
      LinearLayout ltSubBillingGroup = ViewBindings.findChildViewById(rootView, id);
      if (ltSubBillingGroup == null) {
        break missingId;
      }

      // txtTitle is the final lookup and is reached only if every other child was found.
      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root cast is the last step, so a root that is not a RelativeLayout yields
      // ClassCastException only after all twenty-five children are found.
      return new UsasDisplaySettingsDlgBinding((RelativeLayout) rootView, btnBillingGroup, btnCancel,
          btnDone, btnIDCard, btnLastConfirm, btnLastRegGenDate, btnLocation, btnMemberStatus,
          btnRegStatus, btnRoster, btnSeason, btnSubBillingGroup, chkBillingGroup, chkIDCard,
          chkLastConfirm, chkLastRegGenDate, chkLocation, chkMemberStatus, chkRegStatus, chkRoster,
          chkSeason, chkSubBillingGroup, content, ltSubBillingGroup, txtTitle);
    }
    // Reached only through a break; getResourceName turns the integer id into its resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
