/*
 * Binds the hamburger_help_menu_item layout, exposing its RelativeLayout root and three children
 * found by ID. Both inflate overloads delegate to bind, which looks up icon, iconHelp and text in
 * that order and throws on the first one absent.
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

public final class HamburgerHelpMenuItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageButton icon;

  @NonNull
  public final ImageButton iconHelp;

  @NonNull
  public final ODTextView text;

  private HamburgerHelpMenuItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull ImageButton icon, @NonNull ImageButton iconHelp,
      @NonNull ODTextView text) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.iconHelp = iconHelp;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HamburgerHelpMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HamburgerHelpMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added afterwards only when attachToParent is set; bind
    // then works on the new root either way.
    View root = inflater.inflate(R.layout.hamburger_help_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HamburgerHelpMenuItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container field is the root itself rather than a looked-up child, so it can never be
      // the missing view and getRoot() and container return the same object; the cast throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.icon;
      ImageButton icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iconHelp;
      ImageButton iconHelp = ViewBindings.findChildViewById(rootView, id);
      if (iconHelp == null) {
        break missingId;
      }

      id = R.id.text;
      ODTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new HamburgerHelpMenuItemBinding((RelativeLayout) rootView, container, icon, iconHelp,
          text);
    }
    // id holds whichever of the three IDs failed, e.g. R.id.iconHelp when only that button is
    // absent, and its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
