/*
 * Gives typed access to a tag item: a RelativeLayout root containing a LinearLayout tag name
 * container and a TextView for the tag name. Both inflate overloads create the tree and pass it to
 * bind. bind finds tagNameContainer and then tagNameTextView, and throws with the resource name of
 * the first one absent.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class TagItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout tagNameContainer;

  @NonNull
  public final TextView tagNameTextView;

  private TagItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout tagNameContainer, @NonNull TextView tagNameTextView) {
    this.rootView = rootView;
    this.tagNameContainer = tagNameContainer;
    this.tagNameTextView = tagNameTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Without attaching, the inflater returns the item's own root; the parent is used only for
    // layout params.
    View root = inflater.inflate(R.layout.tag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagItemBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource ID for the error below.
    int id;
    // The block only exits through its return or a break, so reaching the code after it means a
    // lookup returned null.
    missingId: {
      id = R.id.tagNameContainer;
      LinearLayout tagNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagNameContainer == null) {
        break missingId;
      }

      id = R.id.tagNameTextView;
      TextView tagNameTextView = ViewBindings.findChildViewById(rootView, id);
      // Failing here leaves id at R.id.tagNameTextView after tagNameContainer was found, so the
      // message names the text view.
      if (tagNameTextView == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root.
      return new TagItemBinding((RelativeLayout) rootView, tagNameContainer, tagNameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
