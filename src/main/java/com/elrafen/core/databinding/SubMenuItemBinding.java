/*
 * Wraps the sub_menu_item layout, whose root must be a LinearLayout, and holds direct references
 * to its floating action button and its text view. Both inflate overloads end in bind, which looks
 * up each child by id and either builds the binding or throws. The constructor is private and only
 * bind calls it, so every instance holds both views as non-null references.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elrafen.core.R;

public final class SubMenuItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton subFloatActionButton;

  @NonNull
  public final TextView text;

  private SubMenuItemBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionButton subFloatActionButton, @NonNull TextView text) {
    this.rootView = rootView;
    this.subFloatActionButton = subFloatActionButton;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to resolve the root's layout attributes
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still uses parent for layout params but does not add the
    // view; the add happens just below, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.sub_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubMenuItemBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break out of this block leaves it naming the first
    // child that was not found.
    missingId: {
      id = R.id.subFloatActionButton;
      FloatingActionButton subFloatActionButton = ViewBindings.findChildViewById(rootView, id);
      if (subFloatActionButton == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new SubMenuItemBinding((LinearLayout) rootView, subFloatActionButton, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric id into its package:type/name form, which makes the
    // message readable.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
