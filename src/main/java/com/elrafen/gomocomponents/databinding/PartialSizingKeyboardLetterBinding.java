/*
 * Wraps the partial_sizing_keyboard_letter layout: a LinearLayout root holding one bordered
 * button, abcSwitchKeypad. inflate creates the tree and bind resolves that button by id, throwing
 * a NullPointerException with its resource name when it is absent.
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

public final class PartialSizingKeyboardLetterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMCenterAlignBorderButton abcSwitchKeypad;

  private PartialSizingKeyboardLetterBinding(@NonNull LinearLayout rootView,
      @NonNull GMCenterAlignBorderButton abcSwitchKeypad) {
    this.rootView = rootView;
    this.abcSwitchKeypad = abcSwitchKeypad;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialSizingKeyboardLetterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialSizingKeyboardLetterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below; passing attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.partial_sizing_keyboard_letter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialSizingKeyboardLetterBinding bind(@NonNull View rootView) {
    int id;
    // Only abcSwitchKeypad is looked up, so any break reports that id.
    missingId: {
      id = R.id.abcSwitchKeypad;
      GMCenterAlignBorderButton abcSwitchKeypad = ViewBindings.findChildViewById(rootView, id);
      if (abcSwitchKeypad == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException for a root that is not a LinearLayout.
      return new PartialSizingKeyboardLetterBinding((LinearLayout) rootView, abcSwitchKeypad);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
