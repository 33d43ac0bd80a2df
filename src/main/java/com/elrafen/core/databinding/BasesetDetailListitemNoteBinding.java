/*
 * Binds the note list-item layout, whose LinearLayout root must contain one MsTextView with id
 * item_text. inflate creates the view tree and delegates to bind, which looks up that single
 * child. It returns the binding or throws naming the missing id.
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

public final class BasesetDetailListitemNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MsTextView itemText;

  /**
   * Private; bind is the only path that creates instances, and only after itemText was found.
   */
  private BasesetDetailListitemNoteBinding(@NonNull LinearLayout rootView,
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
  public static BasesetDetailListitemNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasesetDetailListitemNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false, so the layout root is what reaches bind. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.baseset_detail_listitem_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasesetDetailListitemNoteBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // With a single lookup, id can only be R.id.item_text when the throw below is reached.
    missingId: {
      id = R.id.item_text;
      MsTextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root element is not a LinearLayout.
      return new BasesetDetailListitemNoteBinding((LinearLayout) rootView, itemText);
    }
    // Reached only through the break, so the message always names the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
