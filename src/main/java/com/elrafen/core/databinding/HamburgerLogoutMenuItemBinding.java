/*
 * Binds the hamburger_logout_menu_item layout: a RelativeLayout root, an icon button and two
 * ODTextView labels, text and textVersion. Callers inflate it through either inflate overload or
 * pass an existing view to bind. bind finds icon, text and textVersion in that order and stops at
 * the first missing one with a NullPointerException naming its ID.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class HamburgerLogoutMenuItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageButton icon;

  @NonNull
  public final ODTextView text;

  /**
   * Found by R.id.textVersion; bind requires it, so a layout without it cannot be bound at all.
   */
  @NonNull
  public final ODTextView textVersion;

  private HamburgerLogoutMenuItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull ImageButton icon, @NonNull ODTextView text,
      @NonNull ODTextView textVersion) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.text = text;
    this.textVersion = textVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HamburgerLogoutMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the inflater creates no layout params for the root from its XML
    // layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HamburgerLogoutMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hamburger_logout_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HamburgerLogoutMenuItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Aliases the root as container instead of searching for it, so container is identical to
      // getRoot() and needs no null check.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.icon;
      ImageButton icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      ODTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.textVersion;
      ODTextView textVersion = ViewBindings.findChildViewById(rootView, id);
      if (textVersion == null) {
        break missingId;
      }

      return new HamburgerLogoutMenuItemBinding((RelativeLayout) rootView, container, icon, text,
          textVersion);
    }
    // Only reached through a break, when id still holds the ID whose lookup returned null;
    // getResourceName turns it into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
