/*
 * Inflates the payment_verification_fm layout, or wraps a view already inflated from it, and
 * exposes its ConstraintLayout root plus four required children as final fields. Both inflate
 * overloads end in bind, which is the only caller of the private constructor, so every instance
 * holds non-null references found under one root. The binding keeps references to the live views
 * rather than copies, so it stays meaningful for as long as that view tree is in use.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class PaymentVerificationFmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ODTextView lblNoResultsFound;

  @NonNull
  public final ProgressBar prgLoadMore;

  @NonNull
  public final RecyclerView rcvList;

  @NonNull
  public final ODTextView textView2;

  private PaymentVerificationFmBinding(@NonNull ConstraintLayout rootView,
      @NonNull ODTextView lblNoResultsFound, @NonNull ProgressBar prgLoadMore,
      @NonNull RecyclerView rcvList, @NonNull ODTextView textView2) {
    this.rootView = rootView;
    this.lblNoResultsFound = lblNoResultsFound;
    this.prgLoadMore = prgLoadMore;
    this.rcvList = rcvList;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentVerificationFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentVerificationFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when a parent is given, so parent only supplies layout
    // params here; attaching is done separately below, which means attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.payment_verification_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentVerificationFmBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out
    // of the block so its resource name can be reported.
    int id;
    missingId: {
      // Checks run in field order, so if lblNoResultsFound and rcvList are both absent, only
      // lblNoResultsFound is named in the exception.
      id = R.id.lblNoResultsFound;
      ODTextView lblNoResultsFound = ViewBindings.findChildViewById(rootView, id);
      if (lblNoResultsFound == null) {
        break missingId;
      }

      id = R.id.prgLoadMore;
      ProgressBar prgLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (prgLoadMore == null) {
        break missingId;
      }

      id = R.id.rcvList;
      RecyclerView rcvList = ViewBindings.findChildViewById(rootView, id);
      if (rcvList == null) {
        break missingId;
      }

      id = R.id.textView2;
      ODTextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; a root of any other class fails
      // here with ClassCastException rather than the missing-view error.
      return new PaymentVerificationFmBinding((ConstraintLayout) rootView, lblNoResultsFound,
          prgLoadMore, rcvList, textView2);
    }
    // getResourceName yields the package:type/entry form, so the message ends in something like
    // <package>:id/textView2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
