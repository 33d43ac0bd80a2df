/*
 * Binds the member_profile_edit_view layout to typed, final fields so that callers can reach each
 * view without their own findViewById calls. Control flows from either inflate overload, which
 * inflates the layout and hands its root to bind. bind looks up each view by id beneath that root
 * and only then calls the private constructor, so an instance exists only when all views were
 * found. The instance holds only references to the views, shares no other state, and does not
 * track later changes to the hierarchy.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.core.widgets.PhoneEditText;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODVerifiedStateView;

/**
 * Implements ViewBinding so that code handling bindings in general can call getRoot without
 * knowing this class.
 */
public final class MemberProfileEditViewBinding implements ViewBinding {
  /**
   * The layout root, kept private and exposed only through getRoot. It is the same object passed
   * to bind, narrowed there to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Typed as LinearLayout rather than a button class, like btnBirthday, btnDBSCheckDate,
   * btnInactiveDate, btnJoinedDate and btnRSCDate, so callers get only the View and LinearLayout
   * API on it.
   */
  @NonNull
  public final LinearLayout btnAttachDate;

  @NonNull
  public final LinearLayout btnBirthday;

  /**
   * The only GMButton here; every other control is an ODCompoundButton, ODEditText, PhoneEditText
   * or GMTextView.
   */
  @NonNull
  public final GMButton btnBuildSwimmerID;

  /**
   * bind assigns each found view to its declared type without checking first. If the layout puts
   * one of these ids on a view of another class, the assignment throws ClassCastException instead
   * of reporting a missing view.
   */
  @NonNull
  public final ODCompoundButton btnCarrier;

  @NonNull
  public final LinearLayout btnDBSCheckDate;

  @NonNull
  public final ODCompoundButton btnGender;

  @NonNull
  public final LinearLayout btnInactiveDate;

  @NonNull
  public final LinearLayout btnJoinedDate;

  @NonNull
  public final LinearLayout btnRSCDate;

  /**
   * Despite its name, this is an ordinary child found by id under rootView, not the root itself,
   * which is the ScrollView.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ODEditText customFieldEditText;

  @NonNull
  public final GMTextView customFieldLabel;

  @NonNull
  public final LinearLayout header1;

  @NonNull
  public final GMTextView lblBirthday;

  @NonNull
  public final GMTextView lblDateJoined;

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
  public final LinearLayout ltCarrierGroup;

  @NonNull
  public final LinearLayout ltCustomFieldGroup;

  /**
   * The email and SMS state views are separate instances bound from their own ids, so changing one
   * leaves the other as it was.
   */
  @NonNull
  public final ODVerifiedStateView ltEmailVerifiedState;

  @NonNull
  public final ODVerifiedStateView ltSMSVerifiedState;

  /**
   * tvAttachDate and txtAttachDate are separate GMTextView fields with separate ids, so text set
   * on one does not appear on the other. The same holds for tvDBSCheckDate and txtDBSCheckDate.
   */
  @NonNull
  public final GMTextView tvAttachDate;

  @NonNull
  public final GMTextView tvDBSCheckDate;

  @NonNull
  public final GMTextView txtAttachDate;

  @NonNull
  public final GMTextView txtBirthday;

  @NonNull
  public final GMTextView txtDBSCheckDate;

