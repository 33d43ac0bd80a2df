/*
 * Holds typed references into the item_canned_message layout: a LinearLayout root with a plain
 * View bottomLine, a FrameLayout container and a TextView message. inflate builds the tree, bind
 * resolves the three children in order and throws on the first missing one, so a returned binding
 * has all fields set.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class ItemCannedMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView txtMessage;

  private ItemCannedMessageBinding(@NonNull LinearLayout rootView, @NonNull View bottomLine,
      @NonNull FrameLayout container, @NonNull TextView txtMessage) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.container = container;
    this.txtMessage = txtMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCannedMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCannedMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from attaching; with a non-null parent the root still receives
    // that parent's layout parameters.
    View root = inflater.inflate(R.layout.item_canned_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCannedMessageBinding bind(@NonNull View rootView) {
    int id;
    // Each step records the id before searching, so the message below names the absent view; if
    // only txtMessage is missing, id is R.id.txtMessage when the block exits.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      return new ItemCannedMessageBinding((LinearLayout) rootView, bottomLine, container,
          txtMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
