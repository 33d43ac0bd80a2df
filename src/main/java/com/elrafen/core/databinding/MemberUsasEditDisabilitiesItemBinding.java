/*
 * Binds the member_usas_edit_disabilities_item layout, whose root is a LinearLayout holding a
 * CheckBox and an ODTextView. inflate builds the tree and hands its root to bind. bind finds
 * chkSelect and txtOption by id and throws NullPointerException naming the first one it could not
 * find.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class MemberUsasEditDisabilitiesItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox chkSelect;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ODTextView txtOption;

  private MemberUsasEditDisabilitiesItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox chkSelect, @NonNull LinearLayout container, @NonNull ODTextView txtOption) {
    this.rootView = rootView;
    this.chkSelect = chkSelect;
    this.container = container;
    this.txtOption = txtOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberUsasEditDisabilitiesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberUsasEditDisabilitiesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the item root rather than parent, which
    // bind needs to find the children; the addView below does the attaching.
    View root = inflater.inflate(R.layout.member_usas_edit_disabilities_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberUsasEditDisabilitiesItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.chkSelect;
      CheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      // container is not looked up by id: it is the root itself, so container and getRoot() return
      // the same LinearLayout; this cast runs only after chkSelect was found and throws
      // ClassCastException if the root is another type.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.txtOption;
      ODTextView txtOption = ViewBindings.findChildViewById(rootView, id);
      if (txtOption == null) {
        break missingId;
      }

      return new MemberUsasEditDisabilitiesItemBinding((LinearLayout) rootView, chkSelect, container,
          txtOption);
    }
    // id holds whichever of chkSelect or txtOption failed first, checked in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
