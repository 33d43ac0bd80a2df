/*
 * Binds the content_text_item layout by inflating it straight into a required parent and treating
 * that parent as the binding's root, then finding the text view and its wrapper inside it. There
 * is no parent-less inflate overload and no attach flag.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class ContentTextItemBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever parent or view was passed in, not a view this
   * layout defines.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView contentTextTextView;

  @NonNull
  public final LinearLayout contentTextWrapper;

  private ContentTextItemBinding(@NonNull View rootView, @NonNull TextView contentTextTextView,
      @NonNull LinearLayout contentTextWrapper) {
    this.rootView = rootView;
    this.contentTextTextView = contentTextTextView;
    this.contentTextWrapper = contentTextWrapper;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing parent as the root attaches the inflated views to it at once, which is why parent
    // must be non-null and why bind is called on parent, not on the return value.
    inflater.inflate(R.layout.content_text_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ContentTextItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.contentTextTextView;
      TextView contentTextTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTextTextView == null) {
        break missingId;
      }

      id = R.id.contentTextWrapper;
      LinearLayout contentTextWrapper = ViewBindings.findChildViewById(rootView, id);
      if (contentTextWrapper == null) {
        break missingId;
      }

      return new ContentTextItemBinding(rootView, contentTextTextView, contentTextWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
