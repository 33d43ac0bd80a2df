/*
 * Wraps the test_set_run_preview_baseset_name layout, whose LinearLayout root must contain one
 * MsTextView with id item_text. inflate loads the layout and calls bind. bind returns the binding
 * when item_text is found among the root's children, and otherwise throws a NullPointerException
 * naming that id.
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
import com.elrafen.mainset.ui.widget.MsTextView;

public final class TestSetRunPreviewBasesetNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MsTextView itemText;

  private TestSetRunPreviewBasesetNameBinding(@NonNull LinearLayout rootView,
      @NonNull MsTextView itemText) {
    this.rootView = rootView;
    this.itemText = itemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestSetRunPreviewBasesetNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetRunPreviewBasesetNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not parent, comes back for bind, while parent
    // still supplies layout params. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.test_set_run_preview_baseset_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestSetRunPreviewBasesetNameBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break can only mean item_text was not found, and id already holds
    // R.id.item_text for the message.
    missingId: {
      id = R.id.item_text;
      MsTextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new TestSetRunPreviewBasesetNameBinding((LinearLayout) rootView, itemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
