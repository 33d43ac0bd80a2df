/*
 * Wraps a view tree inflated from the account_guardian_gm_view layout and gives typed references
 * to its root LinearLayout and to 32 views inside it, so callers reach them without looking them
 * up by id. Control runs from inflate to bind to the private constructor. inflate builds the tree,
 * and bind finds each required child by id, stopping at the first one that is absent. The
 * constructor only stores what bind found. The references are final and set once, so a binding
 * stays tied to the one tree it was built from, and binding another tree needs a new call to bind.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Instances come only from bind, called directly or through inflate, since the constructor is
 * private; a non-null binding therefore means every listed view was found.
 */
public final class AccountGuardianGmViewBinding implements ViewBinding {
  /**
   * This is the same object getRoot returns. bind fills it by casting the view it was given to
   * LinearLayout, so the layout's top element must be one.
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
   * Fields with a two-digit suffix map to ids with underscores; for example, lblPhone11 is looked
   * up under R.id.lblPhone_1_1 in bind. The same holds for the ltPhoneGroup and txtPhone fields.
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
   * Parameters run in the same order as the fields and as the argument list in bind. Many share a
   * type, so swapping two of the same type still compiles and silently binds a field to the wrong
   * view; keep all three lists in step when adding or removing a view.
   */
  private AccountGuardianGmViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnCollapse, @NonNull LinearLayout container,
      @NonNull LinearLayout header1, @NonNull LinearLayout header2,
      @NonNull ODTextView lblPhone11, @NonNull ODTextView lblPhone12,
      @NonNull ODTextView lblPhone13, @NonNull ODTextView lblPhone21,
      @NonNull ODTextView lblPhone22, @NonNull ODTextView lblPhone23,
      @NonNull LinearLayout ltContent, @NonNull LinearLayout ltFullName1,
      @NonNull LinearLayout ltFullName2, @NonNull LinearLayout ltGuardian1,
      @NonNull LinearLayout ltGuardian2, @NonNull LinearLayout ltPhoneGroup11,
      @NonNull LinearLayout ltPhoneGroup12, @NonNull LinearLayout ltPhoneGroup13,
      @NonNull LinearLayout ltPhoneGroup21, @NonNull LinearLayout ltPhoneGroup22,
      @NonNull LinearLayout ltPhoneGroup23, @NonNull ODTextView tvEmpty,
      @NonNull ODTextView txtFirstName1, @NonNull ODTextView txtFirstName2,
      @NonNull ODTextView txtLastName1, @NonNull ODTextView txtLastName2,
      @NonNull ODTextView txtPhone11, @NonNull ODTextView txtPhone12,
      @NonNull ODTextView txtPhone13, @NonNull ODTextView txtPhone21,
      @NonNull ODTextView txtPhone22, @NonNull ODTextView txtPhone23) {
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
    // Returns the top LinearLayout of the bound tree, which callers add to a parent or window when
    // the tree was inflated detached.
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the returned root is detached and its
   * layout_ attributes from the XML get no LayoutParams.
   */
  @NonNull
  public static AccountGuardianGmViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountGuardianGmViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams for the root from the
    // layout's attributes. attachToRoot stays false so that inflate returns the new root rather
    // than the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.account_guardian_gm_view, parent, false);
    // Attaching is done here instead, after inflating; with attachToParent true the parent must be
    // non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child view makes bind throw, so no partly filled binding ever leaves this
    // method.
    return bind(root);
  }

  /**
   * Looks up each required view under rootView in a fixed order and builds the binding only when
   * all lookups succeed. It works on any tree that carries this layout's ids and has a
   * LinearLayout at the top, not only one made by inflate.
   */
  @NonNull
  public static AccountGuardianGmViewBinding bind(@NonNull View rootView) {
    // On leaving the block early, id holds the first view that could not be found.
    int id;
    // A break out of this labelled block skips the return and falls through to the error path
    // below; the return is reached only when every lookup finds its view.
    missingId: {
      id = R.id.btnCollapse;
      // findChildViewById yields null when no view under rootView has the id. The cast to the
      // declared type happens on assignment, so a view with the right id but another class raises
      // ClassCastException here rather than the missing-view error.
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

      // The unchecked View argument is cast only here, so a root that is not a LinearLayout fails
      // with ClassCastException only after all child lookups have passed.
      return new AccountGuardianGmViewBinding((LinearLayout) rootView, btnCollapse, container,
          header1, header2, lblPhone11, lblPhone12, lblPhone13, lblPhone21, lblPhone22, lblPhone23,
          ltContent, ltFullName1, ltFullName2, ltGuardian1, ltGuardian2, ltPhoneGroup11,
          ltPhoneGroup12, ltPhoneGroup13, ltPhoneGroup21, ltPhoneGroup22, ltPhoneGroup23, tvEmpty,
          txtFirstName1, txtFirstName2, txtLastName1, txtLastName2, txtPhone11, txtPhone12,
          txtPhone13, txtPhone21, txtPhone22, txtPhone23);
    }
    // Turns the numeric id left in id into its resource name, of the form package:id/entry. For
    // example, if every view up to header1 is found but header2 is absent, the name ends in
    // id/header2.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is named, even if several are absent, since the block stops at
    // the first null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
