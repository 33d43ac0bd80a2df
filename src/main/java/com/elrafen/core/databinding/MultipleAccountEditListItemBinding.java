/*
 * Binds the multiple_account_edit_list_item layout, a LinearLayout root holding a bottom line
 * view, a container, a radio button and a title text. Unlike MonthItemBinding, this class finds
 * container by ID among the root's descendants, so it is a different view from the root. bind
 * checks the four views in order and throws, naming the first one that is missing.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMRadioButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class MultipleAccountEditListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Plain View type, so no cast can fail for this field.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final GMRadioButton rdoSelect;

  @NonNull
  public final GMTextView txtTitle;

  private MultipleAccountEditListItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull LinearLayout container, @NonNull GMRadioButton rdoSelect,
      @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.container = container;
    this.rdoSelect = rdoSelect;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's XML layout params are not applied; this fits callers
   * that attach the view themselves.
   */
  @NonNull
  public static MultipleAccountEditListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultipleAccountEditListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here whatever attachToParent says; attachment happens below and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.multiple_account_edit_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultipleAccountEditListItemBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup, break leaves this block with id still naming that view; the resource
    // name lookup after the block turns it into readable text for the exception.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.rdoSelect;
      GMRadioButton rdoSelect = ViewBindings.findChildViewById(rootView, id);
      if (rdoSelect == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new MultipleAccountEditListItemBinding((LinearLayout) rootView, bottomLine, container,
          rdoSelect, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
