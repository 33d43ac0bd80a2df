/*
 * Binds the radio_text_button layout, a RelativeLayout holding a plain View, a toggle button and a
 * text view, to three final fields. inflate builds the tree, and bind checks bottomLine,
 * toggleButton and txtTitle in that order. It throws for the first one absent and otherwise
 * returns a binding whose getRoot is that RelativeLayout.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.ui.widgets.ODToggleButton;

public final class RadioTextButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ODToggleButton toggleButton;

  @NonNull
  public final ODTextView txtTitle;

  private RadioTextButtonBinding(@NonNull RelativeLayout rootView, @NonNull View bottomLine,
      @NonNull ODToggleButton toggleButton, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.toggleButton = toggleButton;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioTextButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadioTextButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so parent only provides LayoutParams; attachment happens below
    // only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.radio_text_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioTextButtonBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the throw with id left on the missing view, so the message names
    // the first absent one in check order.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.toggleButton;
      ODToggleButton toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout, matching getRoot's return
      // type.
      return new RadioTextButtonBinding((RelativeLayout) rootView, bottomLine, toggleButton,
          txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
