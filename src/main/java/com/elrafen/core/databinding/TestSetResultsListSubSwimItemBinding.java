/*
 * Binds the test_set_results_list_sub_swim_item layout, a LinearLayout with a SimpleInputTimeView
 * and an ODTextView, to typed references. inflate builds the tree and hands it to bind. bind looks
 * up timeView and then txtValue, and constructs the object only if both are found. A missing view
 * is named in a NullPointerException.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.SimpleInputTimeView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class TestSetResultsListSubSwimItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held under its own widget type, so its methods are usable without a cast.
   */
  @NonNull
  public final SimpleInputTimeView timeView;

  @NonNull
  public final ODTextView txtValue;

  private TestSetResultsListSubSwimItemBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleInputTimeView timeView, @NonNull ODTextView txtValue) {
    this.rootView = rootView;
    this.timeView = timeView;
    this.txtValue = txtValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestSetResultsListSubSwimItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetResultsListSubSwimItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; attachment happens in the addView step, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.test_set_results_list_sub_swim_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestSetResultsListSubSwimItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // timeView is checked first, so if both views are missing the exception names timeView, not
    // txtValue.
    missingId: {
      id = R.id.timeView;
      SimpleInputTimeView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.txtValue;
      ODTextView txtValue = ViewBindings.findChildViewById(rootView, id);
      if (txtValue == null) {
        break missingId;
      }

      // Both lookups succeeded; the cast still requires the root to be a LinearLayout.
      return new TestSetResultsListSubSwimItemBinding((LinearLayout) rootView, timeView, txtValue);
    }
    // The id left in place by the failed lookup is turned into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
