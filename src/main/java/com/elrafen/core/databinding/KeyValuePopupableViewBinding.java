/*
 * Binds the key_value_popupable_view layout, a RelativeLayout root holding a key text, a value
 * text and an image view, to final fields. Both inflate forms finish in bind, which finds the
 * three views in the order key, more, value and throws for the first one that is absent.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class KeyValuePopupableViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODTextView keyView;

  @NonNull
  public final ImageView moreView;

  @NonNull
  public final ODTextView valueView;

  /**
   * Private, so a binding exists only after bind has found all three views.
   */
  private KeyValuePopupableViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ODTextView keyView, @NonNull ImageView moreView, @NonNull ODTextView valueView) {
    this.rootView = rootView;
    this.keyView = keyView;
    this.moreView = moreView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyValuePopupableViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyValuePopupableViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the RelativeLayout root, not the parent;
    // addView then attaches it when asked.
    View root = inflater.inflate(R.layout.key_value_popupable_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyValuePopupableViewBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the throw below with id still holding that view's id, so only the
    // first missing one is named.
    missingId: {
      id = R.id.keyView;
      ODTextView keyView = ViewBindings.findChildViewById(rootView, id);
      if (keyView == null) {
        break missingId;
      }

      id = R.id.moreView;
      ImageView moreView = ViewBindings.findChildViewById(rootView, id);
      if (moreView == null) {
        break missingId;
      }

      id = R.id.valueView;
      ODTextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      // The cast requires bind to receive this layout's RelativeLayout root.
      return new KeyValuePopupableViewBinding((RelativeLayout) rootView, keyView, moreView,
          valueView);
    }
    // Converts the id into its resource name for a readable exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
