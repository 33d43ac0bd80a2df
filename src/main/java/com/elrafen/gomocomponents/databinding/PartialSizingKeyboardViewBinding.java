/*
 * Wraps the sizing keyboard layout. inflate builds the view tree from
 * R.layout.partial_sizing_keyboard_view and hands it to bind, which looks up the size field and
 * the two included sections and returns an object holding them. The keypad and letter sections are
 * bound through their own binding classes, so any exception they throw passes straight out of this
 * bind.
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
import com.elrafen.gomocomponents.widgets.GMEditText;

public final class PartialSizingKeyboardViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMEditText etSize;

  @NonNull
  public final PartialSizingKeyboardKeypadBinding llKeypad;

  @NonNull
  public final PartialSizingKeyboardLetterBinding llLetter;

  private PartialSizingKeyboardViewBinding(@NonNull LinearLayout rootView,
      @NonNull GMEditText etSize, @NonNull PartialSizingKeyboardKeypadBinding llKeypad,
      @NonNull PartialSizingKeyboardLetterBinding llLetter) {
    this.rootView = rootView;
    this.etSize = etSize;
    this.llKeypad = llKeypad;
    this.llLetter = llLetter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialSizingKeyboardViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for the root, and the
    // view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialSizingKeyboardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, and the adding is done just below. When
    // attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.partial_sizing_keyboard_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialSizingKeyboardViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.etSize;
      GMEditText etSize = ViewBindings.findChildViewById(rootView, id);
      if (etSize == null) {
        break missingId;
      }

      id = R.id.llKeypad;
      View llKeypad = ViewBindings.findChildViewById(rootView, id);
      if (llKeypad == null) {
        break missingId;
      }
      // The keypad is bound before llLetter is looked up, so if that nested bind throws, the
      // letter lookup never runs.
      PartialSizingKeyboardKeypadBinding binding_llKeypad = PartialSizingKeyboardKeypadBinding.bind(llKeypad);

      id = R.id.llLetter;
      View llLetter = ViewBindings.findChildViewById(rootView, id);
      if (llLetter == null) {
        break missingId;
      }
      PartialSizingKeyboardLetterBinding binding_llLetter = PartialSizingKeyboardLetterBinding.bind(llLetter);

      // The cast requires the layout root to be a LinearLayout. Any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new PartialSizingKeyboardViewBinding((LinearLayout) rootView, etSize, binding_llKeypad,
          binding_llLetter);
    }
    // Only the first absent id, checked in the order etSize, llKeypad, llLetter, is reported.
    // getResourceName turns the int id into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
