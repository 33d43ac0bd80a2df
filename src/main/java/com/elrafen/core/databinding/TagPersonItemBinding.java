/*
 * Gives typed access to a person tag item. It has a RelativeLayout root with a clear ImageButton,
 * a count LinearLayout, a tag name LinearLayout, a tag name TextView and an MsTextView for the
 * count. The inflate overloads build the tree and send the root to bind, which looks up the five
 * children in field order and constructs the binding only when all exist. A lookup that returns
 * null ends the search, and its ID's resource name goes into a NullPointerException.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsTextView;

public final class TagPersonItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton clearIcon;

  /**
   * Found under the ID count_container; the field name differs from the ID.
   */
  @NonNull
  public final LinearLayout countContainer;

  @NonNull
  public final LinearLayout tagNameContainer;

  @NonNull
  public final TextView tagNameTextView;

  /**
   * An MsTextView, unlike the plain TextView used for the tag name.
   */
  @NonNull
  public final MsTextView txtCount;

  private TagPersonItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton clearIcon,
      @NonNull LinearLayout countContainer, @NonNull LinearLayout tagNameContainer,
      @NonNull TextView tagNameTextView, @NonNull MsTextView txtCount) {
    this.rootView = rootView;
    this.clearIcon = clearIcon;
    this.countContainer = countContainer;
    this.tagNameContainer = tagNameContainer;
    this.tagNameTextView = tagNameTextView;
    this.txtCount = txtCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagPersonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagPersonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; a true attachToParent requires it to be non-null.
    View root = inflater.inflate(R.layout.tag_person_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagPersonItemBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource ID for the error below.
    int id;
    // Order matters only for which ID is reported. With clearIcon and count_container present and
    // tagNameContainer absent, id holds R.id.tagNameContainer at the break and the later lookups
    // do not run.
    missingId: {
      id = R.id.clearIcon;
      ImageButton clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = R.id.count_container;
      LinearLayout countContainer = ViewBindings.findChildViewById(rootView, id);
      if (countContainer == null) {
        break missingId;
      }

      id = R.id.tagNameContainer;
      LinearLayout tagNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagNameContainer == null) {
        break missingId;
      }

      id = R.id.tagNameTextView;
      TextView tagNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (tagNameTextView == null) {
        break missingId;
      }

      id = R.id.txtCount;
      MsTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new TagPersonItemBinding((RelativeLayout) rootView, clearIcon, countContainer,
          tagNameContainer, tagNameTextView, txtCount);
    }
    // The numeric ID is converted to its resource name so the exception message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
