/*
 * Holds direct references to the views of the agreements summary screen, with no data variable and
 * no rebinding. inflate creates the layout and adds it to a parent only when asked. bind looks up
 * the nine required child views in a fixed order, and the first one it cannot find aborts the call
 * with a NullPointerException naming that view's resource. getRoot returns the root
 * ConstraintLayout that bind was given.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.sestudio.ui.views.AgreementListView;

public final class AgreementsViewBinding implements ViewBinding {
  /**
   * The layout's root view. It is private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AgreementListView agreementListView;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final LinearLayout ltSummaryInfo;

  @NonNull
  public final LinearLayout toolBarContainer;

  @NonNull
  public final ODTextView tvRequired;

  @NonNull
  public final ODTextView tvSigned;

  @NonNull
  public final ODTextView tvTotal;

  @NonNull
  public final ODTextView tvTotalOptional;

  private AgreementsViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AgreementListView agreementListView, @NonNull View divider1,
      @NonNull View divider2, @NonNull LinearLayout ltSummaryInfo,
      @NonNull LinearLayout toolBarContainer, @NonNull ODTextView tvRequired,
      @NonNull ODTextView tvSigned, @NonNull ODTextView tvTotal, @NonNull ODTextView tvTotalOptional) {
    this.rootView = rootView;
    this.agreementListView = agreementListView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.ltSummaryInfo = ltSummaryInfo;
    this.toolBarContainer = toolBarContainer;
    this.tvRequired = tvRequired;
    this.tvSigned = tvSigned;
    this.tvTotal = tvTotal;
    this.tvTotalOptional = tvTotalOptional;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgreementsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgreementsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the view gets the parent's layout
    // parameters and is then added explicitly. If attachToParent is true and parent is null,
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.agreements_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgreementsViewBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its ID for the exception below.
    int id;
    // Each failed lookup breaks out of this block with id still set to the view it was looking
    // for. Only a full set of nine views reaches the return inside.
    missingId: {
      id = R.id.agreementListView;
      // Searches the descendants of rootView for the ID and returns null when none has it.
      AgreementListView agreementListView = ViewBindings.findChildViewById(rootView, id);
      if (agreementListView == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.ltSummaryInfo;
      LinearLayout ltSummaryInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltSummaryInfo == null) {
        break missingId;
      }

      id = R.id.toolBarContainer;
      LinearLayout toolBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolBarContainer == null) {
        break missingId;
      }

      id = R.id.tvRequired;
      ODTextView tvRequired = ViewBindings.findChildViewById(rootView, id);
      if (tvRequired == null) {
        break missingId;
      }

      id = R.id.tvSigned;
      ODTextView tvSigned = ViewBindings.findChildViewById(rootView, id);
      if (tvSigned == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      ODTextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tvTotalOptional;
      ODTextView tvTotalOptional = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalOptional == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; any other root type throws ClassCastException
      // here.
      return new AgreementsViewBinding((ConstraintLayout) rootView, agreementListView, divider1,
          divider2, ltSummaryInfo, toolBarContainer, tvRequired, tvSigned, tvTotal,
          tvTotalOptional);
    }
    // Reached only through a break. getResourceName turns the missing ID into its full resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
