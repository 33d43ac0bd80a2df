/*
 * Binds the sort_popup_item layout, a RelativeLayout root, to a bottom line, a select indicator
 * typed only as View, and an ODTextView name. The inflate overloads create the views and delegate
 * to bind, which resolves the three ids in order. It either returns a fully populated holder or
 * throws, naming the first id it could not find.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class SortPopupItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomLine;

  /**
   * Exposed as a plain View, so checked-state methods are not available without a cast.
   */
  @NonNull
  public final View chkSelect;

  @NonNull
  public final ODTextView txtName;

  /**
   * Private; bind calls it only once bottomLine, chkSelect and txtName have all been found.
   */
  private SortPopupItemBinding(@NonNull RelativeLayout rootView, @NonNull View bottomLine,
      @NonNull View chkSelect, @NonNull ODTextView txtName) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.chkSelect = chkSelect;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SortPopupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SortPopupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given false so it returns the RelativeLayout root, not the parent. A
    // non-null parent is needed only when attachToParent is true, because of the addView call.
    View root = inflater.inflate(R.layout.sort_popup_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortPopupItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The block is left on the first missing view, with id still set to it. For example, a missing
    // chkSelect stops the search before txtName is looked up.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      View chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the root is a RelativeLayout.
      return new SortPopupItemBinding((RelativeLayout) rootView, bottomLine, chkSelect, txtName);
    }
    // The resource name, in package:id/entry form, makes the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
