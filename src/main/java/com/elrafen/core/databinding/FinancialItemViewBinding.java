/*
 * Binds the ten required children of the financial_item_view layout, and its LinearLayout root, to
 * final fields that callers fill in. inflate builds the tree and hands it to bind. bind resolves
 * every ID in a fixed order and either builds the binding or throws a NullPointerException naming
 * the first ID it did not find. The private constructor sets all fields once.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class FinancialItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView category;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView financialType;

  @NonNull
  public final LinearLayout llCategory;

  @NonNull
  public final TextView refundAmount;

  /**
   * Typed as a plain View, so bind accepts any view class under R.id.spector and checks only that
   * it is present.
   */
  @NonNull
  public final View spector;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView type;

  private FinancialItemViewBinding(@NonNull LinearLayout rootView, @NonNull TextView amount,
      @NonNull TextView category, @NonNull TextView date, @NonNull TextView description,
      @NonNull TextView financialType, @NonNull LinearLayout llCategory,
      @NonNull TextView refundAmount, @NonNull View spector, @NonNull TextView txtTitle,
      @NonNull TextView type) {
    this.rootView = rootView;
    this.amount = amount;
    this.category = category;
    this.date = date;
    this.description = description;
    this.financialType = financialType;
    this.llCategory = llCategory;
    this.refundAmount = refundAmount;
    this.spector = spector;
    this.txtTitle = txtTitle;
    this.type = type;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinancialItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinancialItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the layout's own root rather than parent, so bind receives
    // the LinearLayout it casts below.
    View root = inflater.inflate(R.layout.financial_item_view, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinancialItemViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so the break leaves the missing one there. For
    // example, a layout lacking both refundAmount and type passes the first six lookups, breaks at
    // refundAmount and reports only that ID; type is never looked up.
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.category;
      TextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.financialType;
      TextView financialType = ViewBindings.findChildViewById(rootView, id);
      if (financialType == null) {
        break missingId;
      }

      id = R.id.llCategory;
      LinearLayout llCategory = ViewBindings.findChildViewById(rootView, id);
      if (llCategory == null) {
        break missingId;
      }

      id = R.id.refundAmount;
      TextView refundAmount = ViewBindings.findChildViewById(rootView, id);
      if (refundAmount == null) {
        break missingId;
      }

      id = R.id.spector;
      View spector = ViewBindings.findChildViewById(rootView, id);
      if (spector == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or the cast throws ClassCastException.
      return new FinancialItemViewBinding((LinearLayout) rootView, amount, category, date,
          description, financialType, llCategory, refundAmount, spector, txtTitle, type);
    }
    // getResourceName gives the ID in its package:type/entry form for the exception message, which
    // is thrown in place of a binding with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
