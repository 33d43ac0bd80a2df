/*
 * Binds the bulk_creation_credit_view layout to twenty-three required child views held in final
 * fields. They include amount, title and description inputs, two spinners, two checkboxes and two
 * buttons. inflate builds the tree and passes it to bind, which looks up each id in declaration
 * order and returns a binding only when all are present. The first absent child ends the search
 * and is named in a NullPointerException. The root must be a LinearLayout for the final cast to
 * pass.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsNumberEditText;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Holds no state beyond these references and neither reads nor writes what the views contain, so
 * values such as the amount or the spinner choices are read from the fields by the caller.
 */
public final class BulkCreationCreditViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as MsNumberEditText, so the view found under this id must be that class or a subclass;
   * any other class fails with a ClassCastException at the lookup.
   */
  @NonNull
  public final MsNumberEditText amount;

  @NonNull
  public final CheckBox appleCreditToOutstanding;

  @NonNull
  public final ODButton cancel;

  @NonNull
  public final CheckBox chkRestrict;

  @NonNull
  public final EditText description;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final LinearLayout llAmount;

  @NonNull
  public final RelativeLayout llChargeCategory;

  @NonNull
  public final RelativeLayout llDescription;

  @NonNull
  public final RelativeLayout llReason;

  @NonNull
  public final LinearLayout llRestrict;

  @NonNull
  public final RelativeLayout llTitle;

  @NonNull
  public final ODButton postCredit;

  @NonNull
  public final Spinner selectChargeCategory;

  @NonNull
  public final Spinner selectReason;

  @NonNull
  public final ODTextView signCurrency;

  @NonNull
  public final EditText titleCredit;

  @NonNull
  public final TextView tvBulkApplyDescription;

  @NonNull
  public final ODTextView tvRestrict;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final ODTextView txtOptionItem;

  @NonNull
  public final ODTextView txtReason;

  @NonNull
  public final TextView txtTitle;

  /**
   * Takes the children in field order and stores them unchanged; the call at the end of bind must
   * keep this order, since many neighbouring parameters share a type and a swap would still
   * compile.
   */
  private BulkCreationCreditViewBinding(@NonNull LinearLayout rootView,
      @NonNull MsNumberEditText amount, @NonNull CheckBox appleCreditToOutstanding,
      @NonNull ODButton cancel, @NonNull CheckBox chkRestrict, @NonNull EditText description,
      @NonNull LinearLayout llAction, @NonNull LinearLayout llAmount,
      @NonNull RelativeLayout llChargeCategory, @NonNull RelativeLayout llDescription,
      @NonNull RelativeLayout llReason, @NonNull LinearLayout llRestrict,
      @NonNull RelativeLayout llTitle, @NonNull ODButton postCredit,
      @NonNull Spinner selectChargeCategory, @NonNull Spinner selectReason,
      @NonNull ODTextView signCurrency, @NonNull EditText titleCredit,
      @NonNull TextView tvBulkApplyDescription, @NonNull ODTextView tvRestrict,
      @NonNull TextView txtDescription, @NonNull ODTextView txtOptionItem,
      @NonNull ODTextView txtReason, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.amount = amount;
    this.appleCreditToOutstanding = appleCreditToOutstanding;
    this.cancel = cancel;
    this.chkRestrict = chkRestrict;
    this.description = description;
    this.llAction = llAction;
    this.llAmount = llAmount;
    this.llChargeCategory = llChargeCategory;
    this.llDescription = llDescription;
    this.llReason = llReason;
    this.llRestrict = llRestrict;
    this.llTitle = llTitle;
    this.postCredit = postCredit;
    this.selectChargeCategory = selectChargeCategory;
    this.selectReason = selectReason;
    this.signCurrency = signCurrency;
    this.titleCredit = titleCredit;
    this.tvBulkApplyDescription = tvBulkApplyDescription;
    this.tvRestrict = tvRestrict;
    this.txtDescription = txtDescription;
    this.txtOptionItem = txtOptionItem;
    this.txtReason = txtReason;
    this.txtTitle = txtTitle;
  }

  /**
   * Returns the same object that was passed to bind, already cast to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attach, so the caller adds getRoot to a container later.
   */
  @NonNull
  public static BulkCreationCreditViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BulkCreationCreditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is fixed here, while bind has no tie to it and accepts any tree that
    // holds the required ids.
    View root = inflater.inflate(R.layout.bulk_creation_credit_view, parent, false);
    // When true, parent must be non-null, and the view is added before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BulkCreationCreditViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Setting id before each lookup means a break leaves id on the missing view; e.g. if amount
      // through llAction are found but llAmount is absent, id ends as R.id.llAmount and the six
      // views already found are discarded.
      id = R.id.amount;
      MsNumberEditText amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.appleCreditToOutstanding;
      CheckBox appleCreditToOutstanding = ViewBindings.findChildViewById(rootView, id);
      if (appleCreditToOutstanding == null) {
        break missingId;
      }

      id = R.id.cancel;
      ODButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.chkRestrict;
      CheckBox chkRestrict = ViewBindings.findChildViewById(rootView, id);
      if (chkRestrict == null) {
        break missingId;
      }

      id = R.id.description;
      EditText description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.llAction;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.llAmount;
      LinearLayout llAmount = ViewBindings.findChildViewById(rootView, id);
      if (llAmount == null) {
        break missingId;
      }

      // llChargeCategory, llDescription, llReason and llTitle are RelativeLayouts, while llAction,
      // llAmount and llRestrict are LinearLayouts despite the shared prefix; the local's type
      // decides the cast.
      id = R.id.llChargeCategory;
      RelativeLayout llChargeCategory = ViewBindings.findChildViewById(rootView, id);
      if (llChargeCategory == null) {
        break missingId;
      }

      id = R.id.llDescription;
      RelativeLayout llDescription = ViewBindings.findChildViewById(rootView, id);
      if (llDescription == null) {
        break missingId;
      }

      id = R.id.llReason;
      RelativeLayout llReason = ViewBindings.findChildViewById(rootView, id);
      if (llReason == null) {
        break missingId;
      }

      id = R.id.llRestrict;
      LinearLayout llRestrict = ViewBindings.findChildViewById(rootView, id);
      if (llRestrict == null) {
        break missingId;
      }

      id = R.id.llTitle;
      RelativeLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.postCredit;
      ODButton postCredit = ViewBindings.findChildViewById(rootView, id);
      if (postCredit == null) {
        break missingId;
      }

      // Both spinners are only located here; bind gives them no adapter or selection.
      id = R.id.selectChargeCategory;
      Spinner selectChargeCategory = ViewBindings.findChildViewById(rootView, id);
      if (selectChargeCategory == null) {
        break missingId;
      }

      id = R.id.selectReason;
      Spinner selectReason = ViewBindings.findChildViewById(rootView, id);
      if (selectReason == null) {
        break missingId;
      }

      id = R.id.signCurrency;
      ODTextView signCurrency = ViewBindings.findChildViewById(rootView, id);
      if (signCurrency == null) {
        break missingId;
      }

      id = R.id.titleCredit;
      EditText titleCredit = ViewBindings.findChildViewById(rootView, id);
      if (titleCredit == null) {
        break missingId;
      }

      id = R.id.tvBulkApplyDescription;
      TextView tvBulkApplyDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvBulkApplyDescription == null) {
        break missingId;
      }

      id = R.id.tvRestrict;
      ODTextView tvRestrict = ViewBindings.findChildViewById(rootView, id);
      if (tvRestrict == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtOptionItem;
      ODTextView txtOptionItem = ViewBindings.findChildViewById(rootView, id);
      if (txtOptionItem == null) {
        break missingId;
      }

      id = R.id.txtReason;
      ODTextView txtReason = ViewBindings.findChildViewById(rootView, id);
      if (txtReason == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups returned non-null; the LinearLayout cast is the
      // last check, so a wrong root type fails here after every child was found.
      return new BulkCreationCreditViewBinding((LinearLayout) rootView, amount,
          appleCreditToOutstanding, cancel, chkRestrict, description, llAction, llAmount,
          llChargeCategory, llDescription, llReason, llRestrict, llTitle, postCredit,
          selectChargeCategory, selectReason, signCurrency, titleCredit, tvBulkApplyDescription,
          tvRestrict, txtDescription, txtOptionItem, txtReason, txtTitle);
    }
    // getResourceName maps the stored id to a package:type/entry name, ending in id/llAmount for
    // the case traced at the first lookup; it throws Resources.NotFoundException if these
    // resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view reaches this one throw, so callers see the same exception type whichever
    // child was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
