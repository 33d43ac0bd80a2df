/*
 * Binds the account_guardians_view layout to typed fields so callers can reach its views without
 * repeated id lookups. The inflate overloads build the view tree from the layout resource and then
 * hand its root to bind. bind finds each of 27 child views by id and stores them, with the root
 * ScrollView, in one object whose fields never change. Binding stops at the first missing view and
 * reports that view's resource name in a NullPointerException.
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
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Holds one final reference per bound view, all set once by the private constructor, so instances
 * come only from bind, either directly or through inflate.
 */
public final class AccountGuardiansViewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type from View
   * to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout header1;

  @NonNull
  public final LinearLayout header2;

  /**
   * Field names drop the underscores of their resource ids: lblPhone11 holds R.id.lblPhone_1_1,
   * and the other lblPhone, ltPhoneGroup and txtPhone fields follow the same pattern.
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
  public final LinearLayout ltFullName1;

  @NonNull
  public final LinearLayout ltFullName2;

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
   * Stores the views without checking them; bind is the only caller and passes each view only
   * after its null check.
   */
  private AccountGuardiansViewBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout container, @NonNull LinearLayout header1, @NonNull LinearLayout header2,
      @NonNull ODTextView lblPhone11, @NonNull ODTextView lblPhone12, @NonNull ODTextView lblPhone13,
      @NonNull ODTextView lblPhone21, @NonNull ODTextView lblPhone22, @NonNull ODTextView lblPhone23,
      @NonNull LinearLayout ltFullName1, @NonNull LinearLayout ltFullName2,
      @NonNull LinearLayout ltPhoneGroup11, @NonNull LinearLayout ltPhoneGroup12,
      @NonNull LinearLayout ltPhoneGroup13, @NonNull LinearLayout ltPhoneGroup21,
      @NonNull LinearLayout ltPhoneGroup22, @NonNull LinearLayout ltPhoneGroup23,
      @NonNull ODTextView txtFirstName1, @NonNull ODTextView txtFirstName2,
      @NonNull ODTextView txtLastName1, @NonNull ODTextView txtLastName2,
      @NonNull ODTextView txtPhone11, @NonNull ODTextView txtPhone12,
      @NonNull ODTextView txtPhone13, @NonNull ODTextView txtPhone21,
      @NonNull ODTextView txtPhone22, @NonNull ODTextView txtPhone23) {
    this.rootView = rootView;
    this.container = container;
    this.header1 = header1;
    this.header2 = header2;
    this.lblPhone11 = lblPhone11;
    this.lblPhone12 = lblPhone12;
    this.lblPhone13 = lblPhone13;
    this.lblPhone21 = lblPhone21;
    this.lblPhone22 = lblPhone22;
    this.lblPhone23 = lblPhone23;
    this.ltFullName1 = ltFullName1;
    this.ltFullName2 = ltFullName2;
    this.ltPhoneGroup11 = ltPhoneGroup11;
    this.ltPhoneGroup12 = ltPhoneGroup12;
    this.ltPhoneGroup13 = ltPhoneGroup13;
    this.ltPhoneGroup21 = ltPhoneGroup21;
    this.ltPhoneGroup22 = ltPhoneGroup22;
    this.ltPhoneGroup23 = ltPhoneGroup23;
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
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no LayoutParams from a container and is attached nowhere, so the
   * caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static AccountGuardiansViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountGuardiansViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build LayoutParams for the root from its layout_
    // attributes; attaching is left to addView below.
    View root = inflater.inflate(R.layout.account_guardians_view, parent, false);
    if (attachToParent) {
      // Attaching here rather than through the inflater keeps root as the inflated ScrollView,
      // because inflate called with attachToRoot true returns the parent instead.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the ScrollView at the top of this layout, or the cast in the return statement
   * throws ClassCastException; it can also be a tree inflated elsewhere.
   */
  @NonNull
  public static AccountGuardiansViewBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out of this labeled block, which skips the return and reaches the
    // throw with id still holding the failed id. For example, if header1 is absent, container
    // passes, id becomes R.id.header1, the lookup returns null, and the message names header1.
    missingId: {
      id = R.id.container;
      // findChildViewById searches the views under rootView and returns null when none has the id;
      // the assignment casts the result to LinearLayout, so a view of another class with this id
      // throws ClassCastException.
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

      // Reached only when all 27 lookups succeed. The arguments must follow the constructor's
      // parameter order exactly, because most share a type and a swapped pair would still compile.
      return new AccountGuardiansViewBinding((ScrollView) rootView, container, header1, header2,
          lblPhone11, lblPhone12, lblPhone13, lblPhone21, lblPhone22, lblPhone23, ltFullName1,
          ltFullName2, ltPhoneGroup11, ltPhoneGroup12, ltPhoneGroup13, ltPhoneGroup21, ltPhoneGroup22,
          ltPhoneGroup23, txtFirstName1, txtFirstName2, txtLastName1, txtLastName2, txtPhone11,
          txtPhone12, txtPhone13, txtPhone21, txtPhone22, txtPhone23);
    }
    // getResourceName returns the full name in package:type/entry form, so the message ends with
    // something like id/header1.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning a binding with a null view, keeps every @NonNull field
    // truly non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
