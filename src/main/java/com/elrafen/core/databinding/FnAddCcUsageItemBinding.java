/*
 * Binds the fn_add_cc_usage_item layout, rooted at a LinearLayout, to four typed children. inflate
 * creates the layout and passes its root to bind, which looks up bottomLine, chkSelect, txtName
 * and vChecked in that order and throws on the first one missing, so a binding exists only with
 * every field set.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODCheckBox;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class FnAddCcUsageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ODCheckBox chkSelect;

  @NonNull
  public final ODTextView txtName;

  @NonNull
  public final ImageView vChecked;

  private FnAddCcUsageItemBinding(@NonNull LinearLayout rootView, @NonNull View bottomLine,
      @NonNull ODCheckBox chkSelect, @NonNull ODTextView txtName, @NonNull ImageView vChecked) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.chkSelect = chkSelect;
    this.txtName = txtName;
    this.vChecked = vChecked;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FnAddCcUsageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FnAddCcUsageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the call returns the item's own root rather than parent;
    // attaching, when asked, is done by addView.
    View root = inflater.inflate(R.layout.fn_add_cc_usage_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FnAddCcUsageItemBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup; if txtName returns null, the break leaves R.id.txtName
    // here and vChecked is never searched.
    int id;
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      ODCheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.vChecked;
      ImageView vChecked = ViewBindings.findChildViewById(rootView, id);
      if (vChecked == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout, otherwise this cast throws ClassCastException.
      return new FnAddCcUsageItemBinding((LinearLayout) rootView, bottomLine, chkSelect, txtName,
          vChecked);
    }
    // Only the first missing view is reported, by its resource name, as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
