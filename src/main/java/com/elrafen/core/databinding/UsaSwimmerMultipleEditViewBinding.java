/*
 * Inflates or attaches the usa_swimmer_multiple_edit_view layout and exposes twenty-two of its
 * child views as final fields beside the RelativeLayout root. Either inflate overload hands the
 * inflated root to bind. bind looks up each id in a fixed order and calls the private constructor
 * only when all of them resolve, so every field of an existing instance refers to a view. If any
 * view is absent, bind throws a NullPointerException naming the first missing id. The binding
 * keeps no other state, and its references never change after construction.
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

public final class UsaSwimmerMultipleEditViewBinding implements ViewBinding {
  /**
   * Private; getRoot hands it out already typed as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as a LinearLayout, not a button, so any click handling attached through this field
   * uses the LinearLayout/View API.
   */
  @NonNull
  public final LinearLayout btnLastConfirmRegDate;

  @NonNull
  public final ODCompoundButton btnRegistrationStatus;

  @NonNull
  public final ODCompoundButton btnSeason;

  /**
   * The five check boxes use the platform CheckBox type rather than one of the OD widget classes.
   */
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
   * This is the only ODEditText among the bound views; every other txt field is an ODTextView.
   */
  @NonNull
  public final ODEditText txtYearOfGraduation;

  /**
   * The arguments are positional, and several neighbours share a type (five CheckBoxes, seven
   * ODTextViews, four LinearLayouts in a row). Swapping two of them would still compile but would
   * bind views to the wrong fields, so any change here must match the argument order in bind.
   */
  private UsaSwimmerMultipleEditViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnLastConfirmRegDate, @NonNull ODCompoundButton btnRegistrationStatus,
      @NonNull ODCompoundButton btnSeason, @NonNull CheckBox chkMemberFINA,
      @NonNull CheckBox chkReceiveNewsletter, @NonNull CheckBox chkRepresentFINA,
      @NonNull CheckBox chkUSCitizen, @NonNull CheckBox chkWillLearn,
      @NonNull ODWrapContentGridView gridDisabilities,
      @NonNull ODWrapContentGridView gridEthnicities, @NonNull LinearLayout header1,
      @NonNull LinearLayout header2, @NonNull LinearLayout header3,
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

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsaSwimmerMultipleEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the returned root has no LayoutParams from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsaSwimmerMultipleEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. Attaching is done separately below so that bind
    // receives the layout root and not the parent.
    View root = inflater.inflate(R.layout.usa_swimmer_multiple_edit_view, parent, false);
    // When this flag is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsaSwimmerMultipleEditViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id` for the error below.
    int id;
    missingId: {
      // The order of these lookups sets which id is reported. With both btnSeason and txtWillLearn
      // missing, the exception names btnSeason, because it is checked first.
      id = R.id.btnLastConfirmRegDate;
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

      // Both grids are ODWrapContentGridView instances; a different view type with these ids in
      // the layout would not match the declared field type.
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

      // This is reached only after all twenty-two lookups return non-null. The RelativeLayout cast
      // is checked last, so a wrong root type shows up as a ClassCastException rather than the
      // missing-view message.
      return new UsaSwimmerMultipleEditViewBinding((RelativeLayout) rootView, btnLastConfirmRegDate,
          btnRegistrationStatus, btnSeason, chkMemberFINA, chkReceiveNewsletter, chkRepresentFINA,
          chkUSCitizen, chkWillLearn, gridDisabilities, gridEthnicities, header1, header2, header3,
          ltAdditionalInfo, txtLastConfirmRegDate, txtMemberFINA, txtReceiveNewsletter,
          txtRegistrationGenDate, txtRepresentFINA, txtUSCitizen, txtWillLearn, txtYearOfGraduation);
    }
    // Converts the numeric id into its package:type/entry resource name, for example
    // "<package>:id/header2", so the message shows a readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
