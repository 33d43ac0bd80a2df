/*
 * Holds typed references to the views of the member profile edit layout, whose root is a
 * ScrollView, so callers can reach each field without their own findViewById calls. Callers get an
 * instance through inflate, which inflates R.layout.sw_member_profile_edit_view and hands its root
 * to bind, or by calling bind directly on a root that is already inflated. bind looks up each
 * required child by id and either builds the binding with all of them or throws on the first one
 * that is absent. Every reference is final, so the binding keeps the views it found when bind ran,
 * even if the tree changes later.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.widgets.PhoneEditText;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODVerifiedStateView;
import com.elrafen.swimcore.R;

/**
 * Implements ViewBinding so generic code can call getRoot; the constructor is private, so
 * instances come only from the static inflate and bind methods.
 */
public final class SwMemberProfileEditViewBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot; its ScrollView type comes
   * from the cast in bind.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Public final fields give callers direct access to each child view; each is assigned once in
   * the constructor, and bind never passes null for any of them, so the NonNull marks hold for
   * instances built through bind.
   */
  @NonNull
  public final LinearLayout btnAttachDate;

  @NonNull
  public final LinearLayout btnBackStartLedge;

  @NonNull
  public final LinearLayout btnBackStartNoLedge;

  @NonNull
  public final LinearLayout btnBirthday;

  /**
   * Declared as GMButton, so callers can use that class's API without a cast.
   */
  @NonNull
  public final GMButton btnBuildSwimmerID;

  @NonNull
  public final ODCompoundButton btnCarrier;

  @NonNull
  public final LinearLayout btnDBSCheckDate;

  @NonNull
  public final LinearLayout btnForward;

  @NonNull
  public final ODCompoundButton btnGender;

  @NonNull
  public final LinearLayout btnInactiveDate;

  @NonNull
  public final LinearLayout btnJoinedDate;

  @NonNull
  public final LinearLayout btnRSCDate;

  /**
   * Declared as ConstraintLayout, so its layout API is available without a cast; like every field
   * here, bind throws if this id is absent.
   */
  @NonNull
  public final ConstraintLayout clUSRacingCertifiedGroup;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ODEditText customFieldEditText;

  @NonNull
  public final GMTextView customFieldLabel;

  @NonNull
  public final LinearLayout header1;

  @NonNull
  public final GMTextView lblBackStartLedge;

  @NonNull
  public final GMTextView lblBackStartNoLedge;

  @NonNull
  public final GMTextView lblBirthday;

  @NonNull
  public final GMTextView lblDateJoined;

  @NonNull
  public final GMTextView lblForward;

  @NonNull
  public final GMTextView lblGender;

  @NonNull
  public final GMTextView lblLegalFirstName;

  @NonNull
  public final GMTextView lblLegalLastName;

  @NonNull
  public final GMTextView lblMemberID;

  @NonNull
  public final GMTextView lblNotes;

  @NonNull
  public final GMTextView lblRacing;

  @NonNull
  public final LinearLayout llRacingStartCertifiedDate;

  @NonNull
  public final LinearLayout ltCarrierGroup;

  @NonNull
  public final LinearLayout ltCustomFieldGroup;

  /**
   * The email and SMS verified-state views are separate fields, so each can be read or updated on
   * its own.
   */
  @NonNull
  public final ODVerifiedStateView ltEmailVerifiedState;

  @NonNull
  public final ODVerifiedStateView ltSMSVerifiedState;

  @NonNull
  public final GMTextView tvAttachDate;

  @NonNull
  public final GMTextView tvDBSCheckDate;

  @NonNull
  public final GMTextView tvNonUSRacingStartCertified;

  @NonNull
  public final GMTextView txtAttachDate;

  @NonNull
  public final GMTextView txtBackStartLedge;

  @NonNull
  public final GMTextView txtBackStartNoLedge;

  @NonNull
  public final GMTextView txtBirthday;

  @NonNull
  public final GMTextView txtDBSCheckDate;

  @NonNull
  public final ODEditText txtEmail;

  @NonNull
  public final GMTextView txtForward;

  @NonNull
  public final GMTextView txtInactiveDate;

  @NonNull
  public final GMTextView txtJoinedDate;

  @NonNull
  public final ODEditText txtLegalFirstName;

  @NonNull
  public final ODEditText txtLegalLastName;

  @NonNull
  public final ODEditText txtLegalMiddleName;

  /**
   * txtPhone and txtSMS are declared as PhoneEditText while the other text inputs are ODEditText,
   * so code that needs the PhoneEditText API can use these two fields directly.
   */
  @NonNull
  public final PhoneEditText txtPhone;

  @NonNull
  public final ODEditText txtPreferredName;

  @NonNull
  public final GMTextView txtRSCDate;

  @NonNull
  public final PhoneEditText txtSMS;

  @NonNull
  public final ODEditText txtSwimmerID;

  /**
   * Declared as plain View, so only the base View API is available here; anything more specific
   * needs a cast by the caller.
   */
  @NonNull
  public final View vArrow;

  /**
   * Private so that every instance comes from bind, which has already null-checked every
   * reference. The parameter order must match the argument order in bind's return statement; many
   * parameters share a type, so swapping two of them would still compile but would bind the wrong
   * views.
   */
  private SwMemberProfileEditViewBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout btnAttachDate, @NonNull LinearLayout btnBackStartLedge,
      @NonNull LinearLayout btnBackStartNoLedge, @NonNull LinearLayout btnBirthday,
      @NonNull GMButton btnBuildSwimmerID, @NonNull ODCompoundButton btnCarrier,
      @NonNull LinearLayout btnDBSCheckDate, @NonNull LinearLayout btnForward,
      @NonNull ODCompoundButton btnGender, @NonNull LinearLayout btnInactiveDate,
      @NonNull LinearLayout btnJoinedDate, @NonNull LinearLayout btnRSCDate,
      @NonNull ConstraintLayout clUSRacingCertifiedGroup, @NonNull LinearLayout container,
      @NonNull ODEditText customFieldEditText, @NonNull GMTextView customFieldLabel,
      @NonNull LinearLayout header1, @NonNull GMTextView lblBackStartLedge,
      @NonNull GMTextView lblBackStartNoLedge, @NonNull GMTextView lblBirthday,
      @NonNull GMTextView lblDateJoined, @NonNull GMTextView lblForward, @NonNull GMTextView lblGender,
      @NonNull GMTextView lblLegalFirstName, @NonNull GMTextView lblLegalLastName,
      @NonNull GMTextView lblMemberID, @NonNull GMTextView lblNotes, @NonNull GMTextView lblRacing,
      @NonNull LinearLayout llRacingStartCertifiedDate, @NonNull LinearLayout ltCarrierGroup,
      @NonNull LinearLayout ltCustomFieldGroup, @NonNull ODVerifiedStateView ltEmailVerifiedState,
      @NonNull ODVerifiedStateView ltSMSVerifiedState, @NonNull GMTextView tvAttachDate,
      @NonNull GMTextView tvDBSCheckDate, @NonNull GMTextView tvNonUSRacingStartCertified,
      @NonNull GMTextView txtAttachDate, @NonNull GMTextView txtBackStartLedge,
      @NonNull GMTextView txtBackStartNoLedge, @NonNull GMTextView txtBirthday,
      @NonNull GMTextView txtDBSCheckDate, @NonNull ODEditText txtEmail, @NonNull GMTextView txtForward,
      @NonNull GMTextView txtInactiveDate, @NonNull GMTextView txtJoinedDate,
      @NonNull ODEditText txtLegalFirstName, @NonNull ODEditText txtLegalLastName,
      @NonNull ODEditText txtLegalMiddleName, @NonNull PhoneEditText txtPhone,
      @NonNull ODEditText txtPreferredName, @NonNull GMTextView txtRSCDate,
      @NonNull PhoneEditText txtSMS, @NonNull ODEditText txtSwimmerID, @NonNull View vArrow) {
    // Plain assignments with no checks; the NonNull annotations are not enforced at runtime, so
    // the guarantee rests on bind.
    this.rootView = rootView;
    this.btnAttachDate = btnAttachDate;
    this.btnBackStartLedge = btnBackStartLedge;
    this.btnBackStartNoLedge = btnBackStartNoLedge;
    this.btnBirthday = btnBirthday;
    this.btnBuildSwimmerID = btnBuildSwimmerID;
    this.btnCarrier = btnCarrier;
    this.btnDBSCheckDate = btnDBSCheckDate;
    this.btnForward = btnForward;
    this.btnGender = btnGender;
    this.btnInactiveDate = btnInactiveDate;
    this.btnJoinedDate = btnJoinedDate;
    this.btnRSCDate = btnRSCDate;
    this.clUSRacingCertifiedGroup = clUSRacingCertifiedGroup;
    this.container = container;
    this.customFieldEditText = customFieldEditText;
    this.customFieldLabel = customFieldLabel;
    this.header1 = header1;
    this.lblBackStartLedge = lblBackStartLedge;
    this.lblBackStartNoLedge = lblBackStartNoLedge;
    this.lblBirthday = lblBirthday;
    this.lblDateJoined = lblDateJoined;
    this.lblForward = lblForward;
    this.lblGender = lblGender;
    this.lblLegalFirstName = lblLegalFirstName;
    this.lblLegalLastName = lblLegalLastName;
    this.lblMemberID = lblMemberID;
    this.lblNotes = lblNotes;
    this.lblRacing = lblRacing;
    this.llRacingStartCertifiedDate = llRacingStartCertifiedDate;
    this.ltCarrierGroup = ltCarrierGroup;
    this.ltCustomFieldGroup = ltCustomFieldGroup;
    this.ltEmailVerifiedState = ltEmailVerifiedState;
    this.ltSMSVerifiedState = ltSMSVerifiedState;
    this.tvAttachDate = tvAttachDate;
    this.tvDBSCheckDate = tvDBSCheckDate;
    this.tvNonUSRacingStartCertified = tvNonUSRacingStartCertified;
    this.txtAttachDate = txtAttachDate;
    this.txtBackStartLedge = txtBackStartLedge;
    this.txtBackStartNoLedge = txtBackStartNoLedge;
    this.txtBirthday = txtBirthday;
    this.txtDBSCheckDate = txtDBSCheckDate;
    this.txtEmail = txtEmail;
    this.txtForward = txtForward;
    this.txtInactiveDate = txtInactiveDate;
    this.txtJoinedDate = txtJoinedDate;
    this.txtLegalFirstName = txtLegalFirstName;
    this.txtLegalLastName = txtLegalLastName;
    this.txtLegalMiddleName = txtLegalMiddleName;
    this.txtPhone = txtPhone;
    this.txtPreferredName = txtPreferredName;
    this.txtRSCDate = txtRSCDate;
    this.txtSMS = txtSMS;
    this.txtSwimmerID = txtSwimmerID;
    this.vArrow = vArrow;
  }

  /**
   * Returns the ScrollView passed to bind, narrowing the View return type declared by the
   * ViewBinding interface.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is not attached;
   * the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static SwMemberProfileEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it; when it
   * is false, parent may be null and, if given, only supplies layout params for the root.
   */
  @NonNull
  public static SwMemberProfileEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, because LayoutInflater.inflate returns the parent instead
    // of the layout root when it attaches, and bind needs the root itself. Passing parent still
    // lets the root's layout attributes be turned into the parent's LayoutParams.
    View root = inflater.inflate(R.layout.sw_member_profile_edit_view, parent, false);
    if (attachToParent) {
      // Adding the root here has the same end result as letting the inflater attach it, while root
      // still refers to the layout's own top view.
      parent.addView(root);
    }
    // bind searches only below root, so it finds the same views whether or not root was just added
    // to parent.
    return bind(root);
  }

  /**
   * Binds a tree that is already inflated; rootView must be a ScrollView that contains every id
   * looked up below. ViewBindings.findChildViewById searches the views under rootView, not
   * rootView itself.
   */
  @NonNull
  public static SwMemberProfileEditViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    // Labeled block used as a forward jump: its last statement returns, so code after the block
    // runs only when a break fired, and id then still holds the id of the lookup that failed.
    missingId: {
      // Lookups run in field order and stop at the first miss, so when several views are absent
      // only the earliest one in this sequence is reported.
      id = R.id.btnAttachDate;
      // findChildViewById is generic, so the declared local type causes an unchecked cast; a view
      // of another class under this id throws ClassCastException here instead of reaching the null
      // check.
      LinearLayout btnAttachDate = ViewBindings.findChildViewById(rootView, id);
      if (btnAttachDate == null) {
        break missingId;
      }

      id = R.id.btnBackStartLedge;
      LinearLayout btnBackStartLedge = ViewBindings.findChildViewById(rootView, id);
      if (btnBackStartLedge == null) {
        break missingId;
      }

      id = R.id.btnBackStartNoLedge;
      LinearLayout btnBackStartNoLedge = ViewBindings.findChildViewById(rootView, id);
      if (btnBackStartNoLedge == null) {
        break missingId;
      }

      id = R.id.btnBirthday;
      LinearLayout btnBirthday = ViewBindings.findChildViewById(rootView, id);
      if (btnBirthday == null) {
        break missingId;
      }

      id = R.id.btnBuildSwimmerID;
      GMButton btnBuildSwimmerID = ViewBindings.findChildViewById(rootView, id);
      if (btnBuildSwimmerID == null) {
        break missingId;
      }

      id = R.id.btnCarrier;
      ODCompoundButton btnCarrier = ViewBindings.findChildViewById(rootView, id);
      if (btnCarrier == null) {
        break missingId;
      }

      id = R.id.btnDBSCheckDate;
      LinearLayout btnDBSCheckDate = ViewBindings.findChildViewById(rootView, id);
      if (btnDBSCheckDate == null) {
        break missingId;
      }

      id = R.id.btnForward;
      LinearLayout btnForward = ViewBindings.findChildViewById(rootView, id);
      if (btnForward == null) {
        break missingId;
      }

      id = R.id.btnGender;
      ODCompoundButton btnGender = ViewBindings.findChildViewById(rootView, id);
      if (btnGender == null) {
        break missingId;
      }

      id = R.id.btnInactiveDate;
      LinearLayout btnInactiveDate = ViewBindings.findChildViewById(rootView, id);
      if (btnInactiveDate == null) {
        break missingId;
      }

      id = R.id.btnJoinedDate;
      LinearLayout btnJoinedDate = ViewBindings.findChildViewById(rootView, id);
      if (btnJoinedDate == null) {
        break missingId;
      }

      id = R.id.btnRSCDate;
      LinearLayout btnRSCDate = ViewBindings.findChildViewById(rootView, id);
      if (btnRSCDate == null) {
        break missingId;
      }

      id = R.id.clUSRacingCertifiedGroup;
      // A ConstraintLayout is looked up the same way as the LinearLayout rows; a type mismatch
      // under this id fails at this assignment, not at the constructor.
      ConstraintLayout clUSRacingCertifiedGroup = ViewBindings.findChildViewById(rootView, id);
      if (clUSRacingCertifiedGroup == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.customFieldEditText;
      ODEditText customFieldEditText = ViewBindings.findChildViewById(rootView, id);
      if (customFieldEditText == null) {
        break missingId;
      }

      id = R.id.customFieldLabel;
      GMTextView customFieldLabel = ViewBindings.findChildViewById(rootView, id);
      if (customFieldLabel == null) {
        break missingId;
      }

      id = R.id.header1;
      LinearLayout header1 = ViewBindings.findChildViewById(rootView, id);
      if (header1 == null) {
        break missingId;
      }

      id = R.id.lblBackStartLedge;
      GMTextView lblBackStartLedge = ViewBindings.findChildViewById(rootView, id);
      if (lblBackStartLedge == null) {
        break missingId;
      }

      id = R.id.lblBackStartNoLedge;
      GMTextView lblBackStartNoLedge = ViewBindings.findChildViewById(rootView, id);
      if (lblBackStartNoLedge == null) {
        break missingId;
      }

      id = R.id.lblBirthday;
      GMTextView lblBirthday = ViewBindings.findChildViewById(rootView, id);
      if (lblBirthday == null) {
        break missingId;
      }

      id = R.id.lblDateJoined;
      GMTextView lblDateJoined = ViewBindings.findChildViewById(rootView, id);
      if (lblDateJoined == null) {
        break missingId;
      }

      id = R.id.lblForward;
      GMTextView lblForward = ViewBindings.findChildViewById(rootView, id);
      if (lblForward == null) {
        break missingId;
      }

      id = R.id.lblGender;
      GMTextView lblGender = ViewBindings.findChildViewById(rootView, id);
      if (lblGender == null) {
        break missingId;
      }

      id = R.id.lblLegalFirstName;
      GMTextView lblLegalFirstName = ViewBindings.findChildViewById(rootView, id);
      if (lblLegalFirstName == null) {
        break missingId;
      }

      id = R.id.lblLegalLastName;
      GMTextView lblLegalLastName = ViewBindings.findChildViewById(rootView, id);
      if (lblLegalLastName == null) {
        break missingId;
      }

      id = R.id.lblMemberID;
      GMTextView lblMemberID = ViewBindings.findChildViewById(rootView, id);
      if (lblMemberID == null) {
        break missingId;
      }

      id = R.id.lblNotes;
      GMTextView lblNotes = ViewBindings.findChildViewById(rootView, id);
      if (lblNotes == null) {
        break missingId;
      }

      id = R.id.lblRacing;
      GMTextView lblRacing = ViewBindings.findChildViewById(rootView, id);
      if (lblRacing == null) {
        break missingId;
      }

      id = R.id.llRacingStartCertifiedDate;
      LinearLayout llRacingStartCertifiedDate = ViewBindings.findChildViewById(rootView, id);
      if (llRacingStartCertifiedDate == null) {
        break missingId;
      }

      id = R.id.ltCarrierGroup;
      LinearLayout ltCarrierGroup = ViewBindings.findChildViewById(rootView, id);
      if (ltCarrierGroup == null) {
        break missingId;
      }

      id = R.id.ltCustomFieldGroup;
      LinearLayout ltCustomFieldGroup = ViewBindings.findChildViewById(rootView, id);
      if (ltCustomFieldGroup == null) {
        break missingId;
      }

      // Each verified-state view is checked on its own, so a layout that keeps one of the pair but
      // drops the other still fails, and the message names the one that is missing.
      id = R.id.ltEmailVerifiedState;
      ODVerifiedStateView ltEmailVerifiedState = ViewBindings.findChildViewById(rootView, id);
      if (ltEmailVerifiedState == null) {
        break missingId;
      }

      id = R.id.ltSMSVerifiedState;
      ODVerifiedStateView ltSMSVerifiedState = ViewBindings.findChildViewById(rootView, id);
      if (ltSMSVerifiedState == null) {
        break missingId;
      }

      id = R.id.tvAttachDate;
      GMTextView tvAttachDate = ViewBindings.findChildViewById(rootView, id);
      if (tvAttachDate == null) {
        break missingId;
      }

      id = R.id.tvDBSCheckDate;
      GMTextView tvDBSCheckDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDBSCheckDate == null) {
        break missingId;
      }

      id = R.id.tvNonUSRacingStartCertified;
      GMTextView tvNonUSRacingStartCertified = ViewBindings.findChildViewById(rootView, id);
      if (tvNonUSRacingStartCertified == null) {
        break missingId;
      }

      id = R.id.txtAttachDate;
      GMTextView txtAttachDate = ViewBindings.findChildViewById(rootView, id);
      if (txtAttachDate == null) {
        break missingId;
      }

      id = R.id.txtBackStartLedge;
      GMTextView txtBackStartLedge = ViewBindings.findChildViewById(rootView, id);
      if (txtBackStartLedge == null) {
        break missingId;
      }

      id = R.id.txtBackStartNoLedge;
      GMTextView txtBackStartNoLedge = ViewBindings.findChildViewById(rootView, id);
      if (txtBackStartNoLedge == null) {
        break missingId;
      }

      id = R.id.txtBirthday;
      GMTextView txtBirthday = ViewBindings.findChildViewById(rootView, id);
      if (txtBirthday == null) {
        break missingId;
      }

      id = R.id.txtDBSCheckDate;
      GMTextView txtDBSCheckDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDBSCheckDate == null) {
        break missingId;
      }

      id = R.id.txtEmail;
      ODEditText txtEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txtForward;
      GMTextView txtForward = ViewBindings.findChildViewById(rootView, id);
      if (txtForward == null) {
        break missingId;
      }

      id = R.id.txtInactiveDate;
      GMTextView txtInactiveDate = ViewBindings.findChildViewById(rootView, id);
      if (txtInactiveDate == null) {
        break missingId;
      }

      id = R.id.txtJoinedDate;
      GMTextView txtJoinedDate = ViewBindings.findChildViewById(rootView, id);
      if (txtJoinedDate == null) {
        break missingId;
      }

      id = R.id.txtLegalFirstName;
      ODEditText txtLegalFirstName = ViewBindings.findChildViewById(rootView, id);
      if (txtLegalFirstName == null) {
        break missingId;
      }

      id = R.id.txtLegalLastName;
      ODEditText txtLegalLastName = ViewBindings.findChildViewById(rootView, id);
      if (txtLegalLastName == null) {
        break missingId;
      }

      id = R.id.txtLegalMiddleName;
      ODEditText txtLegalMiddleName = ViewBindings.findChildViewById(rootView, id);
      if (txtLegalMiddleName == null) {
        break missingId;
      }

      // Fetched as PhoneEditText; if the layout gave this id to a view of a different class, the
      // cast on assignment would fail even though a view was found.
      id = R.id.txtPhone;
      PhoneEditText txtPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtPhone == null) {
        break missingId;
      }

      id = R.id.txtPreferredName;
      ODEditText txtPreferredName = ViewBindings.findChildViewById(rootView, id);
      if (txtPreferredName == null) {
        break missingId;
      }

      id = R.id.txtRSCDate;
      GMTextView txtRSCDate = ViewBindings.findChildViewById(rootView, id);
      if (txtRSCDate == null) {
        break missingId;
      }

      id = R.id.txtSMS;
      PhoneEditText txtSMS = ViewBindings.findChildViewById(rootView, id);
      if (txtSMS == null) {
        break missingId;
      }

      id = R.id.txtSwimmerID;
      ODEditText txtSwimmerID = ViewBindings.findChildViewById(rootView, id);
      if (txtSwimmerID == null) {
        break missingId;
      }

      // vArrow is the last lookup, so when it succeeds every required child has been found, and
      // only the root cast below can still fail.
      id = R.id.vArrow;
      View vArrow = ViewBindings.findChildViewById(rootView, id);
      if (vArrow == null) {
        break missingId;
      }

      // The ScrollView cast runs only after all children were found; if rootView is some other
      // type, this throws ClassCastException instead of the missing-view exception below.
      return new SwMemberProfileEditViewBinding((ScrollView) rootView, btnAttachDate,
          btnBackStartLedge, btnBackStartNoLedge, btnBirthday, btnBuildSwimmerID, btnCarrier,
          btnDBSCheckDate, btnForward, btnGender, btnInactiveDate, btnJoinedDate, btnRSCDate,
          clUSRacingCertifiedGroup, container, customFieldEditText, customFieldLabel, header1,
          lblBackStartLedge, lblBackStartNoLedge, lblBirthday, lblDateJoined, lblForward, lblGender,
          lblLegalFirstName, lblLegalLastName, lblMemberID, lblNotes, lblRacing,
          llRacingStartCertifiedDate, ltCarrierGroup, ltCustomFieldGroup, ltEmailVerifiedState,
          ltSMSVerifiedState, tvAttachDate, tvDBSCheckDate, tvNonUSRacingStartCertified,
          txtAttachDate, txtBackStartLedge, txtBackStartNoLedge, txtBirthday, txtDBSCheckDate,
          txtEmail, txtForward, txtInactiveDate, txtJoinedDate, txtLegalFirstName,
          txtLegalLastName, txtLegalMiddleName, txtPhone, txtPreferredName, txtRSCDate, txtSMS,
          txtSwimmerID, vArrow);
    }
    // getResourceName turns the numeric id into its package:type/entry name; for example, if
    // btnGender were absent, id would still hold R.id.btnGender and the message would end with the
    // package name followed by :id/btnGender.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partial binding; every
    // missing view is reported with this same exception type, and only the name in the message
    // differs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
