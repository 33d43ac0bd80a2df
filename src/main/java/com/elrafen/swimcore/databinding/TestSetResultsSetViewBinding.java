/*
 * Binds the test_set_results_set_view layout and exposes seven required child views, among them a
 * horizontal scroll view and five text views. Its root is a LinearLayout rather than the
 * RelativeLayout used by the other bindings here. inflate builds the tree, and bind checks each id
 * in field order, building the binding only when none is missing.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.ondeck.ui.widgets.ODHorizontalScrollView;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;

public final class TestSetResultsSetViewBinding implements ViewBinding {
  /**
   * Typed as LinearLayout so getRoot returns it without a cast; bind's cast to this class fails
   * with ClassCastException for any other root type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODTextView lblDescription;

  @NonNull
  public final LinearLayout ltSwimSets;

  @NonNull
  public final ODHorizontalScrollView scrollView;

  @NonNull
  public final ODTextView txtSetDistance;

  @NonNull
  public final ODTextView txtSetDuration;

  @NonNull
  public final ODTextView txtSetStress;

  @NonNull
  public final ODTextView txtSetSwim;

  private TestSetResultsSetViewBinding(@NonNull LinearLayout rootView,
      @NonNull ODTextView lblDescription, @NonNull LinearLayout ltSwimSets,
      @NonNull ODHorizontalScrollView scrollView, @NonNull ODTextView txtSetDistance,
      @NonNull ODTextView txtSetDuration, @NonNull ODTextView txtSetStress,
      @NonNull ODTextView txtSetSwim) {
    this.rootView = rootView;
    this.lblDescription = lblDescription;
    this.ltSwimSets = ltSwimSets;
    this.scrollView = scrollView;
    this.txtSetDistance = txtSetDistance;
    this.txtSetDuration = txtSetDuration;
    this.txtSetStress = txtSetStress;
    this.txtSetSwim = txtSetSwim;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestSetResultsSetViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout_* attributes are ignored and the view comes back
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetResultsSetViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is fixed to false in this call so the layout root, not parent, is returned
    // and can be bound.
    View root = inflater.inflate(R.layout.test_set_results_set_view, parent, false);
    // A true flag with a null parent ends in NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestSetResultsSetViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Breaking out of this labeled block skips the constructor and leaves id at the failed lookup.
    // Example: if scrollView is missing, lblDescription and ltSwimSets pass, id is R.id.scrollView
    // and the text views after it are never looked up.
    missingId: {
      id = R.id.lblDescription;
      ODTextView lblDescription = ViewBindings.findChildViewById(rootView, id);
      if (lblDescription == null) {
        break missingId;
      }

      id = R.id.ltSwimSets;
      LinearLayout ltSwimSets = ViewBindings.findChildViewById(rootView, id);
      if (ltSwimSets == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ODHorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.txtSetDistance;
      ODTextView txtSetDistance = ViewBindings.findChildViewById(rootView, id);
      if (txtSetDistance == null) {
        break missingId;
      }

      id = R.id.txtSetDuration;
      ODTextView txtSetDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtSetDuration == null) {
        break missingId;
      }

      id = R.id.txtSetStress;
      ODTextView txtSetStress = ViewBindings.findChildViewById(rootView, id);
      if (txtSetStress == null) {
        break missingId;
      }

      id = R.id.txtSetSwim;
      ODTextView txtSetSwim = ViewBindings.findChildViewById(rootView, id);
      if (txtSetSwim == null) {
        break missingId;
      }

      return new TestSetResultsSetViewBinding((LinearLayout) rootView, lblDescription, ltSwimSets,
          scrollView, txtSetDistance, txtSetDuration, txtSetStress, txtSetSwim);
    }
    // The resource name rather than the raw integer identifies the missing view in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
