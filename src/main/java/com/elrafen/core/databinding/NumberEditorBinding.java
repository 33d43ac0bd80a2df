/*
 * Binds the number_editor layout: a LinearLayout root with two MsEditText fields, fromEditText and
 * toEditText. inflate produces the tree and hands it to bind. bind finds both fields by id,
 * checking fromEditText first, and throws a NullPointerException naming the first one it does not
 * find.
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
import com.elrafen.mainset.ui.widget.MsEditText;

public final class NumberEditorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MsEditText fromEditText;

  @NonNull
  public final MsEditText toEditText;

  private NumberEditorBinding(@NonNull LinearLayout rootView, @NonNull MsEditText fromEditText,
      @NonNull MsEditText toEditText) {
    this.rootView = rootView;
    this.fromEditText = fromEditText;
    this.toEditText = toEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumberEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and attachToParent false, the returned root is detached, and its XML layout_
    // attributes have no parent from which to produce layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NumberEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.number_editor, parent, false);
    // addView keeps the params built from parent during inflation. parent must be non-null on this
    // path, or the call throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumberEditorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fromEditText;
      MsEditText fromEditText = ViewBindings.findChildViewById(rootView, id);
      if (fromEditText == null) {
        break missingId;
      }

      id = R.id.toEditText;
      MsEditText toEditText = ViewBindings.findChildViewById(rootView, id);
      if (toEditText == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast requires the inflated root element to be
      // a LinearLayout.
      return new NumberEditorBinding((LinearLayout) rootView, fromEditText, toEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
