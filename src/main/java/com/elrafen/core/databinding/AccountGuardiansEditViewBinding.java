/*
 * Wraps a view tree inflated from the account_guardians_edit_view layout, whose top element is a
 * ScrollView, and holds typed references to 13 views inside it, among them ODEditText and
 * PhoneEditText inputs. inflate builds the tree and hands it to bind. bind looks up each required
 * child by id in a fixed order and calls the private constructor only when none is missing;
 * otherwise it throws with the name of the first missing id.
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
import com.elrafen.ondeck.ui.widgets.ODEditText;

public final class AccountGuardiansEditViewBinding implements ViewBinding {
  /**
   * bind fills this by casting the view passed to it, so the layout's top element must be a
   * ScrollView; getRoot returns it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout header1;

  @NonNull
  public final LinearLayout header2;

  @NonNull
  public final ODEditText txtFirstname1;

  @NonNull
  public final ODEditText txtFirstname2;

  @NonNull
  public final PhoneEditText txtHomePhone1;

  @NonNull
  public final PhoneEditText txtHomePhone2;

  @NonNull
  public final ODEditText txtLastname1;

  @NonNull
  public final ODEditText txtLastname2;

  @NonNull
  public final PhoneEditText txtMobilePhone1;

  @NonNull
  public final PhoneEditText txtMobilePhone2;

  @NonNull
  public final PhoneEditText txtWorkPhone1;

  @NonNull
  public final PhoneEditText txtWorkPhone2;

  /**
   * Argument order must match the call in bind. Several parameters share ODEditText or
   * PhoneEditText, so a swapped pair still compiles and binds, for example, txtHomePhone1 to the
   * mobile field.
   */
  private AccountGuardiansEditViewBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout container, @NonNull LinearLayout header1, @NonNull LinearLayout header2,
      @NonNull ODEditText txtFirstname1, @NonNull ODEditText txtFirstname2,
      @NonNull PhoneEditText txtHomePhone1, @NonNull PhoneEditText txtHomePhone2,
      @NonNull ODEditText txtLastname1, @NonNull ODEditText txtLastname2,
      @NonNull PhoneEditText txtMobilePhone1, @NonNull PhoneEditText txtMobilePhone2,
      @NonNull PhoneEditText txtWorkPhone1, @NonNull PhoneEditText txtWorkPhone2) {
    this.rootView = rootView;
    this.container = container;
    this.header1 = header1;
    this.header2 = header2;
    this.txtFirstname1 = txtFirstname1;
    this.txtFirstname2 = txtFirstname2;
    this.txtHomePhone1 = txtHomePhone1;
    this.txtHomePhone2 = txtHomePhone2;
    this.txtLastname1 = txtLastname1;
    this.txtLastname2 = txtLastname2;
    this.txtMobilePhone1 = txtMobilePhone1;
    this.txtMobilePhone2 = txtMobilePhone2;
    this.txtWorkPhone1 = txtWorkPhone1;
    this.txtWorkPhone2 = txtWorkPhone2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView root, which callers add to a parent when inflate ran without
    // attaching.
    return rootView;
  }

  @NonNull
  public static AccountGuardiansEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent, so the root gets no LayoutParams from the layout's
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountGuardiansEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive LayoutParams from it while
    // still returning the new root, which bind casts to ScrollView.
    View root = inflater.inflate(R.layout.account_guardians_edit_view, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails on the first required view not found under rootView; the order of the checks below
   * decides which id gets reported when several are absent.
   */
  @NonNull
  public static AccountGuardiansEditViewBinding bind(@NonNull View rootView) {
    // On leaving the block early, id holds the first view that could not be found.
    int id;
    missingId: {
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

      id = R.id.txtFirstname1;
      ODEditText txtFirstname1 = ViewBindings.findChildViewById(rootView, id);
      if (txtFirstname1 == null) {
        break missingId;
      }

      id = R.id.txtFirstname2;
      ODEditText txtFirstname2 = ViewBindings.findChildViewById(rootView, id);
      if (txtFirstname2 == null) {
        break missingId;
      }

      id = R.id.txtHomePhone1;
      PhoneEditText txtHomePhone1 = ViewBindings.findChildViewById(rootView, id);
      if (txtHomePhone1 == null) {
        break missingId;
      }

      id = R.id.txtHomePhone2;
      PhoneEditText txtHomePhone2 = ViewBindings.findChildViewById(rootView, id);
      if (txtHomePhone2 == null) {
        break missingId;
      }

      id = R.id.txtLastname1;
      ODEditText txtLastname1 = ViewBindings.findChildViewById(rootView, id);
      if (txtLastname1 == null) {
        break missingId;
      }

      id = R.id.txtLastname2;
      ODEditText txtLastname2 = ViewBindings.findChildViewById(rootView, id);
      if (txtLastname2 == null) {
        break missingId;
      }

      id = R.id.txtMobilePhone1;
      PhoneEditText txtMobilePhone1 = ViewBindings.findChildViewById(rootView, id);
      if (txtMobilePhone1 == null) {
        break missingId;
      }

      id = R.id.txtMobilePhone2;
      PhoneEditText txtMobilePhone2 = ViewBindings.findChildViewById(rootView, id);
      if (txtMobilePhone2 == null) {
        break missingId;
      }

      id = R.id.txtWorkPhone1;
      PhoneEditText txtWorkPhone1 = ViewBindings.findChildViewById(rootView, id);
      if (txtWorkPhone1 == null) {
        break missingId;
      }

      id = R.id.txtWorkPhone2;
      PhoneEditText txtWorkPhone2 = ViewBindings.findChildViewById(rootView, id);
      if (txtWorkPhone2 == null) {
        break missingId;
      }

      // The ScrollView cast happens only after all 13 lookups pass, so a root of another type
      // fails here with ClassCastException rather than the missing-view error.
      return new AccountGuardiansEditViewBinding((ScrollView) rootView, container, header1, header2,
          txtFirstname1, txtFirstname2, txtHomePhone1, txtHomePhone2, txtLastname1, txtLastname2,
          txtMobilePhone1, txtMobilePhone2, txtWorkPhone1, txtWorkPhone2);
    }
    // getResourceName turns the id left by the failed lookup into a package:id/entry name. If only
    // txtWorkPhone2 is absent, every other lookup passes and the name ends in id/txtWorkPhone2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
