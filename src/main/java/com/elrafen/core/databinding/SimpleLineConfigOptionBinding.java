/*
 * Wraps the simple_line_config_option layout, a LinearLayout root with two ODTextViews, a
 * description and a main text. bind resolves description_text_view first and text_view second, and
 * it throws on the first one that is absent. The inflate overloads only produce the view tree that
 * bind then checks.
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
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class SimpleLineConfigOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODTextView descriptionTextView;

  @NonNull
  public final ODTextView textView;

  private SimpleLineConfigOptionBinding(@NonNull LinearLayout rootView,
      @NonNull ODTextView descriptionTextView, @NonNull ODTextView textView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleLineConfigOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // A short form with no parent, so nothing is attached and the root gets no layout parameters
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleLineConfigOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.simple_line_config_option, parent, false);
    if (attachToParent) {
      // Runs after inflation, so the inflated root and not the parent goes on to bind. A null
      // parent here throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleLineConfigOptionBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its own id.
    int id;
    missingId: {
      id = R.id.description_text_view;
      ODTextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      // Reached only when the description view was found, so a failure past this point names
      // text_view.
      id = R.id.text_view;
      ODTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new SimpleLineConfigOptionBinding((LinearLayout) rootView, descriptionTextView,
          textView);
    }
    // The label and this String share the name missingId without a clash, because Java keeps
    // labels in their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
