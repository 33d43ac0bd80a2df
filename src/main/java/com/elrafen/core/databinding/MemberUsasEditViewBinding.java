/*
 * Binds the views of the member_usas_edit_view layout, a RelativeLayout root holding check boxes,
 * compound buttons, grid views, header rows and text fields, to typed public fields. Callers
 * either inflate the layout through one of the two inflate overloads or pass an already inflated
 * root to bind; both paths end in bind. bind looks up every required child by resource ID and
 * builds a single immutable instance. If any child is absent, bind stops at the first one in field
 * order and throws a NullPointerException naming that ID, so a partly filled binding is never
 * returned.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.ui.widgets.ODWrapContentGridView;

public final class MemberUsasEditViewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same view passed to bind, after the
   * cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnLastConfirmRegDate;

  @NonNull
  public final ODCompoundButton btnRegistrationStatus;

  @NonNull
  public final ODCompoundButton btnSeason;

  @NonNull
  public final CheckBox chkMemberFINA;

  @NonNull
  public final CheckBox chkReceiveNewsletter;

  @NonNull
  public final CheckBox chkRepresentFINA;

  @NonNull
  public final CheckBox chkUSCitizen;

  @NonNull
  public final CheckBox chkWillLearn;

  /**
   * Both grids share the ODWrapContentGridView type but are resolved from their own IDs, so
   * swapping the IDs in the layout would silently swap these two fields.
   */
  @NonNull
  public final ODWrapContentGridView gridDisabilities;

  @NonNull
  public final ODWrapContentGridView gridEthnicities;

  @NonNull
  public final LinearLayout header1;

  @NonNull
  public final LinearLayout header2;

  @NonNull
  public final LinearLayout header3;

  @NonNull
  public final LinearLayout ltAdditionalInfo;

  @NonNull
  public final ODTextView txtLastConfirmRegDate;

  @NonNull
  public final ODTextView txtMemberFINA;

  @NonNull
  public final ODTextView txtReceiveNewsletter;

  @NonNull
  public final ODTextView txtRegistrationGenDate;

  @NonNull
  public final ODTextView txtRepresentFINA;

  @NonNull
  public final ODTextView txtUSCitizen;

  @NonNull
  public final ODTextView txtWillLearn;

  /**
   * The only editable text field among the bound views; the other txt fields are ODTextView
   * instances.
   */
  @NonNull
  public final ODEditText txtYearOfGraduation;

  /**
   * Private so instances come only from bind, which has already checked that every argument is
   * non-null; the constructor itself does no checking and only stores references.
   */
  private MemberUsasEditViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnLastConfirmRegDate, @NonNull ODCompoundButton btnRegistrationStatus,
      @NonNull ODCompoundButton btnSeason, @NonNull CheckBox chkMemberFINA,
      @NonNull CheckBox chkReceiveNewsletter, @NonNull CheckBox chkRepresentFINA,
      @NonNull CheckBox chkUSCitizen, @NonNull CheckBox chkWillLearn,
      @NonNull ODWrapContentGridView gridDisabilities, @NonNull ODWrapContentGridView gridEthnicities,
      @NonNull LinearLayout header1, @NonNull LinearLayout header2, @NonNull LinearLayout header3,
      @NonNull LinearLayout ltAdditionalInfo, @NonNull ODTextView txtLastConfirmRegDate,
      @NonNull ODTextView txtMemberFINA, @NonNull ODTextView txtReceiveNewsletter,
      @NonNull ODTextView txtRegistrationGenDate, @NonNull ODTextView txtRepresentFINA,
      @NonNull ODTextView txtUSCitizen, @NonNull ODTextView txtWillLearn,
      @NonNull ODEditText txtYearOfGraduation) {
    this.rootView = rootView;
    this.btnLastConfirmRegDate = btnLastConfirmRegDate;
    this.btnRegistrationStatus = btnRegistrationStatus;
    this.btnSeason = btnSeason;
    this.chkMemberFINA = chkMemberFINA;
    this.chkReceiveNewsletter = chkReceiveNewsletter;
    this.chkRepresentFINA = chkRepresentFINA;
    this.chkUSCitizen = chkUSCitizen;
    this.chkWillLearn = chkWillLearn;
    this.gridDisabilities = gridDisabilities;
    this.gridEthnicities = gridEthnicities;
    this.header1 = header1;
    this.header2 = header2;
    this.header3 = header3;
    this.ltAdditionalInfo = ltAdditionalInfo;
    this.txtLastConfirmRegDate = txtLastConfirmRegDate;
    this.txtMemberFINA = txtMemberFINA;
    this.txtReceiveNewsletter = txtReceiveNewsletter;
    this.txtRegistrationGenDate = txtRegistrationGenDate;
    this.txtRepresentFINA = txtRepresentFINA;
    this.txtUSCitizen = txtUSCitizen;
    this.txtWillLearn = txtWillLearn;
    this.txtYearOfGraduation = txtYearOfGraduation;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers can use layout-specific APIs
   * without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes are not resolved into layout parameters, so the
   * caller must attach the view and supply parameters itself.
   */
  @NonNull
  public static MemberUsasEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberUsasEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when a parent is given: the parent is used only to
    // build layout parameters, and false makes inflate return the layout root itself rather than
    // the parent, which is the view bind expects.
    View root = inflater.inflate(R.layout.member_usas_edit_view, parent, false);
    // When attachToParent is true the caller must supply a non-null parent, because the root is
    // added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Because attachment happens first, a failed lookup throws after the root has already been
    // added to the parent.
    return bind(root);
  }

  /**
   * Resolves each of the twenty-two children under rootView, in field order, and returns a binding
   * only when all are found; rootView must also be a RelativeLayout for the final cast to succeed.
   */
  @NonNull
  public static MemberUsasEditViewBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed.
    int id;
    // Each failed lookup breaks out of this block to the error path below; reaching the return at
    // its end means every lookup succeeded.
    missingId: {
      // The ID is stored before each lookup rather than after, so a failure leaves id pointing at
      // the missing view; for example, if only header2 is absent, the first eleven lookups succeed
      // and id holds R.id.header2 at the break.
      id = R.id.btnLastConfirmRegDate;
      // The generic result is cast to the variable's type, so a view of another class under this
      // ID throws ClassCastException here instead of breaking out.
      LinearLayout btnLastConfirmRegDate = ViewBindings.findChildViewById(rootView, id);
      if (btnLastConfirmRegDate == null) {
        break missingId;
      }

      id = R.id.btnRegistrationStatus;
      ODCompoundButton btnRegistrationStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnRegistrationStatus == null) {
        break missingId;
      }

      id = R.id.btnSeason;
      ODCompoundButton btnSeason = ViewBindings.findChildViewById(rootView, id);
      if (btnSeason == null) {
        break missingId;
      }

      id = R.id.chkMemberFINA;
      CheckBox chkMemberFINA = ViewBindings.findChildViewById(rootView, id);
      if (chkMemberFINA == null) {
        break missingId;
      }

      id = R.id.chkReceiveNewsletter;
      CheckBox chkReceiveNewsletter = ViewBindings.findChildViewById(rootView, id);
      if (chkReceiveNewsletter == null) {
        break missingId;
      }

      id = R.id.chkRepresentFINA;
      CheckBox chkRepresentFINA = ViewBindings.findChildViewById(rootView, id);
      if (chkRepresentFINA == null) {
        break missingId;
      }

      id = R.id.chkUSCitizen;
      CheckBox chkUSCitizen = ViewBindings.findChildViewById(rootView, id);
      if (chkUSCitizen == null) {
        break missingId;
      }

      id = R.id.chkWillLearn;
      CheckBox chkWillLearn = ViewBindings.findChildViewById(rootView, id);
      if (chkWillLearn == null) {
        break missingId;
      }

      id = R.id.gridDisabilities;
      ODWrapContentGridView gridDisabilities = ViewBindings.findChildViewById(rootView, id);
      if (gridDisabilities == null) {
        break missingId;
      }

      id = R.id.gridEthnicities;
      ODWrapContentGridView gridEthnicities = ViewBindings.findChildViewById(rootView, id);
      if (gridEthnicities == null) {
        break missingId;
      }

      id = R.id.header1;
      LinearLayout header1 = ViewBindings.findChildViewById(rootView, id);
      if (header1 == null) {
        break missingId;
      }

      id = R.id.header2;
      LinearLayout header2 = ViewBindings.findChildViewById(rootView, id);
      if (header2 == null) {
        break missingId;
      }

      id = R.id.header3;
      LinearLayout header3 = ViewBindings.findChildViewById(rootView, id);
      if (header3 == null) {
        break missingId;
      }

      id = R.id.ltAdditionalInfo;
      LinearLayout ltAdditionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltAdditionalInfo == null) {
        break missingId;
      }

      id = R.id.txtLastConfirmRegDate;
      ODTextView txtLastConfirmRegDate = ViewBindings.findChildViewById(rootView, id);
      if (txtLastConfirmRegDate == null) {
        break missingId;
      }

      id = R.id.txtMemberFINA;
      ODTextView txtMemberFINA = ViewBindings.findChildViewById(rootView, id);
      if (txtMemberFINA == null) {
        break missingId;
      }

      id = R.id.txtReceiveNewsletter;
      ODTextView txtReceiveNewsletter = ViewBindings.findChildViewById(rootView, id);
      if (txtReceiveNewsletter == null) {
        break missingId;
      }

      id = R.id.txtRegistrationGenDate;
      ODTextView txtRegistrationGenDate = ViewBindings.findChildViewById(rootView, id);
      if (txtRegistrationGenDate == null) {
        break missingId;
      }

      id = R.id.txtRepresentFINA;
      ODTextView txtRepresentFINA = ViewBindings.findChildViewById(rootView, id);
      if (txtRepresentFINA == null) {
        break missingId;
      }

      id = R.id.txtUSCitizen;
      ODTextView txtUSCitizen = ViewBindings.findChildViewById(rootView, id);
      if (txtUSCitizen == null) {
        break missingId;
      }

      id = R.id.txtWillLearn;
      ODTextView txtWillLearn = ViewBindings.findChildViewById(rootView, id);
      if (txtWillLearn == null) {
        break missingId;
      }

      id = R.id.txtYearOfGraduation;
      ODEditText txtYearOfGraduation = ViewBindings.findChildViewById(rootView, id);
      if (txtYearOfGraduation == null) {
        break missingId;
      }

      // The lookups above do not check the root's class; a root of any other type throws
      // ClassCastException here even after every child was found.
      return new MemberUsasEditViewBinding((RelativeLayout) rootView, btnLastConfirmRegDate,
          btnRegistrationStatus, btnSeason, chkMemberFINA, chkReceiveNewsletter, chkRepresentFINA,
          chkUSCitizen, chkWillLearn, gridDisabilities, gridEthnicities, header1, header2, header3,
          ltAdditionalInfo, txtLastConfirmRegDate, txtMemberFINA, txtReceiveNewsletter,
          txtRegistrationGenDate, txtRepresentFINA, txtUSCitizen, txtWillLearn, txtYearOfGraduation);
    }
    // getResourceName turns the numeric ID into its full resource name, ending in id/txtWillLearn
    // for example, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with an unset
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
