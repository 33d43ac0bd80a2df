/*
 * Binds the credit_info_view layout, whose root is a FrameLayout, to typed fields. inflate builds
 * the tree and optionally adds it to a parent, and bind looks up the required child IDs and passes
 * them to the private constructor, throwing on the first one that is missing. fragmentContainer
 * and getRoot() return the same object, and that container takes no ID check.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.finance.view.FinanceEditNoteView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class CreditInfoViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView chargesApplied;

  @NonNull
  public final TextView creditAmount;

  /**
   * Same instance as rootView, so children added to it land directly under the binding's root.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final FinanceEditNoteView noteView;

  @NonNull
  public final TextView percent;

  @NonNull
  public final ODTextView titleChargesApplied;

  @NonNull
  public final TextView titleCreditAmount;

  @NonNull
  public final TextView titleUpappliedAmount;

  @NonNull
  public final TextView upappliedAmount;

  /**
   * Receives the root twice, as rootView and as fragmentContainer, both from the same view passed
   * to bind.
   */
  private CreditInfoViewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView chargesApplied, @NonNull TextView creditAmount,
      @NonNull FrameLayout fragmentContainer, @NonNull LinearLayout llInfo,
      @NonNull FinanceEditNoteView noteView, @NonNull TextView percent,
      @NonNull ODTextView titleChargesApplied, @NonNull TextView titleCreditAmount,
      @NonNull TextView titleUpappliedAmount, @NonNull TextView upappliedAmount) {
    this.rootView = rootView;
    this.chargesApplied = chargesApplied;
    this.creditAmount = creditAmount;
    this.fragmentContainer = fragmentContainer;
    this.llInfo = llInfo;
    this.noteView = noteView;
    this.percent = percent;
    this.titleChargesApplied = titleChargesApplied;
    this.titleCreditAmount = titleCreditAmount;
    this.titleUpappliedAmount = titleUpappliedAmount;
    this.upappliedAmount = upappliedAmount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreditInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates credit_info_view with the same pattern as the other bindings: parent supplies
   * LayoutParams but attachment is manual, and attachToParent set to true needs a non-null parent.
   */
  @NonNull
  public static CreditInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.credit_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks chargesApplied and creditAmount first and only then casts the root to FrameLayout. A
   * root that is not a FrameLayout but has both views therefore fails with a ClassCastException
   * before the remaining lookups.
   */
  @NonNull
  public static CreditInfoViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chargesApplied;
      TextView chargesApplied = ViewBindings.findChildViewById(rootView, id);
      if (chargesApplied == null) {
        break missingId;
      }

      id = R.id.creditAmount;
      TextView creditAmount = ViewBindings.findChildViewById(rootView, id);
      if (creditAmount == null) {
        break missingId;
      }

      // The root view itself is the fragment container.
      FrameLayout fragmentContainer = (FrameLayout) rootView;

      // From here on the root is known to be a FrameLayout, and the remaining lookups follow the
      // same break-on-null pattern.
      id = R.id.llInfo;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.noteView;
      FinanceEditNoteView noteView = ViewBindings.findChildViewById(rootView, id);
      if (noteView == null) {
        break missingId;
      }

      id = R.id.percent;
      TextView percent = ViewBindings.findChildViewById(rootView, id);
      if (percent == null) {
        break missingId;
      }

      id = R.id.titleChargesApplied;
      ODTextView titleChargesApplied = ViewBindings.findChildViewById(rootView, id);
      if (titleChargesApplied == null) {
        break missingId;
      }

      id = R.id.titleCreditAmount;
      TextView titleCreditAmount = ViewBindings.findChildViewById(rootView, id);
      if (titleCreditAmount == null) {
        break missingId;
      }

      id = R.id.titleUpappliedAmount;
      TextView titleUpappliedAmount = ViewBindings.findChildViewById(rootView, id);
      if (titleUpappliedAmount == null) {
        break missingId;
      }

      id = R.id.upappliedAmount;
      TextView upappliedAmount = ViewBindings.findChildViewById(rootView, id);
      if (upappliedAmount == null) {
        break missingId;
      }

      // The root is cast again for rootView; it is the same object already held as
      // fragmentContainer.
      return new CreditInfoViewBinding((FrameLayout) rootView, chargesApplied, creditAmount,
          fragmentContainer, llInfo, noteView, percent, titleChargesApplied, titleCreditAmount,
          titleUpappliedAmount, upappliedAmount);
    }
    // id still holds the last attempted lookup, so, for example, a missing percent yields a
    // message ending in id/percent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
