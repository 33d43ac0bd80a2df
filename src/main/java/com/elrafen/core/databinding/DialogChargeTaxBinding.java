/*
 * Wraps the dialog_charge_tax layout. Both inflate methods build its view tree and hand the root
 * to bind. bind looks up fourteen required children by id and passes them, with the root, to the
 * private constructor. The object then holds final references to those views, so callers reach the
 * buttons, spinners, text fields and the two plain views without further lookups. Construction is
 * all-or-nothing: if any child is absent, bind throws before an instance exists, so every field of
 * a built object is non-null.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class DialogChargeTaxBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout; getRoot returns this same view, which bind cast
   * from its argument.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field below, this is set once in the constructor from the view that bind
   * found under the id of the same name.
   */
  @NonNull
  public final GMButton cancel;

  @NonNull
  public final GMButton done;

  @NonNull
  public final GMEditText edtPrice;

  @NonNull
  public final FrameLayout flCategory;

  @NonNull
  public final FrameLayout flTaxApplied;

  @NonNull
  public final Spinner spnChargeCategory;

  @NonNull
  public final Spinner spnTaxApplied;

  @NonNull
  public final GMTextView tvAmount;

  @NonNull
  public final GMTextView tvCategory;

  @NonNull
  public final GMTextView tvCurrency;

  @NonNull
  public final GMTextView tvTaxApplied;

  @NonNull
  public final GMTextView tvTitle;

  /**
   * view and view2 are typed only as View, so anything beyond View's own methods needs a cast by
   * the caller.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  /**
   * Private, so bind is the only way an instance is made; the arguments map one-to-one, in order,
   * onto the fields.
   */
  private DialogChargeTaxBinding(@NonNull ConstraintLayout rootView, @NonNull GMButton cancel,
      @NonNull GMButton done, @NonNull GMEditText edtPrice, @NonNull FrameLayout flCategory,
      @NonNull FrameLayout flTaxApplied, @NonNull Spinner spnChargeCategory,
      @NonNull Spinner spnTaxApplied, @NonNull GMTextView tvAmount, @NonNull GMTextView tvCategory,
      @NonNull GMTextView tvCurrency, @NonNull GMTextView tvTaxApplied,
      @NonNull GMTextView tvTitle, @NonNull View view, @NonNull View view2) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.done = done;
    this.edtPrice = edtPrice;
    this.flCategory = flCategory;
    this.flTaxApplied = flTaxApplied;
    this.spnChargeCategory = spnChargeCategory;
    this.spnTaxApplied = spnTaxApplied;
    this.tvAmount = tvAmount;
    this.tvCategory = tvCategory;
    this.tvCurrency = tvCurrency;
    this.tvTaxApplied = tvTaxApplied;
    this.tvTitle = tvTitle;
    this.view = view;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChargeTaxBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build the root's layout parameters from,
    // and the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChargeTaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters are built for it; attaching is
    // always left to the check below. That check needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.dialog_charge_tax, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child in a fixed order, cancel first and view2 last, and stops at the first one
   * that is absent.
   */
  @NonNull
  public static DialogChargeTaxBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // id is updated before every lookup, so on a break it still holds the id of the view that
      // was not found.
      id = R.id.cancel;
      // The result is cast to the declared type on assignment, so a view with this id but another
      // class fails with a ClassCastException rather than the missing-view error.
      GMButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.done;
      GMButton done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.edtPrice;
      GMEditText edtPrice = ViewBindings.findChildViewById(rootView, id);
      if (edtPrice == null) {
        break missingId;
      }

      id = R.id.flCategory;
      FrameLayout flCategory = ViewBindings.findChildViewById(rootView, id);
      if (flCategory == null) {
        break missingId;
      }

      id = R.id.flTaxApplied;
      FrameLayout flTaxApplied = ViewBindings.findChildViewById(rootView, id);
      if (flTaxApplied == null) {
        break missingId;
      }

      id = R.id.spnChargeCategory;
      Spinner spnChargeCategory = ViewBindings.findChildViewById(rootView, id);
      if (spnChargeCategory == null) {
        break missingId;
      }

      id = R.id.spnTaxApplied;
      Spinner spnTaxApplied = ViewBindings.findChildViewById(rootView, id);
      if (spnTaxApplied == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      GMTextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      GMTextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tvCurrency;
      GMTextView tvCurrency = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrency == null) {
        break missingId;
      }

      id = R.id.tvTaxApplied;
      GMTextView tvTaxApplied = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxApplied == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      GMTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type fails here even
      // when all fourteen children were found.
      return new DialogChargeTaxBinding((ConstraintLayout) rootView, cancel, done, edtPrice,
          flCategory, flTaxApplied, spnChargeCategory, spnTaxApplied, tvAmount, tvCategory,
          tvCurrency, tvTaxApplied, tvTitle, view, view2);
    }
    // Example: if cancel and done are present but edtPrice is not, the block exits with id equal
    // to R.id.edtPrice. getResourceName then turns it into a name of the form package:id/edtPrice
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure happens here, during binding, so no caller ever holds an instance with a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
