/*
 * Wraps the partial_sizing_keyboard_keypad layout: a LinearLayout root and one bordered button,
 * keypadSwitchAbc. inflate builds the tree, and bind finds that button by id, throwing a
 * NullPointerException with its resource name if it is absent.
 */
package com.elrafen.gomocomponents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.R;
import com.elrafen.gomocomponents.controls.GMCenterAlignBorderButton;

public final class PartialSizingKeyboardKeypadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMCenterAlignBorderButton keypadSwitchAbc;

  private PartialSizingKeyboardKeypadBinding(@NonNull LinearLayout rootView,
      @NonNull GMCenterAlignBorderButton keypadSwitchAbc) {
    this.rootView = rootView;
    this.keypadSwitchAbc = keypadSwitchAbc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialSizingKeyboardKeypadBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialSizingKeyboardKeypadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does when asked, and a null parent with
    // attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.partial_sizing_keyboard_keypad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialSizingKeyboardKeypadBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block has one lookup, so a break always reports keypadSwitchAbc.
    missingId: {
      id = R.id.keypadSwitchAbc;
      GMCenterAlignBorderButton keypadSwitchAbc = ViewBindings.findChildViewById(rootView, id);
      if (keypadSwitchAbc == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if it is not a LinearLayout.
      return new PartialSizingKeyboardKeypadBinding((LinearLayout) rootView, keypadSwitchAbc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