  @NonNull
  public final ODEditText txtEmail;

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
   * txtPhone and txtSMS are PhoneEditText rather than ODEditText, so code that treats every text
   * input here as ODEditText must handle these two apart.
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
   * Private, so bind is the only way to get an instance, either directly or through inflate. It
   * stores each argument as given and checks nothing itself, relying on bind having already
   * rejected every null.
   */
  private MemberProfileEditViewBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout btnAttachDate, @NonNull LinearLayout btnBirthday,
      @NonNull GMButton btnBuildSwimmerID, @NonNull ODCompoundButton btnCarrier,
      @NonNull LinearLayout btnDBSCheckDate, @NonNull ODCompoundButton btnGender,
      @NonNull LinearLayout btnInactiveDate, @NonNull LinearLayout btnJoinedDate,
      @NonNull LinearLayout btnRSCDate, @NonNull LinearLayout container,
      @NonNull ODEditText customFieldEditText, @NonNull GMTextView customFieldLabel,
      @NonNull LinearLayout header1, @NonNull GMTextView lblBirthday,
      @NonNull GMTextView lblDateJoined, @NonNull GMTextView lblGender,
      @NonNull GMTextView lblLegalFirstName, @NonNull GMTextView lblLegalLastName,
      @NonNull GMTextView lblMemberID, @NonNull GMTextView lblNotes,
      @NonNull LinearLayout ltCarrierGroup, @NonNull LinearLayout ltCustomFieldGroup,
      @NonNull ODVerifiedStateView ltEmailVerifiedState,
      @NonNull ODVerifiedStateView ltSMSVerifiedState, @NonNull GMTextView tvAttachDate,
      @NonNull GMTextView tvDBSCheckDate, @NonNull GMTextView txtAttachDate,
      @NonNull GMTextView txtBirthday, @NonNull GMTextView txtDBSCheckDate,
      @NonNull ODEditText txtEmail, @NonNull GMTextView txtInactiveDate,
      @NonNull GMTextView txtJoinedDate, @NonNull ODEditText txtLegalFirstName,
      @NonNull ODEditText txtLegalLastName, @NonNull ODEditText txtLegalMiddleName,
      @NonNull PhoneEditText txtPhone, @NonNull ODEditText txtPreferredName,
      @NonNull GMTextView txtRSCDate, @NonNull PhoneEditText txtSMS,
      @NonNull ODEditText txtSwimmerID) {
    // The assignments follow the parameter order. Adding a view means adding a field, a parameter,
    // an assignment, a lookup in bind and an argument to the constructor call there, all in step.
    this.rootView = rootView;
    this.btnAttachDate = btnAttachDate;
    this.btnBirthday = btnBirthday;
    this.btnBuildSwimmerID = btnBuildSwimmerID;
    this.btnCarrier = btnCarrier;
    this.btnDBSCheckDate = btnDBSCheckDate;
    this.btnGender = btnGender;
    this.btnInactiveDate = btnInactiveDate;
    this.btnJoinedDate = btnJoinedDate;
    this.btnRSCDate = btnRSCDate;
    this.container = container;
    this.customFieldEditText = customFieldEditText;
    this.customFieldLabel = customFieldLabel;
    this.header1 = header1;
    this.lblBirthday = lblBirthday;
    this.lblDateJoined = lblDateJoined;
    this.lblGender = lblGender;
    this.lblLegalFirstName = lblLegalFirstName;
    this.lblLegalLastName = lblLegalLastName;
    this.lblMemberID = lblMemberID;
    this.lblNotes = lblNotes;
    this.ltCarrierGroup = ltCarrierGroup;
    this.ltCustomFieldGroup = ltCustomFieldGroup;
    this.ltEmailVerifiedState = ltEmailVerifiedState;
    this.ltSMSVerifiedState = ltSMSVerifiedState;
    this.tvAttachDate = tvAttachDate;
    this.tvDBSCheckDate = tvDBSCheckDate;
    this.txtAttachDate = txtAttachDate;
    this.txtBirthday = txtBirthday;
    this.txtDBSCheckDate = txtDBSCheckDate;
    this.txtEmail = txtEmail;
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
  }

  /**
   * Returns the same ScrollView on every call; it is non-null because bind reaches the constructor
   * only after a successful cast of a non-null root.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberProfileEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout parameters declared on the root element are not resolved
    // against any container, and the caller must add getRoot to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberProfileEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A given parent is still passed so that the root's
    // layout parameters are built for that parent type.
    View root = inflater.inflate(R.layout.member_profile_edit_view, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly; a null parent with true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a view is missing, the exception is thrown after the root
    // may already have been added to the parent.
    return bind(root);
  }

  /**
   * Works on any view inflated from this layout, not only one made by inflate. rootView must
   * itself be a ScrollView, but that is checked only by the cast after every lookup succeeds.
   */
  @NonNull
  public static MemberProfileEditViewBinding bind(@NonNull View rootView) {
    // Every view is required; the first one not found is reported by its resource name.
    int id;
    // id is set before each lookup, so on a break it holds the id of the view that was not found,
    // and the labeled block lets every failure share the single throw below. Lookup order decides
    // which view is reported: if both btnBirthday and txtEmail are absent, btnBirthday is named
    // because it is looked up first.
    missingId: {
      id = R.id.btnAttachDate;
      // findChildViewById returns null rather than throwing when no view with this id is under
      // rootView, and each null check that follows depends on that.
      LinearLayout btnAttachDate = ViewBindings.findChildViewById(rootView, id);
      if (btnAttachDate == null) {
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

      // This lookup must stay inside the block so that a missing container is reported by name
      // like the others; moving it out would bypass the shared throw.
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

      id = R.id.txtAttachDate;
      GMTextView txtAttachDate = ViewBindings.findChildViewById(rootView, id);
      if (txtAttachDate == null) {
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

      // The last lookup. If a new view is added, its lookup belongs before the constructor call so
      // that it, too, can break to the shared throw.
      id = R.id.txtSwimmerID;
      ODEditText txtSwimmerID = ViewBindings.findChildViewById(rootView, id);
      if (txtSwimmerID == null) {
        break missingId;
      }

      // Reached only when every lookup above found a view, so every constructor argument is
      // non-null. If rootView is another view type, the cast throws ClassCastException, not the
      // NullPointerException below.
      return new MemberProfileEditViewBinding((ScrollView) rootView, btnAttachDate, btnBirthday,
          btnBuildSwimmerID, btnCarrier, btnDBSCheckDate, btnGender, btnInactiveDate, btnJoinedDate,
          btnRSCDate, container, customFieldEditText, customFieldLabel, header1, lblBirthday,
          lblDateJoined, lblGender, lblLegalFirstName, lblLegalLastName, lblMemberID, lblNotes,
          ltCarrierGroup, ltCustomFieldGroup, ltEmailVerifiedState, ltSMSVerifiedState, tvAttachDate,
          tvDBSCheckDate, txtAttachDate, txtBirthday, txtDBSCheckDate, txtEmail, txtInactiveDate,
          txtJoinedDate, txtLegalFirstName, txtLegalLastName, txtLegalMiddleName, txtPhone,
          txtPreferredName, txtRSCDate, txtSMS, txtSwimmerID);
    }
    // Turns the numeric id left by the failed lookup into its package, type and entry name. This
    // line runs only after a break, because the block otherwise returns.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException with the full resource name, for example
    // "com.elrafen.core:id/txtEmail", rather than returning a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
