/*
 * Holds typed references to the views of the test_set_saving_layer layout, whose root must be a
 * LinearLayout. Both inflate overloads inflate that layout and pass its root to bind. bind looks
 * up five children by id in a fixed order and either builds the binding or throws, naming the
 * first id it did not find. All fields are final, so an instance keeps pointing at one view tree.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.core.views.LoadingSpinnerImageView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class TestSetSavingLayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingSpinnerImageView imgSpinner;

  @NonNull
  public final RelativeLayout ltContent;

  @NonNull
  public final ODTextView txtDescription;

  @NonNull
  public final ODTextView txtMessage;

  @NonNull
  public final ODTextView txtProgress;

  private TestSetSavingLayerBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingSpinnerImageView imgSpinner, @NonNull RelativeLayout ltContent,
      @NonNull ODTextView txtDescription, @NonNull ODTextView txtMessage,
      @NonNull ODTextView txtProgress) {
    this.rootView = rootView;
    this.imgSpinner = imgSpinner;
    this.ltContent = ltContent;
    this.txtDescription = txtDescription;
    this.txtMessage = txtMessage;
    this.txtProgress = txtProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestSetSavingLayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetSavingLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false while still supplying parent lets the parent provide layout params without
    // attaching the view. Attaching is done just below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.test_set_saving_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestSetSavingLayerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported.
    int id;
    // A failed lookup breaks to the throw below with id still set to the id that failed. For
    // example, if imgSpinner and ltContent are found but txtDescription is not, the message names
    // txtDescription and the later lookups are skipped.
    missingId: {
      id = R.id.imgSpinner;
      LoadingSpinnerImageView imgSpinner = ViewBindings.findChildViewById(rootView, id);
      if (imgSpinner == null) {
        break missingId;
      }

      id = R.id.ltContent;
      RelativeLayout ltContent = ViewBindings.findChildViewById(rootView, id);
      if (ltContent == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      ODTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      ODTextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txtProgress;
      ODTextView txtProgress = ViewBindings.findChildViewById(rootView, id);
      if (txtProgress == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when every
      // child was found.
      return new TestSetSavingLayerBinding((LinearLayout) rootView, imgSpinner, ltContent,
          txtDescription, txtMessage, txtProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
