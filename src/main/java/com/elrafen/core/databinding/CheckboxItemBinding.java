/*
 * Binds the checkbox_item layout, whose ConstraintLayout root contains a CheckBox, chkItem. Only
 * chkItem is looked up by id; ctlContainer is the root itself, so getRoot and ctlContainer return
 * the same object.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class CheckboxItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox chkItem;

  @NonNull
  public final ConstraintLayout ctlContainer;

  private CheckboxItemBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox chkItem,
      @NonNull ConstraintLayout ctlContainer) {
    this.rootView = rootView;
    this.chkItem = chkItem;
    this.ctlContainer = ctlContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckboxItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckboxItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached solely through addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.checkbox_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckboxItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.chkItem;
      CheckBox chkItem = ViewBindings.findChildViewById(rootView, id);
      if (chkItem == null) {
        break missingId;
      }

      // findChildViewById searches below the root and never matches the root itself, so the
      // container is taken by casting rootView instead of by lookup.
      ConstraintLayout ctlContainer = (ConstraintLayout) rootView;

      // rootView is cast to the same type twice; a root that is not a ConstraintLayout throws
      // ClassCastException at the earlier cast, before the constructor runs.
      return new CheckboxItemBinding((ConstraintLayout) rootView, chkItem, ctlContainer);
    }
    // chkItem is the only lookup that can break out, so the message always names its id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
