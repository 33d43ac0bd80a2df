/*
 * Gives typed access to the views of the account_guardians_view layout, whose root is a
 * LinearLayout. The inflate overloads create the tree and pass its root to bind. bind looks up 32
 * child views by resource ID and builds the object only when all of them are present. The views
 * come in parallel sets for the suffixes 1 and 2, and the phone views carry two indices, from 1_1
 * to 2_3. Every one of those views is required, so a layout that leaves out either numbered set
 * makes bind throw.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class AccountGuardiansViewBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts the passed view to LinearLayout, so any other root class
   * fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnCollapse;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout header1;

  @NonNull
  public final LinearLayout header2;

  /**
   * Each phone field drops the underscores of its ID, so lblPhone11 is bound to R.id.lblPhone_1_1;
   * the ltPhoneGroup and txtPhone fields follow the same pattern, six of each.
   */
  @NonNull
  public final ODTextView lblPhone11;

  @NonNull
  public final ODTextView lblPhone12;

  @NonNull
  public final ODTextView lblPhone13;

  @NonNull
  public final ODTextView lblPhone21;

  @NonNull
  public final ODTextView lblPhone22;

  @NonNull
  public final ODTextView lblPhone23;

  @NonNull
  public final LinearLayout ltContent;

  @NonNull
  public final LinearLayout ltFullName1;

  @NonNull
  public final LinearLayout ltFullName2;

  /**
   * ltGuardian, ltFullName, header, txtFirstName and txtLastName each exist with suffix 1 and 2,
   * and bind needs both members of every pair to find a view.
   */
  @NonNull
  public final LinearLayout ltGuardian1;

  @NonNull
  public final LinearLayout ltGuardian2;

  @NonNull
  public final LinearLayout ltPhoneGroup11;

  @NonNull
  public final LinearLayout ltPhoneGroup12;

  @NonNull
  public final LinearLayout ltPhoneGroup13;

  @NonNull
  public final LinearLayout ltPhoneGroup21;

  @NonNull
  public final LinearLayout ltPhoneGroup22;

  @NonNull
  public final LinearLayout ltPhoneGroup23;

  @NonNull
  public final ODTextView tvEmpty;

  @NonNull
  public final ODTextView txtFirstName1;

  @NonNull
  public final ODTextView txtFirstName2;

  @NonNull
  public final ODTextView txtLastName1;

  @NonNull
  public final ODTextView txtLastName2;

  @NonNull
  public final ODTextView txtPhone11;

  @NonNull
  public final ODTextView txtPhone12;

  @NonNull
  public final ODTextView txtPhone13;

  @NonNull
  public final ODTextView txtPhone21;

  @NonNull
  public final ODTextView txtPhone22;

  @NonNull
  public final ODTextView txtPhone23;

  /**
   * Takes 33 arguments in the same order as the fields; adding or removing a view means changing
   * this signature, the assignments below and the call at the end of bind together.
   */
  private AccountGuardiansViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnCollapse,
      @NonNull LinearLayout container, @NonNull LinearLayout header1, @NonNull LinearLayout header2,
      @NonNull ODTextView lblPhone11, @NonNull ODTextView lblPhone12, @NonNull ODTextView lblPhone13,
      @NonNull ODTextView lblPhone21, @NonNull ODTextView lblPhone22, @NonNull ODTextView lblPhone23,
      @NonNull LinearLayout ltContent, @NonNull LinearLayout ltFullName1,
      @NonNull LinearLayout ltFullName2, @NonNull LinearLayout ltGuardian1,
      @NonNull LinearLayout ltGuardian2, @NonNull LinearLayout ltPhoneGroup11,
      @NonNull LinearLayout ltPhoneGroup12, @NonNull LinearLayout ltPhoneGroup13,
      @NonNull LinearLayout ltPhoneGroup21, @NonNull LinearLayout ltPhoneGroup22,
      @NonNull LinearLayout ltPhoneGroup23, @NonNull ODTextView tvEmpty,
      @NonNull ODTextView txtFirstName1, @NonNull ODTextView txtFirstName2,
      @NonNull ODTextView txtLastName1, @NonNull ODTextView txtLastName2,
      @NonNull ODTextView txtPhone11, @NonNull ODTextView txtPhone12, @NonNull ODTextView txtPhone13,
      @NonNull ODTextView txtPhone21, @NonNull ODTextView txtPhone22,
      @NonNull ODTextView txtPhone23) {
    this.rootView = rootView;
    this.btnCollapse = btnCollapse;
    this.container = container;
    this.header1 = header1;
    this.header2 = header2;
    this.lblPhone11 = lblPhone11;
    this.lblPhone12 = lblPhone12;
    this.lblPhone13 = lblPhone13;
    this.lblPhone21 = lblPhone21;
    this.lblPhone22 = lblPhone22;
    this.lblPhone23 = lblPhone23;
    this.ltContent = ltContent;
    this.ltFullName1 = ltFullName1;
    this.ltFullName2 = ltFullName2;
    this.ltGuardian1 = ltGuardian1;
    this.ltGuardian2 = ltGuardian2;
    this.ltPhoneGroup11 = ltPhoneGroup11;
    this.ltPhoneGroup12 = ltPhoneGroup12;
    this.ltPhoneGroup13 = ltPhoneGroup13;
    this.ltPhoneGroup21 = ltPhoneGroup21;
    this.ltPhoneGroup22 = ltPhoneGroup22;
    this.ltPhoneGroup23 = ltPhoneGroup23;
    this.tvEmpty = tvEmpty;
    this.txtFirstName1 = txtFirstName1;
    this.txtFirstName2 = txtFirstName2;
    this.txtLastName1 = txtLastName1;
    this.txtLastName2 = txtLastName2;
    this.txtPhone11 = txtPhone11;
    this.txtPhone12 = txtPhone12;
    this.txtPhone13 = txtPhone13;
    this.txtPhone21 = txtPhone21;
    this.txtPhone22 = txtPhone22;
    this.txtPhone23 = txtPhone23;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountGuardiansViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater builds no layout parameters, so the root's layout_ attributes
    // are not applied until the caller adds it to a container with its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountGuardiansViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's root instead of parent, which is
    // what bind expects.
    View root = inflater.inflate(R.layout.account_guardians_view, parent, false);
    if (attachToParent) {
      // Attaching is done after inflation; attachToParent true with a null parent throws a
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountGuardiansViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error message.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing only the first of them is
      // named in the exception.
      id = R.id.btnCollapse;
      // findChildViewById returns null when the ID is absent; its generic result is cast to the
      // declared type, so a view of the wrong class throws a ClassCastException here.
      ImageView btnCollapse = ViewBindings.findChildViewById(rootView, id);
      if (btnCollapse == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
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

      // From here the IDs keep underscores while the fields do not; search the layout by the
      // underscore form, for example lblPhone_1_2 for lblPhone12.
      id = R.id.lblPhone_1_1;
      ODTextView lblPhone11 = ViewBindings.findChildViewById(rootView, id);
      if (lblPhone11 == null) {
        break missingId;
      }

      id = R.id.lblPhone_1_2;
      ODTextView lblPhone12 = ViewBindings.findChildViewById(rootView, id);
      if (lblPhone12 == null) {
        break missingId;
      }

      id = R.id.lblPhone_1_3;
      ODTextView lblPhone13 = ViewBindings.findChildViewById(rootView, id);
      if (lblPhone13 == null) {
        break missingId;
      }

      id = R.id.lblPhone_2_1;
      ODTextView lblPhone21 = ViewBindings.findChildViewById(rootView, id);
      if (lblPhone21 == null) {
        break missingId;
      }

      id = R.id.lblPhone_2_2;
      ODTextView lblPhone22 = ViewBindings.findChildViewById(rootView, id);
      if (lblPhone22 == null) {
        break missingId;
      }

      id = R.id.lblPhone_2_3;
      ODTextView lblPhone23 = ViewBindings.findChildViewById(rootView, id);
      if (lblPhone23 == null) {
        break missingId;
      }

      id = R.id.ltContent;
      LinearLayout ltContent = ViewBindings.findChildViewById(rootView, id);
      if (ltContent == null) {
        break missingId;
      }

      id = R.id.ltFullName1;
      LinearLayout ltFullName1 = ViewBindings.findChildViewById(rootView, id);
      if (ltFullName1 == null) {
        break missingId;
      }

      id = R.id.ltFullName2;
      LinearLayout ltFullName2 = ViewBindings.findChildViewById(rootView, id);
      if (ltFullName2 == null) {
        break missingId;
      }

      id = R.id.ltGuardian1;
      LinearLayout ltGuardian1 = ViewBindings.findChildViewById(rootView, id);
      if (ltGuardian1 == null) {
        break missingId;
      }

      id = R.id.ltGuardian2;
      LinearLayout ltGuardian2 = ViewBindings.findChildViewById(rootView, id);
      if (ltGuardian2 == null) {
        break missingId;
      }

      // The first index of the phone group IDs matches the guardian suffix used for ltGuardian1
      // and ltGuardian2, and the second runs from 1 to 3.
      id = R.id.ltPhoneGroup_1_1;
      LinearLayout ltPhoneGroup11 = ViewBindings.findChildViewById(rootView, id);
      if (ltPhoneGroup11 == null) {
        break missingId;
      }

      id = R.id.ltPhoneGroup_1_2;
      LinearLayout ltPhoneGroup12 = ViewBindings.findChildViewById(rootView, id);
      if (ltPhoneGroup12 == null) {
        break missingId;
      }

      id = R.id.ltPhoneGroup_1_3;
      LinearLayout ltPhoneGroup13 = ViewBindings.findChildViewById(rootView, id);
      if (ltPhoneGroup13 == null) {
        break missingId;
      }

      id = R.id.ltPhoneGroup_2_1;
      LinearLayout ltPhoneGroup21 = ViewBindings.findChildViewById(rootView, id);
      if (ltPhoneGroup21 == null) {
        break missingId;
      }

      id = R.id.ltPhoneGroup_2_2;
      LinearLayout ltPhoneGroup22 = ViewBindings.findChildViewById(rootView, id);
      if (ltPhoneGroup22 == null) {
        break missingId;
      }

      id = R.id.ltPhoneGroup_2_3;
      LinearLayout ltPhoneGroup23 = ViewBindings.findChildViewById(rootView, id);
      if (ltPhoneGroup23 == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      ODTextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.txtFirstName1;
      ODTextView txtFirstName1 = ViewBindings.findChildViewById(rootView, id);
      if (txtFirstName1 == null) {
        break missingId;
      }

      id = R.id.txtFirstName2;
      ODTextView txtFirstName2 = ViewBindings.findChildViewById(rootView, id);
      if (txtFirstName2 == null) {
        break missingId;
      }

      id = R.id.txtLastName1;
      ODTextView txtLastName1 = ViewBindings.findChildViewById(rootView, id);
      if (txtLastName1 == null) {
        break missingId;
      }

      id = R.id.txtLastName2;
      ODTextView txtLastName2 = ViewBindings.findChildViewById(rootView, id);
      if (txtLastName2 == null) {
        break missingId;
      }

      id = R.id.txtPhone_1_1;
      ODTextView txtPhone11 = ViewBindings.findChildViewById(rootView, id);
      if (txtPhone11 == null) {
        break missingId;
      }

      id = R.id.txtPhone_1_2;
      ODTextView txtPhone12 = ViewBindings.findChildViewById(rootView, id);
      if (txtPhone12 == null) {
        break missingId;
      }

      id = R.id.txtPhone_1_3;
      ODTextView txtPhone13 = ViewBindings.findChildViewById(rootView, id);
      if (txtPhone13 == null) {
        break missingId;
      }

      id = R.id.txtPhone_2_1;
      ODTextView txtPhone21 = ViewBindings.findChildViewById(rootView, id);
      if (txtPhone21 == null) {
        break missingId;
      }

      id = R.id.txtPhone_2_2;
      ODTextView txtPhone22 = ViewBindings.findChildViewById(rootView, id);
      if (txtPhone22 == null) {
        break missingId;
      }

      id = R.id.txtPhone_2_3;
      ODTextView txtPhone23 = ViewBindings.findChildViewById(rootView, id);
      if (txtPhone23 == null) {
        break missingId;
      }

      // Reached only when all 32 lookups returned a view. Many arguments share a type, for example
      // the six ODTextView phone labels, so a swapped position would compile but bind the wrong
      // view.
      return new AccountGuardiansViewBinding((LinearLayout) rootView, btnCollapse, container,
          header1, header2, lblPhone11, lblPhone12, lblPhone13, lblPhone21, lblPhone22, lblPhone23,
          ltContent, ltFullName1, ltFullName2, ltGuardian1, ltGuardian2, ltPhoneGroup11,
          ltPhoneGroup12, ltPhoneGroup13, ltPhoneGroup21, ltPhoneGroup22, ltPhoneGroup23, tvEmpty,
          txtFirstName1, txtFirstName2, txtLastName1, txtLastName2, txtPhone11, txtPhone12,
          txtPhone13, txtPhone21, txtPhone22, txtPhone23);
    }
    // getResourceName turns the numeric ID into a readable package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
