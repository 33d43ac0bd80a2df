/*
 * Wraps the account_member_info_item layout in an object whose fields point at its named child
 * views. Both inflate overloads inflate the layout without attaching it, add it to a parent if
 * asked, and hand the root to bind. bind finds seventeen descendants by id in a fixed order and
 * constructs the binding only if none is missing; otherwise it throws with the resource name of
 * the first absent id. The root must be a LinearLayout, and several fields are typed only as View,
 * so callers get no widget-specific methods on them.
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
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Each field is final; all are public except the root, so callers can read the views but cannot
 * replace them after bind.
 */
public final class AccountMemberInfoItemBinding implements ViewBinding {
  /**
   * The private root is returned by getRoot and is the same object that bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is typed as plain View, so any view class placed under this id in the layout
   * satisfies bind.
   */
  @NonNull
  public final View logoMainset;

  @NonNull
  public final View logoOndeck;

  @NonNull
  public final View logoUSAS;

  @NonNull
  public final RelativeLayout ltAvatar;

  @NonNull
  public final LinearLayout memberInfoPanel1;

  @NonNull
  public final LinearLayout memberInfoPanel2;

  @NonNull
  public final View sepLogoMainset;

  @NonNull
  public final View sepLogoOndeck;

  @NonNull
  public final View sepStatus;

  @NonNull
  public final ODTextView txtGender;

  /**
   * This is the only field of type GMTextView; each of the other text fields here is an
   * ODTextView.
   */
  @NonNull
  public final GMTextView txtJoinedDate;

  @NonNull
  public final ODTextView txtLocation;

  @NonNull
  public final ODTextView txtMemberDOB;

  @NonNull
  public final ODTextView txtMemberName;

  @NonNull
  public final ODTextView txtMemberStatus;

  @NonNull
  public final ODTextView txtRosterGroup;

  @NonNull
  public final ODTextView txtYearsOld;

  /**
   * The constructor is reachable only through bind, after each argument has passed its null check.
   */
  private AccountMemberInfoItemBinding(@NonNull LinearLayout rootView, @NonNull View logoMainset,
      @NonNull View logoOndeck, @NonNull View logoUSAS, @NonNull RelativeLayout ltAvatar,
      @NonNull LinearLayout memberInfoPanel1, @NonNull LinearLayout memberInfoPanel2,
      @NonNull View sepLogoMainset, @NonNull View sepLogoOndeck, @NonNull View sepStatus,
      @NonNull ODTextView txtGender, @NonNull GMTextView txtJoinedDate,
      @NonNull ODTextView txtLocation, @NonNull ODTextView txtMemberDOB,
      @NonNull ODTextView txtMemberName, @NonNull ODTextView txtMemberStatus,
      @NonNull ODTextView txtRosterGroup, @NonNull ODTextView txtYearsOld) {
    this.rootView = rootView;
    this.logoMainset = logoMainset;
    this.logoOndeck = logoOndeck;
    this.logoUSAS = logoUSAS;
    this.ltAvatar = ltAvatar;
    this.memberInfoPanel1 = memberInfoPanel1;
    this.memberInfoPanel2 = memberInfoPanel2;
    this.sepLogoMainset = sepLogoMainset;
    this.sepLogoOndeck = sepLogoOndeck;
    this.sepStatus = sepStatus;
    this.txtGender = txtGender;
    this.txtJoinedDate = txtJoinedDate;
    this.txtLocation = txtLocation;
    this.txtMemberDOB = txtMemberDOB;
    this.txtMemberName = txtMemberName;
    this.txtMemberStatus = txtMemberStatus;
    this.txtRosterGroup = txtRosterGroup;
    this.txtYearsOld = txtYearsOld;
  }

