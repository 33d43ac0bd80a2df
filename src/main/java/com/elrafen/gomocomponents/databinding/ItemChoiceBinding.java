/*
 * Gives typed access to the item_choice layout: a LinearLayout root holding a radio button and a
 * divider view. inflate creates the tree and passes it to bind, which checks both ids in order and
 * throws if one is absent.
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
import com.elrafen.gomocomponents.controls.GMRadioButton;

public final class ItemChoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMRadioButton checkbox;

  @NonNull
  public final View vDivider;

  private ItemChoiceBinding(@NonNull LinearLayout rootView, @NonNull GMRadioButton checkbox,
      @NonNull View vDivider) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by the inflater; a true attachToParent with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChoiceBinding bind(@NonNull View rootView) {
    int id;
    // checkbox is looked up first, then vDivider; id is left at the failed lookup so the exception
    // names that view.
    missingId: {
      id = R.id.checkbox;
      GMRadioButton checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // Reached only when both views were found; a root that is not a LinearLayout fails the cast.
      return new ItemChoiceBinding((LinearLayout) rootView, checkbox, vDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