  /**
   * Returns the LinearLayout root rather than a plain View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the root is left detached and has no parent
   * layout parameters.
   */
  @NonNull
  public static AccountMemberInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, supplies layout parameters during inflation. A true attachToParent
   * with a null parent fails on addView.
   */
  @NonNull
  public static AccountMemberInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.account_member_info_item, parent, false);
    // Adding the view here keeps root pointing at the inflated item itself; passing attach true to
    // the inflater would return the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere, as long as it is a LinearLayout with every id below among
   * its descendants; the root itself is not searched.
   */
  @NonNull
  public static AccountMemberInfoItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    // Before each lookup the current id is stored, so after a break it names the view that was not
    // found.
    missingId: {
      id = R.id.logoMainset;
      View logoMainset = ViewBindings.findChildViewById(rootView, id);
      if (logoMainset == null) {
        break missingId;
      }

      id = R.id.logoOndeck;
      View logoOndeck = ViewBindings.findChildViewById(rootView, id);
      if (logoOndeck == null) {
        break missingId;
      }

      id = R.id.logoUSAS;
      View logoUSAS = ViewBindings.findChildViewById(rootView, id);
      if (logoUSAS == null) {
        break missingId;
      }

      id = R.id.ltAvatar;
      RelativeLayout ltAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ltAvatar == null) {
        break missingId;
      }

      id = R.id.memberInfoPanel1;
      LinearLayout memberInfoPanel1 = ViewBindings.findChildViewById(rootView, id);
      if (memberInfoPanel1 == null) {
        break missingId;
      }

      id = R.id.memberInfoPanel2;
      LinearLayout memberInfoPanel2 = ViewBindings.findChildViewById(rootView, id);
      if (memberInfoPanel2 == null) {
        break missingId;
      }

      id = R.id.sepLogoMainset;
      View sepLogoMainset = ViewBindings.findChildViewById(rootView, id);
      if (sepLogoMainset == null) {
        break missingId;
      }

      id = R.id.sepLogoOndeck;
      View sepLogoOndeck = ViewBindings.findChildViewById(rootView, id);
      if (sepLogoOndeck == null) {
        break missingId;
      }

      id = R.id.sepStatus;
      View sepStatus = ViewBindings.findChildViewById(rootView, id);
      if (sepStatus == null) {
        break missingId;
      }

      id = R.id.txtGender;
      ODTextView txtGender = ViewBindings.findChildViewById(rootView, id);
      if (txtGender == null) {
        break missingId;
      }

      id = R.id.txtJoinedDate;
      // findChildViewById returns its result through an unchecked generic cast, so a view of
      // another class under this id gets past the null check and fails with ClassCastException at
      // this assignment instead.
      GMTextView txtJoinedDate = ViewBindings.findChildViewById(rootView, id);
      if (txtJoinedDate == null) {
        break missingId;
      }

      id = R.id.txtLocation;
      ODTextView txtLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtLocation == null) {
        break missingId;
      }

      id = R.id.txtMemberDOB;
      ODTextView txtMemberDOB = ViewBindings.findChildViewById(rootView, id);
      if (txtMemberDOB == null) {
        break missingId;
      }

      id = R.id.txtMemberName;
      ODTextView txtMemberName = ViewBindings.findChildViewById(rootView, id);
      if (txtMemberName == null) {
        break missingId;
      }

      id = R.id.txtMemberStatus;
      ODTextView txtMemberStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtMemberStatus == null) {
        break missingId;
      }

      id = R.id.txtRosterGroup;
      ODTextView txtRosterGroup = ViewBindings.findChildViewById(rootView, id);
      if (txtRosterGroup == null) {
        break missingId;
      }

      id = R.id.txtYearsOld;
      ODTextView txtYearsOld = ViewBindings.findChildViewById(rootView, id);
      if (txtYearsOld == null) {
        break missingId;
      }

      // Only here is the root cast to LinearLayout, so a root of another type causes
      // ClassCastException after every lookup has succeeded.
      return new AccountMemberInfoItemBinding((LinearLayout) rootView, logoMainset, logoOndeck,
          logoUSAS, ltAvatar, memberInfoPanel1, memberInfoPanel2, sepLogoMainset, sepLogoOndeck,
          sepStatus, txtGender, txtJoinedDate, txtLocation, txtMemberDOB, txtMemberName,
          txtMemberStatus, txtRosterGroup, txtYearsOld);
    }
    // Converts the failing id into its full resource name; an id unknown to these resources makes
    // getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins a fixed prefix with that resource name, so the log shows which layout view
    // was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
